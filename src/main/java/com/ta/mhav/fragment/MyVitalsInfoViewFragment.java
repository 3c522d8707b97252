package com.ta.mhav.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.ta.mhav.R;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.Utils;

/**
 * Shows, in a WebView, the vital's information page whose URL arrives as the INFO_BTN_URL
 * argument.
 */
public class MyVitalsInfoViewFragment extends BaseFragment {
    private RelativeLayout rlProgress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_vitals_info_url_webview, container, false);
        rlProgress = rootView.findViewById(R.id.loader);
        rlProgress.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.my_vital_info_fragment_relative_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        WebView webView = rootView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                rlProgress.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getArguments().getString("INFO_BTN_URL"));
        return rootView;
    }
}
