/*
 * Wraps AlertDialog with a date wheel that starts no earlier than today, plus two cyclic wheels
 * for hour and minute. builder() parses initTime once, uses it for the starting date and the hour
 * and minute positions, and keeps in selectedDate the date the wheel reports. On confirm the gate
 * combines that date with the hour and minute, sets the seconds to zero and, with a toast, rejects
 * any time not after now. Otherwise it passes the formatted time to the callback and lets the card
 * close. A cancel button is always added.
 */
package com.tortalix.pregnancyandroid.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tortalix.pregnancyandroid.view.MyWheelView;
import com.tortalix.wheelview.WheelView;
import com.tortalix.wheelview.adapter.NumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 提醒时间选择对话框：日期（MyWheelView，不早于今天）加时、分两个滚轮。初始时间为 initTime
 * （yyyy-MM-dd HH:mm:ss），无法解析时为现在。确定时只接受晚于现在的时间，按 yyyy-MM-dd HH:mm:00
 * 交给 TimeDialogValue，然后关闭对话框。
 */
public class TimeDialog {

    public interface TimeDialogValue {
        /**
         * @param date yyyy-MM-dd HH:mm:ss
         */
        void findTimeDialogValue(String date);
    }

    /**
     * Used both to parse initTime and to format the result; the output seconds are always 00
     * because the gate sets them to zero.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private Context context;
    private String initTime;
    private TimeDialogValue timeDialogValue;
    private AlertDialog alertDialog;
    /**
     * Only its day is used, because the gate overwrites the hour, minute, second and millisecond.
     */
    private Date selectedDate;
    private WheelView hour;
    private WheelView minute;

    public TimeDialog(Context context, String initTime, TimeDialogValue timeDialogValue) {
        this.context = context;
        this.initTime = initTime;
        this.timeDialogValue = timeDialogValue;
        this.alertDialog = new AlertDialog(context);
    }

    public TimeDialog builder() {
        alertDialog.builder();
        alertDialog.setTitle("设置提醒时间");
        Calendar init = Calendar.getInstance();
        // parse returns now when initTime is empty or does not fit FORMAT, so the wheels then
        // start at the current date, hour and minute.
        init.setTime(DateDialog.parse(initTime, FORMAT));
        selectedDate = init.getTime();

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 日期不早于今天
        MyWheelView dateWheel = new MyWheelView(context, new MyWheelView.CallBack() {
            @Override
            public void onScrollFinished(Date date) {
                selectedDate = date;
            }
        }, selectedDate, new Date(), null);
        layout.addView(dateWheel.getView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout timeRow = new LinearLayout(context);
        timeRow.setOrientation(LinearLayout.HORIZONTAL);
        // Wheel items count from min, and min is 0 for both wheels, so an item index equals the
        // hour or minute it shows.
        hour = newWheel(0, 23, "时", init.get(Calendar.HOUR_OF_DAY));
        minute = newWheel(0, 59, "分", init.get(Calendar.MINUTE));
        timeRow.addView(hour, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        timeRow.addView(minute, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(timeRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.setView(layout);

        alertDialog.setPositiveGate(new AlertDialog.PositiveGate() {
            @Override
            public boolean onPositive() {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectedDate);
                // getCurrentItem returns an index from 0, which equals the value because both
                // wheels start at 0.
                calendar.set(Calendar.HOUR_OF_DAY, hour.getCurrentItem());
                calendar.set(Calendar.MINUTE, minute.getCurrentItem());
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // A time equal to now also counts as past. Example: picking today at the current
                // minute gives seconds 00, which is at or before now, so the toast shows and the
                // dialog stays open.
                if (!calendar.getTime().after(new Date())) {
                    Toast.makeText(context, "请选择现在之后的时间", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (timeDialogValue != null) {
                    timeDialogValue.findTimeDialogValue(
                            new SimpleDateFormat(FORMAT, Locale.getDefault()).format(calendar.getTime()));
                }
                return true;
            }
        });
        // Added in builder(), so callers get a cancel button without setting one; this class
        // offers no setter to change it.
        alertDialog.setNegativeButton("取消", null);
        return this;
    }

    public TimeDialog setPositiveButton(String text, View.OnClickListener listener) {
        alertDialog.setPositiveButton(text, listener);
        return this;
    }

    public void show() {
        alertDialog.show();
    }

    private WheelView newWheel(int min, int max, String label, int current) {
        WheelView wheel = new WheelView(context);
        // %02d pads to two digits, so 5 is shown as 05.
        NumericWheelAdapter adapter = new NumericWheelAdapter(context, min, max, "%02d");
        adapter.setLabel(label);
        wheel.setViewAdapter(adapter);
        // Cyclic wheels let 59 minutes scroll on to 00, and 23 hours to 00.
        wheel.setCyclic(true);
        wheel.setVisibleItems(5);
        wheel.setCurrentItem(current - min);
        return wheel;
    }
}
