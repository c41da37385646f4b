/*
 * Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library), which no registry
 * serves: a real ListView (getRefreshableView()) under a pull-to-refresh header. Layouts name it
 * by its full class name, so it has the (Context, AttributeSet) constructor; the ListView gets the
 * same attributes (divider, selector…) as in the original. Like the original, the ListView's first
 * row is a header (the frame of the list's own loading view), so the first data row is position 1.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        // 和原库一样，内部 ListView 用 android.R.id.list，不与外层控件的 id 重复
        lv.setId(android.R.id.list);
        // 和原库一样，ListView 的第一行是装加载提示的头部（不可点），数据行的位置从 1 开始
        lv.addHeaderView(new FrameLayout(context), null, false);
        return lv;
    }
}
