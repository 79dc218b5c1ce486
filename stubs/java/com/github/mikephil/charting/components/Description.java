/*
 * Stand-in for MPAndroidChart's chart description (the chart library is not served): keeps whether it
 * is shown; the stand-in PieChart draws no description.
 */
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
