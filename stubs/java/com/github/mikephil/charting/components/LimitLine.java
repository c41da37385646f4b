/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: a
 * straight line at a fixed value of an axis (a y value on a YAxis, an x index on the XAxis).
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine {

    private final float mLimit;
    private int mLineColor = Color.rgb(237, 91, 91);
    /** 线宽（dp） */
    private float mLineWidth = 2f;

    public LimitLine(float limit) {
        mLimit = limit;
    }

    public float getLimit() {
        return mLimit;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public int getLineColor() {
        return mLineColor;
    }

    /** 线宽（dp），和原库一样限制在 0.2 到 12 之间 */
    public void setLineWidth(float width) {
        if (width < 0.2f) {
            width = 0.2f;
        }
        if (width > 12.0f) {
            width = 12.0f;
        }
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }
}
