/*
 * Turns the "vitals" argument into graph tabs: for each window, graphFor re-reads the whole list,
 * filters every series against a cutoff built from the current time, and hands the result to a new
 * VitalsGraphFragment as "valueEntries". GraphTabsFragment calls graphFor once per window while it
 * builds its view, so each tab holds its own filtered copy.
 */
package com.ta.mhav.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.mikephil.charting.data.Entry;
import com.ta.mhav.fragment.labs.GraphFilterParam;
import com.ta.mhav.fragment.labs.GraphTabsFragment;
import com.ta.mhav.fragment.labs.LowerBound;
import com.ta.mhav.model.MyVitalRecords;
import com.ta.mhav.model.Vitals;
import com.ta.mhav.model.VitalsDataSet;
import com.ta.mhav.model.VitalsEntries;
import com.ta.mhav.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * One tab per GraphFilterParam window, each a VitalsGraphFragment of the "vitals" series
 * (MM/dd/yyyy dates, HH:mm times) limited to that window.
 */
public class VitalsGraphTabFragment extends GraphTabsFragment {

    /**
     * The pattern must match the string built in getDataSet, date + " " + time, so the single
     * space between the two parts must be kept on both sides.
     */
    private static final DateTimeFormatter RECORD_FORMAT = DateTimeFormat.forPattern(DateUtil.DATE_FORMAT + " HH:mm");

    @Override
    protected Fragment graphFor(GraphFilterParam window) {
        // The cast is unchecked: the argument must hold a List of Vitals, and a missing argument
        // makes the loop in getDataSet throw.
        @SuppressWarnings("unchecked")
        List<Vitals> vitals = (List<Vitals>) getArguments().getSerializable("vitals");
        Bundle bundle = new Bundle();
        // The window's name picks the cutoff; getDataSet takes a null cutoff to mean no filtering.
        bundle.putSerializable("valueEntries", getDataSet(vitals, new LowerBound(new Date()).get(window.name())));
        VitalsGraphFragment fragment = new VitalsGraphFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * One VitalsEntries per series, holding the records after lowerBound (all when it is null).
     * Records whose date, time or value does not parse are left out.
     */
    private VitalsDataSet getDataSet(List<Vitals> vitals, Date lowerBound) {
        VitalsDataSet dataSet = new VitalsDataSet();
        for (Vitals series : vitals) {
            ArrayList<Entry> entries = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();
            for (MyVitalRecords record : series) {
                try {
                    // A null date or time becomes the text "null" and fails to parse with
                    // IllegalArgumentException, so the record is skipped.
                    DateTime dt = RECORD_FORMAT.parseDateTime(record.getDate() + " " + record.getTime());
                    // A blood pressure value such as "120/80" throws NumberFormatException, a
                    // subclass of IllegalArgumentException, so such readings never reach the
                    // graph.
                    float value = Float.parseFloat(record.getValue());
                    // The test is strict, so a reading at exactly the cutoff is left out.
                    if (lowerBound == null || dt.isAfter(new DateTime(lowerBound))) {
                        entries.add(new Entry(dt.getMillis(), value));
                        // The labels stay in step with the entries, one label at the same index as
                        // each point.
                        labels.add(dt.toString("MMM d, yyyy"));
                    }
                } catch (IllegalArgumentException | NullPointerException e) {
                    // Not plottable
                }
            }
            // A series with no plottable readings still adds an empty VitalsEntries, so the data
            // set keeps one item per input series, in the same order.
            VitalsEntries vitalsEntries = new VitalsEntries(series.getType());
            vitalsEntries.put("entries", entries);
            vitalsEntries.put("labels", labels);
            dataSet.add(vitalsEntries);
        }
        return dataSet;
    }
}
