/*
 * Maps a MonitorBP record onto the shared monitor row. Both pressures are combined into one value,
 * and the pulse is passed as the extra text.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.MonitorBP;

import java.util.List;

/**
 * 血压记录：测量时间、收缩压/舒张压和脉搏。
 */
public class MonitorBPAdapter extends MonitorAdapter<MonitorBP> {

    public MonitorBPAdapter(Context ctx, List<MonitorBP> list) {
        super(ctx, list);
    }

    @Override
    protected String getMonitorDate(MonitorBP item) {
        return item.getMonitorDate();
    }

    @Override
    protected String getValue(MonitorBP item) {
        // Examples: 120 and 80 give "120/80", while 120 and null give "120/--". Null is returned
        // only when both are null, so the row shows a single "--" instead of "--/--".
        return item.getHpValue() == null && item.getLpValue() == null ? null
                : (item.getHpValue() == null ? "--" : item.getHpValue()) + "/" + (item.getLpValue() == null ? "--" : item.getLpValue());
    }

    @Override
    protected String getUnit(MonitorBP item) {
        return item.getUnit();
    }

    @Override
    protected String getDefaultUnit() {
        return "mmHg";
    }

    @Override
    protected String getExtra(MonitorBP item) {
        // Example: pulse 72 gives "脉搏 72 次/分"; a null pulse yields null extra text.
        return item.getPulse() == null ? null : "脉搏 " + item.getPulse() + " 次/分";
    }
}
