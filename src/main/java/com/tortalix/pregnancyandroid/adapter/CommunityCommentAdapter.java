/*
 * Puts a topic and its comments in one list using two view types. Position 0 is always the head
 * built from communityHead, and position n shows list element n - 1. Each type inflates and
 * recycles its own layout and holder. The head reuses CommunityHeadAdapter.TopicHolder for the
 * shared topic fields and adds weather, comment count and the favourite icon. The favourite icon
 * and every reply button share one listener, so the page has to tell them apart by view.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.CommunityComment;
import com.tortalix.pregnancyandroid.model.CommunityHead;
import com.tortalix.pregnancyandroid.model.CommunityWeather;
import com.tortalix.pregnancyandroid.widget.NoScrollGridView;

import java.util.List;

/**
 * 话题详情（TopicDetailActivity）：第一行是话题本身（发布人、时间、标题、内容、图片、位置、天气、
 * 收藏按钮 iv_collect，已收藏时选中），后面每行一条评论（楼层、昵称、时间、内容、图片和"回复"按钮 tv_comment，
 * tv_comment 以 tag 带上这条评论）。
 * 收藏和回复的点击交给页面本身（页面实现 View.OnClickListener）。
 */
public class CommunityCommentAdapter extends BaseAdapter<CommunityComment> {

    /**
     * These are the values returned by getItemViewType. They must stay below getViewTypeCount's 2,
     * because ListView uses them as indexes into its recycling pools.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_COMMENT = 1;

    private CommunityHead communityHead;
    private View.OnClickListener clickListener;

    public CommunityCommentAdapter(Context ctx, List<CommunityComment> list, CommunityHead communityHead) {
        super(ctx, list);
        this.communityHead = communityHead;
        // This is null when the context does not implement the interface. The collect and reply
        // views are then given a null listener.
        this.clickListener = ctx instanceof View.OnClickListener ? (View.OnClickListener) ctx : null;
    }

    @Override
    public int getCount() {
        // 话题本身占第一行
        return list.size() + 1;
    }

    /**
     * 第 0 行是话题，返回 null；其余返回对应的评论。
     */
    @Override
    public CommunityComment getItem(int position) {
        // Callers walking the list by position must skip 0, where null is returned instead of an
        // item.
        return position == 0 ? null : list.get(position - 1);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_COMMENT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_HEAD) {
            return getHeadView(convertView);
        }
        return getCommentView(getItem(position), convertView);
    }

    private View getHeadView(View convertView) {
        HeadHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_topic_head, null);
            holder = new HeadHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeadHolder) convertView.getTag();
        }
        CommunityHead head = communityHead;
        holder.bindTopic(ctx, head);
        setTextOrHide(holder.tv_weather, weatherText(head.getWeather()));
        // A null comment count is shown as 0.
        holder.tv_comment_count.setText(String.format("评论 %d", head.getCommentCount() == null ? 0 : head.getCommentCount()));
        // Any non-null favourite value, whatever it holds, counts as favourited.
        holder.iv_collect.setSelected(head.getFavorited() != null);
        holder.iv_collect.setOnClickListener(clickListener);
        return convertView;
    }

    private View getCommentView(CommunityComment comment, View convertView) {
        CommentHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_community_comment, null);
            holder = new CommentHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        holder.tv_nick.setText(TextUtils.isEmpty(comment.getNick()) ? "匿名用户" : comment.getNick());
        // The floor label is the number plus the floor suffix, so a level of 3 shows as "3楼". A
        // null level leaves the label empty.
        holder.tv_floor.setText(comment.getLevel() == null ? "" : comment.getLevel() + "楼");
        // The time is cut to the minute, so seconds are never shown.
        holder.tv_date.setText(minuteOf(comment.getCreateDate()));
        String text = comment.getComment() == null ? "" : comment.getComment();
        // When the comment answers another user, that user's nickname is put in front. For
        // example, otherNick "A" and comment "ok" give "回复 A：ok".
        if (!TextUtils.isEmpty(comment.getOtherNick())) {
            text = "回复 " + comment.getOtherNick() + "：" + text;
        }
        holder.tv_text.setText(text);
        // Photos go through the static helper shared with CommunityHeadAdapter, so topic and
        // comment images are bound by the same code.
        CommunityHeadAdapter.bindPhotos(ctx, holder.gv_photos, comment.getPhotos());
        // The tag is set on every bind, so a recycled reply button carries the comment now shown,
        // not an earlier one.
        holder.tv_comment.setTag(comment);
        holder.tv_comment.setOnClickListener(clickListener);
        return convertView;
    }

    /**
     * 天气 JSON（CommunityWeather）显示为 "晴 23℃"；解析不了时返回 null。
     */
    private static String weatherText(String weatherJson) {
        if (TextUtils.isEmpty(weatherJson)) {
            return null;
        }
        // Any parse failure, including malformed JSON, yields null, which hides the weather line
        // instead of failing the row.
        try {
            CommunityWeather weather = JSON.parseObject(weatherJson, CommunityWeather.class);
            if (weather == null) {
                return null;
            }
            String summary = weather.getSummary() == null ? "" : weather.getSummary();
            String temp = TextUtils.isEmpty(weather.getCurrentTemp()) ? "" : " " + weather.getCurrentTemp();
            // Trimming removes the leading space when the summary is missing. If both parts are
            // empty, the result is null.
            String text = (summary + temp).trim();
            return text.isEmpty() ? null : text;
        } catch (Exception e) {
            return null;
        }
    }

    static class HeadHolder extends CommunityHeadAdapter.TopicHolder {
        TextView tv_weather, tv_comment_count;
        ImageView iv_collect;

        HeadHolder(View v) {
            super(v);
            tv_weather = (TextView) v.findViewById(R.id.tv_weather);
            tv_comment_count = (TextView) v.findViewById(R.id.tv_comment_count);
            iv_collect = (ImageView) v.findViewById(R.id.iv_collect);
        }
    }

    class CommentHolder {
        TextView tv_nick, tv_floor, tv_date, tv_text, tv_comment;
        NoScrollGridView gv_photos;

        CommentHolder(View v) {
            tv_nick = (TextView) v.findViewById(R.id.tv_nick);
            tv_floor = (TextView) v.findViewById(R.id.tv_floor);
            tv_date = (TextView) v.findViewById(R.id.tv_date);
            tv_text = (TextView) v.findViewById(R.id.tv_text);
            gv_photos = (NoScrollGridView) v.findViewById(R.id.gv_photos);
            tv_comment = (TextView) v.findViewById(R.id.tv_comment);
        }
    }
}
