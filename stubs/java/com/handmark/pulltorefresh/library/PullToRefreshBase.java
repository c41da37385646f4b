/*
 * Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library), which no registry
 * serves. Only the members the app calls, plus setRefreshing()/isRefreshing()/getMode() so that a
 * refresh can be driven without a finger.
 *
 * The widget is a vertical LinearLayout: a header (spinner + text, shown while pulling or
 * refreshing), a FrameLayout holding the real refreshable view (and the empty view, if one is
 * set), and a footer for pulls from the end. Dragging down while the content is at its top (or up
 * while it is at its bottom) past a threshold and releasing starts a refresh, which calls the
 * OnRefreshListener; onRefreshComplete() hides the header again.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 允许的刷新方向 */
    public enum Mode {
        /** 不允许拉动刷新 */
        DISABLED,
        /** 下拉刷新（从顶部拉） */
        PULL_FROM_START,
        /** 上拉刷新（从底部拉） */
        PULL_FROM_END,
        /** 两个方向都可以 */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final String TEXT_PULL = "下拉刷新…";
    private static final String TEXT_PULL_UP = "上拉加载更多…";
    private static final String TEXT_RELEASE = "放开以刷新…";
    private static final String TEXT_REFRESHING = "正在载入…";

    /** 拉动距离与手指移动距离之比，和原库一样是 1/2 */
    private static final float FRICTION = 2.0f;

    private T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;

    private final int mTouchSlop;
    private final int mRefreshThreshold;
    private float mInitialMotionY;
    private float mInitialMotionX;
    private boolean mIsBeingDragged;
    /** true: 当前拖动来自顶部（下拉）；false: 来自底部（上拉） */
    private boolean mDraggingFromStart;
    private boolean mPulledPastThreshold;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A fixed 64 dp of pull arms a refresh, measured after the finger distance is halved by
        // FRICTION. The library arms it at the height of the header instead.
        mRefreshThreshold = dp(64);

        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new LoadingLayout(context);

        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        addViewInternal(mHeaderLayout, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addViewInternal(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addViewInternal(mFooterLayout, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderLayout.setVisibility(View.GONE);
        mFooterLayout.setVisibility(View.GONE);
    }

    /** 子类创建真正显示内容的 View（ListView、ScrollView…） */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容已在顶部，可以开始下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 内容已在底部，可以开始上拉 */
    protected abstract boolean isReadyForPullEnd();

    /**
     * 布局文件里写在本控件内部的子 View 交给真正的内容 View（例如 ScrollView），和原库一样。
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        T refreshableView = getRefreshableView();
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    protected final void addViewInternal(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode == null) {
            mode = Mode.PULL_FROM_START;
        }
        // A null mode becomes PULL_FROM_START here, where the library stores the given mode
        // without this check.
        mMode = mode;
        if (!mRefreshing) {
            resetHeaderAndFooter();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * 手动开始刷新（相当于从顶部拉下并松开；只允许上拉时相当于从底部拉），显示“正在载入”并回调
     * OnRefreshListener。已经在刷新时不再回调。
     */
    public final void setRefreshing() {
        if (mRefreshing) {
            return;
        }
        boolean fromStart = mMode.permitsPullFromStart() || !mMode.permitsPullFromEnd();
        startRefreshing(fromStart);
    }

    /** 刷新结束：隐藏头部/底部的加载提示 */
    public final void onRefreshComplete() {
        // Resets even when no refresh is running, which also ends a drag in progress. The library
        // does nothing here unless it is refreshing.
        mRefreshing = false;
        mIsBeingDragged = false;
        resetHeaderAndFooter();
    }

    private void startRefreshing(boolean fromStart) {
        mRefreshing = true;
        LoadingLayout layout = fromStart ? mHeaderLayout : mFooterLayout;
        (fromStart ? mFooterLayout : mHeaderLayout).setVisibility(View.GONE);
        layout.showRefreshing();
        layout.setVisibility(View.VISIBLE);
        if (mOnRefreshListener != null) {
            // The listener runs at once, inside setRefreshing or the release. The library calls it
            // only after the header has scrolled into view.
            mOnRefreshListener.onRefresh(this);
        }
    }

    private void resetHeaderAndFooter() {
        mHeaderLayout.setVisibility(View.GONE);
        mFooterLayout.setVisibility(View.GONE);
        mHeaderLayout.setPullOffset(0);
        mFooterLayout.setPullOffset(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Nothing is intercepted during a refresh, so the content keeps scrolling. By default the
        // library eats move events while refreshing.
        if (mRefreshing || mMode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = event.getY();
                mInitialMotionX = event.getX();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    float dy = event.getY() - mInitialMotionY;
                    float dx = event.getX() - mInitialMotionX;
                    if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                        if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                            startDrag(true, event.getY());
                        } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                            startDrag(false, event.getY());
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    private void startDrag(boolean fromStart, float y) {
        mIsBeingDragged = true;
        mDraggingFromStart = fromStart;
        mPulledPastThreshold = false;
        mInitialMotionY = y;
        LoadingLayout layout = fromStart ? mHeaderLayout : mFooterLayout;
        layout.showPull(fromStart);
        layout.setPullOffset(0);
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRefreshing || mMode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 内容为空等情况下直接落到本控件上的按下事件
                mInitialMotionY = event.getY();
                mInitialMotionX = event.getX();
                return mMode.permitsPullFromStart() || mMode.permitsPullFromEnd();
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    float dy = event.getY() - mInitialMotionY;
                    if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        startDrag(true, event.getY());
                    } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        startDrag(false, event.getY());
                    }
                }
                if (mIsBeingDragged) {
                    float distance = (event.getY() - mInitialMotionY) / FRICTION;
                    if (!mDraggingFromStart) {
                        distance = -distance;
                    }
                    distance = Math.max(0, distance);
                    LoadingLayout layout = mDraggingFromStart ? mHeaderLayout : mFooterLayout;
                    layout.setPullOffset((int) distance);
                    boolean past = distance >= mRefreshThreshold;
                    if (past != mPulledPastThreshold) {
                        mPulledPastThreshold = past;
                        if (past) {
                            layout.showRelease();
                        } else {
                            layout.showPull(mDraggingFromStart);
                        }
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // A pull past the threshold refreshes even with no OnRefreshListener set,
                    // which leaves the header up until onRefreshComplete. The library refreshes
                    // only when a listener is set and otherwise resets.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && mPulledPastThreshold) {
                        (mDraggingFromStart ? mHeaderLayout : mFooterLayout).setPullOffset(0);
                        startRefreshing(mDraggingFromStart);
                    } else {
                        resetHeaderAndFooter();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** 头部/底部的加载提示：转圈 + 文字；拉动时用上下内边距跟随手指 */
    private static class LoadingLayout extends LinearLayout {
        private final ProgressBar progressBar;
        private final TextView textView;
        private final int basePadding;

        LoadingLayout(Context context) {
            super(context);
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER);
            basePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    context.getResources().getDisplayMetrics());
            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            addView(progressBar, new LinearLayout.LayoutParams(size, size));
            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setPadding(basePadding, 0, 0, 0);
            addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setPullOffset(0);
        }

        void showPull(boolean fromStart) {
            progressBar.setVisibility(View.GONE);
            textView.setText(fromStart ? TEXT_PULL : TEXT_PULL_UP);
        }

        void showRelease() {
            progressBar.setVisibility(View.GONE);
            textView.setText(TEXT_RELEASE);
        }

        void showRefreshing() {
            progressBar.setVisibility(View.VISIBLE);
            textView.setText(TEXT_REFRESHING);
        }

        /**
         * Pulling grows the header by the offset, half as top padding and half as bottom padding,
         * which takes that height from the content below. The library instead scrolls the whole
         * widget so the header slides in at a fixed height.
         */
        void setPullOffset(int offset) {
            int extra = offset / 2;
            setPadding(0, basePadding + extra, 0, basePadding + extra);
        }
    }
}
