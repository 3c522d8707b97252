/*
 * Builds the help page from fragment_help. The back row returns through the activity after hiding
 * the keyboard, and four rows each get a listener from link that starts an activity for a fixed
 * intent action and a URI from Constants. Nothing is loaded or kept, and every click builds its
 * intent anew.
 */
package com.ta.mhav.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ta.mhav.R;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.Constants;
import com.ta.mhav.utils.Utils;

/**
 * Help page of the login flow: calls the help desk or opens the help, forgot-username and
 * forgot-password pages in the browser.
 */
public class HelpFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden whenever this page is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_help, container, false);
        rootView.findViewById(R.id.help_fragment_relative_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());
                // getActivity() is null once the fragment is detached, and the back step is
                // skipped in that case.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        link(rootView, R.id.help_call, Intent.ACTION_DIAL, Constants.PHONE_HELP);
        link(rootView, R.id.help_online, Intent.ACTION_VIEW, Constants.URL_HELP);
        link(rootView, R.id.help_forgot_username, Intent.ACTION_VIEW, Constants.URL_FORGOT_USERNAME);
        link(rootView, R.id.help_forgot_password, Intent.ACTION_VIEW, Constants.URL_FORGOT_PASSWORD);
        return rootView;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call; ACTION_VIEW
     * hands the URI to whichever app handles it.
     */
    private void link(View rootView, int id, final String action, final String uri) {
        rootView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(action, Uri.parse(uri)));
            }
        });
    }
}
