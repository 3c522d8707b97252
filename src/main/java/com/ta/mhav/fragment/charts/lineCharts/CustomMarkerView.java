/*
 * Popup the line chart draws over a highlighted entry, showing its date and formatted value in two
 * text views that share a font loaded from assets. The chart calls refreshContent with the touched
 * Entry, then uses the two offsets to place the popup centred above the point.
 */
package com.ta.mhav.fragment.charts.lineCharts;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.ta.mhav.R;
import com.ta.mhav.model.Vitals;
import com.ta.mhav.utils.StringUtils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class CustomMarkerView extends MarkerView {

    private LineChart chart;
    private TextView tvValue;
    private TextView tvDate;
    private Typeface font;

    public CustomMarkerView(LineChart chart, Context context, int layoutResource) {
        super(context, layoutResource);

        this.chart = chart;
        tvDate = findViewById(R.id.tvDate);
        tvValue = findViewById(R.id.tvValue);
        font = Typeface.createFromAsset(context.getAssets(), getResources().getString(R.string.roboto_medium));
        tvDate.setTypeface(font);
        tvValue.setTypeface(font);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's x value is read as epoch milliseconds and shown as an abbreviated month, an
        // unpadded day and a four-digit year.
        tvDate.setText(new DateTime((long) e.getX()).toString(DateTimeFormat.forPattern("MMM d, yyyy")));
        tvValue.setText(format(e));
    }

    @Override
    public int getXOffset(float xpos) {
        // Shifting left by half the width centres the popup on the point; a 200-pixel-wide view
        // gets -100.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        return -getHeight();
    }

    private String format(Entry e) {
        // The entry's data tag picks the label: Height goes through Vitals.format, Systolic and
        // Diastolic get their name as a prefix, and any other tag, null included, gives the bare
        // value.
        return "Height".equals(e.getData()) ? Vitals.format("Height", e.getY()) :
                "Systolic".equals(e.getData()) ? "Systolic " + StringUtils.removeTrailingZeros(Float.valueOf(e.getY())) :
                        "Diastolic".equals(e.getData()) ? "Diastolic " + StringUtils.removeTrailingZeros(Float.valueOf(e.getY())) :
                                "" + StringUtils.removeTrailingZeros(Float.valueOf(e.getY()));
    }
}
