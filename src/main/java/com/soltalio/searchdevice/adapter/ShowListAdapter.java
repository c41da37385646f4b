/*
 * Shows a fixed menu from two parallel arrays: the drawable id and the name at the same index make
 * one row.
 */
package com.soltalio.searchdevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalio.searchdevice.R;

/**
 * 固定列表：图标与名称按下标成对
 */
public class ShowListAdapter extends android.widget.BaseAdapter {

    private final Context context;
    private final int[] images;
    /**
     * names sets the row count, so images must be at least as long; a shorter images array throws
     * ArrayIndexOutOfBoundsException when a later row is drawn.
     */
    private final String[] names;

    public ShowListAdapter(Context context, int[] images, String[] names) {
        this.context = context;
        this.images = images;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the name string, not the drawable id.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Same row layout as ShowListDownPicAdapter, but the icons here are local drawables
            // instead of downloaded pictures.
            convertView = LayoutInflater.from(context).inflate(R.layout.search_item_show_list, null);
        }
        ((ImageView) convertView.findViewById(R.id.im_show_icon)).setImageResource(images[position]);
        ((TextView) convertView.findViewById(R.id.tv_show_name)).setText(names[position]);
        return convertView;
    }
}
