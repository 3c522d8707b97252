/*
 * Shows one lab's history as a landscape line chart. The fragment arguments carry three serialized
 * lists, namely entries, labels and abnormal flags. onCreateView inflates the layout, reads the
 * arguments, and builds the chart helpers from the chart view and the lists. It then plots one
 * data set or falls back to an empty-chart display. The order matters, because the helpers are
 * given the lists as they stand when init runs.
 */
package com.ta.mhav.fragment.labs;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ta.mhav.R;
import com.ta.mhav.fragment.charts.lineCharts.LineChartUtil;
import com.ta.mhav.fragment.charts.lineCharts.LineDataSetUtil;
import com.ta.mhav.utils.BaseFragment;
import com.ta.mhav.utils.DateAxisValueFormatter;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class MyLabsGraphDisplayFragment extends BaseFragment {

    private ArrayList<Entry> valueEntries = new ArrayList<Entry>();
    private ArrayList<String> labels = new ArrayList<String>();
    private ArrayList<Boolean> abnormal = new ArrayList<Boolean>();
    private LineChartUtil lineChartUtil;
    private LineDataSetUtil lineDataSetUtil;
    private LineChart chart;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The landscape request and the hidden keyboard are set on the hosting activity, so they
        // stay in effect after this fragment leaves.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        View v = inflater.inflate(R.layout.fragment_my_labs_graph_display, container, false);
        // This must run before init, since init hands these lists to LineDataSetUtil; a key
        // missing from the arguments leaves the matching field null.
        extractFromBundle();

        init(v);
        plotChart();
        return v;
    }

    @SuppressWarnings("unchecked")
    private void extractFromBundle() {
        valueEntries = (ArrayList<Entry>) getArguments().getSerializable("valueEntries");
        labels = (ArrayList<String>) getArguments().getSerializable("labels");
        abnormal = (ArrayList<Boolean>) getArguments().getSerializable("abnormal");
    }

    /**
     * Besides answering, this replaces the chart field with the helper's no-data chart when there
     * are no entries, so the caller must not plot afterwards.
     */
    private boolean dataAvailableToPlot(){
        boolean dataAvailable = true;
        if(valueEntries == null || valueEntries.size() == 0){
            chart = lineChartUtil.setupChartForNoData();
            dataAvailable = false;
        }
        return dataAvailable;
    }

    private void plotChart() {
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
        // With no entries, no data is set and lineChartUtil.setup is skipped, leaving only the
        // no-data chart.
        if(dataAvailableToPlot()) {
            lineDataSets.add(lineDataSetUtil.setup());
            chart.setData(new LineData(lineDataSets));
            lineChartUtil.setup();
        }
    }

    private void init(View v) {
        chart = (LineChart) v.findViewById(R.id.labs_chart);
        chart.getAxisLeft().setXOffset(15f);
        chart.getXAxis().setValueFormatter(new DateAxisValueFormatter());
        // Caps the x axis at the current moment in epoch milliseconds.
        chart.getXAxis().setAxisMaxValue(new DateTime().getMillis());
        lineDataSetUtil = new LineDataSetUtil(abnormal, valueEntries, getContext());
        lineChartUtil = new LineChartUtil(chart, getContext());
    }
}
