// Stand-in for MPAndroidChart's AxisBase, which no registry serves: what the x and y axes share,
// whether the axis is drawn, how its labels are written and where it ends.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.AxisValueFormatter;

import java.util.Locale;

public class AxisBase {

    private boolean enabled = true;
    private float xOffset = 5f;
    private boolean customAxisMax = false;
    private float axisMaxValue;
    private AxisValueFormatter valueFormatter;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Gap between the labels and the plot, in dp. */
    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getXOffset() {
        return xOffset;
    }

    /** Fixes the end of the axis instead of taking it from the data. */
    public void setAxisMaxValue(float max) {
        customAxisMax = true;
        axisMaxValue = max;
    }

    public boolean isAxisMaxCustom() {
        return customAxisMax;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setValueFormatter(AxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label for a value: the formatter's text, or the number with one decimal. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return String.format(Locale.getDefault(), "%.1f", value);
    }
}
