/*
 * Adds nothing to MCActionAdapter; it only passes the context and the MCAction list on to it.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.MCAction;

import java.util.List;

/**
 * 孕期自我记录（SelfRecordActivity）：与档案卡片上的健康行动同样的行，getItem 返回 MCAction。
 */
public class SelfRecordAdapter extends MCActionAdapter {

    public SelfRecordAdapter(Context ctx, List<MCAction> list) {
        super(ctx, list);
    }
}
