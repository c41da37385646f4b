/*
 * Wraps AlertDialog with a single EditText as custom content, padded like the message text. The
 * input type follows mode, the field is filled with initValue with the cursor at the end, and the
 * window asks for the soft keyboard when it opens. The positive gate passes the raw text to the
 * listener, and its return value decides whether AlertDialog goes on to the button listener and
 * the dismiss. show() then moves focus to the field.
 */
package com.tortalix.pregnancyandroid.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 单行输入对话框。输入框预先填入 initValue；mode 为 MODE_TEXT（1）时输入文字，MODE_NUMBER（2）时输入数字（可带小数点）。
 * 点击确定时把输入内容交给 OnPositiveBtnClickListener：返回 true 才关闭对话框，返回 false 则保持打开，让用户修改。
 */
public class EditTextDialog {

    public static final int MODE_TEXT = 1;
    public static final int MODE_NUMBER = 2;

    public interface OnPositiveBtnClickListener {
        /**
         * @param value 输入框中的文字（未去空格）
         * @return true 关闭对话框
         */
        boolean onClick(String value);
    }

    private Context context;
    private String initValue;
    private OnPositiveBtnClickListener onPositiveBtnClickListener;
    /**
     * Any value other than MODE_NUMBER gives plain text input.
     */
    private int mode;
    private AlertDialog alertDialog;
    private EditText editText;

    public EditTextDialog(Context context, String initValue,
                          OnPositiveBtnClickListener onPositiveBtnClickListener, int mode) {
        this.context = context;
        this.initValue = initValue;
        this.onPositiveBtnClickListener = onPositiveBtnClickListener;
        this.mode = mode;
        this.alertDialog = new AlertDialog(context);
    }

    public EditTextDialog builder() {
        alertDialog.builder();

        LinearLayout layout = new LinearLayout(context);
        int padding = AlertDialog.dp(context, 15);
        layout.setPadding(padding, AlertDialog.dp(context, 12), padding, 0);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        editText.setTextColor(Color.BLACK);
        if (mode == MODE_NUMBER) {
            // The decimal flag allows a decimal point; without the signed flag there is no minus
            // sign.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (initValue != null) {
            editText.setText(initValue);
            // Puts the cursor after the filled-in text so that typing adds to it.
            editText.setSelection(editText.getText().length());
        }
        layout.addView(editText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        alertDialog.setView(layout);

        alertDialog.setPositiveGate(new AlertDialog.PositiveGate() {
            @Override
            public boolean onPositive() {
                // With no listener the gate always lets the dialog close.
                return onPositiveBtnClickListener == null
                        || onPositiveBtnClickListener.onClick(editText.getText().toString());
            }
        });
        // getDialog() is non-null here only because alertDialog.builder() ran at the top of this
        // method.
        if (alertDialog.getDialog().getWindow() != null) {
            // 打开时就弹出软键盘
            alertDialog.getDialog().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return this;
    }

    public EditTextDialog setTitle(String title) {
        alertDialog.setTitle(title);
        return this;
    }

    /**
     * listener 可为 null；它在 OnPositiveBtnClickListener 返回 true 之后、对话框关闭之前调用。
     */
    public EditTextDialog setPositiveButton(String text, View.OnClickListener listener) {
        alertDialog.setPositiveButton(text, listener);
        return this;
    }

    public EditTextDialog setNegativeButton(String text, View.OnClickListener listener) {
        alertDialog.setNegativeButton(text, listener);
        return this;
    }

    public void show() {
        alertDialog.show();
        // Focus is requested after the dialog is shown, so the field already sits in the visible
        // window.
        editText.requestFocus();
    }
}
