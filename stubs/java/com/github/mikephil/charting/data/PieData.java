/*
 * Stand-in for MPAndroidChart's PieData (the chart library is not served): the one data set of a pie
 * and the colour of its value texts.
 */
package com.github.mikephil.charting.data;

public class PieData {

    private final PieDataSet dataSet;
    private int valueTextColor;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
