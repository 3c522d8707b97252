// Stand-in for MPAndroidChart's ViewPortHandler, which no registry serves: holds the area of the
// view that the lines are drawn in; it is handed to value formatters.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
