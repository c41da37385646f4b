/*
 * Shows CommunityBlock items in TextRowAdapter's text rows. The only hook supplied maps each block
 * to its block name.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.CommunityBlock;

import java.util.List;

/**
 * 发帖时选择的圈子板块列表：每行一个板块名称。
 */
public class BlockAdapter extends TextRowAdapter<CommunityBlock> {

    public BlockAdapter(Context ctx, List<CommunityBlock> list) {
        super(ctx, list);
    }

    @Override
    protected String getName(CommunityBlock item) {
        return item.getBlockName();
    }
}
