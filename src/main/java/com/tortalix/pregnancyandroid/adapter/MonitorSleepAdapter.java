/*
 * Maps a MonitorSleep record onto the shared monitor row. Light-sleep minutes are the main value,
 * and deep sleep is passed as the extra text.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.MonitorSleep;

import java.util.List;

/**
 * 睡眠记录：测量时间、浅睡时长，深睡时长作补充。
 */
public class MonitorSleepAdapter extends MonitorAdapter<MonitorSleep> {

    public MonitorSleepAdapter(Context ctx, List<MonitorSleep> list) {
        super(ctx, list);
    }

    @Override
    protected String getMonitorDate(MonitorSleep item) {
        return item.getMonitorDate();
    }

    @Override
    protected String getValue(MonitorSleep item) {
        // A null light-sleep value shows as "--" even when a deep value exists.
        return text(item.getShallow());
    }

    @Override
    protected String getUnit(MonitorSleep item) {
        return item.getUnit();
    }

    @Override
    protected String getDefaultUnit() {
        return "分钟";
    }

    @Override
    protected String getExtra(MonitorSleep item) {
        // Deep sleep is appended as a bare number with no unit, e.g. 90 gives "深睡 90". A null
        // value yields null extra text.
        return item.getDeep() == null ? null : "深睡 " + item.getDeep();
    }
}
