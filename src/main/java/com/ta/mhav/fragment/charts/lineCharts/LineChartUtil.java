/*
 * Applies shared styling to a LineChart: setup configures touch, axes, legend and the marker popup
 * for a chart that has data, and setupChartForNoData styles the empty-state message. The colour,
 * message text and typeface are read from resources once, in the constructor. Both methods return
 * the same chart, so calls can be chained.
 */
package com.ta.mhav.fragment.charts.lineCharts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.ta.mhav.R;

public class LineChartUtil {

    private LineChart chart;
    private Context context;

    private int colorGreen;

    private Typeface regular;

    private String noLabsData = null;

    public LineChartUtil(LineChart chart, Context context) {
        this.chart = chart;
        this.context = context;
        Resources resource = context.getResources();
        this.colorGreen = resource.getColor(R.color.colorgreen);
        this.noLabsData = resource.getString(R.string.no_labs_data);
        regular = Typeface.createFromAsset(resource.getAssets(), resource.getString(R.string.roboto_regular));
    }

    public LineChart setup() {
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(true);

        chart.getAxisRight().setEnabled(false);
        chart.setDescription("");

        XAxis xaxis = chart.getXAxis();
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis yaxis = chart.getAxisRight();
        yaxis.setEnabled(false);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        // Every highlighted point then shows a CustomMarkerView popup built from the marker
        // layout.
        CustomMarkerView mv = new CustomMarkerView(chart, context, R.layout.labs_graph_marker_view);
        chart.setMarkerView(mv);
        // Adds padding of 30, 30, 50 and 20 around the plot, in left, top, right, bottom order.
        chart.setExtraOffsets(30f, 30f, 50f, 20f);

        return chart;
    }

    public LineChart setupChartForNoData() {
        Paint p = chart.getPaint(Chart.PAINT_INFO);
        p.setColor(this.colorGreen);
        p.setTextSize(32.0f);
        p.setTypeface(regular);
        chart.setDescription("");
        // With the no-data text empty, only the description string from resources is drawn, using
        // the info paint set above.
        chart.setNoDataText("");
        chart.setNoDataTextDescription(noLabsData);
        // invalidate forces a redraw so the new paint and text take effect.
        chart.invalidate();
        return chart;
    }
}
