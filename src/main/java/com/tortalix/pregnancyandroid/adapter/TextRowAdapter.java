/*
 * Binds a generic two-line text row for any item type. getView inflates a row, or reuses one, and
 * keeps its two text views in a ViewHolder stored as the row's tag. It then fills the views from
 * the subclass hooks getName and getDescription. A subclass must implement getName and may
 * override getDescription.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;

import java.util.List;

/**
 * 只有文字的选择/浏览列表的公共行：一行名称，下面一行可选的说明（为空时隐藏）。
 * 子类只说明从自己的模型里取哪两段文字。
 */
public abstract class TextRowAdapter<T> extends BaseAdapter<T> {

    public TextRowAdapter(Context ctx, List<T> list) {
        super(ctx, list);
    }

    /** 主文字 */
    protected abstract String getName(T item);

    /** 说明文字；没有时返回 null */
    protected String getDescription(T item) {
        // This default suits lists with no second line; the null goes on to setTextOrHide for the
        // description view.
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_text_row, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast works because a reused row was inflated by the branch above, which always
            // sets a ViewHolder as the tag.
            holder = (ViewHolder) convertView.getTag();
        }
        T item = getItem(position);
        // getName may return null, so its value goes through nonNull before reaching the TextView.
        holder.tv_name.setText(nonNull(getName(item)));
        setTextOrHide(holder.tv_desc, getDescription(item));
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_desc;

        ViewHolder(View v) {
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_desc = (TextView) v.findViewById(R.id.tv_desc);
        }
    }
}
