/*
 * Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), which no registry
 * serves. A plain ListView that shows its rows as usual; a row's menu (built by the
 * SwipeMenuCreator) opens in a small dialog when the row is swiped to the left or long-pressed.
 * Each menu button calls OnMenuItemClickListener.onMenuItemClick(position, menu, index); when that
 * returns false the menu closes, as in the original.
 */
package com.baoyz.swipemenulistview;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * @return false 关闭菜单；true 菜单保持打开
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    private final int mTouchSlop;
    private final int mSwipeDistance;
    private float mDownX;
    private float mDownY;
    private int mTouchPosition = INVALID_POSITION;
    private boolean mSwiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSwipeDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        // 长按一行也能打开菜单；调用方自己的长按监听先处理
        super.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemLongClickListener != null
                        && mOnItemLongClickListener.onItemLongClick(parent, view, position, id)) {
                    return true;
                }
                return showMenu(position - getHeaderViewsCount());
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        mOnSwipeListener = onSwipeListener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackSwipe(ev);
        if (mSwiping) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasSwiping = mSwiping;
        trackSwipe(ev);
        if (mSwiping || wasSwiping) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** 识别向左横滑：开始时取消列表自己的点击/滚动，松手时滑够距离就打开该行的菜单 */
    private void trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mTouchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && mMenuCreator != null && mTouchPosition != INVALID_POSITION
                        && mTouchPosition >= getHeaderViewsCount()
                        && mTouchPosition < getCount() - getFooterViewsCount()) {
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    // Only a leftward drag starts a swipe here. The library can also be set to
                    // right swipes with setSwipeDirection, and this stub has no such setting.
                    if (-dx > mTouchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
                        mSwiping = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                        if (mOnSwipeListener != null) {
                            mOnSwipeListener.onSwipeStart(mTouchPosition - getHeaderViewsCount());
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    int position = mTouchPosition - getHeaderViewsCount();
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeEnd(position);
                    }
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDownX - ev.getX() >= mSwipeDistance) {
                        showMenu(position);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 为 position（适配器中的位置）这一行建菜单并在对话框里显示；没有菜单时返回 false。
     */
    private boolean showMenu(final int position) {
        if (mMenuCreator == null || getAdapter() == null || position < 0
                || position >= getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
            return false;
        }
        final SwipeMenu menu = new SwipeMenu(getContext());
        // The library sets the row's view type on the menu before calling create, so a creator can
        // build a different menu for each type. Here the same creator runs on a bare menu, so
        // every row gets the same buttons.
        mMenuCreator.create(menu);
        List<SwipeMenuItem> items = menu.getMenuItems();
        if (items.isEmpty()) {
            return false;
        }

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.END);
        int minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setMinHeight(minHeight);
            if (item.getTitle() != null) {
                button.setText(item.getTitle());
            }
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setTextColor(item.getTitleColor());
            if (item.getBackground() != null) {
                button.setBackground(item.getBackground());
            }
            button.setClickable(true);
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean keepOpen = mOnMenuItemClickListener != null
                            && mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                    if (!keepOpen) {
                        dialog.dismiss();
                    }
                }
            });
            // A width of zero or less falls back to the content width here. The library gives each
            // button exactly its set width.
            int width = item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
            bar.addView(button, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(bar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return true;
    }
}
