/*
 * Shows one row per health reading with an icon, a value and a unit. Readings of type 3 hold three
 * slash-separated parts: the first two are shown as the value and the third follows a fixed pulse
 * label in the unit field. Rows are recycled through a view holder.
 */
package com.soltalio.searchdevice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.model.HealthData;

import java.util.List;

public class HealthAdapter extends BaseAdapter<HealthData> {

    public HealthAdapter(Context ctx, List<HealthData> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.search_item_health, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        HealthData item = getItem(position);
        holder.iv.setImageResource(item.getDrawableRes());
        // Type 3 needs at least three parts. For example, "120/80/72" shows "120/80" as the value
        // and 72 after the label in the unit field.
        if (item.getType()==3){
            String[] strs=item.getValue().split("/");
            holder.tv_value.setText(strs[0] + "/" + strs[1]);
            holder.tv_unit.setText("脉搏" + strs[2]);
        }else {
            holder.tv_value.setText(item.getValue());
            holder.tv_unit.setText(item.getUnit());
        }


        return convertView;
    }

    /**
     * Looks up the row's three views once when the row is inflated, so rebinding a recycled row
     * needs no further lookups.
     */
    class ViewHolder {

        public ViewHolder(View view) {
            iv = (ImageView) view.findViewById(R.id.iv);
            tv_value = (TextView) view.findViewById(R.id.tv_value);
            tv_unit = (TextView) view.findViewById(R.id.tv_unit);
        }

        ImageView iv;
        TextView tv_value;
        TextView tv_unit;
    }
}
