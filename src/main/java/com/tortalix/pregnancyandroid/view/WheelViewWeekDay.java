/*
 * Builds two wheels side by side, each with layout weight 1, that share one scroll listener. Every
 * time a wheel settles, report reads both wheels and sends text such as "39周3天" through
 * BackDateImpl. The week and day fields are assigned only in getView, so report can run only after
 * getView has built them.
 */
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
 * Two wheels for the pregnancy week at birth: weeks MIN_WEEK..MAX_WEEK and days 0..6, e.g.
 * "39周3天". The starting value (40 weeks 0 days, full term) is reported through BackDateImpl while
 * the view is built, and the chosen value each time a wheel settles.
 */
public class WheelViewWeekDay {
    /**
     * 20..44 gives 25 week items, indexed 0..24.
     */
    private static final int MIN_WEEK = 20;
    private static final int MAX_WEEK = 44;
    private static final int INIT_WEEK = 40;

    private Context context;
    private BackDateImpl backDate;
    private WheelView week;
    private WheelView day;

    public interface BackDateImpl {
        void BackDateStr(String str);
    }

    public WheelViewWeekDay(Context context, BackDateImpl backDate) {
        this.context = context;
        this.backDate = backDate;
    }

    public View getView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        week = new WheelView(context);
        NumericWheelAdapter weekAdapter = new NumericWheelAdapter(context, MIN_WEEK, MAX_WEEK);
        weekAdapter.setLabel("周");
        week.setViewAdapter(weekAdapter);
        week.setCyclic(false);
        week.setVisibleItems(7);
        // Item i stands for week MIN_WEEK + i
        week.setCurrentItem(INIT_WEEK - MIN_WEEK);
        week.addScrollingListener(scrollListener);

        day = new WheelView(context);
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, 0, 6);
        dayAdapter.setLabel("天");
        day.setViewAdapter(dayAdapter);
        // The day wheel wraps from 6 back to 0; the week wheel is not cyclic and stops at 20 and
        // 44.
        day.setCyclic(true);
        day.setVisibleItems(7);
        day.setCurrentItem(0);
        day.addScrollingListener(scrollListener);

        layout.addView(week, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(day, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        report();
        return layout;
    }

    /**
     * This field is set when the object is constructed, so it is already non-null when getView
     * attaches it to both wheels.
     */
    private OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            report();
        }
    };

    private void report() {
        // Item indexes map back to values: week item 0 with day item 6 gives "20周6天".
        int weeks = week.getCurrentItem() + MIN_WEEK;
        int days = day.getCurrentItem();
        backDate.BackDateStr(weeks + "周" + days + "天");
    }
}
