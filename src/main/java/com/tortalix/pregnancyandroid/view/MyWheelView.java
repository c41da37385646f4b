/*
 * A year/month/day wheel date picker placed in the popwindow_date layout, with its title and
 * buttons hidden, that reports dates through CallBack.onScrollFinished. The year wheel covers 1950
 * to the current year + 50 and the month wheel 1–12; the day wheel's adapter is rebuilt for each
 * year and month so that its length matches the month. When a scroll ends, the wheel indices are
 * turned into a midnight Date. A date before begin or after end snaps the wheels to that bound,
 * which also reports the bound; otherwise the date itself is reported. getView must run before any
 * scroll, because it creates the wheels that the listener and setSelectedDate read.
 */
package com.tortalix.pregnancyandroid.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.wheelview.OnWheelScrollListener;
import com.tortalix.wheelview.WheelView;
import com.tortalix.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期 选择器
 */

public class MyWheelView {
    private CallBack callBack;
    private Context context;
    /**
     * Defaults to the moment of construction; the constructors replace it only with a non-null
     * date.
     */
    private Date selected = new Date();
    private Date begin;
    private Date end;

    public interface CallBack {
        void onScrollFinished(Date date);
    }

    public MyWheelView(Context context, CallBack callBack) {
        this(context, callBack, null, null, null);
    }

    public MyWheelView(Context context, CallBack callBack, Date selected) {
        this(context, callBack, selected, null, null);
    }

    /**
     * @param begin 有效开始日期，若小于此日期则回到此日期。null则无限制
     * @param end   有效结束日期，若大于此日期则回到此日期。null则无限制
     */
    public MyWheelView(Context context, CallBack callBack, Date selected,
                       Date begin, Date end) {
        this.context = context;
        this.callBack = callBack;
        if (selected != null) {
            this.selected = selected;
        }
        if (begin != null) {
            // Bounds are trimmed to midnight because the listener builds midnight dates: an end of
            // 15:30 on some day becomes 00:00 that day, so picking that day counts as not after
            // end.
            this.begin = clearHMS(begin);
        }
        if (end != null) {
            this.end = clearHMS(end);
        }
    }

    /**
     * Date中的时 分 秒 置 0
     */
    private Date clearHMS(Date date) {
        // Uses the default time zone, as do the dates the listener builds, so the comparisons line
        // up.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private WheelView year;
    private WheelView month;
    private WheelView day;
    private TextView txt_title;
    private Button btn_neg;
    private Button btn_pos;
    private LinearLayout txt_msg;
    private LinearLayout lLayout_bg;

    public View getView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.popwindow_date, null);
        txt_msg = (LinearLayout) view.findViewById(R.id.txt_msg);
        txt_msg.addView(getDataPick());

        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);
        // Stretches the background to the parent's full width while wrapping its height.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private View getDataPick() {
        Calendar c = Calendar.getInstance();

        int curYear = c.get(Calendar.YEAR);

        View view = LayoutInflater.from(context).inflate(
                R.layout.wheel_date_picker, null);

        year = (WheelView) view.findViewById(R.id.year);
        // Wheel index 0 is 1950, so a year's index is year − 1950; for example, 2024 sits at index
        // 74.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
                context, 1950, curYear + 50);
        numericWheelAdapter1.setLabel("年");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(true);
        year.addScrollingListener(onWheelScrollListener);

        month = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
                context, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(true);
        month.addScrollingListener(onWheelScrollListener);

        day = (WheelView) view.findViewById(R.id.day);
        // The day wheel needs an adapter here before setSelectedDate positions it; setSelectedDate
        // then rebuilds it for the selected year and month.
        initWheelDay(year.getCurrentItem() + 1950, month.getCurrentItem() + 1);
        day.setCyclic(true);
        day.addScrollingListener(onWheelScrollListener);
        // setSelectedDate also fires the callback, so the caller receives the initial date while
        // getView is still building, before any user scroll.
        setSelectedDate(selected);

        year.setVisibleItems(7);
          day.setVisibleItems(7);
        month.setVisibleItems(7);
        return view;
    }

    OnWheelScrollListener onWheelScrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {

            int n_year = year.getCurrentItem() + 1950;// 年
            int n_month = month.getCurrentItem() + 1;// 月
            // The day adapter is rebuilt for the new year and month before the day index is read;
            // for example, February 2023 gets 28 entries.
            initWheelDay(n_year, n_month);
            int n_day = day.getCurrentItem() + 1;// 日

            Calendar calendar = Calendar.getInstance();
            // Day 1 is set first so that changing the month cannot overflow: on the 31st, setting
            // April would otherwise roll over to May 1. The real day is set last.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, n_year);
            calendar.set(Calendar.MONTH, n_month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, n_day);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Date date = calendar.getTime();
            // Comparing epoch milliseconds of two midnight dates amounts to comparing the days
            // themselves.
            if (begin != null && date.getTime() < begin.getTime()) {
                // 日期信息小于有效期
                setSelectedDate(begin);
            } else if (end != null && date.getTime() > end.getTime()) {
                // 日期信息大于有效期
                setSelectedDate(end);
            } else {
                // 日期信息在有效期内则回调
                callBack.onScrollFinished(date);
            }
        }
    };

    /**
     * 初始化day
     */
    private void initWheelDay(int curYear, int curMonth) {
        Calendar c = Calendar.getInstance();
        // The same day-1 step keeps the month from rolling over before getActualMaximum; February
        // 2024 yields 29.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, curYear);
        c.set(Calendar.MONTH, curMonth - 1);
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
                context, 1, maxDay, "%02d");
        numericWheelAdapter.setLabel("日");
        day.setViewAdapter(numericWheelAdapter);
    }

    private void setSelectedDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.MONTH is 0-based, matching the month wheel's indices directly, while the day
        // index is DATE − 1.
        year.setCurrentItem((c.get(Calendar.YEAR)) - 1950);
        month.setCurrentItem((c.get(Calendar.MONTH)));
        initWheelDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        day.setCurrentItem((c.get(Calendar.DATE) - 1));
        // This fires even when snapping back to begin or end, so an out-of-range scroll reports
        // the bound instead of the scrolled date.
        callBack.onScrollFinished(date);
    }
}
