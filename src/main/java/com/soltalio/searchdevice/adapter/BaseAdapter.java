/*
 * Base for the list adapters here: keeps the context used to inflate rows and the item list, from
 * which count, item and id all come.
 */
package com.soltalio.searchdevice.adapter;

import android.content.Context;

import java.util.List;

/**
 * 列表适配器基类：持有上下文与数据
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context ctx;
    protected List<T> list;

    public BaseAdapter(Context ctx, List<T> list) {
        this.ctx = ctx;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, not a value from the item.
        return position;
    }
}
