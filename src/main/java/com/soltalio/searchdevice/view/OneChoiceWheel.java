/*
 * Thin wrapper around the WheelView inside a given view; it hands back that view for placement and
 * passes each selection call to the wheel.
 */
package com.soltalio.searchdevice.view;

import android.view.View;

import com.soltalio.searchdevice.R;

import java.util.List;

/**
 * 单列选择：包装 search_layout_one_choice 中的滚轮
 */
public class OneChoiceWheel {

    /**
     * Neither read nor written by this class.
     */
    public int screenheight;
    private final View view;
    private final WheelView wheelView;

    public OneChoiceWheel(View view) {
        this.view = view;
        this.wheelView = (WheelView) view.findViewById(R.id.wheelView);
    }

    public View getView() {
        return view;
    }

    public void initShowPicker(List<String> list) {
        // Two blank rows sit above and below the selection, so five rows show. This is set before
        // setItems because setItems builds the padding rows.
        wheelView.setOffset(2);
        wheelView.setItems(list);
    }

    public void setSelection(int position) {
        wheelView.setSeletion(position);
    }

    /** 选中的文字 */
    public String getData() {
        return wheelView.getSeletedItem();
    }

    public int getSelectPos() {
        return wheelView.getSeletedIndex();
    }
}
