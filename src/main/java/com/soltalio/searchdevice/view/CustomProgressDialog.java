/*
 * Builds a small loading dialog in code, a centred frame animation above a message, and starts the
 * animation each time it is shown.
 */
package com.soltalio.searchdevice.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载中对话框：帧动画加一行提示
 */
public class CustomProgressDialog extends Dialog {

    private final ImageView imageView;

    public CustomProgressDialog(Context context, String message, int animRes) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels: at density 2.0 this is 32 px of padding on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        imageView = new ImageView(context);
        // Set as the background, not the image source, because show() finds the AnimationDrawable
        // through getBackground.
        imageView.setBackgroundResource(animRes);
        root.addView(imageView);
        TextView text = new TextView(context);
        text.setText(message);
        root.addView(text);
        setContentView(root);
        // Touching outside does not close the dialog; the back key still can.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // Started after super.show(), once the dialog is on screen; a resource that is not an
        // AnimationDrawable just stays as a still background.
        Drawable bg = imageView.getBackground();
        if (bg instanceof AnimationDrawable) {
            ((AnimationDrawable) bg).start();
        }
    }
}
