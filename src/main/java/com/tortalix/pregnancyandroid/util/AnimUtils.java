/*
 * Wraps Activity.overridePendingTransition with stock platform animation resources. Two of the
 * three methods apply the same fade pair, so only inLeftOutRight gives a directional slide.
 */
package com.tortalix.pregnancyandroid.util;

import android.app.Activity;

/**
 * 页面切换动画，在 startActivity 或 finish 之后调用。
 * 只用系统自带的 android.R.anim，不需要应用自己的动画资源。
 */
public class AnimUtils {

    /**
     * 前进切换。系统公开的动画里没有“从右滑入/向左滑出”，用淡入淡出代替。
     */
    public static void inRightOutleft(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** 从左滑入、向右滑出（返回方向） */
    public static void inLeftOutRight(Activity activity) {
        if (activity == null) {
            return;
        }
        // The incoming page enters from the left edge while the old one leaves to the right.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * 弹出页（下方弹起、向下收起）的切换。系统公开的动画里没有上下滑动，用淡入淡出代替。
     */
    public static void InDownOutDown(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
