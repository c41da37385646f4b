/*
 * Shows one conversation per notification type with its title, summary, a shortened date and an
 * unread badge. getView reads each unread count through a cache keyed by type and gravidaID. That
 * cache lives as long as the adapter, so notifyDataSetChanged reuses the stored counts instead of
 * recounting. formatDate shortens the receive date by comparing it with the device's current day.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心：每种通知一行，显示会话标题、最近一条的摘要和时间，以及该类型未读通知的条数。
 * 未读数从该类型的通知表里按会话的 gravidaID 统计（isRead=0）。
 */
public class ConversationAdapter extends BaseAdapter<Conversation> {

    /** 按 "类型/gravidaID" 缓存，每个适配器只统计一次；列表每次刷新都会新建适配器 */
    private final Map<String, Integer> unreadCounts = new HashMap<>();

    public ConversationAdapter(Context ctx, List<Conversation> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_conversation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Conversation conversation = getItem(position);
        holder.tv_title.setText(conversation.getTitle());
        holder.tv_summary.setText(nonNull(conversation.getSummary()));
        holder.tv_date.setText(formatDate(conversation.getReceiveDate()));

        int unread = getUnreadCount(conversation);
        if (unread > 0) {
            holder.tv_unread_count.setVisibility(View.VISIBLE);
            // Counts above 99 collapse to the 99+ label, so 150 shows 99+ while 99 still shows 99.
            holder.tv_unread_count.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            holder.tv_unread_count.setVisibility(View.GONE);
        }
        return convertView;
    }

    private int getUnreadCount(Conversation conversation) {
        // A conversation of type T with gravidaID 12 is cached under the key "T/12".
        String key = conversation.getType() + "/" + conversation.getGravidaID();
        Integer count = unreadCounts.get(key);
        if (count == null) {
            // The count query runs only on a cache miss, and its result is stored for later binds
            // of the same key.
            count = Conversation.unreadCount(conversation.getType(), conversation.getGravidaID());
            unreadCounts.put(key, count);
        }
        return count;
    }

    /**
     * 今天的只显示时分，其余显示日期，例如 "2017-03-08 14:20:11" 当天显示 "14:20"，否则 "2017-03-08"。
     */
    private static String formatDate(String receiveDate) {
        // Text shorter than 16 characters cannot hold a full date and minute, so it is shown as it
        // is. A null date becomes empty.
        if (TextUtils.isEmpty(receiveDate) || receiveDate.length() < 16) {
            return receiveDate == null ? "" : receiveDate;
        }
        // Today is formatted on each call in the device's default time zone and matched as a text
        // prefix, so receive dates must start with the same yyyy-MM-dd layout.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (receiveDate.startsWith(today)) {
            // In yyyy-MM-dd HH:mm:ss, characters 11 through 15 are HH:mm.
            return receiveDate.substring(11, 16);
        }
        return receiveDate.substring(0, 10);
    }

    class ViewHolder {
        TextView tv_title, tv_summary, tv_date, tv_unread_count;

        ViewHolder(View v) {
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_summary = (TextView) v.findViewById(R.id.tv_summary);
            tv_date = (TextView) v.findViewById(R.id.tv_date);
            tv_unread_count = (TextView) v.findViewById(R.id.tv_unread_count);
        }
    }
}
