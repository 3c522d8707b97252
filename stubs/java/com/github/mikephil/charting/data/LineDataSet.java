// Stand-in for MPAndroidChart's LineDataSet, which no registry serves: the entries of one line
// with its colours, circle and value-label settings, and the range of its entries.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    private final List<Entry> entries;
    private final List<Integer> colors = new ArrayList<>();
    private final List<Integer> circleColors = new ArrayList<>();
    private float circleRadius = 4f;
    private boolean drawCircles = true;
    private boolean drawValues = true;
    private float valueTextSize = 9f;
    private ValueFormatter valueFormatter;

    /** The label names the line in a legend, which this stand-in does not draw. */
    public LineDataSet(List<Entry> yVals, String label) {
        this.entries = yVals == null ? new ArrayList<Entry>() : yVals;
        colors.add(Color.DKGRAY);
        circleColors.add(Color.DKGRAY);
    }

    /** Replaces all line colours with this one. */
    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    /** Adds a colour; segments take the colours in turn. */
    public void addColor(int color) {
        colors.add(color);
    }

    public void setCircleColor(int color) {
        circleColors.clear();
        circleColors.add(color);
    }

    /** One colour per entry, matched by index; they repeat if there are fewer colours. */
    public void setCircleColors(List<Integer> colors) {
        circleColors.clear();
        circleColors.addAll(colors);
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (Entry e : entries) {
            min = Math.min(min, e.getX());
        }
        return min;
    }

    @Override
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (Entry e : entries) {
            max = Math.max(max, e.getX());
        }
        return max;
    }

    @Override
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (Entry e : entries) {
            min = Math.min(min, e.getY());
        }
        return min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (Entry e : entries) {
            max = Math.max(max, e.getY());
        }
        return max;
    }

    @Override
    public int getColor(int index) {
        return colors.isEmpty() ? Color.DKGRAY : colors.get(index % colors.size());
    }

    @Override
    public int getCircleColor(int index) {
        return circleColors.isEmpty() ? getColor(index) : circleColors.get(index % circleColors.size());
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
