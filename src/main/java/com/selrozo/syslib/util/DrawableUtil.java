/*
 * Builds a rounded-rectangle GradientDrawable with the given fill colour, a fixed 1-pixel stroke
 * in the stroke colour, and the given corner radius in pixels.
 */
package com.selrozo.syslib.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtil {

    /** 圆角矩形：填充色、描边色、圆角半径(px) */
    public static Drawable getCornerDrawable(int fillColor, int strokeColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setStroke(1, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
