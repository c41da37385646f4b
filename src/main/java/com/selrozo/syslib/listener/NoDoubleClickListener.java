/*
 * Click listener that drops any click arriving less than 800 ms after the last accepted one and
 * passes every other click to onClickInternal.
 */
package com.selrozo.syslib.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：两次点击间隔不足 MIN_CLICK_DELAY_TIME 时忽略后一次
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 800;
    /**
     * Zero means no click has been accepted yet, so the first click always passes.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onClickInternal(v);
        }
    }

    public abstract void onClickInternal(View v);
}
