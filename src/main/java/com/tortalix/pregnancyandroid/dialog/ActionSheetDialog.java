/*
 * Builds a bottom action sheet entirely in code. builder creates the dialog and the fixed layout,
 * a scrollable item area plus a cancel button, so it must run before setCancelable,
 * setCanceledOnTouchOutside, addSheetItem's display or show, which all use dialog. addSheetItem
 * only records items; show turns the recorded list into views each time through setSheetItems.
 * Rounded shapes, dp conversion and the divider color come from AlertDialog's static helpers.
 */
package com.tortalix.pregnancyandroid.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿 iOS 的底部操作菜单：一组选项加一个“取消”按钮，贴在屏幕底部。
 * 先调用 builder()，再 addSheetItem(...)，最后 show()。点击选项时先关闭菜单，再以从 1 开始的序号回调。
 */
public class ActionSheetDialog {

    /**
     * The hex string in each constant is parsed by newItemView through Color.parseColor.
     */
    public enum SheetItemColor {
        Blue("#037BFF");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        /**
         * @param which 被点击的选项序号，第一个选项为 1
         */
        void onClick(int which);
    }

    /**
     * Holds an item's text, color and listener until show builds its view.
     */
    private static class SheetItem {
        final String name;
        final OnSheetItemClickListener itemClickListener;
        final SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_content;
    private ScrollView sLayout_content;
    /**
     * Items stay in this list across show calls, so an item added after one show appears the next
     * time show is called.
     */
    private List<SheetItem> sheetItemList = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        int margin = AlertDialog.dp(context, 8);
        int radius = AlertDialog.dp(context, 8);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // There is no top padding; the bottom margin lifts the sheet off the screen edge by 8dp.
        root.setPadding(margin, 0, margin, margin);

        // 选项区：超过屏幕高度一半时可滚动
        sLayout_content = new ScrollView(context);
        sLayout_content.setVerticalScrollBarEnabled(false);
        sLayout_content.setBackgroundDrawable(AlertDialog.roundRect(Color.WHITE, radius));
        lLayout_content = new LinearLayout(context);
        lLayout_content.setOrientation(LinearLayout.VERTICAL);
        sLayout_content.addView(lLayout_content, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(sLayout_content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The cancel button is built once here and is the only view with all four corners rounded.
        TextView txt_cancel = newItemView("取消", SheetItemColor.Blue.getName());
        txt_cancel.getPaint().setFakeBoldText(true);
        txt_cancel.setBackgroundDrawable(AlertDialog.buttonBackground(radius, radius, radius, radius));
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog and calls no item listener.
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AlertDialog.dp(context, 50));
        cancelLp.topMargin = margin;
        root.addView(txt_cancel, cancelLp);

        // The dialog is created after the view tree is complete, so setContentView receives the
        // finished layout.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // LEFT|BOTTOM gravity with x and y set to 0 pins the window to the bottom-left corner;
            // setLayout then stretches it to the full screen width.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            window.setAttributes(lp);
            window.setLayout(AlertDialog.screenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param color 为 null 时用蓝色
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          OnSheetItemClickListener listener) {
        // A null color is allowed and becomes blue in setSheetItems; duplicate names are kept as
        // separate items.
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // The item views must be built before the dialog is shown.
        setSheetItems();
        dialog.show();
    }

    private void setSheetItems() {
        // Clearing first keeps repeated show calls from adding the items twice.
        lLayout_content.removeAllViews();
        int size = sheetItemList.size();
        // 选项多时限制高度为屏幕的一半，其余靠滚动
        int itemHeight = AlertDialog.dp(context, 50);
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
        LinearLayout.LayoutParams scrollLp = (LinearLayout.LayoutParams) sLayout_content.getLayoutParams();
        // For example, at density 3 each item is 150 px; on a 1920 px tall screen the limit is
        // 960, so 7 items (1050) scroll at 960 high and 6 items (900) wrap their content. The 1 px
        // dividers are not counted.
        scrollLp.height = size * itemHeight > maxHeight ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        sLayout_content.setLayoutParams(scrollLp);
        // With no items the area is hidden, leaving only the cancel button.
        sLayout_content.setVisibility(size == 0 ? View.GONE : View.VISIBLE);

        int radius = AlertDialog.dp(context, 8);
        // The loop counts from 1 so that index matches the position passed to the listener.
        for (int i = 1; i <= size; i++) {
            final int index = i;
            final SheetItem sheetItem = sheetItemList.get(i - 1);
            SheetItemColor color = sheetItem.color == null ? SheetItemColor.Blue : sheetItem.color;
            TextView textView = newItemView(sheetItem.name, color.getName());
            // 只有首尾两项带圆角
            int top = i == 1 ? radius : 0;
            int bottom = i == size ? radius : 0;
            textView.setBackgroundDrawable(AlertDialog.buttonBackground(top, top, bottom, bottom));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the listener can open
                    // another dialog without this one still showing.
                    dialog.dismiss();
                    if (sheetItem.itemClickListener != null) {
                        sheetItem.itemClickListener.onClick(index);
                    }
                }
            });
            // A 1 px divider goes before every item except the first, so n items get n - 1
            // dividers.
            if (i > 1) {
                View line = new View(context);
                line.setBackgroundColor(AlertDialog.COLOR_LINE);
                lLayout_content.addView(line, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            lLayout_content.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    /**
     * Every item, cancel included, uses 18sp centered text in the color parsed from the given hex
     * string.
     */
    private TextView newItemView(String text, String color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor(color));
        textView.setClickable(true);
        return textView;
    }
}
