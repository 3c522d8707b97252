/*
 * Shows a web page in a WebView, with the address taken from the "INFO_BTN_URL" argument. A loader
 * overlay stays visible until the page reports full progress, and a back control returns to the
 * previous screen. The instance is retained across configuration changes.
 */
package com.ta.mhav.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ta.mhav.R;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.Utils;

public class MyImmunizationsInfoViewFragment extends BaseFragment {
    private static final String LOG_TAG = MyImmunizationsInfoViewFragment.class.getSimpleName();
    private RelativeLayout rlBack;
    private RelativeLayout rlProgress;
    private WebView webView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_immunizations_info_url_webview, container, false);
        rlProgress = (RelativeLayout) rootView.findViewById(R.id.loader);
        // The loader is shown as soon as the view is inflated, until the page has loaded.
        rlProgress.setVisibility(View.VISIBLE);
        rlBack = (RelativeLayout) rootView.findViewById(R.id.my_immunization_info_fragment_relative_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });
        webView = (WebView)rootView.findViewById(R.id.webView);
        // JavaScript is enabled for the page loaded below.
        webView.getSettings().setJavaScriptEnabled(true);  // enable javascript
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress arrives as values up to 100; a report of 80 leaves the loader visible,
                // and only 100 hides it.
                if (newProgress == 100) {
                    rlProgress.setVisibility(View.GONE);
                }
            }
        });
        // The key must match the one the caller puts into the fragment's arguments.
        String url = bundle.getString("INFO_BTN_URL");
        webView.loadUrl(url);


        return rootView;
    }


}
