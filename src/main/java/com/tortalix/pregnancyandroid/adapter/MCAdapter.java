/*
 * Binds each MCHead row with its name, summary, card number, a date and the template icon. It also
 * gives each row a click that opens MCActivity for that handbook. All of the view state is
 * rewritten on every bind, because rows are recycled.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.MCActivity;
import com.tortalix.pregnancyandroid.model.MCHead;

import java.util.List;

/**
 * 管理手册列表（MCListFragment）：每本手册显示模板图标、名称、描述、档案编号和建档日期，
 * 点一本打开该手册（MCActivity）。
 */
public class MCAdapter extends BaseAdapter<MCHead> {

    public MCAdapter(Context ctx, List<MCHead> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_mc, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MCHead mcHead = getItem(position);
        holder.tv_name.setText(nonNull(mcHead.getTemplateName()));
        holder.tv_summary.setText(nonNull(mcHead.getTemplateSummary()));
        // An empty card number leaves the text blank instead of hiding the view. For example,
        // cardNo "A1" shows "档案编号：A1".
        holder.tv_card_no.setText(TextUtils.isEmpty(mcHead.getCardNo()) ? "" : "档案编号：" + mcHead.getCardNo());
        // 有建档日期用建档日期，否则用创建日期
        String date = !TextUtils.isEmpty(mcHead.getBuildDate()) ? mcHead.getBuildDate() : mcHead.getCreateDate();
        // If both buildDate and createDate are empty, dayOf receives the empty or null createDate.
        holder.tv_date.setText(dayOf(date));
        // When there is a URL, Picasso replaces any earlier request on this view by itself. When
        // there is none, the pending request must be cancelled by hand before clearing, or it
        // could still fill the cleared view.
        if (!TextUtils.isEmpty(mcHead.getTemplateIconUrl())) {
            Picasso.with(ctx).load(mcHead.getTemplateIconUrl()).into(holder.iv_icon);
        } else {
            Picasso.with(ctx).cancelRequest(holder.iv_icon);
            holder.iv_icon.setImageDrawable(null);
        }
        // A new listener on every bind captures this row's mcHead, so a recycled view opens the
        // item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole MCHead travels in the extra named "mcHead". ctx is used directly to
                // start the activity.
                ctx.startActivity(new Intent(ctx, MCActivity.class).putExtra("mcHead", mcHead));
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView iv_icon;
        TextView tv_name, tv_summary, tv_card_no, tv_date;

        ViewHolder(View v) {
            iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_summary = (TextView) v.findViewById(R.id.tv_summary);
            tv_card_no = (TextView) v.findViewById(R.id.tv_card_no);
            tv_date = (TextView) v.findViewById(R.id.tv_date);
        }
    }
}
