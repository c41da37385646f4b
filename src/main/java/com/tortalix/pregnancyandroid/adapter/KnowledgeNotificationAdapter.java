/*
 * Maps each KnowledgeNotification onto NotificationAdapter's hooks, passing the title, content,
 * receive date and read flag straight through for the base class to draw.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.KnowledgeNotification;

import java.util.List;

/**
 * 知识推送：按时间先后排列，标题、内容和多图文（multiJson）。
 */
public class KnowledgeNotificationAdapter extends NotificationAdapter<KnowledgeNotification> {

    public KnowledgeNotificationAdapter(Context ctx, List<KnowledgeNotification> list) {
        super(ctx, list);
    }

    @Override
    protected String getTitle(KnowledgeNotification item) {
        return item.getTitle();
    }

    @Override
    protected String getContent(KnowledgeNotification item) {
        return item.getContent();
    }

    @Override
    protected String getReceiveDate(KnowledgeNotification item) {
        return item.getReceiveDate();
    }

    @Override
    protected Boolean getRead(KnowledgeNotification item) {
        return item.getRead();
    }

    @Override
    protected String getMultiJson(KnowledgeNotification item) {
        // This type also hands over multiJson as the raw string, and nothing is parsed here.
        return item.getMultiJson();
    }
}
