/*
 * Shows one photo per row, with each image loaded from its address by Picasso. getView reuses
 * convertView only when it is an ImageView. Otherwise it builds a full-width, wrap-height
 * ImageView that adjusts its bounds to keep the photo's aspect ratio. The width given at
 * construction sets the decode size of every photo.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 照片列表，每行一张，宽度铺满（日记详情、甜蜜时刻详情）
 */
public class PhotoAdapter extends BaseAdapter<String> {

    private final int width;

    public PhotoAdapter(Context ctx, List<String> list, int width) {
        super(ctx, list);
        this.width = width;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv;
        // The instanceof check guards against the list offering a view of another type; in that
        // case a new ImageView is built instead of failing on a cast.
        if (convertView instanceof ImageView) {
            iv = (ImageView) convertView;
        } else {
            iv = new ImageView(ctx);
            iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            iv.setAdjustViewBounds(true);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Picasso decodes at the given width with height 0, which keeps the aspect ratio, and
        // onlyScaleDown never enlarges. Example: with width 1080, a 2000×1500 photo loads as
        // 1080×810, while an 800×600 photo stays 800×600.
        Picasso.with(ctx)
                .load(getItem(position))
                .resize(width, 0)
                .onlyScaleDown()
                .into(iv);
        return iv;
    }
}
