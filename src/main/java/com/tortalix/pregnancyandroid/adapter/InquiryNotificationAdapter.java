/*
 * Maps each InquiryNotification onto NotificationAdapter's hooks. The summary fills the content,
 * and the receive date and read flag pass straight through.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.InquiryNotification;

import java.util.List;

/**
 * 在线咨询通知：医生回复等的摘要。
 */
public class InquiryNotificationAdapter extends NotificationAdapter<InquiryNotification> {

    public InquiryNotificationAdapter(Context ctx, List<InquiryNotification> list) {
        super(ctx, list);
    }

    @Override
    protected String getTitle(InquiryNotification item) {
        // Every row gets the same fixed title, and nothing from the item is used for it.
        return "在线咨询";
    }

    @Override
    protected String getContent(InquiryNotification item) {
        return item.getSummary();
    }

    @Override
    protected String getReceiveDate(InquiryNotification item) {
        return item.getReceiveDate();
    }

    @Override
    protected Boolean getRead(InquiryNotification item) {
        return item.getRead();
    }
}
