/*
 * Stand-in for MPAndroidChart's chart legend (the chart library is not served): keeps whether it is
 * shown; the stand-in PieChart draws no legend (the app draws its own list).
 */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
