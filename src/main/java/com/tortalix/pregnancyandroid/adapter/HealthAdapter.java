/*
 * Binds HealthData records to rows inflated from item_health, keeping a ViewHolder in each row's
 * tag so that recycled rows skip the view lookups. Each row takes its icon from the record's
 * drawable resource. Most records show their value and unit unchanged. Type 3 values are split so
 * the reading and the pulse go to separate text views.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.HealthData;

import java.util.List;

public class HealthAdapter extends BaseAdapter<HealthData> {


    public HealthAdapter(Context ctx, List<HealthData> list) {
        super(ctx, list);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the list has no row to recycle, so the layout is inflated and a
        // holder is attached; otherwise the holder created earlier is reused.
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.item_health, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HealthData item = getItem(position);

        holder.iv.setImageResource(item.getDrawableRes());
        // type 3 holds "systolic/diastolic/pulse"
        if (item.getType() == 3) {
            // This expects at least three parts; for example, "120/80/72" shows "120/80" as the
            // value and the fixed label followed by "72" in the unit view.
            String[] strs = item.getValue().split("/");
            holder.tv_value.setText(strs[0] + "/" + strs[1]);
            holder.tv_unit.setText( "脉搏"+strs[2]);

        } else {
            holder.tv_value.setText(item.getValue());
            holder.tv_unit.setText(item.getUnit());
        }

        return convertView;
    }

    /**
     * Caches the icon, value and unit views so each bind avoids calling findViewById again.
     */
    class ViewHolder {
        TextView tv_value, tv_unit;
        ImageView iv;

        public ViewHolder(View v) {
            iv = (ImageView) v.findViewById(R.id.iv);
            tv_value = (TextView) v.findViewById(R.id.tv_value);
            tv_unit = (TextView) v.findViewById(R.id.tv_unit);
        }
    }

}
