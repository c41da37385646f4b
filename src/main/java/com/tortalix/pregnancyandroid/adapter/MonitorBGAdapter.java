/*
 * Maps a MonitorBG record onto the shared monitor row. The reading comes from getBgValue through
 * text(), so a null reading shows "--", and a record without its own unit shows mmol/L.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.MonitorBG;

import java.util.List;

/**
 * 血糖记录：测量时间、血糖值。
 */
public class MonitorBGAdapter extends MonitorAdapter<MonitorBG> {

    public MonitorBGAdapter(Context ctx, List<MonitorBG> list) {
        super(ctx, list);
    }

    @Override
    protected String getMonitorDate(MonitorBG item) {
        return item.getMonitorDate();
    }

    @Override
    protected String getValue(MonitorBG item) {
        return text(item.getBgValue());
    }

    @Override
    protected String getUnit(MonitorBG item) {
        return item.getUnit();
    }

    @Override
    protected String getDefaultUnit() {
        return "mmol/L";
    }
}
