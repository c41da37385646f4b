/*
 * Maps a MonitorTMP record onto the shared monitor row. The temperature is converted through
 * text(), so a null reading shows "--".
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.MonitorTMP;

import java.util.List;

/**
 * 体温记录：测量时间、体温。
 */
public class MonitorTMPAdapter extends MonitorAdapter<MonitorTMP> {

    public MonitorTMPAdapter(Context ctx, List<MonitorTMP> list) {
        super(ctx, list);
    }

    @Override
    protected String getMonitorDate(MonitorTMP item) {
        return item.getMonitorDate();
    }

    @Override
    protected String getValue(MonitorTMP item) {
        return text(item.getTmpValue());
    }

    @Override
    protected String getUnit(MonitorTMP item) {
        return item.getUnit();
    }

    @Override
    protected String getDefaultUnit() {
        // Shown whenever a record carries no unit of its own.
        return "℃";
    }
}
