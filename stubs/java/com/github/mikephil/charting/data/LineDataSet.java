/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: the
 * points of one line and how the line is drawn (colour, width, circles, cubic curve, value text).
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {

    private final List<Entry> mYVals;
    private final String mLabel;
    private float mYMin = Float.MAX_VALUE;
    private float mYMax = -Float.MAX_VALUE;

    private int mColor = Color.rgb(140, 234, 255);
    private int mCircleColor = Color.rgb(140, 234, 255);
    private int mHighLightColor = Color.rgb(255, 187, 115);
    /** 以下尺寸均为 dp */
    private float mLineWidth = 1f;
    private float mCircleSize = 4f;
    private float mValueTextSize = 7f;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private boolean mDrawCubic = false;
    private float mCubicIntensity = 0.2f;

    public LineDataSet(List<Entry> yVals, String label) {
        mYVals = yVals == null ? new ArrayList<Entry>() : yVals;
        mLabel = label;
        for (Entry e : mYVals) {
            updateMinMax(e);
        }
    }

    private void updateMinMax(Entry e) {
        if (e.getVal() < mYMin) {
            mYMin = e.getVal();
        }
        if (e.getVal() > mYMax) {
            mYMax = e.getVal();
        }
    }

    public void addEntry(Entry e) {
        if (e == null) {
            return;
        }
        mYVals.add(e);
        updateMinMax(e);
    }

    public int getEntryCount() {
        return mYVals.size();
    }

    public List<Entry> getYVals() {
        return mYVals;
    }

    public String getLabel() {
        return mLabel;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    /** 线宽（dp），限制在 0.2 到 10 之间 */
    public void setLineWidth(float width) {
        // Clamps to 0.2–10 as MPAndroidChart does, but keeps dp. The library stores the clamped
        // width converted to pixels.
        if (width < 0.2f) {
            width = 0.2f;
        }
        if (width > 10.0f) {
            width = 10.0f;
        }
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /** 数据点圆圈半径（dp） */
    public void setCircleSize(float size) {
        // Kept in dp. The library converts the size to pixels before storing it.
        mCircleSize = size;
    }

    public float getCircleSize() {
        return mCircleSize;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    public void setDrawCubic(boolean enabled) {
        mDrawCubic = enabled;
    }

    public boolean isDrawCubicEnabled() {
        return mDrawCubic;
    }

    /** 曲线圆滑程度，限制在 0.05 到 1 之间 */
    public void setCubicIntensity(float intensity) {
        if (intensity > 1f) {
            intensity = 1f;
        }
        if (intensity < 0.05f) {
            intensity = 0.05f;
        }
        mCubicIntensity = intensity;
    }

    public float getCubicIntensity() {
        return mCubicIntensity;
    }

    /** 数值文字大小（dp）；0 表示不画数值 */
    public void setValueTextSize(float size) {
        // Kept in dp. The library stores the text size converted to pixels.
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }
}
