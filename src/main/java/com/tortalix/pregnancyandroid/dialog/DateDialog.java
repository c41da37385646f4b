/*
 * Wraps AlertDialog with a date wheel as custom content. builder() parses the starting date, hands
 * it to MyWheelView and stores in selected each date the wheel reports back. The positive gate
 * formats selected as yyyy-MM-dd and lets the callback's boolean decide whether the card closes;
 * without a callback it always closes. The static parse helper is also used by TimeDialog.
 */
package com.tortalix.pregnancyandroid.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tortalix.pregnancyandroid.view.MyWheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择对话框（年、月、日三个滚轮，用 MyWheelView）。初始日期为 initDate（yyyy-MM-dd），空或无法解析时为今天。
 * 点击确定时把选中的日期按 yyyy-MM-dd 交给 DateDialogValue：返回 true 才关闭对话框。
 */
public class DateDialog {

    public interface DateDialogValue {
        /**
         * @param date yyyy-MM-dd
         * @return true 关闭对话框
         */
        boolean findDateDialogValue(String date);
    }

    private Context context;
    private String initDate;
    private DateDialogValue dateDialogValue;
    private AlertDialog alertDialog;
    /**
     * Set by parse in builder(), updated by the wheel callback and read by the gate.
     */
    private Date selected;

    public DateDialog(Context context, String initDate, DateDialogValue dateDialogValue) {
        this.context = context;
        this.initDate = initDate;
        this.dateDialogValue = dateDialogValue;
        this.alertDialog = new AlertDialog(context);
    }

    public DateDialog builder() {
        alertDialog.builder();
        // Never null, because parse falls back to the current time.
        selected = parse(initDate, "yyyy-MM-dd");
        // MyWheelView 在建视图时和每次滚动停下后回调当前日期
        MyWheelView wheelView = new MyWheelView(context, new MyWheelView.CallBack() {
            @Override
            public void onScrollFinished(Date date) {
                selected = date;
            }
        }, selected);
        alertDialog.setView(wheelView.getView());
        alertDialog.setPositiveGate(new AlertDialog.PositiveGate() {
            @Override
            public boolean onPositive() {
                // Formatting keeps only the year, month and day of selected.
                String value = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(selected);
                return dateDialogValue == null || dateDialogValue.findDateDialogValue(value);
            }
        });
        return this;
    }

    public DateDialog setPositiveButton(String text, View.OnClickListener listener) {
        alertDialog.setPositiveButton(text, listener);
        return this;
    }

    public DateDialog setNegativeButton(String text, View.OnClickListener listener) {
        alertDialog.setNegativeButton(text, listener);
        return this;
    }

    public void show() {
        alertDialog.show();
    }

    /**
     * The value parsed with the pattern; now when it is empty or does not match (e.g. a hint text
     * shown instead of a date).
     */
    static Date parse(String value, String pattern) {
        if (!TextUtils.isEmpty(value)) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            // Non-lenient parsing rejects out-of-range fields, such as a thirteenth month, instead
            // of rolling them over into the next year.
            format.setLenient(false);
            try {
                // DateFormat.parse(String) needs a match only at the start of the text, so
                // trailing characters after a complete date are ignored.
                return format.parse(value.trim());
            } catch (ParseException e) {
                // not a date in this pattern
            }
        }
        return new Date();
    }
}
