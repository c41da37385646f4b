/*
 * Holds a string array for a list and builds its rows in code instead of from a layout. getView
 * reuses any TextView it is handed, creates one through newRow otherwise, then sets the text for
 * the position. A null array becomes an empty one, so the list shows no rows.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One centred text row per string, for the choice list of MyCommonView. Row i is showArrays[i].
 */
public class CommonListAdapter extends BaseAdapter {
    protected Context context;
    protected String[] showArrays;

    public CommonListAdapter(Context context, String[] showArrays) {
        this.context = context;
        this.showArrays = showArrays == null ? new String[0] : showArrays;
    }

    @Override
    public int getCount() {
        return showArrays.length;
    }

    @Override
    public String getItem(int position) {
        return showArrays[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused as is and only its text is reset, so the styling applied
        // in newRow is kept.
        TextView row = convertView instanceof TextView ? (TextView) convertView : newRow();
        row.setText(showArrays[position]);
        return row;
    }

    /** The row view: 48 dp high, 16 sp dark text in the middle */
    protected TextView newRow() {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setBackgroundColor(Color.WHITE);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return row;
    }

    /**
     * The value rounds to the nearest pixel: 48 dp at density 1.33 gives 63.84, plus 0.5 gives
     * 64.34, truncated to 64 px.
     */
    protected int dp(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
