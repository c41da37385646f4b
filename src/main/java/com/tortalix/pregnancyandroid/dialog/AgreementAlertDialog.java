/*
 * Builds a custom consent dialog whose description sentence carries two tappable titles. Each
 * title opens AgreementActivity with a different "from" extra: "1" for the agreement and "2" for
 * the privacy policy. The constructor only captures the context and the default display. builder()
 * inflates the layout, creates the Dialog and wires the views, so it must run before any setter or
 * show(), because they all use fields it fills. Setters return this for chaining, and each button
 * wrapper calls the caller's listener and then dismisses the dialog.
 */
package com.tortalix.pregnancyandroid.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.AgreementActivity;

public class AgreementAlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_msg;
    private TextView txt_des;
    private TextView btn_neg;
    private TextView btn_pos;
    private TextView btn_iknow;
    /**
     * Default display of the context's window manager, read only to size the dialog background in
     * builder().
     */
    private Display display;

    public AgreementAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates and wires everything; calling it again replaces the dialog and every view field
     * with fresh instances.
     */
    public AgreementAlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_alertdialog_agreement, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        txt_des = (TextView) view.findViewById(R.id.txt_des);
        btn_pos = (TextView) view.findViewById(R.id.btn_pos);
        btn_neg = (TextView) view.findViewById(R.id.btn_neg);
        btn_iknow = (TextView) view.findViewById(R.id.btn_iknow);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Once the view is set, the background is resized to 85% of the display width, truncated
        // to int (1080 px gives 918), with the height wrapping its content.
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));

        // 设置点击区域
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        String s01 = "你可阅读";
        String s02 = "《孕乐宝协议》";
        String s03 = " 和";
        String s04 = "《隐私政策》";
        String s05 = "了解 信息信息，如你同意，请点击“同意”开始使用孕乐宝。";
        // The five pieces are joined into one string so the span offsets below can be computed
        // from their lengths.
        spanBuilder.append(s01 + s02 + s03 + s04 + s05);

        ClickableSpan urlClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, AgreementActivity.class).putExtra("from","1"));
            }
        };

        ClickableSpan urlClickSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, AgreementActivity.class).putExtra("from","2"));
            }
        };

        // Offsets follow the piece lengths: the opening phrase is 4 chars and the first title 7,
        // so the first title spans [4, 11); the second title starts after the 2-char connector at
        // 13 and ends at 19. Editing any piece's text shifts these ranges with it.
        spanBuilder.setSpan(urlClickSpan, s01.length(), s01.length() + s02.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(urlClickSpan2, s01.length() + s02.length() + s03.length(), s01.length() + s02.length() + s03.length() + s04.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_des.setText(spanBuilder);

        //设置颜色
        ForegroundColorSpan spanFore2 = new ForegroundColorSpan(Color.parseColor("#FF4081"));
        ForegroundColorSpan spanFore3 = new ForegroundColorSpan(Color.parseColor("#FF4081"));
        // The same two ranges get the highlight color so the tappable titles stand out from the
        // rest of the sentence.
        spanBuilder.setSpan(spanFore3, s01.length(), s01.length() + s02.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(spanFore2, s01.length() + s02.length() + s03.length(), s01.length() + s02.length() + s03.length() + s04.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        txt_des.setMovementMethod(LinkMovementMethod.getInstance());
        txt_des.setText(spanBuilder);
        return this;
    }

    public AgreementAlertDialog setMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            txt_msg.setText(msg);
        }
        return this;
    }

    /**
     * A non-empty text replaces the linked sentence built in builder(), so the agreement links
     * disappear; empty or null text leaves it untouched.
     */
    public AgreementAlertDialog setDes(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            txt_des.setText(msg);
        }
        return this;
    }

    public AgreementAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AgreementAlertDialog setPosButton(final View.OnClickListener listener) {
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the dialog showing.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public AgreementAlertDialog setNegButton(final View.OnClickListener listener) {
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public AgreementAlertDialog setBtnIknow(final View.OnClickListener listener) {
        // Switches to single-button mode: both paired buttons are hidden and only the acknowledge
        // button stays visible.
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        btn_iknow.setVisibility(View.VISIBLE);
        btn_iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

}
