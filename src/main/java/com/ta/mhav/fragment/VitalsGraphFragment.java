/*
 * Shows a vitals line chart in landscape from a VitalsDataSet passed as the "valueEntries"
 * argument. onCreateView reads the arguments, sets up the chart and its helper, then plots, so
 * plotChart relies on init having created lineChartUtil. When there is no data set or it holds no
 * data, the helper's no-data chart is shown instead of any lines.
 */
package com.ta.mhav.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ta.mhav.R;
import com.ta.mhav.fragment.charts.lineCharts.LineChartUtil;
import com.ta.mhav.model.VitalsDataSet;
import com.ta.mhav.model.VitalsEntries;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.DateAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class VitalsGraphFragment extends BaseFragment {

    private LineChart chart;
    private List<String> labels = new ArrayList<>();
    private VitalsDataSet valueEntries = new VitalsDataSet();
    private LineChartUtil lineChartUtil;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Locks the host activity to landscape and keeps the keyboard hidden while the chart is
        // shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        View rootView = inflater.inflate(R.layout.fragment_my_labs_graph_display, container, false);
        extractFromBundle();
        init(rootView);
        plotChart();
        return rootView;
    }

    private void extractFromBundle() {
        // Requires non-null arguments; a missing key gives null, which dataAvailableToPlot treats
        // as no data.
        valueEntries = (VitalsDataSet) getArguments().getSerializable("valueEntries");
        if (valueEntries != null) {
            labels = valueEntries.getLabels();
        }
    }

    private boolean dataAvailableToPlot() {
        if (valueEntries == null || !valueEntries.hasData()) {
            // Replaces the chart reference with the helper's no-data chart, and plotChart then
            // skips plotting.
            chart = lineChartUtil.setupChartForNoData();
            return false;
        }
        return true;
    }

    private void plotChart() {
        if (dataAvailableToPlot()) {
            ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
            // Each VitalsEntries in the set becomes one line data set.
            for (VitalsEntries entries : valueEntries) {
                lineDataSets.add(entries.getData(getContext()));
            }
            // Formatting is applied to the chart before data is set, and the helper's setup runs
            // last.
            valueEntries.format(chart);
            chart.setData(new LineData(lineDataSets));
            lineChartUtil.setup();
        }
    }

    private void init(View rootView) {
        chart = rootView.findViewById(R.id.labs_chart);
        chart.getAxisLeft().setXOffset(15);
        // Caps the x axis at the current time in milliseconds, so dates are plotted as millisecond
        // values ending at now and labelled by DateAxisValueFormatter.
        chart.getXAxis().setAxisMaxValue(new DateTime().getMillis());
        chart.getXAxis().setValueFormatter(new DateAxisValueFormatter());
        lineChartUtil = new LineChartUtil(chart, getContext());
    }
}
