// Stand-in for the PlugPDF SDK's ReaderView, which no registry serves. The SDK's licence check
// stays in force: PlugPDF.init accepts no key, so this view opens no document, reports the
// failure to its listener and stays empty.
package com.epapyrus.plugpdf.core.viewer;

import android.content.Context;
import android.view.View;

public class ReaderView extends View {

    private ReaderListener listener;

    public ReaderView(Context context) {
        super(context);
    }

    public void setReaderListener(ReaderListener listener) {
        this.listener = listener;
    }

    /** Opens nothing without a licence; the listener hears INVALID_LICENSE. */
    public void openUrl(String url, String password) {
        if (listener != null) {
            listener.onLoadFinish(DocumentState.OPEN.INVALID_LICENSE);
        }
    }

    /** The open document; there is none, as none opens without a licence. */
    public Object getDocument() {
        return null;
    }

    // With no document open there is nothing to save or to close.
    public void save() {
    }

    public void clear() {
    }
}
