/*
 * Maps a MonitorStand record onto the shared monitor row. The duration is the value, passed
 * through text() so that null shows "--".
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.MonitorStand;

import java.util.List;

/**
 * 站立记录：测量时间、站立时长。
 */
public class MonitorStandAdapter extends MonitorAdapter<MonitorStand> {

    public MonitorStandAdapter(Context ctx, List<MonitorStand> list) {
        super(ctx, list);
    }

    @Override
    protected String getMonitorDate(MonitorStand item) {
        return item.getMonitorDate();
    }

    @Override
    protected String getValue(MonitorStand item) {
        return text(item.getDuration());
    }

    @Override
    protected String getUnit(MonitorStand item) {
        return item.getUnit();
    }

    @Override
    protected String getDefaultUnit() {
        // Used only when the record's own unit is null or empty.
        return "分钟";
    }
}
