/*
 * Gives TextRowAdapter a tooth name and a line with the eruption date for each record.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.MCChildrenTooth;

import java.util.List;

/**
 * 乳牙历史：牙齿名称和出牙日期。
 */
public class MCChildrenToothAdapter extends TextRowAdapter<MCChildrenTooth> {

    public MCChildrenToothAdapter(Context ctx, List<MCChildrenTooth> list) {
        super(ctx, list);
    }

    @Override
    protected String getName(MCChildrenTooth item) {
        return item.getToothName();
    }

    @Override
    protected String getDescription(MCChildrenTooth item) {
        // A null showDate gives a null description instead of the bare "出牙日期：" prefix.
        return item.getShowDate() == null ? null : "出牙日期：" + dayOf(item.getShowDate());
    }
}
