/*
 * Wraps AlertDialog with a fixed title and message and replaces its button row with three stacked
 * full-width buttons, each with a divider above it. The back key and touches outside cannot close
 * it, and the buttons only call the matching Callback method, so the dialog stays open until the
 * caller calls dismiss(). callback must not be null, because each click calls it directly.
 */
package com.tortalix.pregnancyandroid.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 胎心监测结束后的选择：提交给医生、只保存到本地、放弃本次记录。不能用返回键或点外面关闭。
 * 按钮只回调 Callback，关闭对话框由回调方决定（例如提交成功之后）。
 */
public class FetalHeartDialog {

    public interface Callback {
        void onClickSubmit();

        void onClickSave();

        void onClickAbort();
    }

    private Context context;
    private Callback callback;
    private AlertDialog alertDialog;

    public FetalHeartDialog(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        this.alertDialog = new AlertDialog(context);
    }

    public FetalHeartDialog builder() {
        alertDialog.builder();
        alertDialog.setTitle("监测结束");
        alertDialog.setMsg("请选择如何处理本次胎心监测记录");
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // Hides AlertDialog's own button row, which also stops show() from adding its default
        // confirm button.
        alertDialog.setButtonsShown(false);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, AlertDialog.dp(context, 15), 0, 0);
        addButton(layout, "提交给医生", Color.parseColor("#037BFF"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClickSubmit();
            }
        }, false);
        addButton(layout, "保存到本地", Color.parseColor("#037BFF"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClickSave();
            }
        }, false);
        addButton(layout, "放弃本次记录", Color.parseColor("#FD4A2E"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClickAbort();
            }
        }, true);
        alertDialog.setView(layout);
        return this;
    }

    public void show() {
        alertDialog.show();
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    /**
     * Adds a 1 px divider and then a 44 dp button. Only the last button rounds its bottom corners
     * with the card's 8 dp radius; the buttons above it keep square corners against the card.
     */
    private void addButton(LinearLayout layout, String text, int color, View.OnClickListener listener,
                           boolean last) {
        View line = new View(context);
        line.setBackgroundColor(AlertDialog.COLOR_LINE);
        layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView button = AlertDialog.newButton(context, text, false);
        button.setTextColor(color);
        // Example: at density 2 the last button gets r = (int)(8 * 2 + 0.5) = 16 px and the others
        // get 0.
        int r = last ? AlertDialog.dp(context, 8) : 0;
        button.setBackgroundDrawable(AlertDialog.buttonBackground(0, 0, r, r));
        button.setOnClickListener(listener);
        layout.addView(button, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AlertDialog.dp(context, 44)));
    }
}
