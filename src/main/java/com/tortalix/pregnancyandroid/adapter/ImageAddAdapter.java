/*
 * Binds each ImageAdd cell of the picture grid, and one recycled layout switches between the add
 * cell and a picture cell by changing which views are visible. Picture cells load their local file
 * as a square thumbnail. When a picture is deleted, the cell shrinks the shared list and then
 * posts the removed position on the event bus, so the page can keep its own path list in step with
 * the grid.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.ImageAdd;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;

import java.io.File;
import java.util.List;

/**
 * 发帖/评论/甜蜜时刻里已选的图片九宫格。type 0 是一张本地图片（path），右上角可删除；
 * type 1 是末尾的"添加"格，点击由页面处理。
 * 删除时先从列表里去掉这一格，再发 ON_DELETE_IMG（data 为该图片的位置），页面据此删掉对应的路径。
 */
public class ImageAddAdapter extends BaseAdapter<ImageAdd> {

    /** 缩略图边长（像素），只用于解码缩小 */
    private static final int THUMB_SIZE = 240;

    public ImageAddAdapter(Context ctx, List<ImageAdd> list) {
        super(ctx, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_image_add, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageAdd imageAdd = getItem(position);
        // Both branches set the visibility of all three views, because a recycled row may have
        // last shown the other kind of cell.
        if (imageAdd.type == 1) {
            holder.iv_img.setVisibility(View.GONE);
            holder.iv_delete.setVisibility(View.GONE);
            holder.tv_add.setVisibility(View.VISIBLE);
            holder.tv_add.setText("+");
        } else {
            holder.tv_add.setVisibility(View.GONE);
            holder.iv_img.setVisibility(View.VISIBLE);
            holder.iv_delete.setVisibility(View.VISIBLE);
            // With resize plus centerCrop, Picasso decodes a 240 by 240 bitmap that fills the cell
            // instead of decoding the full-size photo.
            Picasso.with(ctx).load(new File(imageAdd.path))
                    .resize(THUMB_SIZE, THUMB_SIZE).centerCrop()
                    .into(holder.iv_img);
            // A new listener is set on every bind, so the captured position matches the cell shown
            // now. Add cells get no listener here because their delete icon is hidden.
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is changed and refreshed before the event is posted, so the grid
                    // has already shrunk when the page handles it. For example, deleting cell 2 of
                    // [a, b, c, add] leaves [a, b, add] and posts 2.
                    list.remove(position);
                    notifyDataSetChanged();
                    // 装箱后走 BusEvent(String, Object)，位置放在 data 里
                    Integer removed = position;
                    BusProvider.getBus().post(new BusEvent("ON_DELETE_IMG", removed));
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv_img, iv_delete;
        TextView tv_add;

        ViewHolder(View v) {
            iv_img = (ImageView) v.findViewById(R.id.iv_img);
            iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
            tv_add = (TextView) v.findViewById(R.id.tv_add);
        }
    }
}
