/*
 * Passes each scroll position change to one optional listener, after ScrollView's own handling.
 * setScrollViewListener replaces any earlier listener, and null stops the reports.
 */
package com.ta.mhav.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll to a ScrollViewListener, e.g. to see the bottom reached.
 */
public class ScrollViewExt extends ScrollView {

    /**
     * At most one listener, null until set.
     */
    private ScrollViewListener scrollViewListener;

    public ScrollViewExt(Context context) {
        super(context);
    }

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            // l and t are the new horizontal and vertical scroll offsets and oldl and oldt the
            // previous ones, as View.onScrollChanged gives them. The view itself is passed too, so
            // one listener can serve several views.
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
