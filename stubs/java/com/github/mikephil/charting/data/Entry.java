/*
 * Stand-in for MPAndroidChart's Entry (the chart library is not served): a value with an optional data
 * object of the caller's.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float y;
    private final Object data;

    public Entry(float y, Object data) {
        this.y = y;
        this.data = data;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
