package com.tortalix.pregnancyandroid.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tortalix.wheelview.OnWheelScrollListener;
import com.tortalix.wheelview.WheelView;
import com.tortalix.wheelview.adapter.NumericWheelAdapter;

/**
 * A single wheel over a list of strings, for MyPopupWindow. The first string is reported through
 * BackDateImpl while the view is built, and the chosen string again each time the wheel settles.
 */
public class WheelViewStringArray {
    private Context context;
    private String[] items;
    private BackDateImpl backDate;
    private WheelView wheelView;

    public interface BackDateImpl {
        void BackDateStr(String str);
    }

    public WheelViewStringArray(Context context, String[] items, BackDateImpl backDate) {
        this.context = context;
        this.items = items == null ? new String[0] : items;
        this.backDate = backDate;
    }

    public View getView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheelView = new WheelView(context);
        // Items 0..n-1 of the numeric adapter, shown as the strings
        NumericWheelAdapter adapter = new NumericWheelAdapter(context, 0, items.length - 1) {
            @Override
            protected CharSequence getItemText(int index) {
                return items[index];
            }
        };
        wheelView.setViewAdapter(adapter);
        wheelView.setCyclic(false);
        wheelView.setVisibleItems(5);
        wheelView.setCurrentItem(0);
        wheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                report();
            }
        });
        layout.addView(wheelView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The first string counts as chosen until the wheel is moved
        report();
        return layout;
    }

    private void report() {
        int index = wheelView.getCurrentItem();
        if (index >= 0 && index < items.length) {
            backDate.BackDateStr(items[index]);
        }
    }
}
