/*
 * Maps a popup gravity to its slide animation resource; only Gravity.BOTTOM has animations, and
 * every other gravity yields -1.
 */
package com.soltalio.searchdevice.utils;

import android.view.Gravity;

import com.soltalio.searchdevice.R;

public class PickerViewAnimateUtil {

    /**
     * Returned when no animation matches, so callers must check for it before using the result as
     * a resource id.
     */
    private static final int INVALID = -1;

    /**
     * 设置从screen的底部中央进入的动画
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            default:
                return INVALID;
        }
    }
}
