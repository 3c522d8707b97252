// Stand-in for MPAndroidChart's Legend, which no registry serves. This stand-in draws no legend;
// it only keeps the switch that the app turns off.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
