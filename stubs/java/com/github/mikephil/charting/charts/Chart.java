// Stand-in for MPAndroidChart's Chart, which no registry serves: the view part that all charts
// share (x axis, legend, description, marker, padding and the text shown when there is no data).
// It neither zooms nor drags; a tap shows the marker at the nearest point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;

public abstract class Chart extends View {

    /** Selects the paint of the no-data text in {@link #getPaint(int)}. */
    public static final int PAINT_INFO = 1;

    protected final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint descriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String description = "";
    private String noDataText = "No chart data available.";
    private String noDataTextDescription;
    private boolean touchEnabled = true;
    protected MarkerView markerView;
    /** Extra padding in dp: left, top, right, bottom. */
    protected final float[] extraOffsets = new float[4];

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(dp(12));
        descriptionPaint.setColor(Color.BLACK);
        descriptionPaint.setTextAlign(Paint.Align.RIGHT);
        descriptionPaint.setTextSize(dp(9));
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public Paint getPaint(int which) {
        return which == PAINT_INFO ? infoPaint : null;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    // The stand-in draws no grid background and neither drags nor zooms: these settings are
    // taken and have no effect.
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    protected abstract boolean hasData();

    /** Draws the data; only called when {@link #hasData()}. */
    protected abstract void drawData(Canvas canvas);

    /** Marks the point nearest to a tap at (x, y) for the marker. */
    protected abstract void highlightNearest(float x, float y);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            // The text and its description, one line each, centred in the view.
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float line = infoPaint.getFontSpacing();
            boolean hasDescription = noDataTextDescription != null && !noDataTextDescription.isEmpty();
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, cx, hasDescription ? cy - line / 2 : cy, infoPaint);
            }
            if (hasDescription) {
                canvas.drawText(noDataTextDescription, cx, noDataText == null || noDataText.isEmpty() ? cy : cy + line / 2, infoPaint);
            }
            return;
        }
        drawData(canvas);
        if (!description.isEmpty()) {
            canvas.drawText(description, getWidth() - dp(extraOffsets[2]), getHeight() - dp(extraOffsets[3]), descriptionPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            highlightNearest(event.getX(), event.getY());
            invalidate();
            performClick();
        }
        return true;
    }
}
