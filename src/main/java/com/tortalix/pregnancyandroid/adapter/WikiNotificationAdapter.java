/*
 * Supplies NotificationAdapter with a WikiNotification's title, content, receive date and read
 * flag. It also overrides getImagePreview, which the vaccine and visit adapters leave to the base
 * class default, so this list gets a preview image value.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.WikiNotification;

import java.util.List;

/**
 * 百科推送：标题、摘要和预览图，点击由列表打开 url。
 */
public class WikiNotificationAdapter extends NotificationAdapter<WikiNotification> {

    public WikiNotificationAdapter(Context ctx, List<WikiNotification> list) {
        super(ctx, list);
    }

    @Override
    protected String getTitle(WikiNotification item) {
        return item.getTitle();
    }

    @Override
    protected String getContent(WikiNotification item) {
        return item.getContent();
    }

    @Override
    protected String getReceiveDate(WikiNotification item) {
        return item.getReceiveDate();
    }

    @Override
    protected Boolean getRead(WikiNotification item) {
        return item.getRead();
    }

    @Override
    protected String getImagePreview(WikiNotification item) {
        // The preview value is returned as stored, with no check for null or empty.
        return item.getImagePreview();
    }
}
