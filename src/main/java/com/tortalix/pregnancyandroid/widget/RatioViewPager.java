/*
 * A ViewPager whose height follows its measured width by a width:height ratio (16:9 unless XML
 * attributes say otherwise), and which can turn pages on its own every 5 seconds. The turning is a
 * self-rescheduling Handler message. A page-change listener pauses it while the user drags and
 * restarts it when the pager is idle again. Attaching to a window restarts the loop, and detaching
 * removes any pending message.
 */
package com.tortalix.pregnancyandroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.tortalix.pregnancyandroid.R;

/*轮播图*/
public class RatioViewPager extends ViewPager {
    /**
     * Ratio defaults, kept by the one-argument constructor and used when the XML leaves an
     * attribute out.
     */
    private int width_ratio = 16;
    private int height_ratio = 9;
    private boolean auto_scroll = false;

    public RatioViewPager(Context context) {
        super(context);
        init();
    }

    public RatioViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // The attributes are read by position (0 width, 1 height, 2 auto scroll), so the order
        // inside the Ratio styleable must match these indices.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Ratio);
        width_ratio = a.getInteger(0, 16);
        height_ratio = a.getInteger(1, 9);
        auto_scroll = a.getBoolean(2, false);
        a.recycle();
        if (auto_scroll) {
            startAutoScroll();
        }
    }

    /**
     * Each message moves one page forward and then queues the next message 5000 ms later, so one
     * message keeps the loop alive. Removing pending messages first keeps at most one queued.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With no adapter or a single page nothing moves, but the loop still reschedules
            // itself.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = (getCurrentItem() + 1) % getAdapter().getCount();
                // Wrapping to the first page jumps without animation instead of scrolling back
                // across every page; e.g. with 3 pages and current 2, next = 3 % 3 = 0.
                if (next == 0) {
                    setCurrentItem(next, false);
                } else {
                    setCurrentItem(next, true);
                }
            }
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // In ViewPager, state 1 is dragging and 0 is idle; auto scroll pauses during a drag
            // and resumes on idle only if it was enabled.
            if (state == 1) {
                stopAutoScroll();
            } else if (state == 0 && auto_scroll) {
                startAutoScroll();
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is derived with integer math; e.g. width 1080 at 16:9 gives 1080 * 9 / 16 = 607.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * height_ratio / width_ratio);
    }

    private void startAutoScroll() {
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    private void stopAutoScroll() {
        handler.removeMessages(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stopping before starting keeps two delayed messages from stacking up, which would double
        // the page speed.
        if (auto_scroll) {
            stopAutoScroll();
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the Handler would keep changing pages on a view that is no longer shown.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    private void init() {
        // Runs in both constructors, before any attribute is read.
        addOnPageChangeListener(onPageChangeListener);
    }
}
