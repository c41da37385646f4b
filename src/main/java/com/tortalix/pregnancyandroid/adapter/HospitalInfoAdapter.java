/*
 * Gives TextRowAdapter one label per hospital, read directly from the item's public yymc field,
 * and supplies no subtitle.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.HospitalInfo;

import java.util.List;

/**
 * 产检医院列表（SelectHospitalActivity）：每行一个医院名称，getItem 返回 HospitalInfo。
 */
public class HospitalInfoAdapter extends TextRowAdapter<HospitalInfo> {

    public HospitalInfoAdapter(Context ctx, List<HospitalInfo> list) {
        super(ctx, list);
    }

    @Override
    protected String getName(HospitalInfo item) {
        return item.yymc;
    }
}
