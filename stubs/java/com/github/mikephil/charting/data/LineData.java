/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: the
 * data of a line chart, the x-axis labels (x values) and the line data sets.
 */
package com.github.mikephil.charting.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<String> mXVals = new ArrayList<>();
    private final List<LineDataSet> mDataSets = new ArrayList<>();

    public LineData() {
    }

    public void addXValue(String xVal) {
        mXVals.add(xVal);
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public void addDataSet(LineDataSet d) {
        if (d == null) {
            return;
        }
        mDataSets.add(d);
    }

    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    /** 把点加入第 dataSetIndex 个数据集；下标不存在时和原库一样只记日志 */
    public void addEntry(Entry e, int dataSetIndex) {
        if (dataSetIndex >= 0 && dataSetIndex < mDataSets.size()) {
            mDataSets.get(dataSetIndex).addEntry(e);
        } else {
            Log.e("addEntry", "Cannot add Entry because dataSetIndex too high or too low.");
        }
    }

    /** 所有数据集中的点数 */
    public int getYValCount() {
        int count = 0;
        for (LineDataSet set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }
}
