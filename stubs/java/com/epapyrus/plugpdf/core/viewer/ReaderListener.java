// Stand-in for the PlugPDF SDK's ReaderListener, which no registry serves: what a ReaderView
// tells its owner.
package com.epapyrus.plugpdf.core.viewer;

import android.view.MotionEvent;

public interface ReaderListener {

    void onLoadFinish(DocumentState.OPEN errorCode);

    void onLongPress(MotionEvent e);

    void onDoubleTapUp(MotionEvent e);

    void onSingleTapUp(MotionEvent e);

    void onSearchFinish(boolean found);

    void onGoToPage(int page, int pageCount);

    void onChangeZoom(double zoom);

    void onScroll(int oldX, int oldY);

    void onChangeDisplayMode(BasePlugPDFDisplay.PageDisplayMode mode, int currentScale);
}
