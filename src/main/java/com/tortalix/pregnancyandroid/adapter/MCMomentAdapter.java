/*
 * Binds each MCMoment row. The occurrence date goes through dayOf and the text through
 * setTextOrHide. The photo grid is filled by CommunityHeadAdapter's static bindPhotos, so both
 * adapters share the same grid code. Row clicks are not set here.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.MCMoment;
import com.tortalix.pregnancyandroid.widget.NoScrollGridView;

import java.util.List;

/**
 * 甜蜜时刻（MCMomentListFragment）：发生日期、记录的文字和照片九宫格。
 * getItem 返回 MCMoment，点一行由列表打开详情。
 */
public class MCMomentAdapter extends BaseAdapter<MCMoment> {

    public MCMomentAdapter(Context ctx, List<MCMoment> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_mc_moment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MCMoment moment = getItem(position);
        holder.tv_date.setText(dayOf(moment.getOccurtDate()));
        setTextOrHide(holder.tv_summary, moment.getSummary());
        // This is called on every bind, so each recycled grid is given the current moment's photo
        // list.
        CommunityHeadAdapter.bindPhotos(ctx, holder.gv_photos, moment.getPhotos());
        return convertView;
    }

    class ViewHolder {
        TextView tv_date, tv_summary;
        NoScrollGridView gv_photos;

        ViewHolder(View v) {
            tv_date = (TextView) v.findViewById(R.id.tv_date);
            tv_summary = (TextView) v.findViewById(R.id.tv_summary);
            gv_photos = (NoScrollGridView) v.findViewById(R.id.gv_photos);
        }
    }
}
