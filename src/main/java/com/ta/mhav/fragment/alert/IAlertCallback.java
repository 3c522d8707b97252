package com.ta.mhav.fragment.alert;

/**
 * Notified when the user acknowledges the initial alert dialog.
 */

public interface IAlertCallback {

    /**
     * Called from the OK button, before the alert dialog is dismissed.
     */
    void alertAcknowledged();
}
