package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter over a list, one page per element. Subclasses build a page in instantiateItem: add
 * a view for list.get(position) to the container and return that view.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    protected Context ctx;
    protected List<T> list;

    public BasePagerAdapter(Context ctx, List<T> list) {
        this.ctx = ctx;
        this.list = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public abstract Object instantiateItem(ViewGroup container, int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
