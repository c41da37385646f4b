/*
 * Maps each HospitalNotification onto NotificationAdapter's hooks, passing the title, content,
 * receive date and read flag straight through for the base class to draw.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.HospitalNotification;

import java.util.List;

/**
 * 医院通知：标题、内容，多图文（multiJson）逐条显示并可点开。
 */
public class HospitalNotificationAdapter extends NotificationAdapter<HospitalNotification> {

    public HospitalNotificationAdapter(Context ctx, List<HospitalNotification> list) {
        super(ctx, list);
    }

    @Override
    protected String getTitle(HospitalNotification item) {
        return item.getTitle();
    }

    @Override
    protected String getContent(HospitalNotification item) {
        return item.getContent();
    }

    @Override
    protected String getReceiveDate(HospitalNotification item) {
        return item.getReceiveDate();
    }

    @Override
    protected Boolean getRead(HospitalNotification item) {
        return item.getRead();
    }

    @Override
    protected String getMultiJson(HospitalNotification item) {
        // Beyond the common fields, this type also hands over multiJson as the raw string, and
        // nothing is parsed here.
        return item.getMultiJson();
    }
}
