/*
 * A full-width popup anchored to the bottom of the screen that wraps a caller-supplied view in the
 * pop_time layout, optionally with cancel and confirm buttons whose taps go to a BackListenImpl.
 * Construction hides the soft keyboard, builds the content and shows the window at once when
 * clickView is non-null. The four-argument constructor sets flag before calling initView, so the
 * button row is shown and wired. The three-argument constructor leaves flag false, so the row is
 * hidden and no listener is needed.
 */
package com.tortalix.pregnancyandroid.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tortalix.pregnancyandroid.R;

public class MyPopupWindow extends PopupWindow {
	private Activity mContext;
	private View mMenuView;
	private View clickView;
	private View inView;
	private BackListenImpl backListener = null;
	/**
	 * initView reads flag only once, so it has to be set before initView runs; changing it later
	 * does not affect a window that is already built.
	 */
	boolean flag = false;//区分无确定取消按钮（false）和有确定取消按钮的弹框


	public interface BackListenImpl {
		void Cancle();
		void BtnSure();
	}

	// 常规弹框，包括取消确定按钮的弹框
	public MyPopupWindow(Activity context, View clickView,
			View inView, BackListenImpl backListener) {
		this.mContext = context;
		this.clickView = clickView;
		this.inView = inView;
		// Setting flag here, before initView, is what makes the button row visible.
		flag = true;
		initView();
		// The listener is stored after initView, but it is only read when a button is tapped, so
		// it is already in place by the time a click arrives.
		this.backListener = backListener;
	}
	// 无确定取消按钮的弹框
	public MyPopupWindow(Activity context, View clickView,
			View inView) {
		this.mContext = context;
		this.clickView = clickView;
		this.inView = inView;

		// backListener stays null here; this is workable only because flag is false and the
		// buttons never get myClickListener.
		initView();
	}

	public void initView() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the window's soft input mode isn't already state-hidden
		// and some view holds focus, because hideSoftInputFromWindow needs that view's window
		// token.
		if (mContext.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) { // 隐藏软键盘
			// 开启软键盘
			if (mContext.getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(mContext.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_time, null);
		LinearLayout lin_layout = (LinearLayout) mMenuView.findViewById(R.id.lin_layout);
		LinearLayout lin_btn = (LinearLayout) mMenuView.findViewById(R.id.lin_btn);
		Button btn_neg = (Button) mMenuView.findViewById(R.id.btn_neg);
		Button btn_pos = (Button) mMenuView.findViewById(R.id.btn_pos);
		if (flag) {
			lin_btn.setVisibility(View.VISIBLE);
			btn_neg.setOnClickListener(myClickListener);
			btn_pos.setOnClickListener(myClickListener);
		} else {
			lin_btn.setVisibility(View.GONE);
		}
		// inView becomes a child of lin_layout, and Android allows a view only one parent, so the
		// same inView cannot be passed to a second window unless it is first removed.
		lin_layout.addView(inView);
		// The display width in pixels makes the popup span the whole screen, while its height
		// wraps the content.
		int w = mContext.getWindowManager().getDefaultDisplay().getWidth();

		this.setContentView(mMenuView);
		this.setWidth(w);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setAnimationStyle(R.style.mypopwindow_anim_style);
		if (clickView!=null) {
			// With no clickView the window is built but not shown; the caller must show it.
			showAtLocation(clickView, Gravity.BOTTOM, 0, 0);
		}
		// 0x00000000 is a fully transparent ARGB colour, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
	}

	private View.OnClickListener myClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_neg:
				backListener.Cancle();
				break;
			case R.id.btn_pos:
				backListener.BtnSure();
				break;
			default:
				break;
			}
		}
	};

}
