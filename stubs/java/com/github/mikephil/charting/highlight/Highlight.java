/*
 * Stand-in for MPAndroidChart's Highlight (the chart library is not served): which slice of which data
 * set a tap selected.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {

    public final float x;
    public final int dataSetIndex;

    public Highlight(float x, int dataSetIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
    }
}
