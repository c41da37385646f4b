package com.tortalix.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.tortalix.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker. Shows the views of its WheelViewAdapter in a vertical column, the current item in
 * the middle between two lines, visibleItems rows high. The user drags or flings the column, or
 * taps a row, and the wheel settles on the row nearest to the middle; a cyclic wheel wraps around
 * from the last item to the first.
 * <p>
 * Scrolling listeners hear onScrollingStarted when the user starts moving the wheel and
 * onScrollingFinished once it has settled, when getCurrentItem() gives the chosen item.
 * setCurrentItem moves the wheel at once and tells no listener.
 */
public class WheelView extends View {

    /** Rows shown when setVisibleItems is not called */
    private static final int DEF_VISIBLE_ITEMS = 5;
    /** Row height used while the adapter has no item to measure */
    private static final int DEF_ITEM_HEIGHT_DP = 40;
    /** Time to settle on the nearest row after a drag or fling */
    private static final int JUSTIFY_DURATION = 300;
    /** Time per row when a tapped row is brought to the middle (at most MAX_TAP_DURATION) */
    private static final int TAP_SCROLL_DURATION = 150;
    private static final int MAX_TAP_DURATION = 600;

    private static final int ANIM_NONE = 0;
    private static final int ANIM_FLING = 1;
    private static final int ANIM_JUSTIFY = 2;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic = false;
    /** Height of one row; 0 until measured from the adapter */
    private int itemHeight = 0;
    /** Pixels by which the rows are moved down from their resting place; at rest 0 */
    private int scrollingOffset = 0;

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private GestureDetector gestureDetector;
    private Scroller scroller;
    private int animMode = ANIM_NONE;
    private int lastScrollerY;
    private int touchSlop;
    private float downY;
    private float lastTouchY;
    private boolean isDragging;
    /** Between onScrollingStarted and onScrollingFinished */
    private boolean isScrollingPerformed;

    /** The parent handed to the adapter; it is never attached, the rows are drawn by this view */
    private LinearLayout itemsParent;
    private final List<View> itemViewsInUse = new ArrayList<>();
    private final List<View> recycledItemViews = new ArrayList<>();
    private final List<View> emptyViewsInUse = new ArrayList<>();
    private final List<View> recycledEmptyViews = new ArrayList<>();

    private Paint linePaint;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onAdapterDataChanged();
        }

        @Override
        public void onInvalidated() {
            onAdapterDataChanged();
        }
    };

    public WheelView(Context context) {
        super(context);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    private void initData(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!isDragging) {
                    return false;
                }
                startFling((int) velocityY);
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#D0D0D0"));
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        int[] shadowColors = new int[]{0xEEFFFFFF, 0x00FFFFFF};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
    }

    // ------------------------------------------------------------------ public API

    /**
     * Sets the adapter. The current item is kept, or moved back to the last item when the new
     * adapter has fewer items (e.g. day 31 becomes 30 when the month changes).
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        itemViewsInUse.clear();
        recycledItemViews.clear();
        emptyViewsInUse.clear();
        recycledEmptyViews.clear();
        onAdapterDataChanged();
    }

    /**
     * A cyclic wheel goes on from the last item to the first and back.
     */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        if (listener != null && !scrollingListeners.contains(listener)) {
            scrollingListeners.add(listener);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves the wheel to the item at once, stopping any movement, without telling the listeners.
     * Out of range indexes wrap on a cyclic wheel and are bounded to the first or last item
     * otherwise. Ignored while the adapter has no items.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scroller.forceFinished(true);
        animMode = ANIM_NONE;
        isDragging = false;
        isScrollingPerformed = false;
        scrollingOffset = 0;
        currentItem = normalizeIndex(index, count);
        invalidate();
    }

    /**
     * Number of rows shown; the view is this many rows high unless its layout fixes the height.
     */
    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    // ------------------------------------------------------------------ measuring and drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = getMaxItemWidth() + getPaddingLeft() + getPaddingRight();
        desiredWidth = Math.max(desiredWidth, getSuggestedMinimumWidth());
        int desiredHeight = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        desiredHeight = Math.max(desiredHeight, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rowHeight = getItemHeight();
        int left = getPaddingLeft();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int count = getItemsCount();

        recycleItemViews();
        if (count > 0 && width > 0) {
            // Rows that are wholly or partly inside the view; the offset can move in one row more
            int half = visibleItems / 2 + 2;
            for (int i = -half; i <= half; i++) {
                int top = centerY - rowHeight / 2 + i * rowHeight + scrollingOffset;
                if (top >= getHeight() || top + rowHeight <= 0) {
                    continue;
                }
                View view = getRowView(currentItem + i, count);
                if (view == null) {
                    continue;
                }
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, rowHeight);
                int save = canvas.save();
                canvas.translate(left, top);
                view.draw(canvas);
                canvas.restoreToCount(save);
            }
        }

        // Fade towards the top and bottom edges, and two lines around the middle row
        int centerTop = centerY - rowHeight / 2;
        int centerBottom = centerTop + rowHeight;
        topShadow.setBounds(0, 0, getWidth(), Math.max(0, centerTop));
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, Math.min(getHeight(), centerBottom), getWidth(), getHeight());
        bottomShadow.draw(canvas);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerBottom, getWidth(), centerBottom, linePaint);
    }

    @Override
    public void computeScroll() {
        if (animMode == ANIM_NONE) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollerY;
            lastScrollerY = y;
            if (delta != 0) {
                boolean pinned = doScroll(delta);
                if (pinned && animMode == ANIM_FLING) {
                    // A fling that hit the end of a non-cyclic wheel stops there
                    scroller.forceFinished(true);
                }
            }
        }
        if (scroller.isFinished()) {
            if (animMode == ANIM_FLING) {
                justify();
            } else {
                animMode = ANIM_NONE;
                finishScrolling();
            }
        } else {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a surrounding ScrollView or pager from taking the drag
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                animMode = ANIM_NONE;
                isDragging = false;
                downY = lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!isDragging && Math.abs(y - downY) > touchSlop) {
                    isDragging = true;
                    lastTouchY = y;
                    startScrolling();
                }
                if (isDragging) {
                    int delta = (int) (y - lastTouchY);
                    if (delta != 0) {
                        doScroll(delta);
                        lastTouchY += delta;
                    }
                }
                break;
            default:
                break;
        }
        // The detector sees every event; on ACTION_UP it starts a fling when the finger was fast
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                if (animMode == ANIM_FLING) {
                    break;
                }
                if (isDragging) {
                    justify();
                } else {
                    // A tap brings the tapped row to the middle
                    int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
                    int distance = (int) event.getY() - centerY - scrollingOffset;
                    int rowHeight = getItemHeight();
                    int rows = (distance > 0 ? distance + rowHeight / 2 : distance - rowHeight / 2) / rowHeight;
                    if (rows != 0) {
                        scrollByRows(rows);
                    } else {
                        justify();
                    }
                    performClick();
                }
                isDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (animMode != ANIM_FLING) {
                    justify();
                }
                isDragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // ------------------------------------------------------------------ scrolling

    /**
     * Moves the rows down by delta pixels (up for a negative delta). The current item follows
     * the row nearest to the middle. A non-cyclic wheel can be pulled at most one row past its
     * ends.
     *
     * @return true when a non-cyclic wheel is pulled as far as it goes past an end
     */
    private boolean doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return true;
        }
        int rowHeight = getItemHeight();
        scrollingOffset += delta;
        while (scrollingOffset > rowHeight / 2) {
            // The rows moved down: the row above comes to the middle
            if (!isCyclic && currentItem == 0) {
                break;
            }
            currentItem = isCyclic ? (currentItem - 1 + count) % count : currentItem - 1;
            scrollingOffset -= rowHeight;
        }
        while (scrollingOffset < -rowHeight / 2) {
            if (!isCyclic && currentItem == count - 1) {
                break;
            }
            currentItem = isCyclic ? (currentItem + 1) % count : currentItem + 1;
            scrollingOffset += rowHeight;
        }
        boolean pinned = false;
        if (!isCyclic) {
            if (currentItem == 0 && scrollingOffset >= rowHeight) {
                scrollingOffset = rowHeight;
                pinned = true;
            }
            if (currentItem == count - 1 && scrollingOffset <= -rowHeight) {
                scrollingOffset = -rowHeight;
                pinned = true;
            }
        }
        invalidate();
        return pinned;
    }

    private void startFling(int velocityY) {
        animMode = ANIM_FLING;
        lastScrollerY = 0;
        int bound = Integer.MAX_VALUE / 2;
        scroller.fling(0, 0, 0, velocityY, 0, 0, -bound, bound);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Settles on the row nearest to the middle; ends the scrolling at once when already there.
     */
    private void justify() {
        scroller.forceFinished(true);
        if (scrollingOffset == 0) {
            animMode = ANIM_NONE;
            finishScrolling();
            return;
        }
        animMode = ANIM_JUSTIFY;
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Brings the row that is rows away from the current one (negative: above) to the middle.
     */
    private void scrollByRows(int rows) {
        int count = getItemsCount();
        if (!isCyclic) {
            // No further than the first or last item
            int target = Math.max(0, Math.min(count - 1, currentItem + rows));
            rows = target - currentItem;
        }
        if (rows == 0) {
            justify();
            return;
        }
        startScrolling();
        scroller.forceFinished(true);
        animMode = ANIM_JUSTIFY;
        lastScrollerY = 0;
        int distance = -rows * getItemHeight() - scrollingOffset;
        int duration = Math.min(MAX_TAP_DURATION, Math.abs(rows) * TAP_SCROLL_DURATION);
        scroller.startScroll(0, 0, 0, distance, duration);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        invalidate();
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    // ------------------------------------------------------------------ items

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int normalizeIndex(int index, int count) {
        if (isCyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private void onAdapterDataChanged() {
        itemHeight = 0;
        int count = getItemsCount();
        if (count == 0) {
            currentItem = 0;
        } else if (currentItem >= count) {
            currentItem = count - 1;
        }
        requestLayout();
        invalidate();
    }

    /**
     * The row height: the height of the first item's view, or DEF_ITEM_HEIGHT_DP without items.
     */
    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        int height = 0;
        if (getItemsCount() > 0) {
            View view = withLayoutParams(viewAdapter.getItem(0, null, itemsParent));
            if (view != null) {
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = view.getMeasuredHeight();
            }
        }
        if (height <= 0) {
            height = (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
            // Not cached: the adapter may get its items later
            return height;
        }
        itemHeight = height;
        return itemHeight;
    }

    /** The widest item view, for a wheel whose width is not fixed by its layout */
    private int getMaxItemWidth() {
        int count = getItemsCount();
        int max = 0;
        View convert = null;
        // Long lists are sampled, 200 views are enough to find the widest text
        int step = Math.max(1, count / 200);
        for (int i = 0; i < count; i += step) {
            View view = withLayoutParams(viewAdapter.getItem(i, convert, itemsParent));
            if (view == null) {
                continue;
            }
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            max = Math.max(max, view.getMeasuredWidth());
            convert = view;
        }
        return max;
    }

    /** Puts the views drawn last time back for reuse */
    private void recycleItemViews() {
        recycledItemViews.addAll(itemViewsInUse);
        itemViewsInUse.clear();
        recycledEmptyViews.addAll(emptyViewsInUse);
        emptyViewsInUse.clear();
    }

    /**
     * The view of the row at index, which may be outside 0..count-1: wrapped on a cyclic wheel,
     * the adapter's empty item otherwise.
     */
    private View getRowView(int index, int count) {
        if (isCyclic) {
            index = ((index % count) + count) % count;
        }
        if (index >= 0 && index < count) {
            View convert = recycledItemViews.isEmpty() ? null : recycledItemViews.remove(recycledItemViews.size() - 1);
            View view = withLayoutParams(viewAdapter.getItem(index, convert, itemsParent));
            if (view != null) {
                itemViewsInUse.add(view);
            }
            return view;
        }
        View convert = recycledEmptyViews.isEmpty() ? null : recycledEmptyViews.remove(recycledEmptyViews.size() - 1);
        View view = withLayoutParams(viewAdapter.getEmptyItem(convert, itemsParent));
        if (view != null) {
            emptyViewsInUse.add(view);
        }
        return view;
    }

    /**
     * Gives an adapter view without layout params some, since the views are measured and later
     * reused (a TextView whose text changes after a measure needs them).
     */
    private static View withLayoutParams(View view) {
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animMode != ANIM_NONE) {
            // Settles at once so the listeners still hear the final item
            if (animMode == ANIM_JUSTIFY) {
                doScroll(scroller.getFinalY() - lastScrollerY);
            }
            scroller.forceFinished(true);
            animMode = ANIM_NONE;
            scrollingOffset = 0;
            finishScrolling();
        }
    }
}
