// Stand-in for MPAndroidChart's AxisValueFormatter, which no registry serves: turns a value on an
// axis into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface AxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);

    int getDecimalDigits();
}
