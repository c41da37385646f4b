/*
 * Builds a small loading dialog entirely in code: a vertical box with a spinning progress bar and
 * an optional message line, centred in a window whose own background is made transparent so only
 * the rounded box shows. The constructor assembles the views and sizes the window, createDialog is
 * a shorthand for it, and setMessage is the only thing that changes after construction, showing or
 * hiding the message line.
 */
package com.tortalix.pregnancyandroid.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中提示框：深色圆角方块里一个转圈的进度条和一行提示文字。界面在代码中创建。
 */
public class CustomProgressDialog extends Dialog {

    /**
     * Kept so setMessage can change the text and its visibility after the dialog is built.
     */
    private TextView tvLoadingMsg;

    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes below are given in dp and multiplied by this factor; at density 2.0 the 20 dp
        // padding becomes 40 px and the 120 dp minimum width becomes 240 px.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        // The rounded box is the layout's own background, not the window's.
        layout.setBackgroundDrawable(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar, new LinearLayout.LayoutParams(
                (int) (40 * density), (int) (40 * density)));

        tvLoadingMsg = new TextView(context);
        tvLoadingMsg.setTextColor(Color.WHITE);
        tvLoadingMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvLoadingMsg.setGravity(Gravity.CENTER);
        // Hidden until setMessage receives non-empty text, so a dialog with no message shows only
        // the spinner.
        tvLoadingMsg.setVisibility(View.GONE);
        LinearLayout.LayoutParams msgLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msgLp.topMargin = (int) (12 * density);
        layout.addView(tvLoadingMsg, msgLp);

        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            // Replaces the default window background so the rounded corners are not drawn over a
            // plain rectangle.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Wrap-content keeps the window the size of the box instead of the platform's default
            // dialog width.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    /**
     * 提示文字；空时只显示进度条。可在显示期间更新。
     */
    public CustomProgressDialog setMessage(String strMessage) {
        // Setting the text before the visibility means an empty or null message still clears any
        // earlier text.
        tvLoadingMsg.setText(strMessage);
        tvLoadingMsg.setVisibility(TextUtils.isEmpty(strMessage) ? View.GONE : View.VISIBLE);
        // Returns the dialog so the call can be chained, e.g.
        // createDialog(ctx).setMessage(msg).show().
        return this;
    }
}
