/*
 * Supplies TextRowAdapter with each deaf report's name and a description. The description is the
 * labelled sample number, or null when sampleId is null.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.DeafReport;

import java.util.List;

/**
 * 耳聋基因报告列表：受检人姓名和样本号，点击由列表下载并打开报告。
 */
public class DeafReportAdapter extends TextRowAdapter<DeafReport> {

    public DeafReportAdapter(Context ctx, List<DeafReport> list) {
        super(ctx, list);
    }

    @Override
    protected String getName(DeafReport item) {
        return item.name;
    }

    @Override
    protected String getDescription(DeafReport item) {
        return item.sampleId == null ? null : "样本号：" + item.sampleId;
    }
}
