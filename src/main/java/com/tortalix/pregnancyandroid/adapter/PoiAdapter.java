/*
 * Supplies each PoiInfo's name and address to the shared text row of TextRowAdapter.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * 发帖位置列表（PoiListActivity）：地点名称和地址；第一行"不显示"没有地址。
 */
public class PoiAdapter extends TextRowAdapter<PoiInfo> {

    public PoiAdapter(Context ctx, List<PoiInfo> list) {
        super(ctx, list);
    }

    @Override
    protected String getName(PoiInfo item) {
        return item.name;
    }

    @Override
    protected String getDescription(PoiInfo item) {
        return item.address;
    }
}
