/*
 * Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), which no registry
 * serves: one button of a row's menu (title, its size and colour, background, width in px).
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private final Context mContext;
    private String title;
    private int titleSize;
    private int titleColor;
    private Drawable background;
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** 标题字号（sp） */
    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /** 按钮宽度（px） */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
