/*
 * Maps a screening notification onto the shared notification row. It supplies title, content,
 * time, read flag and preview image. No multi-article JSON hook is overridden, so the article list
 * stays hidden.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.ScreenNotification;

import java.util.List;

/**
 * 筛查通知：标题、内容和预览图，点击由列表打开 url。
 */
public class ScreenNotificationAdapter extends NotificationAdapter<ScreenNotification> {

    public ScreenNotificationAdapter(Context ctx, List<ScreenNotification> list) {
        super(ctx, list);
    }

    @Override
    protected String getTitle(ScreenNotification item) {
        return item.getTitle();
    }

    @Override
    protected String getContent(ScreenNotification item) {
        return item.getContent();
    }

    @Override
    protected String getReceiveDate(ScreenNotification item) {
        return item.getReceiveDate();
    }

    @Override
    protected Boolean getRead(ScreenNotification item) {
        return item.getRead();
    }

    @Override
    protected String getImagePreview(ScreenNotification item) {
        // This is the only notification subclass shown that supplies a preview image; a null or
        // empty address hides the image view.
        return item.getImagePreview();
    }
}
