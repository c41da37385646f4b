/*
 * Formats the current time in three fixed patterns and opens date and time pickers that start at a
 * given value and return the choice as text. Every parse and format uses Locale.CHINA and a fresh
 * SimpleDateFormat. The pickers report through TimeChoiceImpl.timeChoiceConfig, and only when the
 * user confirms.
 */
package com.soltalio.searchdevice.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.soltalio.searchdevice.impl.TimeChoiceImpl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式与日期、时间选择框
 */
public class MyTimeUtil {

    public static final String yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    public static final String yyyy_MM_dd_HH_mm = "yyyy-MM-dd HH:mm";
    public static final String yyyy_MM_dd = "yyyy-MM-dd";

    private static String now(String pattern) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe and none is
        // shared.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getCurrentTime() {
        return now(yyyy_MM_dd_HH_mm_ss);
    }

    /** yyyy-MM-dd HH:mm */
    public static String getCurrentTimeMM() {
        return now(yyyy_MM_dd_HH_mm);
    }

    /** yyyy-MM-dd */
    public static String getCurrentDay() {
        return now(yyyy_MM_dd);
    }

    private static Calendar parse(String text, String pattern) {
        // Starts at the current time, which stays the result when text is null or does not match
        // the pattern.
        Calendar c = Calendar.getInstance();
        if (text != null) {
            try {
                // Parsing is lenient by default, so an out-of-range field such as month 13 rolls
                // into the next year instead of failing. Any text after the matched part is
                // ignored.
                c.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(text));
            } catch (ParseException e) {
                // 无法解析时从现在开始选
            }
        }
        return c;
    }

    /** 选日期，回传 yyyy-MM-dd */
    public static void setDateWindows(Activity act, String date, final TimeChoiceImpl choice) {
        Calendar c = parse(date, yyyy_MM_dd);
        new DatePickerDialog(act, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months start at 0, hence month + 1: month 2 and day 5 give "-03-05"
                // after the four-digit year.
                choice.timeChoiceConfig(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** 选时分，回传 HH:mm */
    public static void setHMTimeWindows(Activity act, String date, String time, final TimeChoiceImpl choice) {
        // The date argument is never read; only time seeds the picker, so an unparsable time opens
        // at the current hour and minute.
        Calendar c = parse(time, "HH:mm");
        // The final true makes the picker 24-hour, matching the HH in the returned text.
        new TimePickerDialog(act, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                choice.timeChoiceConfig(String.format(Locale.CHINA, "%02d:%02d", hour, minute));
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
    }

    /** 先选日期再选时分，回传 yyyy-MM-dd HH:mm */
    public static void setTimeWindows(final Activity act, String dateTime, final TimeChoiceImpl choice) {
        // final so the nested time listener can read the starting hour and minute after a date is
        // chosen.
        final Calendar c = parse(dateTime, yyyy_MM_dd_HH_mm);
        new DatePickerDialog(act, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                // The time picker opens only after a date is confirmed; cancelling the date dialog
                // ends the flow with no callback.
                new TimePickerDialog(act, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // year, month and day are captured from the date step and joined with the
                        // time: month index 0, day 9 and 14:05 give "-01-09 14:05" after the year.
                        choice.timeChoiceConfig(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                                year, month + 1, day, hour, minute));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
