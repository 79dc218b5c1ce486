/*
 * Stand-in for MPAndroidChart's PieEntry (the chart library is not served): one slice's value with
 * either a label drawn beside it or a data object handed back on selection.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private String label;

    public PieEntry(float value) {
        super(value, null);
    }

    public PieEntry(float value, Object data) {
        super(value, data);
    }

    public PieEntry(float value, String label) {
        super(value, null);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
