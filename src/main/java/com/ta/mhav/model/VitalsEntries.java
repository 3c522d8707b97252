/*
 * Represents one chart series of vital readings as a map with a fixed type. The "entries" key
 * holds the chart Entry list, and VitalsDataSet also reads a "labels" key from it. hasEntries
 * tests for a non-empty "entries" list, and getData hands that list to the inner builder, which
 * turns it into a styled MPAndroidChart LineDataSet with a color and value formatter chosen from
 * the type.
 */
package com.ta.mhav.model;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ta.mhav.R;
import com.ta.mhav.fragment.charts.lineCharts.CustomValueFormatter;

import java.util.HashMap;
import java.util.List;

public class VitalsEntries extends HashMap<String, Object> {

    private final String type;

    public VitalsEntries(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * False when "entries" is absent; when the key is present, the value is cast to List and must
     * not be null.
     */
    public boolean hasEntries() {
        return containsKey("entries") && ((List<?>) get("entries")).size() > 0;
    }

    @SuppressWarnings("unchecked")
    public LineDataSet getData(Context context) {
        // Casts "entries" unchecked to a list of chart Entry objects; any other value stored under
        // that key fails the cast here.
        return new LineDataSetBuilder(type, (List<com.github.mikephil.charting.data.Entry>) get("entries")).build(context);
    }

    private class LineDataSetBuilder {

        private String type;
        private List<com.github.mikephil.charting.data.Entry> valueEntries;

        public LineDataSetBuilder(String type, List<com.github.mikephil.charting.data.Entry> valueEntries) {
            this.type = type;
            this.valueEntries = valueEntries;
        }

        public LineDataSet build(Context context) {

            // ContextCompat resolves the color resource id from getColor into an ARGB int through
            // the given context, so this needs a live Context.
            int color = ContextCompat.getColor(context, getColor());

            LineDataSet lineDataSet = new LineDataSet(valueEntries, "");
            lineDataSet.setCircleRadius(8f);
            lineDataSet.setColor(color);
            lineDataSet.addColor(color);
            lineDataSet.setValueTextSize(12f);
            lineDataSet.setValueFormatter(getValueFormatter());
            lineDataSet.setCircleColor(color);
            lineDataSet.setDrawCircles(true);
            // Values are hidden, so the formatter set above only shows if value drawing is turned
            // on later.
            lineDataSet.setDrawValues(false);
            return lineDataSet;
        }

        /**
         * Diastolic series are drawn light gray, and every other type, including systolic, is
         * green, which keeps the two pressure lines apart.
         */
        private int getColor() {
            return (Vitals.DIASTOLIC.equals(type))
                    ? R.color.lightGray
                    : R.color.colorgreen;
        }

        private ValueFormatter getValueFormatter() {
            return (Vitals.HEIGHT.equals(type))
                    ? new HeightValueFormatter()
                    : new CustomValueFormatter();
        }
    }

    /**
     * Per-point counterpart of the axis formatter in VitalsDataSet: it shows a height in total
     * inches as feet and inches through Vitals.format.
     */
    private class HeightValueFormatter implements ValueFormatter {


        @Override
        public String getFormattedValue(float value, com.github.mikephil.charting.data.Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return Vitals.format(Vitals.HEIGHT, value);
        }
    }
}
