/*
 * Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library), which no registry
 * serves: the base of the list flavours. It hands adapter, item clicks and the empty view on to the
 * wrapped AbsListView and, like the original, reports the last item through
 * OnLastItemVisibleListener when scrolling stops with the last row on screen.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Registers itself as the wrapped list's scroll listener in the constructor, so outside code sets
 * its own through setOnScrollListener and gets every event passed on after this class has used it.
 * onScroll records whether the last or second-to-last row is on screen, and the last-item listener
 * fires only when scrolling then goes idle. Pulling may start when there is no adapter, the
 * adapter is empty, or the first (last) child lies within the top (bottom) padding.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private boolean mLastItemVisible;
    private AbsListView.OnScrollListener mOnScrollListener;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private View mEmptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    /**
     * 和原库一样：空视图从原来的父布局移到列表所在的 FrameLayout 里，列表没有数据时显示它。
     */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (newEmptyView != null) {
            newEmptyView.setClickable(true);
            ViewParent parent = newEmptyView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            // 保留空视图原来的宽高（和 LinearLayout 里的 gravity）；没有时铺满
            ViewGroup.LayoutParams old = newEmptyView.getLayoutParams();
            FrameLayout.LayoutParams lp;
            if (old instanceof ViewGroup.MarginLayoutParams) {
                lp = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) old);
            } else if (old != null) {
                lp = new FrameLayout.LayoutParams(old);
            } else {
                lp = null;
            }
            if (old instanceof LinearLayout.LayoutParams) {
                lp.gravity = ((LinearLayout.LayoutParams) old).gravity;
            }
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // 原来靠 layout_weight 分配的 0 宽/高，在这里改成铺满
            if (lp.width == 0) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (lp.height == 0) {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            wrapper.addView(newEmptyView, lp);
        }
        if (mEmptyView != null && mEmptyView != newEmptyView && mEmptyView.getParent() == wrapper) {
            wrapper.removeView(mEmptyView);
        }
        mEmptyView = newEmptyView;
        getRefreshableView().setEmptyView(newEmptyView);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnLastItemVisibleListener != null) {
            // 最后一行（或倒数第二行）已在屏幕上
            mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && mOnLastItemVisibleListener != null && mLastItemVisible) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        T list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (list.getFirstVisiblePosition() <= 0) {
            View first = list.getChildAt(0);
            return first == null || first.getTop() >= list.getPaddingTop();
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastIndex = list.getCount() - 1;
        if (list.getLastVisiblePosition() >= lastIndex) {
            View last = list.getChildAt(list.getChildCount() - 1);
            return last == null || last.getBottom() <= list.getHeight() - list.getPaddingBottom();
        }
        return false;
    }
}
