/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: the x
 * axis. Its labels are the x values of the data; a label (and a vertical grid line) is drawn every
 * (labelsToSkip + 1) x indices, or, when no skip is set, so that spaceBetweenLabels characters fit
 * between two labels.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private int mSpaceBetweenLabels = 4;
    /** -1: 未设置，按 spaceBetweenLabels 自动计算 */
    private int mLabelsToSkip = -1;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    /** 相邻两个标签之间至少留出的字符数 */
    public void setSpaceBetweenLabels(int spaceCharacters) {
        mSpaceBetweenLabels = spaceCharacters;
    }

    public int getSpaceBetweenLabels() {
        return mSpaceBetweenLabels;
    }

    /** 每两个标签之间跳过的 x 值个数 */
    public void setLabelsToSkip(int count) {
        if (count < 0) {
            count = 0;
        }
        mLabelsToSkip = count;
    }

    public int getLabelsToSkip() {
        return mLabelsToSkip;
    }
}
