/*
 * Formats data-point value labels through StringUtils.removeTrailingZeros, ignoring the entry,
 * dataset index and viewport handler.
 */
package com.ta.mhav.fragment.charts.lineCharts;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ta.mhav.utils.StringUtils;

public class CustomValueFormatter implements ValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, final ViewPortHandler viewPortHandler) {
        return StringUtils.removeTrailingZeros(value);
    }
}
