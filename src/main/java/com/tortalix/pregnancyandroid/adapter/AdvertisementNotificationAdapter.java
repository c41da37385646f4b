/*
 * Adapts AdvertisementNotification items to NotificationAdapter. Each overridden hook returns one
 * field of the item: title, content, receive date, read flag and preview image. The class holds no
 * state of its own, so rows depend only on what the base class does with these values.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.AdvertisementNotification;

import java.util.List;

/**
 * 广告通知：标题、内容和预览图，点击由列表打开 url。
 */
public class AdvertisementNotificationAdapter extends NotificationAdapter<AdvertisementNotification> {

    public AdvertisementNotificationAdapter(Context ctx, List<AdvertisementNotification> list) {
        super(ctx, list);
    }

    @Override
    protected String getTitle(AdvertisementNotification item) {
        return item.getTitle();
    }

    @Override
    protected String getContent(AdvertisementNotification item) {
        return item.getContent();
    }

    @Override
    protected String getReceiveDate(AdvertisementNotification item) {
        return item.getReceiveDate();
    }

    /**
     * The boxed Boolean is returned as stored, so a null read flag reaches the base class
     * unchanged.
     */
    @Override
    protected Boolean getRead(AdvertisementNotification item) {
        return item.getRead();
    }

    @Override
    protected String getImagePreview(AdvertisementNotification item) {
        return item.getImagePreview();
    }
}
