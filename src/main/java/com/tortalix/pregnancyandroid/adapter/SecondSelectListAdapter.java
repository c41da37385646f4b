/*
 * Adds nothing to SecondChildAdapter; it only passes the context and the list of SecondLastGroup
 * on to it.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.content.Context;

import com.tortalix.pregnancyandroid.model.SecondLastGroup;

import java.util.List;

/**
 * 三级地区选择（AreaThreeLevelExpandAdapter）里嵌套的市-区列表，行为与 SecondChildAdapter 相同。
 */
public class SecondSelectListAdapter extends SecondChildAdapter {

    public SecondSelectListAdapter(Context context, List<SecondLastGroup> childs) {
        super(context, childs);
    }
}
