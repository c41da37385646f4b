/*
 * Reuses the row text and behaviour of CommonListAdapter and only changes how each row is built.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * Rows of the drop-down list of SmallPopupWindow: like CommonListAdapter, in smaller, lower rows.
 */
public class MyPopupWindowAdapter extends CommonListAdapter {

    public MyPopupWindowAdapter(Context context, String[] showArrays) {
        super(context, showArrays);
    }

    @Override
    protected TextView newRow() {
        // The base row comes from super.newRow. Only the text size and height are changed here, so
        // any other styling set there is kept.
        TextView row = super.newRow();
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // AbsListView.LayoutParams is needed because the row sits directly inside a list view.
        // Width fills the list, and height comes from dp(40).
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
        return row;
    }
}
