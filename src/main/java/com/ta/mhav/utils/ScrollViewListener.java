package com.ta.mhav.utils;

/**
 * Callback that receives the new and old scroll offsets from a ScrollViewExt.
 */
public interface ScrollViewListener {
    void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy);
}
