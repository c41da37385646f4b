/*
 * Wraps AlertDialog with a horizontal RadioGroup of two equal-width radio buttons, each carrying
 * its value in its tag. Nothing is preselected. The positive gate reads the tag of the checked
 * button and reports it to the listener. It always returns true, so confirming closes the dialog
 * whether or not a choice was made.
 */
package com.tortalix.pregnancyandroid.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 宝宝性别选择：“小公主”为 0，“小王子”为 1。点击确定时把选中的值交给 OnPositiveBtnClickListener；
 * 什么都没选时只关闭对话框。
 */
public class SexDialog {

    public static final int GIRL = 0;
    public static final int BOY = 1;

    public interface OnPositiveBtnClickListener {
        /**
         * @param value 0 小公主，1 小王子
         */
        void onClick(int value);
    }

    private Context context;
    private OnPositiveBtnClickListener onPositiveBtnClickListener;
    private AlertDialog alertDialog;
    /**
     * Read by the gate at click time, so the value reported is whichever option is checked at that
     * moment.
     */
    private RadioGroup radioGroup;

    public SexDialog(Context context, OnPositiveBtnClickListener onPositiveBtnClickListener) {
        this.context = context;
        this.onPositiveBtnClickListener = onPositiveBtnClickListener;
        this.alertDialog = new AlertDialog(context);
    }

    public SexDialog builder() {
        alertDialog.builder();
        alertDialog.setTitle("宝宝性别");

        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        int padding = AlertDialog.dp(context, 15);
        radioGroup.setPadding(padding, AlertDialog.dp(context, 12), padding, 0);
        // Zero width with weight 1 splits the row evenly between the two options.
        radioGroup.addView(newRadioButton("小公主", GIRL), new RadioGroup.LayoutParams(
                0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
        radioGroup.addView(newRadioButton("小王子", BOY), new RadioGroup.LayoutParams(
                0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
        alertDialog.setView(radioGroup);

        alertDialog.setPositiveGate(new AlertDialog.PositiveGate() {
            @Override
            public boolean onPositive() {
                int checkedId = radioGroup.getCheckedRadioButtonId();
                // NO_ID means nothing is checked, and then the listener is skipped.
                if (checkedId != View.NO_ID && onPositiveBtnClickListener != null) {
                    View checked = radioGroup.findViewById(checkedId);
                    // newRadioButton stores an Integer tag, so the cast and the unboxing hold for
                    // both options.
                    onPositiveBtnClickListener.onClick((Integer) checked.getTag());
                }
                return true;
            }
        });
        return this;
    }

    public SexDialog setPositiveButton(String text, View.OnClickListener listener) {
        alertDialog.setPositiveButton(text, listener);
        return this;
    }

    public SexDialog setNegativeButton(String text, View.OnClickListener listener) {
        alertDialog.setNegativeButton(text, listener);
        return this;
    }

    public void show() {
        alertDialog.show();
    }

    private RadioButton newRadioButton(String text, int value) {
        RadioButton button = new RadioButton(context);
        // 每个按钮要有自己的 id，RadioGroup 才能互斥
        button.setId(View.generateViewId());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The tag holds GIRL or BOY, and the gate reads it back from the checked button, so view
        // ids never need to be mapped to values.
        button.setTag(value);
        return button;
    }
}
