/*
 * Fills health article rows from EncycData items, reusing rows the list hands back.
 */
package com.soltalio.searchdevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.model.EncycData;

import java.util.ArrayList;

/**
 * 健康知识列表：图片、标题、简介
 */
public class EcyncAdapter extends BaseAdapter<EncycData> {

    public EcyncAdapter(Context ctx, ArrayList<EncycData> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root layout_* attributes of the row layout are
            // not applied.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.search_item_encyc, null);
        }
        // Every field is set again on each call, since a recycled row still holds the previous
        // item's text and picture.
        EncycData item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_encyc_name)).setText(item.getEncycName());
        ((TextView) convertView.findViewById(R.id.tv_encyc_brief)).setText(item.getEncycBrief());
        // The picture loads in the background from getEncycImage through the shared ImageLoader
        // instance.
        ImageLoader.getInstance().displayImage(item.getEncycImage(), (ImageView) convertView.findViewById(R.id.im_encyc));
        return convertView;
    }
}
