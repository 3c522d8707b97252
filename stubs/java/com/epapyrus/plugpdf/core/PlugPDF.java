// Stand-in for the PlugPDF SDK's entry point, which no registry serves (a licensed commercial
// SDK). Its licence check stays in force: init refuses every key, so no viewer opens a document.
package com.epapyrus.plugpdf.core;

import android.content.Context;

public class PlugPDF {

    public static void init(Context context, String licenseKey) {
        throw new PlugPDFException.InvalidLicense("licence key refused: " + licenseKey);
    }

    /** No update check is ever made by this stand-in. */
    public static void setUpdateCheckEnabled(boolean enabled) {
    }
}
