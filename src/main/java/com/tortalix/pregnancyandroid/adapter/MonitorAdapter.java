/*
 * Lays out one vital-sign reading per row for the monitor history lists. getView asks the subclass
 * hooks for the date, value, unit and extra text of the item at position. It writes them into a
 * recycled or freshly inflated item_monitor row. Subclasses turn their numeric fields into text
 * with text(), so a missing number becomes null and reaches the row as "--".
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;

import java.util.List;

/**
 * 体征历史（ChartActivity 下方列表）的公共行：测量时间、数值、单位，以及可选的补充说明。
 * 子类只说明从自己的监测模型里取哪些字段。
 */
public abstract class MonitorAdapter<T> extends BaseAdapter<T> {

    public MonitorAdapter(Context ctx, List<T> list) {
        super(ctx, list);
    }

    /** 测量时间 yyyy-MM-dd HH:mm:ss */
    protected abstract String getMonitorDate(T item);

    /** 显示的数值；没有数值时返回 null，显示为 "--" */
    protected abstract String getValue(T item);

    /** 记录自带的单位 */
    protected abstract String getUnit(T item);

    /** 记录没有单位时使用的单位 */
    protected abstract String getDefaultUnit();

    /** 补充说明（如血压的脉搏），没有时返回 null */
    protected String getExtra(T item) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_monitor, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T item = getItem(position);
        // The raw measurement time from the subclass goes through minuteOf before it is shown.
        holder.tv_date.setText(minuteOf(getMonitorDate(item)));
        String value = getValue(item);
        // Only null turns into "--"; an empty string would be shown as is.
        holder.tv_value.setText(value == null ? "--" : value);
        String unit = getUnit(item);
        // A null or empty record unit falls back to the subclass default. For example, a
        // blood-sugar record without a unit shows "mmol/L".
        holder.tv_unit.setText(TextUtils.isEmpty(unit) ? getDefaultUnit() : unit);
        setTextOrHide(holder.tv_extra, getExtra(item));
        return convertView;
    }

    /**
     * 数字转文字，null 得到 null（行上显示 "--"）。
     */
    static String text(Number number) {
        // Example: 36.5 gives "36.5" and 8000 gives "8000".
        return number == null ? null : String.valueOf(number);
    }

    class ViewHolder {
        TextView tv_date, tv_value, tv_unit, tv_extra;

        ViewHolder(View v) {
            tv_date = (TextView) v.findViewById(R.id.tv_date);
            tv_value = (TextView) v.findViewById(R.id.tv_value);
            tv_unit = (TextView) v.findViewById(R.id.tv_unit);
            tv_extra = (TextView) v.findViewById(R.id.tv_extra);
        }
    }
}
