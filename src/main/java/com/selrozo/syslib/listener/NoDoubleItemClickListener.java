/*
 * Item-click version of the same guard: an item click less than 800 ms after the last accepted one
 * is ignored, otherwise onItemClickInternal receives the same four arguments.
 */
package com.selrozo.syslib.listener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * 防重复点击的条目监听
 */
public abstract class NoDoubleItemClickListener implements AdapterView.OnItemClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 800;
    private long lastClickTime = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.uptimeMillis();
        // Only accepted clicks move lastClickTime; for example, with clicks at 1000, 1500 and 1800
        // ms of uptime, the click at 1500 is dropped and the one at 1800 passes because 800 >=
        // 800.
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onItemClickInternal(parent, view, position, id);
        }
    }

    public abstract void onItemClickInternal(AdapterView<?> parent, View view, int position, long id);
}
