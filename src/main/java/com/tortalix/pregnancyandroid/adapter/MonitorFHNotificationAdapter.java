/*
 * Maps a fetal-heart interpretation notification onto the shared notification row. Neither the
 * preview-image hook nor the multi-article hook is overridden, so both stay at their null defaults
 * and those parts of the row are hidden.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.MonitorFHNotification;

import java.util.List;

/**
 * 胎心判读通知：判读结果摘要。
 */
public class MonitorFHNotificationAdapter extends NotificationAdapter<MonitorFHNotification> {

    public MonitorFHNotificationAdapter(Context ctx, List<MonitorFHNotification> list) {
        super(ctx, list);
    }

    @Override
    protected String getTitle(MonitorFHNotification item) {
        // The title is a fixed label that does not depend on the record, so the title line is the
        // same for every such notification.
        return "胎心判读";
    }

    @Override
    protected String getContent(MonitorFHNotification item) {
        // The summary serves as the body text, so a null or empty summary leaves only the title
        // and time.
        return item.getSummary();
    }

    @Override
    protected String getReceiveDate(MonitorFHNotification item) {
        return item.getReceiveDate();
    }

    @Override
    protected Boolean getRead(MonitorFHNotification item) {
        return item.getRead();
    }
}
