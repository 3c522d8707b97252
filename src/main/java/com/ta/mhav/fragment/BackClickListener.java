package com.ta.mhav.fragment;

import android.app.Activity;
import android.view.View;

import com.ta.mhav.utils.Utils;

/**
 * The back row of a screen: hides the keyboard, then goes back as the Back key does.
 */
public class BackClickListener implements View.OnClickListener {

    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Utils.hideKeyboard(activity, v);
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
