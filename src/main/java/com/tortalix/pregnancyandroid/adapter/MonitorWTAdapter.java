/*
 * Maps a MonitorWT record onto the shared monitor row. The weight is converted through text(), so
 * a null reading shows "--".
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.MonitorWT;

import java.util.List;

/**
 * 体重记录：测量时间、体重。
 */
public class MonitorWTAdapter extends MonitorAdapter<MonitorWT> {

    public MonitorWTAdapter(Context ctx, List<MonitorWT> list) {
        super(ctx, list);
    }

    @Override
    protected String getMonitorDate(MonitorWT item) {
        return item.getMonitorDate();
    }

    @Override
    protected String getValue(MonitorWT item) {
        return text(item.getWtValue());
    }

    @Override
    protected String getUnit(MonitorWT item) {
        return item.getUnit();
    }

    @Override
    protected String getDefaultUnit() {
        // Applied only when the record's unit is null or empty.
        return "kg";
    }
}
