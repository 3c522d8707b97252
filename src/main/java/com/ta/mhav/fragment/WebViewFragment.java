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
 * A WebView screen that loads a page by POST. The creator hands in a callback that runs once the
 * WebView exists and may call post from any thread.
 */
public class WebViewFragment extends BaseFragment {
    private WebView webView;
    private RelativeLayout rlProgress;
    private Runnable createCallback;

    public void onCreateCallback(Runnable callback) {
        this.createCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        rlProgress = rootView.findViewById(R.id.loader);
        rlProgress.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.webview_fragment_relative_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        webView = rootView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                rlProgress.setVisibility(View.GONE);
            }
        });
        // Runs once: a view recreated later keeps showing what was posted before.
        if (createCallback != null) {
            Runnable callback = createCallback;
            createCallback = null;
            callback.run();
        }
        return rootView;
    }

    /**
     * Loads url with postData as the form body, on the UI thread. Dropped once the view is gone.
     */
    public void post(final String url, final String postData) {
        final WebView view = webView;
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                view.postUrl(url, postData.getBytes());
            }
        });
    }

    @Override
    public void onDestroyView() {
        webView = null;
        super.onDestroyView();
    }
}
