// Stand-in for MPAndroidChart's LineDataProvider, which no registry serves: a chart that hands out
// its y axes.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;

public interface LineDataProvider {

    YAxis getAxis(YAxis.AxisDependency dependency);
}
