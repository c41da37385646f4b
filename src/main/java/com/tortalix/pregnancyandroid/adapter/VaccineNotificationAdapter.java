/*
 * Maps a VaccineNotification's title, summary, receive date and read flag onto the four hooks of
 * NotificationAdapter, which does the row rendering. Each hook is a direct getter call with no
 * conversion.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.VaccineNotification;

import java.util.List;

/**
 * 疫苗接种提醒：标题和摘要，点击由列表打开疫苗详情。
 */
public class VaccineNotificationAdapter extends NotificationAdapter<VaccineNotification> {

    public VaccineNotificationAdapter(Context ctx, List<VaccineNotification> list) {
        super(ctx, list);
    }

    @Override
    protected String getTitle(VaccineNotification item) {
        return item.getTitle();
    }

    @Override
    protected String getContent(VaccineNotification item) {
        // The summary field, not a content field, serves as the body text here, unlike the visit
        // and wiki adapters.
        return item.getSummary();
    }

    @Override
    protected String getReceiveDate(VaccineNotification item) {
        return item.getReceiveDate();
    }

    @Override
    protected Boolean getRead(VaccineNotification item) {
        return item.getRead();
    }
}
