/*
 * Builds the styled LineDataSet for a chart: entries are drawn as a green line with large circles,
 * and each circle takes its colour from the matching flag in the abnormals list. Value labels get
 * a formatter but are switched off.
 */
package com.ta.mhav.fragment.charts.lineCharts;

import android.content.Context;
import android.content.res.Resources;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.ta.mhav.R;

import java.util.ArrayList;

public class LineDataSetUtil {

    private Context context;
    private ArrayList<Entry> valueEntries;
    private ArrayList<Boolean> abnormals;

    private int colorGreen = 0;
    private int colorRed = 0;

    public LineDataSetUtil(ArrayList<Boolean> abnormals, ArrayList<Entry> valueEntries, Context context) {
        this.abnormals = abnormals;
        this.valueEntries = valueEntries;
        this.context = context;
        Resources resource = context.getResources();
        this.colorGreen = resource.getColor(R.color.colorgreen);
        this.colorRed = resource.getColor(R.color.colorred);
    }

    public LineDataSet setup() {
        LineDataSet lineData = new LineDataSet(valueEntries, "");

        lineData.setCircleRadius(8.0f);
        lineData.setColor(this.colorGreen);
        // setColor replaces the colour list with green, and addColor then appends a second green.
        lineData.addColor(this.colorGreen);
        lineData.setValueTextSize(12.0f);
        lineData.setValueFormatter(new CustomValueFormatter());
        lineData.setDrawValues(false);

        // Abnormal values get red circles, normal ones green
        ArrayList<Integer> temp = new ArrayList<>();
        // abnormals is read in order, parallel to valueEntries, so the flags false, true, false
        // colour the first three circles green, red, green.
        for (boolean abnormal : this.abnormals) {
            if (abnormal) {
                temp.add(this.colorRed);
            } else {
                temp.add(this.colorGreen);
            }
        }
        lineData.setCircleColors(temp);
        lineData.setDrawCircles(true);
        return lineData;
    }
}
