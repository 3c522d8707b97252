/*
 * Formats chart axis values, read as epoch milliseconds, into dates such as "Jan 5, 2017".
 */
package com.ta.mhav.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.AxisValueFormatter;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class DateAxisValueFormatter implements AxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // The cast drops any fractional part of the float before it becomes a DateTime in the
        // default time zone.
        long millis = (long) value;
        return new DateTime(millis).toString(DateTimeFormat.forPattern("MMM d, yyyy"));
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }
}
