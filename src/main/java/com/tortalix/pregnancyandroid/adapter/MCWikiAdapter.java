/*
 * Renders one wiki entry per row with title, summary and an optional icon. getView reuses
 * convertView and the ViewHolder stored in its tag when the list offers one; otherwise it inflates
 * item_mc_wiki and tags a new holder. Every bind rewrites all three views, so nothing from a
 * recycled row survives.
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
import com.tortalix.pregnancyandroid.model.MCWiki;

import java.util.List;

/**
 * 健康档案卡片上的百科：图标、标题和摘要。getItem 返回 MCWiki，点击由使用方打开 wikiUrl。
 */
public class MCWikiAdapter extends BaseAdapter<MCWiki> {

    public MCWikiAdapter(Context ctx, List<MCWiki> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for recycling, so a fresh one is inflated
        // and its holder kept as the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_mc_wiki, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MCWiki wiki = getItem(position);
        holder.tv_title.setText(nonNull(wiki.getWikiTitle()));
        holder.tv_summary.setText(nonNull(wiki.getWikiSummary()));
        // A null or empty icon URL removes the icon from layout. Otherwise visibility is restored,
        // because a recycled row may have hidden it.
        if (!TextUtils.isEmpty(wiki.getWikiIconUrl())) {
            holder.iv_icon.setVisibility(View.VISIBLE);
            Picasso.with(ctx).load(wiki.getWikiIconUrl()).into(holder.iv_icon);
        } else {
            holder.iv_icon.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv_icon;
        TextView tv_title, tv_summary;

        ViewHolder(View v) {
            iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_summary = (TextView) v.findViewById(R.id.tv_summary);
        }
    }
}
