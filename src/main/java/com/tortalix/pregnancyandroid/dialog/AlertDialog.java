/*
 * Builds a card-style dialog entirely in code. builder() creates the Dialog and all its child
 * views, with every optional part hidden; the setters after it only record flags, text and click
 * handlers, so builder() must run before them and before show(). show() calls setLayout(), which
 * reads those flags to decide which title, message, content and buttons are visible and which
 * button corners are rounded, and then displays the Dialog. A positive click passes through an
 * optional PositiveGate before the caller's listener and the dismiss, which lets the wrapping
 * dialogs check their input and keep the card open. The static helpers for dp sizes, buttons and
 * rounded backgrounds are shared with those wrappers.
 */
package com.tortalix.pregnancyandroid.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 仿 iOS 的提示框：标题、内容和一到两个按钮，白色圆角卡片，宽度为屏幕的 85%。
 * 先调用 builder()，再调用各个 set 方法和 show()。界面全部在代码中创建，不需要布局文件。
 * <p>
 * 同一包中的其他对话框（EditTextDialog、DateDialog、SexDialog、TimeDialog、FetalHeartDialog）
 * 也用它做外框：setView 换上自己的内容，setPositiveGate 决定确定按钮能否关闭对话框。
 */
public class AlertDialog {

    /** 按钮文字的蓝色，与 ActionSheetDialog 相同 */
    static final int COLOR_BUTTON = Color.parseColor("#037BFF");
    /**
     * Divider colour for the line above the button row and the line between the two buttons;
     * FetalHeartDialog reuses it for its own dividers.
     */
    static final int COLOR_LINE = Color.parseColor("#D5D5D5");
    /**
     * Background drawn while a button is pressed, used by buttonBackground.
     */
    static final int COLOR_PRESSED = Color.parseColor("#E8E8E8");

    /**
     * 确定按钮的关卡：返回 false 时对话框保持打开，调用者的监听器也不会收到点击。
     */
    interface PositiveGate {
        boolean onPositive();
    }

    /**
     * Used to create every view in builder() and to compute dp sizes and screen width; wrappers
     * can also read it through getContext().
     */
    private Context context;
    /**
     * Null until builder() runs; the methods that use it fail before then, while isShowing()
     * returns false.
     */
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private FrameLayout fl_content;
    private View line_buttons;
    private LinearLayout ll_buttons;
    private TextView btn_neg;
    private View line_between;
    private TextView btn_pos;

    /**
     * The show flags are recorded by the setters and applied only in setLayout() when show() runs;
     * changing them later has no effect until show() runs again.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    /**
     * Defaults to true; only setButtonsShown(false) turns off the button row and its top divider.
     */
    private boolean showButtons = true;
    /**
     * Optional; when null the positive button always goes on to the listener and the dismiss.
     */
    private PositiveGate positiveGate;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates the card with its children in vertical order: title, message, custom content frame,
     * a 1 px divider with a 15 dp top margin, and the button row of negative, divider, positive.
     * Every optional view starts GONE, so setLayout() only has to switch on what the flags ask
     * for.
     */
    public AlertDialog builder() {
        lLayout_bg = new LinearLayout(context);
        lLayout_bg.setOrientation(LinearLayout.VERTICAL);
        // The 8 dp radius matches the bottom-corner radius that setLayout() gives the buttons, so
        // their pressed backgrounds follow the card outline.
        lLayout_bg.setBackgroundDrawable(roundRect(Color.WHITE, dp(context, 8)));

        txt_title = new TextView(context);
        txt_title.setGravity(Gravity.CENTER);
        txt_title.setTextColor(Color.BLACK);
        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        txt_title.setTypeface(Typeface.DEFAULT_BOLD);
        txt_title.setPadding(dp(context, 15), dp(context, 15), dp(context, 15), 0);
        txt_title.setVisibility(View.GONE);
        lLayout_bg.addView(txt_title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        txt_msg = new TextView(context);
        txt_msg.setGravity(Gravity.CENTER);
        txt_msg.setTextColor(Color.BLACK);
        txt_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        txt_msg.setPadding(dp(context, 15), dp(context, 12), dp(context, 15), 0);
        txt_msg.setVisibility(View.GONE);
        lLayout_bg.addView(txt_msg, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 自定义内容（输入框、滚轮等）放在这里
        fl_content = new FrameLayout(context);
        fl_content.setVisibility(View.GONE);
        lLayout_bg.addView(fl_content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        line_buttons = new View(context);
        line_buttons.setBackgroundColor(COLOR_LINE);
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineLp.topMargin = dp(context, 15);
        lLayout_bg.addView(line_buttons, lineLp);

        ll_buttons = new LinearLayout(context);
        ll_buttons.setOrientation(LinearLayout.HORIZONTAL);
        btn_neg = newButton(context, "", false);
        btn_neg.setVisibility(View.GONE);
        line_between = new View(context);
        line_between.setBackgroundColor(COLOR_LINE);
        btn_pos = newButton(context, "", true);
        btn_pos.setVisibility(View.GONE);
        // Both buttons get zero width and weight 1, so with both visible each takes half of the
        // row minus the 1 px divider; when one is GONE the other fills the row.
        ll_buttons.addView(btn_neg, new LinearLayout.LayoutParams(0, dp(context, 44), 1));
        ll_buttons.addView(line_between, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        ll_buttons.addView(btn_pos, new LinearLayout.LayoutParams(0, dp(context, 44), 1));
        lLayout_bg.addView(ll_buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // Has to come before setContentView, because the platform rejects window feature requests
        // once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(lLayout_bg);
        // Example: with widthPixels 1080 the window becomes (int)(1080 * 0.85) = 918 px wide; the
        // cast truncates any fraction.
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the rounded white card show its corners
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 卡片宽度为屏幕宽度的 85%，高度随内容
            window.setLayout((int) (screenWidth(context) * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    /** 空标题不显示 */
    public AlertDialog setTitle(String title) {
        // TextUtils.isEmpty treats null and an empty string alike, so either hides the title at
        // show() time, though the text is still stored.
        showTitle = !TextUtils.isEmpty(title);
        txt_title.setText(title);
        return this;
    }

    /** 空内容不显示 */
    public AlertDialog setMsg(String msg) {
        // As with the title, null or empty text only hides the message at show() time.
        showMsg = !TextUtils.isEmpty(msg);
        txt_msg.setText(msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialog setOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
        return this;
    }

    /**
     * 点击后先经过 PositiveGate（若有），再调用 listener（可为 null），最后关闭对话框。
     */
    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        // A null or empty text falls back to the default label; calling this method again replaces
        // the earlier click listener.
        btn_pos.setText(TextUtils.isEmpty(text) ? "确定" : text);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A gate that returns false ends the click here: the listener is not called and
                // the dialog is not dismissed, so it stays open for correction.
                if (positiveGate != null && !positiveGate.onPositive()) {
                    return;
                }
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismiss runs after the caller's listener, so the listener still sees the dialog
                // open.
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 点击后调用 listener（可为 null），然后关闭对话框。
     */
    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        // A null or empty text falls back to the default label; there is no gate on this side.
        btn_neg.setText(TextUtils.isEmpty(text) ? "取消" : text);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        // setLayout() must run before dialog.show() because it applies the recorded flags and may
        // add a default positive button.
        setLayout();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        // The null check covers calls made before builder() has created the dialog.
        return dialog != null && dialog.isShowing();
    }

    /** 用自定义内容代替文字内容 */
    void setView(View view) {
        // Replaces any earlier custom view, so only the last setView call is shown; a title or
        // message that was set stays visible above it.
        fl_content.removeAllViews();
        fl_content.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        fl_content.setVisibility(View.VISIBLE);
    }

    void setPositiveGate(PositiveGate gate) {
        this.positiveGate = gate;
    }

    /** false 时不显示底部按钮行，由自定义内容自己提供按钮 */
    void setButtonsShown(boolean shown) {
        this.showButtons = shown;
    }

    Context getContext() {
        return context;
    }

    Dialog getDialog() {
        return dialog;
    }

    /**
     * Applies the flags to the views. With both buttons set, the positive (right) button rounds
     * only its bottom-right corner and the negative (left) button its bottom-left; a single button
     * rounds both bottom corners. The final else is reached only when the negative button is the
     * only one, because the case with no buttons becomes a positive button just above.
     */
    private void setLayout() {
        txt_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txt_msg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        if (!showButtons) {
            // Returning here also skips the default button, so a card without buttons has no
            // bottom row at all.
            line_buttons.setVisibility(View.GONE);
            ll_buttons.setVisibility(View.GONE);
            return;
        }
        if (!showPosBtn && !showNegBtn) {
            // 一个按钮都没设置时，给一个只负责关闭的“确定”
            setPositiveButton("确定", null);
        }
        btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        line_between.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        int r = dp(context, 8);
        if (showPosBtn && showNegBtn) {
            btn_pos.setBackgroundDrawable(buttonBackground(0, 0, r, 0));
            btn_neg.setBackgroundDrawable(buttonBackground(0, 0, 0, r));
        } else if (showPosBtn) {
            btn_pos.setBackgroundDrawable(buttonBackground(0, 0, r, r));
        } else {
            btn_neg.setBackgroundDrawable(buttonBackground(0, 0, r, r));
        }
    }

    /** 蓝字按钮，背景由调用者设置 */
    static TextView newButton(Context context, String text, boolean bold) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(COLOR_BUTTON);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (bold) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Clickable so that touches reach the view and the pressed state of a StateListDrawable
        // background is drawn.
        button.setClickable(true);
        return button;
    }

    /** 圆角依次为左上、右上、右下、左下，按下时变灰 */
    static StateListDrawable buttonBackground(int tl, int tr, int br, int bl) {
        StateListDrawable states = new StateListDrawable();
        // Order matters: StateListDrawable uses the first state set that matches, and the empty
        // set matches every state, so the pressed entry has to come first.
        states.addState(new int[]{android.R.attr.state_pressed}, corners(COLOR_PRESSED, tl, tr, br, bl));
        states.addState(new int[]{}, corners(Color.WHITE, tl, tr, br, bl));
        return states;
    }

    static GradientDrawable roundRect(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    static GradientDrawable corners(int color, int tl, int tr, int br, int bl) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // GradientDrawable takes eight values, an x and a y radius for each corner, so each radius
        // is repeated to give circular corners.
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        return drawable;
    }

    static int dp(Context context, float dp) {
        // Rounds to the nearest pixel: 8 dp at density 2.75 gives 8 * 2.75 + 0.5 = 22.5, which is
        // truncated to 22.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static int screenWidth(Context context) {
        // Pixel width from the current display metrics, used for the 85% window width.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
