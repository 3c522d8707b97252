// Stand-in for MPAndroidChart's YAxis, which no registry serves: a vertical axis, on the left or
// the right of the plot.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }
}
