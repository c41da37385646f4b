/*
 * A vertical ScrollView holding one LinearLayout of fixed-height text rows, padded with offset
 * blank rows at top and bottom so the first and last items can reach the middle. selectedIndex
 * holds the selection; setSeletion clamps it, scrolls that item to the middle and recolours the
 * rows. Taps and finger-up events both go through setSeletion. setOffset must come before
 * setItems, which builds the padding and height.
 */
package com.soltalio.searchdevice.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：一列文字，中间一行为选中项；滚动停下或点一行即选中，选中后回调 OnWheelViewListener。
 * offset 为选中行上下各显示的行数。
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    /**
     * Each row is 40 dp; scroll positions and the view height are multiples of this.
     */
    private static final int ITEM_DP = 40;
    private LinearLayout views;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex = 0;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    private int itemHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_DP, getResources().getDisplayMetrics());
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        // Keeps the old selection while it is still in range; with an empty list min gives -1 and
        // max lifts it to 0.
        selectedIndex = Math.max(0, Math.min(selectedIndex, items.size() - 1));
        views.removeAllViews();
        for (int i = 0; i < offset; i++) {
            views.addView(createView(""));
        }
        for (int i = 0; i < items.size(); i++) {
            TextView tv = createView(items.get(i));
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSeletion(index);
                }
            });
            views.addView(tv);
        }
        for (int i = 0; i < offset; i++) {
            views.addView(createView(""));
        }
        // Height is offset * 2 + 1 rows: with offset 2 and 40 dp rows that is 200 dp.
        ViewGroupHeight();
        // false: rebuilding recolours the rows without firing the listener.
        refresh(false);
    }

    private void ViewGroupHeight() {
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        int h = itemHeight() * (offset * 2 + 1);
        if (lp == null) {
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, h));
        } else {
            lp.height = h;
            setLayoutParams(lp);
        }
    }

    public List<String> getItems() {
        return items;
    }

    private TextView createView(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight()));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /** 选中第 position 项并滚到中间 */
    public void setSeletion(int position) {
        if (items.isEmpty()) {
            return;
        }
        selectedIndex = Math.max(0, Math.min(position, items.size() - 1));
        // Scrolling by selectedIndex rows centres that item because the top padding already fills
        // the rows above it; index 3 scrolls by 3 rows, 120 dp.
        final int y = selectedIndex * itemHeight();
        // Posted so the scroll runs after pending layout, once newly added rows have a size.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, y);
            }
        });
        // Notifies on every call, including a tap on the row that is already selected.
        refresh(true);
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    public String getSeletedItem() {
        // null when there are no items.
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    private void refresh(boolean notify) {
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView tv = (TextView) views.getChildAt(i);
            // Child i shows item i - offset, so the padding rows never match and stay grey.
            tv.setTextColor(i - offset == selectedIndex ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
        }
        if (notify && onWheelViewListener != null && !items.isEmpty()) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The ScrollView handles the gesture first; the selection is then worked out from where
        // that left the scroll.
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            int h = itemHeight();
            // Rounds to the nearest row from the position at finger-up, before any fling ends:
            // with 80 px rows, scrollY 130 gives (130 + 40) / 80 = 2.
            int index = (getScrollY() + h / 2) / h;
            // An equal index leaves the scroll as it is, without snapping or notifying.
            if (index != selectedIndex) {
                // setSeletion clamps an index past the last item to the last one.
                setSeletion(index);
            }
        }
        return handled;
    }
}
