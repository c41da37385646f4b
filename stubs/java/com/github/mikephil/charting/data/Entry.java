/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: one
 * point, a y value at an x index (the index of its label in the chart data's x values).
 */
package com.github.mikephil.charting.data;

public class Entry {

    private float mVal;
    private int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
