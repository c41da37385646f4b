/*
 * Binds each MCAction row. The title and summary are always set, the completion date goes through
 * setTextOrHide, and the icon comes from a local resource, from a URL, or is left empty, in that
 * order of preference.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.MCAction;

import java.util.List;

/**
 * 健康档案里的健康行动：图标、名称和介绍，做过的行动另外显示完成日期。
 * 图标优先用本地资源（actionIconResId，本地添加的"个人记录/育儿记录"卡片），否则加载 actionIconUrl。
 * getItem 返回 MCAction，点击由使用方交给 MCStackAdapter.onClickMCAction。
 */
public class MCActionAdapter extends BaseAdapter<MCAction> {

    public MCActionAdapter(Context ctx, List<MCAction> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_mc_action, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MCAction action = getItem(position);
        holder.tv_title.setText(nonNull(action.getActionTitle()));
        holder.tv_summary.setText(nonNull(action.getActionSummary()));
        setTextOrHide(holder.tv_date, dayOf(action.getActionDate()));
        // Any load still pending for this recycled ImageView is cancelled first. Otherwise a URL
        // image requested for an earlier item could land on top of a resource icon or an image
        // that was just cleared.
        Picasso.with(ctx).cancelRequest(holder.iv_icon);
        // The resource id wins over the URL when both are present.
        if (action.getActionIconResId() != null) {
            holder.iv_icon.setImageResource(action.getActionIconResId());
        } else if (!TextUtils.isEmpty(action.getActionIconUrl())) {
            Picasso.with(ctx).load(action.getActionIconUrl()).into(holder.iv_icon);
        } else {
            // Clearing the image keeps a recycled row from showing the icon of the item it held
            // before.
            holder.iv_icon.setImageDrawable(null);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv_icon;
        TextView tv_title, tv_summary, tv_date;

        ViewHolder(View v) {
            iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_summary = (TextView) v.findViewById(R.id.tv_summary);
            tv_date = (TextView) v.findViewById(R.id.tv_date);
        }
    }
}
