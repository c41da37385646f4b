/*
 * Maps each community comment notification onto the title, content, receive date and read flag
 * that the NotificationAdapter base asks for. The title is the sender's name followed by a fixed
 * suffix. The content is the stored summary, and the date and read flag are passed through
 * unchanged.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.CommunityCommentNotification;

import java.util.List;

/**
 * 圈子回复通知：谁评论了你，以及评论摘要。
 */
public class CommunityCommentNotificationAdapter extends NotificationAdapter<CommunityCommentNotification> {

    public CommunityCommentNotificationAdapter(Context ctx, List<CommunityCommentNotification> list) {
        super(ctx, list);
    }

    @Override
    protected String getTitle(CommunityCommentNotification item) {
        // 发送人缺失时只显示"评论了你"
        return (item.getSender() == null ? "" : item.getSender()) + "评论了你";
    }

    @Override
    protected String getContent(CommunityCommentNotification item) {
        return item.getSummary();
    }

    @Override
    protected String getReceiveDate(CommunityCommentNotification item) {
        return item.getReceiveDate();
    }

    @Override
    protected Boolean getRead(CommunityCommentNotification item) {
        return item.getRead();
    }
}
