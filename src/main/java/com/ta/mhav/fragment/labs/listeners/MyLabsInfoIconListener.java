/*
 * Logs an analytics event and shows a fixed explanation that out-of-range results are color coded.
 */
package com.ta.mhav.fragment.labs.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.amplitude.api.Amplitude;

public class MyLabsInfoIconListener implements View.OnClickListener {
    private Activity activity;

    public MyLabsInfoIconListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Amplitude.getInstance().logEvent("Labs Info");
        // The OK handler is empty; the dialog closes because AlertDialog buttons dismiss it on
        // their own.
        new AlertDialog.Builder(activity).setTitle("Info").setMessage("Results outside of a normal range are color coded. This is done to help your provider review the results. It does not necessarily mean there is a problem.").setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }
}
