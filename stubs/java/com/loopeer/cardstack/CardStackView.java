/*
 * Stand-in for the CardStack library (com.loopeer.cardstack), which no registry serves. The cards
 * the StackAdapter makes are shown one under the other in a scrolling column. Tapping a card
 * expands it: it moves to the top and takes the whole height, at most numBottomShow of the other
 * cards stay visible under it, each holder is told onItemExpand(...), and the ItemExpendListener
 * hears onItemExpend(true). Tapping again (or clearSelectPosition()) puts the stack back.
 */
package com.loopeer.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's CardStackView, which extends ViewGroup and lays its cards over one another
 * with an overlap gap, this stub is a ScrollView around one vertical LinearLayout, so the cards
 * sit one under the other with no overlap and scroll as a plain column.
 */
public class CardStackView extends ScrollView {

    /** 没有展开的卡片 */
    private static final int DEFAULT_SELECT_POSITION = -1;

    public interface ItemExpendListener {
        void onItemExpend(boolean expend);
    }

    /** 卡片适配器：按位置创建并绑定 ViewHolder */
    public static abstract class Adapter<VH extends ViewHolder> {

        VH createView(ViewGroup parent, int viewType) {
            return onCreateView(parent, viewType);
        }

        protected abstract VH onCreateView(ViewGroup parent, int viewType);

        public void bindViewHolder(VH holder, int position) {
            onBindViewHolder(holder, position);
        }

        protected abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }
    }

    public static abstract class ViewHolder {
        public View itemView;
        int mPosition;
        /** 卡片布局根节点原来的 LayoutParams（高度、外边距） */
        ViewGroup.LayoutParams mOriginalParams;

        public ViewHolder(View view) {
            itemView = view;
        }

        public Context getContext() {
            return itemView.getContext();
        }

        /** 卡片展开（true）或收起（false）时调用 */
        public abstract void onItemExpand(boolean b);
    }

    private final LinearLayout mContainer;
    private final List<ViewHolder> mViewHolders = new ArrayList<>();
    private StackAdapter mStackAdapter;
    private ItemExpendListener mItemExpendListener;
    private int mSelectPosition = DEFAULT_SELECT_POSITION;
    private int mNumBottomShow = 3;
    private int mDuration = 400;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        super.addView(mContainer, -1, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 设置适配器：按位置 0..n-1 依次创建、绑定全部卡片 */
    @SuppressWarnings("unchecked")
    public void setAdapter(StackAdapter stackAdapter) {
        mStackAdapter = stackAdapter;
        mSelectPosition = DEFAULT_SELECT_POSITION;
        mContainer.removeAllViews();
        mViewHolders.clear();
        if (stackAdapter == null) {
            return;
        }
        for (int i = 0; i < stackAdapter.getItemCount(); i++) {
            final ViewHolder holder = stackAdapter.createView(this, stackAdapter.getItemViewType(i));
            holder.mPosition = i;
            holder.mOriginalParams = holder.itemView.getLayoutParams();
            mViewHolders.add(holder);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(holder);
                }
            });
            holder.onItemExpand(false);
            stackAdapter.bindViewHolder(holder, i);
        }
        layoutCards();
    }

    public void setItemExpendListener(ItemExpendListener listener) {
        mItemExpendListener = listener;
    }

    /** 展开一张卡片时，下面还露出的其他卡片数 */
    public void setNumBottomShow(int numBottomShow) {
        mNumBottomShow = Math.max(0, numBottomShow);
        if (isExpending()) {
            layoutCards();
        }
    }

    /** 展开动画的时长（毫秒） */
    public void setDuration(int duration) {
        mDuration = Math.max(0, duration);
    }

    public boolean isExpending() {
        return mSelectPosition != DEFAULT_SELECT_POSITION;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    /** 收起展开的卡片，恢复整叠显示 */
    public void clearSelectPosition() {
        if (!isExpending()) {
            return;
        }
        int old = mSelectPosition;
        mSelectPosition = DEFAULT_SELECT_POSITION;
        if (old < mViewHolders.size()) {
            mViewHolders.get(old).onItemExpand(false);
        }
        layoutCards();
        if (mItemExpendListener != null) {
            mItemExpendListener.onItemExpend(false);
        }
    }

    private void performItemClick(ViewHolder holder) {
        if (isExpending()) {
            clearSelectPosition();
        } else {
            updateSelectPosition(holder.mPosition);
        }
    }

    private void updateSelectPosition(int position) {
        if (position < 0 || position >= mViewHolders.size() || position == mSelectPosition) {
            return;
        }
        if (isExpending()) {
            mViewHolders.get(mSelectPosition).onItemExpand(false);
        }
        ViewHolder holder = mViewHolders.get(position);
        float oldTop = holder.itemView.getTop() - getScrollY();
        mSelectPosition = position;
        holder.onItemExpand(true);
        layoutCards();
        scrollTo(0, 0);
        // 卡片从原来的位置移到顶部
        if (mDuration > 0 && oldTop > 0) {
            holder.itemView.setTranslationY(oldTop);
            holder.itemView.animate().translationY(0f).setDuration(mDuration).start();
        }
        if (mItemExpendListener != null) {
            mItemExpendListener.onItemExpend(true);
        }
    }

    /** 按当前状态排列卡片：收起时按顺序全部显示；展开时选中的在最上面占满高度，其余最多露出 numBottomShow 张 */
    private void layoutCards() {
        mContainer.removeAllViews();
        if (!isExpending()) {
            for (ViewHolder holder : mViewHolders) {
                holder.itemView.setVisibility(View.VISIBLE);
                mContainer.addView(holder.itemView, cardParams(holder, false));
            }
            return;
        }
        ViewHolder selected = mViewHolders.get(mSelectPosition);
        selected.itemView.setVisibility(View.VISIBLE);
        mContainer.addView(selected.itemView, cardParams(selected, true));
        int shown = 0;
        for (ViewHolder holder : mViewHolders) {
            if (holder == selected) {
                continue;
            }
            holder.itemView.setVisibility(shown < mNumBottomShow ? View.VISIBLE : View.GONE);
            mContainer.addView(holder.itemView, cardParams(holder, false));
            shown++;
        }
    }

    /** 收起时保留卡片布局自己的固定高度（没有就按内容高度），展开时占满剩余高度 */
    private LinearLayout.LayoutParams cardParams(ViewHolder holder, boolean fill) {
        ViewGroup.LayoutParams old = holder.mOriginalParams;
        int height = old != null && old.height >= 0 ? old.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams lp = fill
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        if (old instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) old;
            lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
        return lp;
    }
}
