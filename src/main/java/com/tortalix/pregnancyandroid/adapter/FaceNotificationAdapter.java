/*
 * Feeds FaceNotification items to the NotificationAdapter base. Every item gets the same fixed
 * title. The content, receive date and read flag are taken straight from the item.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.FaceNotification;

import java.util.List;

/**
 * 上门服务通知：服务状态变化的摘要。
 */
public class FaceNotificationAdapter extends NotificationAdapter<FaceNotification> {

    public FaceNotificationAdapter(Context ctx, List<FaceNotification> list) {
        super(ctx, list);
    }

    @Override
    protected String getTitle(FaceNotification item) {
        return "上门服务";
    }

    @Override
    protected String getContent(FaceNotification item) {
        return item.getSummary();
    }

    @Override
    protected String getReceiveDate(FaceNotification item) {
        return item.getReceiveDate();
    }

    @Override
    protected Boolean getRead(FaceNotification item) {
        return item.getRead();
    }
}
