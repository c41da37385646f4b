/*
 * Maps a MonitorWalk record onto the shared monitor row. The step count is converted through
 * text(), so a null count shows "--".
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.MonitorWalk;

import java.util.List;

/**
 * 计步记录：测量时间、步数。
 */
public class MonitorWalkAdapter extends MonitorAdapter<MonitorWalk> {

    public MonitorWalkAdapter(Context ctx, List<MonitorWalk> list) {
        super(ctx, list);
    }

    @Override
    protected String getMonitorDate(MonitorWalk item) {
        return item.getMonitorDate();
    }

    @Override
    protected String getValue(MonitorWalk item) {
        return text(item.getStep());
    }

    @Override
    protected String getUnit(MonitorWalk item) {
        return item.getUnit();
    }

    @Override
    protected String getDefaultUnit() {
        // Used whenever the record has no unit of its own.
        return "步";
    }
}
