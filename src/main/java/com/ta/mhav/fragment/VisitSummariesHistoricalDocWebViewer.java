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

/**
 * <h3>Description</h3><br>This fragment is used to display the web content
 */
public class VisitSummariesHistoricalDocWebViewer extends BaseFragment {
    private static final String LOG_TAG = VisitSummariesHistoricalDocWebViewer.class.getSimpleName();
    private WebView webView;
    private RelativeLayout rlProgress, rlBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes. onCreateView still runs again, and
        // DOC_URL is reloaded into a new WebView.
        setRetainInstance(true);
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater           for initiate the xml file
     * @param container          Parent view that the fragment's UI should be attached to.
     * @param savedInstanceState If non-null, this Fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires an argument bundle holding "DOC_URL", which loadUrl reads below.
        Bundle bundle = getArguments();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_visitsummaries_historical_doc_webview, container, false);
        rlProgress = rootView.findViewById(R.id.loader);
        rlProgress.setVisibility(View.VISIBLE);
        rlBack = rootView.findViewById(R.id.my_visit_summaries_webview_fragment_relative_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());
                // The click can arrive after the fragment is detached, so the activity is checked
                // before Back is forwarded.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        webView = rootView.findViewById(R.id.webView);
        // JavaScript is enabled for the loaded document page.
        webView.getSettings().setJavaScriptEnabled(true);
        // The loader shown above is hidden once the page has loaded.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    rlProgress.setVisibility(View.GONE);
                }
            }
        });
        webView.loadUrl(bundle.getString("DOC_URL"));
        return rootView;
    }
}
