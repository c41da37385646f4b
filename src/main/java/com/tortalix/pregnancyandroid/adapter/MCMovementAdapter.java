/*
 * Binds each MCMovement row with the start time, the counting duration and the movement count.
 * Null numbers are handled here: a missing duration shows blank and a missing count shows 0. The
 * list's order is set by the page, not by this adapter.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.MCMovement;

import java.util.List;

/**
 * 胎动记录（MCMovementActivity）：开始时间、计数时长和胎动次数。
 * 新保存的记录由页面插到列表最前面（getAll().addAll(0, ...)），翻页的记录用 addMore 追加。
 */
public class MCMovementAdapter extends BaseAdapter<MCMovement> {

    public MCMovementAdapter(Context ctx, List<MCMovement> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_mc_movement, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MCMovement movement = getItem(position);
        holder.tv_start_date.setText(minuteOf(movement.getStartDate()));
        holder.tv_duration.setText(durationText(movement.getDurationSecond()));
        // A null total count shows "0次".
        holder.tv_count.setText(String.format("%d次", movement.getTotalCount() == null ? 0 : movement.getTotalCount()));
        return convertView;
    }

    /**
     * 例如 3599 秒显示 "59分59秒"，45 秒显示 "0分45秒"；没有时长时显示空。
     */
    private static String durationText(Long seconds) {
        if (seconds == null) {
            return "";
        }
        // Minutes are not rolled up into hours. For example, 3600 gives "60分00秒" and 3725 gives
        // "62分05秒".
        return String.format("%d分%02d秒", seconds / 60, seconds % 60);
    }

    class ViewHolder {
        TextView tv_start_date, tv_duration, tv_count;

        ViewHolder(View v) {
            tv_start_date = (TextView) v.findViewById(R.id.tv_start_date);
            tv_duration = (TextView) v.findViewById(R.id.tv_duration);
            tv_count = (TextView) v.findViewById(R.id.tv_count);
        }
    }
}
