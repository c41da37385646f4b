package com.tortalix.pregnancyandroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tortalix.pregnancyandroid.R;

/**
 * ImageView whose height follows its width by the ratio width:height of the Ratio attributes (as
 * in RatioViewPager); square when the layout gives none, e.g. the cells of an image grid.
 */
public class RatioImageView extends ImageView {
    private int width_ratio = 1;
    private int height_ratio = 1;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Indices 0 and 1 follow the order of the Ratio styleable (width, height)
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Ratio);
        width_ratio = a.getInteger(0, 1);
        height_ratio = a.getInteger(1, 1);
        a.recycle();
        if (width_ratio <= 0 || height_ratio <= 0) {
            width_ratio = 1;
            height_ratio = 1;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width * height_ratio / width_ratio);
    }
}
