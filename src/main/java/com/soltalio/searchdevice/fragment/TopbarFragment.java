/*
 * A configurable top bar: callers fill a TopbarParam, init copies its values into the fragment's
 * own fields, and onCreateView applies them to the inflated layout. That covers the title, the
 * left and right images, the background and an optional extra left view, with a default for each
 * value left unset. The public setters change those views afterwards, so onCreateView must have
 * run before they are called. onTouch is the touch listener for the root and both images, and it
 * turns a finger lift within a 65 dp strip at either end of the bar into a click.
 */
package com.soltalio.searchdevice.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrozo.syslib.action.SysFragment;
import com.selrozo.syslib.util.DensityUtil;
import com.selrozo.syslib.util.TextUtil;
import com.soltalio.searchdevice.R;

public class TopbarFragment extends SysFragment {
    /**
     * In the int fields, -1 means "not set" and selects a default. The title color is unset while
     * null instead, since Color.WHITE is also the int -1.
     */
    public static class TopbarParam extends SysFragment.SysFragmentParam {
        private static final long serialVersionUID = 6250571949541651013L;
        /**
         * Drawable resource ids for the left and right images; onCreateView shows an image only
         * when its id is greater than zero, so both 0 and -1 hide it.
         */
        private int leftId = -1;
        private int rightId = -1;
        private String text = null;
        /**
         * The unset value -1 is the same int as Color.WHITE, which is also the fallback, so
         * passing Color.WHITE still gives a white bar.
         */
        private int bgColor = -1;

        private int leftTextColor = -1;
        private int rightTextColor = -1;

        private String leftText = null;
        private String rightText = null;

        private View leftview = null;
        private View rightview = null;
        private Integer textColor = null;

        private boolean leftTextEnabled = true;
        private boolean rightTextEnabled = true;

        public int getLeftId() {
            return leftId;
        }

        public void setLeftId(int leftId) {
            this.leftId = leftId;
        }

        public int getRightId() {
            return rightId;
        }

        public void setRightId(int rightId) {
            this.rightId = rightId;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public Integer getTextColor() {
            return textColor;
        }

        public int getBackgroundColor() {
            return bgColor;
        }

        public void setBackgroundColor(int bgColor) {
            this.bgColor = bgColor;
        }

        public String getLeftText() {
            return leftText;
        }

        /**
         * Returns the flag set by setLeftTextEnabled.
         */
        public boolean getLeftViewEnabled() {
            return leftTextEnabled;
        }

        public void setLeftText(String leftText) {
            this.leftText = leftText;
        }

        public void setLeftTextEnabled(boolean enable) {
            this.leftTextEnabled = enable;
        }

        public String getRightText() {
            return rightText;
        }

        public boolean getRightViewEnabled() {
            return rightTextEnabled;
        }

        public void setRightText(String rightText) {
            this.rightText = rightText;
        }

        public void setRightTextEnabled(boolean enable) {
            this.rightTextEnabled = enable;
        }

        public View getLeftView() {
            return leftview;
        }

        public void setLeftView(View leftview) {
            this.leftview = leftview;
        }

        public View getRightView() {
            return rightview;
        }

        public void setRightView(View rightview) {
            this.rightview = rightview;
        }

        public void setLeftTextColor(int textColor) {
            leftTextColor = textColor;
        }

        public int getLeftTextColor() {
            return leftTextColor;
        }

        public void setRightTextColor(int textColor) {
            rightTextColor = textColor;
        }

        public int getRightTextColor() {
            return rightTextColor;
        }
    }

    /**
     * Copies of the matching TopbarParam values, filled by init and read by onCreateView; -1 keeps
     * its not-set meaning.
     */
    private int leftId = -1;
    private int rightId = -1;
    private int bgColor = -1;

    private ImageView mLeftImage;
    private ImageView mRightImage;
    private View mRootView;
    private TextView mTitleView;
    private int leftTextColor = -1;
    private int rightTextColor = -1;
    private Integer textColor = null;

    // 用于判断向下按下的按钮
    private Rect mRootViewRect;
    private String text = null;
    private String leftText = null;
    private String rightText = null;

    private View leftview = null;

    private boolean leftTextEnabled;
    private boolean rightTextEnabled;

    @Override
    protected void init(Object param) {
        // Every field that onCreateView reads comes from this param, so init has to receive a
        // TopbarParam; any other type fails at the cast.
        layoutId = ((TopbarParam) param).getLayoutId();
        leftId = ((TopbarParam) param).getLeftId();
        text = ((TopbarParam) param).getText();
        rightId = ((TopbarParam) param).getRightId();
        bgColor = ((TopbarParam) param).getBackgroundColor();
        leftTextColor = ((TopbarParam) param).getLeftTextColor();
        rightTextColor = ((TopbarParam) param).getRightTextColor();
        textColor = ((TopbarParam) param).getTextColor();
        leftText = ((TopbarParam) param).getLeftText();
        rightText = ((TopbarParam) param).getRightText();
        leftview = ((TopbarParam) param).getLeftView();
        leftTextEnabled = ((TopbarParam) param).getLeftViewEnabled();
        rightTextEnabled = ((TopbarParam) param).getRightViewEnabled();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root comes from the base class; the lookups below are used without null checks, so
        // the layout must contain title, left and right views.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        mTitleView = (TextView) mRootView.findViewById(R.id.title);
        mLeftImage = (ImageView) mRootView.findViewById(R.id.left);
        mRightImage = (ImageView) mRootView.findViewById(R.id.right);
        // The root also gets this fragment as its touch listener, so a lift anywhere on the bar
        // reaches onTouch, not only a lift on an image.
        mRootView.setOnTouchListener(this);

        // A title that TextUtil.isNull rejects is set to GONE, so it takes no space; setTitleText
        // can show it again.
        if (!TextUtil.isNull(text)) {
            mTitleView.setText(text);
        } else {
            mTitleView.setVisibility(View.GONE);
        }
        if (textColor != null) {
            mTitleView.setTextColor(textColor);
        } else {
            mTitleView.setTextColor(Color.BLACK);
        }
        if (leftTextColor != -1) {
        }
        if (rightTextColor != -1) {
        }
        // image
        if (leftId > 0) {
            // Each image is wired up only when it has a resource id; otherwise it stays GONE and
            // unwired until setLeftImage or setRightImage is called.
            mLeftImage.setImageResource(leftId);
            mLeftImage.setOnClickListener(mNoDoubleClickListener);
            mLeftImage.setOnTouchListener(this);
        } else {
            mLeftImage.setVisibility(View.GONE);
        }
        if (rightId > 0) {
            mRightImage.setImageResource(rightId);
            mRightImage.setOnClickListener(mNoDoubleClickListener);
            mRightImage.setOnTouchListener(this);
        } else {
            mRightImage.setVisibility(View.GONE);
        }

        // background color
        if (bgColor != -1) {
            mRootView.setBackgroundColor(bgColor);
        } else {
            mRootView.setBackgroundColor(Color.WHITE);
        }

        if (leftview != null) {
            // The extra view is pinned to the parent's left edge, vertically centred, with a 15 dp
            // margin; these rules take effect when the root is a RelativeLayout.
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            rlp.leftMargin = DensityUtil.dip2px(getContext(), 15.0F);
            leftview.setOnClickListener(mNoDoubleClickListener);
            leftview.setOnTouchListener(this);
            // A view can have only one parent, so it is detached from its current parent first;
            // otherwise addView throws IllegalStateException.
            if (leftview.getParent() instanceof ViewGroup) {
                ((ViewGroup) leftview.getParent()).removeView(leftview);
            }
            ((ViewGroup) mRootView).addView(leftview, rlp);
        }

        // One Rect is reused by every onTouch call, so handling a touch does not allocate.
        mRootViewRect = new Rect();
        return mRootView;
    }

    /**
     * 设置字符串的标题
     *
     * @param text
     */
    public void setTitleText(String text) {
        // Before onCreateView has run, the call does nothing; afterwards it also reverses the GONE
        // set for an empty initial title.
        if (mTitleView != null) {
            mTitleView.setText(text);
            mTitleView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置背景
     *
     * @param resId
     */
    public void setBackground(int resId) {
        // Replaces the colour applied in onCreateView with a drawable resource; ignored before the
        // view exists.
        if (mRootView != null) {
            mRootView.setBackgroundResource(resId);
        }
    }

    public void setImage(int viewId, int resId) {
        // Works for any ImageView in the bar's layout; the id must resolve to an ImageView, or the
        // cast or the call fails.
        ImageView mView = (ImageView) mRootView.findViewById(viewId);
        mView.setImageResource(resId);
    }

    /**
     * Makes the image visible and attaches the same listeners that onCreateView would, because a
     * bar built without a left id left it GONE and unwired; onCreateView must have run first.
     */
    public void setLeftImage(int resId) {
        leftId = resId;
        mLeftImage.setImageResource(leftId);
        mLeftImage.setOnClickListener(mNoDoubleClickListener);
        mLeftImage.setOnTouchListener(this);
        mLeftImage.setVisibility(View.VISIBLE);
    }


    public void setLeftText(String text) {
        leftText = text;
    }

    /**
     * Same as setLeftImage, for the right image.
     */
    public void setRightImage(int resId) {
        rightId = resId;
        mRightImage.setImageResource(rightId);
        mRightImage.setOnClickListener(mNoDoubleClickListener);
        mRightImage.setOnTouchListener(this);
        mRightImage.setVisibility(View.VISIBLE);
    }

    public void setWidgetVisibility(int resId, boolean isVisible) {
        // Hidden means GONE, so the layout closes up the space.
        mRootView.findViewById(resId).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public int getWidgetVisibility(int resId) {
        // An id that is not in the layout reads as GONE instead of failing.
        return (mRootView.findViewById(resId) != null ? mRootView.findViewById(resId).getVisibility() : View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 截取未触发onclick事件的点击
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Raw coordinates are relative to the screen, which matches the global rect used
            // below.
            int eventX = (int) event.getRawX();
            int eventY = (int) event.getRawY();
            mRootView.getGlobalVisibleRect(mRootViewRect);
            // Narrows the bar's visible rect to its right-most 65 dp: if the bar ends at x 1080
            // and 65 dp converts to 195 px, the strip runs from x 885 to 1080.
            mRootViewRect.left = mRootViewRect.right
                    - DensityUtil.dip2px(getContext(), 65.0F);
            if (mRootViewRect.contains(eventX, eventY)
                    && mRightImage.isEnabled()
                    && mRightImage.getVisibility() == View.VISIBLE) {
                mRightImage.performClick();
            }
            // The left strip starts at screen x 0, not at the bar's own left edge, and keeps the
            // bar's top and bottom from the global rect.
            mRootViewRect.left = 0;
            mRootViewRect.right = mRootViewRect.left
                    + DensityUtil.dip2px(getContext(), 65.0F);
            if (mRootViewRect.contains(eventX, eventY)) {
                if (mLeftImage.isEnabled() && mLeftImage.getVisibility() == View.VISIBLE) {
                    mLeftImage.performClick();
                }
                // The extra left view shares the strip with the left image, so one lift can click
                // both.
                if (leftview != null && leftview.getVisibility() == View.VISIBLE) {
                    leftview.performClick();
                }
            }

        }
        // Returning true consumes every event, so the normal click handling of the images and the
        // left view never runs; the performClick calls above are the only route from a tap to
        // their click listener.
        return true;
    }
}
