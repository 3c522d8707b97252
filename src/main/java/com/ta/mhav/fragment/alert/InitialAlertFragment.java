/*
 * Shows a notice dialog with a fixed HTML message and an OK button, then reports the
 * acknowledgement to a callback. create stores the callback and, when it is a Fragment, also
 * registers it as the target fragment. The button handler uses the stored callback when present,
 * falls back to the target fragment otherwise, and then dismisses the dialog.
 */
package com.ta.mhav.fragment.alert;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ta.mhav.R;
import com.ta.mhav.fragment.ExceptionHandler;
import com.ta.mhav.utils.TextViewPlus;

public class InitialAlertFragment extends DialogFragment {

    private IAlertCallback callback;

    /**
     * The callback lives in this field, not in the arguments Bundle. A fragment callback is also
     * kept as the target fragment, which an instance recreated by the system finds again.
     */
    public static InitialAlertFragment create(IAlertCallback callback) {
        InitialAlertFragment fragment = new InitialAlertFragment();
        fragment.callback = callback;
        if (callback instanceof Fragment) fragment.setTargetFragment((Fragment) callback, 0);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.initial_alert_fragment, container, false);

        // If building the message or the button throws, the error is not rethrown: an
        // ExceptionHandler for the host activity is installed as the thread's default handler, and
        // the inflated view is still returned.
        try {
            init(rootView);
        } catch (Exception e) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        }

        return rootView;
    }

    private void init(View rootView) {
        Button okButton = rootView.findViewById(R.id.okButton);
        TextViewPlus alertMessageTV = rootView.findViewById(R.id.alert);

        String message = "Riverbend Medical Center is in the process of\n" +
                "    changing to a new electronic medical record system.  Because of this, there are some changes to\n" +
                "    the My Health at Riverbend app that you need to be aware of.<br><br>" +
                "  <b>Beginning Saturday, October 21,</b>\n" +
                "    you will no longer be able to use the appointment and message functions on your account until a\n" +
                "    new version of the app is released.<br><br>" +
                "  And in order to keep using the My Health at Riverbend app,\n" +
                "    you will need to <b>download a new version beginning November 2.</b>";
        // Html.fromHtml turns the br and b tags into line breaks and bold spans, while the literal
        // newlines in the string are treated as ordinary whitespace.
        alertMessageTV.setText(Html.fromHtml(message));

        okButton.setOnClickListener(new View.OnClickListener() {
            // The field is null when the system has recreated the dialog, because create did not
            // run again; the target fragment set in create then receives the call, before the
            // dialog is dismissed.
            @Override
            public void onClick(View view) {
                (callback != null ? callback : (IAlertCallback) getTargetFragment()).alertAcknowledged();
                getDialog().dismiss();
            }
        });
    }
}
