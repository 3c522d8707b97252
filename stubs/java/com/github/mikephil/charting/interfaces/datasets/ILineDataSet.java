// Stand-in for MPAndroidChart's ILineDataSet, which no registry serves: what LineChart reads from
// one line to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    /** Colour of the segment that starts at the given entry. */
    int getColor(int index);

    int getCircleColor(int index);

    float getCircleRadius();

    boolean isDrawCirclesEnabled();

    boolean isDrawValuesEnabled();

    float getValueTextSize();

    ValueFormatter getValueFormatter();
}
