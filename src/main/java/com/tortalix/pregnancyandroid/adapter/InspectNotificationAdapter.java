/*
 * Maps each InspectNotification onto NotificationAdapter's hooks. It passes through the title, the
 * summary as content, the receive date and the read flag for the base class to draw.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.InspectNotification;

import java.util.List;

/**
 * 产检提醒：标题和摘要，点击由列表打开产检详情。
 */
public class InspectNotificationAdapter extends NotificationAdapter<InspectNotification> {

    public InspectNotificationAdapter(Context ctx, List<InspectNotification> list) {
        super(ctx, list);
    }

    @Override
    protected String getTitle(InspectNotification item) {
        return item.getTitle();
    }

    @Override
    protected String getContent(InspectNotification item) {
        // The item's summary, not a content field, fills the content slot.
        return item.getSummary();
    }

    @Override
    protected String getReceiveDate(InspectNotification item) {
        return item.getReceiveDate();
    }

    @Override
    protected Boolean getRead(InspectNotification item) {
        return item.getRead();
    }
}
