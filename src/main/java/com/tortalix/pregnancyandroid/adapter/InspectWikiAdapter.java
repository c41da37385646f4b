/*
 * Gives TextRowAdapter one label per related wiki entry, taken from its title, and supplies no
 * subtitle.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.InspectItem;

import java.util.List;

/**
 * 产检详情里的相关百科：每行一篇文章标题，点击由列表打开网页。
 */
public class InspectWikiAdapter extends TextRowAdapter<InspectItem.InspectWiki> {

    public InspectWikiAdapter(Context ctx, List<InspectItem.InspectWiki> list) {
        super(ctx, list);
    }

    @Override
    protected String getName(InspectItem.InspectWiki item) {
        return item.getTitle();
    }
}
