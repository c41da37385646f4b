/*
 * Maps each HighRiskNotification onto NotificationAdapter's hooks. The title, content, receive
 * date, read flag and preview image each come straight from the matching getter, and the base
 * class does the drawing.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.HighRiskNotification;

import java.util.List;

/**
 * 高危管理通知：标题、内容和预览图。
 */
public class HighRiskNotificationAdapter extends NotificationAdapter<HighRiskNotification> {

    public HighRiskNotificationAdapter(Context ctx, List<HighRiskNotification> list) {
        super(ctx, list);
    }

    @Override
    protected String getTitle(HighRiskNotification item) {
        return item.getTitle();
    }

    @Override
    protected String getContent(HighRiskNotification item) {
        return item.getContent();
    }

    @Override
    protected String getReceiveDate(HighRiskNotification item) {
        return item.getReceiveDate();
    }

    @Override
    protected Boolean getRead(HighRiskNotification item) {
        // The boxed Boolean passes through unchanged, so a null read flag reaches the base class
        // as null.
        return item.getRead();
    }

    @Override
    protected String getImagePreview(HighRiskNotification item) {
        return item.getImagePreview();
    }
}
