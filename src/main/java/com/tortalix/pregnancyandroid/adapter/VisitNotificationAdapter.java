/*
 * Supplies NotificationAdapter with a VisitNotification's title, content, receive date and read
 * flag. Each hook is a direct getter call with no conversion.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.VisitNotification;

import java.util.List;

/**
 * 随访通知：标题和内容。
 */
public class VisitNotificationAdapter extends NotificationAdapter<VisitNotification> {

    public VisitNotificationAdapter(Context ctx, List<VisitNotification> list) {
        super(ctx, list);
    }

    @Override
    protected String getTitle(VisitNotification item) {
        return item.getTitle();
    }

    @Override
    protected String getContent(VisitNotification item) {
        return item.getContent();
    }

    @Override
    protected String getReceiveDate(VisitNotification item) {
        return item.getReceiveDate();
    }

    @Override
    protected Boolean getRead(VisitNotification item) {
        // The read flag is a Boolean object, so a null value passes through unchanged to
        // NotificationAdapter.
        return item.getRead();
    }
}
