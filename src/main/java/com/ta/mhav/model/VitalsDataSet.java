/*
 * Collects the chart series for one vital (one VitalsEntries, or two for blood pressure) and
 * answers questions about them from the first series only. hasData and getLabels read that first
 * series. format uses the type derived by getType to give a height chart feet-and-inches labels on
 * its left Y axis.
 */
package com.ta.mhav.model;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VitalsDataSet extends ArrayList<VitalsEntries> {

    /**
     * Only the first series is checked, so a later series with entries does not make this true.
     */
    public boolean hasData() {
        return size() > 0 && get(0).hasEntries();
    }

    @SuppressWarnings("unchecked")
    public List<String> getLabels() {
        // The "labels" value is cast unchecked to List<String>; an empty set or a missing key
        // gives a new empty list.
        return (size() > 0 && get(0).containsKey("labels"))
                ? (List<String>) get(0).get("labels")
                : new ArrayList<String>();
    }

    /**
     * Only height charts change the axis; for every other type the chart's default formatter stays
     * in place.
     */
    public void format(LineDataProvider lineDataProvider) {
        if(Vitals.HEIGHT.equals(getType())) {
            lineDataProvider.getAxis(YAxis.AxisDependency.LEFT).setValueFormatter(new HeightValueFormatter());
        }
    }

    /**
     * Maps a systolic or diastolic first series back to BLOOD_PRESSURE, so a split pressure chart
     * is recognized as one vital; an empty set gives "".
     */
    private String getType() {
        String type = "";
        Iterator<VitalsEntries> iterator = iterator();
        if(iterator.hasNext()) {
            VitalsEntries entries = iterator.next();
            type = (Vitals.SYSTOLIC.equals(entries.getType()) || Vitals.DIASTOLIC.equals(entries.getType()))
                    ? Vitals.BLOOD_PRESSURE
                    : entries.getType();
        }
        return type;
    }

    /**
     * Formats each left-axis tick as feet and inches through Vitals.format, so a tick at 66 reads
     * 5' 6".
     */
    private class HeightValueFormatter implements AxisValueFormatter {

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return Vitals.format(Vitals.HEIGHT, value);
        }

        @Override
        public int getDecimalDigits() {
            return 0;
        }
    }
}
