/*
 * Builds one message-center row per notification from the subclass hooks. getView writes the
 * receive time, title, body and unread dot, plus an optional preview image, into a recycled or
 * freshly inflated item_notification row. It then rebuilds the article list from the multi-article
 * JSON. Only the four abstract hooks are mandatory; the image and JSON hooks return null unless a
 * subclass overrides them, which hides those parts.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.WebActivity;
import com.tortalix.pregnancyandroid.model.MessageItem;

import java.util.List;

/**
 * 消息中心各类通知列表的公共行：接收时间、标题、内容、可选的预览图、未读标记，
 * 以及医院/知识推送的多图文（multiJson，MessageItem 数组，每条可点开 url）。
 * 子类只说明从自己的通知模型里取哪些字段。
 */
public abstract class NotificationAdapter<T> extends BaseAdapter<T> {

    public NotificationAdapter(Context ctx, List<T> list) {
        super(ctx, list);
    }

    /** 标题；为空时隐藏标题行 */
    protected abstract String getTitle(T item);

    /** 正文或摘要；为空时隐藏 */
    protected abstract String getContent(T item);

    /** 接收时间 yyyy-MM-dd HH:mm:ss */
    protected abstract String getReceiveDate(T item);

    /** 是否已读；null 按未读处理 */
    protected abstract Boolean getRead(T item);

    /** 预览图地址，没有图的通知返回 null */
    protected String getImagePreview(T item) {
        return null;
    }

    /** 多图文 JSON（MessageItem 数组），没有时返回 null */
    protected String getMultiJson(T item) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_notification, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T item = getItem(position);

        // The raw receive time from the subclass goes through minuteOf before it is shown.
        holder.tv_date.setText(minuteOf(getReceiveDate(item)));
        setTextOrHide(holder.tv_title, getTitle(item));
        setTextOrHide(holder.tv_content, getContent(item));
        // 只有明确已读才隐藏红点
        holder.v_unread.setVisibility(Boolean.TRUE.equals(getRead(item)) ? View.GONE : View.VISIBLE);

        // A null or empty preview address hides the image. Otherwise it is made visible again,
        // because a recycled row may have hidden it.
        String image = getImagePreview(item);
        if (TextUtils.isEmpty(image)) {
            holder.iv_image.setVisibility(View.GONE);
        } else {
            holder.iv_image.setVisibility(View.VISIBLE);
            Picasso.with(ctx).load(image).into(holder.iv_image);
        }

        // Called on every bind, including recycled rows, so the article list always matches the
        // current item.
        bindArticles(holder.ll_items, getMultiJson(item));
        return convertView;
    }

    /**
     * 每条图文一行（小图 + 摘要），有 url 的点开网页。行在每次绑定时重建，复用的行不会残留上一条的图文。
     */
    private void bindArticles(LinearLayout container, String multiJson) {
        // Clearing first is what keeps a recycled row from keeping the previous notification's
        // article rows.
        container.removeAllViews();
        List<MessageItem> items = null;
        if (!TextUtils.isEmpty(multiJson)) {
            try {
                // Any parse failure is caught, so bad JSON never breaks getView. An empty JSON
                // array parses to an empty list and is treated like missing JSON.
                items = JSON.parseArray(multiJson, MessageItem.class);
            } catch (Exception e) {
                // 格式不对的多图文不显示，通知的标题和正文照常显示
                items = null;
            }
        }
        // Null, empty or unparsable input hides the whole container, so no blank block is left
        // under the body text.
        if (items == null || items.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        for (final MessageItem messageItem : items) {
            // Inflating with the container as parent but without attaching gives the row the
            // container's layout params; addView below attaches it exactly once.
            View row = LayoutInflater.from(ctx).inflate(R.layout.item_notification_article, container, false);
            TextView tvSummary = (TextView) row.findViewById(R.id.tv_summary);
            ImageView ivPreview = (ImageView) row.findViewById(R.id.iv_preview);
            tvSummary.setText(messageItem.summary);
            if (TextUtils.isEmpty(messageItem.imagePreview)) {
                ivPreview.setVisibility(View.GONE);
            } else {
                ivPreview.setVisibility(View.VISIBLE);
                Picasso.with(ctx).load(messageItem.imagePreview).into(ivPreview);
            }
            // Rows without a URL get no listener. Because rows are rebuilt on every bind, none of
            // them keeps a stale listener.
            if (!TextUtils.isEmpty(messageItem.url)) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The article summary doubles as the page title. titleShow is passed as
                        // false to WebActivity along with url and title.
                        Intent intent = new Intent(ctx, WebActivity.class);
                        intent.putExtra("url", messageItem.url);
                        intent.putExtra("title", messageItem.summary);
                        intent.putExtra("titleShow", false);
                        ctx.startActivity(intent);
                    }
                });
            }
            container.addView(row);
        }
    }

    class ViewHolder {
        TextView tv_date, tv_title, tv_content;
        ImageView iv_image;
        View v_unread;
        LinearLayout ll_items;

        ViewHolder(View v) {
            tv_date = (TextView) v.findViewById(R.id.tv_date);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_content = (TextView) v.findViewById(R.id.tv_content);
            iv_image = (ImageView) v.findViewById(R.id.iv_image);
            v_unread = v.findViewById(R.id.v_unread);
            ll_items = (LinearLayout) v.findViewById(R.id.ll_items);
        }
    }
}
