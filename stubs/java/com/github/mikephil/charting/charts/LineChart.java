// Stand-in for MPAndroidChart's LineChart, which no registry serves: keeps its LineData and draws
// plain lines (Canvas drawLine between the points scaled into the view), the point circles, the
// axis labels through the axes' formatters, and the marker of a tapped point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends Chart implements LineDataProvider {

    private static final int X_LABELS = 4;
    private static final int Y_LABELS = 5;

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private Entry highlighted;

    // Value ranges of the last drawing, in double: x values may be epoch milliseconds.
    private double xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint.setStrokeWidth(dp(1.5f));
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(dp(10));
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    @Override
    protected boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    /**
     * Only a custom axis maximum is honoured here, and x always starts at the data's minimum,
     * while MPAndroidChart also honours a custom axis minimum.
     */
    private void computeRanges() {
        xMin = data.getXMin();
        xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaxValue() : data.getXMax();
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        // Only the left axis sets the y range, and the right axis labels reuse it; in
        // MPAndroidChart each axis gets its own range from the data sets that depend on it.
        double low = data.getYMin();
        double high = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaxValue() : data.getYMax();
        // A tenth of the span (or 1 for a flat line) above and below keeps the points off the edges.
        double pad = high > low ? (high - low) / 10 : 1;
        yMin = low - pad;
        yMax = high + pad;
    }

    private float xPx(double x) {
        RectF r = viewPortHandler.getContentRect();
        return (float) (r.left + (x - xMin) / (xMax - xMin) * r.width());
    }

    private float yPx(double y) {
        RectF r = viewPortHandler.getContentRect();
        return (float) (r.bottom - (y - yMin) / (yMax - yMin) * r.height());
    }

    private String[] yLabels(YAxis axis) {
        String[] labels = new String[Y_LABELS];
        for (int i = 0; i < Y_LABELS; i++) {
            labels[i] = axis.getFormattedLabel((float) (yMin + (yMax - yMin) * i / (Y_LABELS - 1)));
        }
        return labels;
    }

    private float widest(String[] labels) {
        float width = 0;
        for (String label : labels) {
            width = Math.max(width, labelPaint.measureText(label));
        }
        return width;
    }

    /**
     * No legend is drawn here, while MPAndroidChart draws the legend whenever it is enabled, as it
     * is by default.
     */
    @Override
    protected void drawData(Canvas canvas) {
        computeRanges();
        String[] left = axisLeft.isEnabled() ? yLabels(axisLeft) : null;
        String[] right = axisRight.isEnabled() ? yLabels(axisRight) : null;
        float textHeight = labelPaint.getFontSpacing();
        boolean xLabels = xAxis.isEnabled();
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;

        RectF content = viewPortHandler.getContentRect();
        content.set(dp(extraOffsets[0]) + (left != null ? widest(left) + dp(axisLeft.getXOffset()) : 0),
                dp(extraOffsets[1]) + (xLabels && xTop ? textHeight + dp(xAxis.getXOffset()) : 0),
                getWidth() - dp(extraOffsets[2]) - (right != null ? widest(right) + dp(axisRight.getXOffset()) : 0),
                getHeight() - dp(extraOffsets[3]) - (xLabels && !xTop ? textHeight + dp(xAxis.getXOffset()) : 0));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        // Axis lines and labels.
        linePaint.setColor(Color.GRAY);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint);
        if (left != null) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, linePaint);
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < Y_LABELS; i++) {
                canvas.drawText(left[i], content.left - dp(axisLeft.getXOffset()),
                        yPx(yMin + (yMax - yMin) * i / (Y_LABELS - 1)) + textHeight / 3, labelPaint);
            }
        }
        if (right != null) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, linePaint);
            labelPaint.setTextAlign(Paint.Align.LEFT);
            for (int i = 0; i < Y_LABELS; i++) {
                canvas.drawText(right[i], content.right + dp(axisRight.getXOffset()),
                        yPx(yMin + (yMax - yMin) * i / (Y_LABELS - 1)) + textHeight / 3, labelPaint);
            }
        }
        if (xLabels) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            float y = xTop ? content.top - dp(xAxis.getXOffset()) : content.bottom + dp(xAxis.getXOffset()) + textHeight * 0.8f;
            for (int i = 0; i < X_LABELS; i++) {
                double x = xMin + (xMax - xMin) * i / (X_LABELS - 1);
                canvas.drawText(xAxis.getFormattedLabel((float) x), xPx(x), y, labelPaint);
            }
        }

        // The lines, their circles and, where turned on, their value labels.
        for (int s = 0; s < data.getDataSets().size(); s++) {
            ILineDataSet set = data.getDataSets().get(s);
            // Points are joined by straight segments only, whatever mode the data set asks for,
            // while MPAndroidChart can also draw cubic or stepped lines.
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry a = set.getEntryForIndex(i - 1);
                Entry b = set.getEntryForIndex(i);
                linePaint.setColor(set.getColor(i - 1));
                canvas.drawLine(xPx(a.getX()), yPx(a.getY()), xPx(b.getX()), yPx(b.getY()), linePaint);
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = xPx(e.getX());
                float py = yPx(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    linePaint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(px, py, dp(set.getCircleRadius()), linePaint);
                }
                if (set.isDrawValuesEnabled()) {
                    ValueFormatter formatter = set.getValueFormatter();
                    String text = formatter != null
                            ? formatter.getFormattedValue(e.getY(), e, s, viewPortHandler)
                            : String.valueOf(e.getY());
                    labelPaint.setTextAlign(Paint.Align.CENTER);
                    labelPaint.setTextSize(dp(set.getValueTextSize()));
                    canvas.drawText(text, px, py - dp(set.getCircleRadius()) - dp(2), labelPaint);
                    labelPaint.setTextSize(dp(10));
                }
            }
        }

        if (highlighted != null && markerView != null) {
            markerView.draw(canvas, xPx(highlighted.getX()), yPx(highlighted.getY()));
        }
    }

    @Override
    protected void highlightNearest(float x, float y) {
        if (viewPortHandler.getContentRect().isEmpty()) {
            return;
        }
        float best = Float.MAX_VALUE;
        int bestSet = -1;
        highlighted = null;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            ILineDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = xPx(e.getX()) - x;
                float dy = yPx(e.getY()) - y;
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    highlighted = e;
                    bestSet = s;
                }
            }
        }
        if (highlighted != null && markerView != null) {
            markerView.refreshContent(highlighted, new Highlight(highlighted.getX(), highlighted.getY(), bestSet));
        }
    }
}
