/*
 * A drop-down popup two thirds of the screen wide that shows the given strings in a WheelView and
 * reports choices to a OneChoiceImpl. Each wheel selection is forwarded at once with its index and
 * text. The cancel label sends an empty string with index -1 but leaves the popup open, while the
 * finish label only dismisses it and reports nothing.
 */
package com.soltalio.searchdevice.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.impl.OneChoiceImpl;
import com.soltalio.searchdevice.view.WheelView.OnWheelViewListener;

import java.util.Arrays;

public class MyPopupWindow extends PopupWindow {

	private View mMenuView;// 菜单的View
	private Activity mContext;// 上下文对象
	private String[] mShowArrays;// 滚轮中显示的items的数组
	private WheelView wheelView;
    private OneChoiceImpl choiceImpl;

	public MyPopupWindow(Activity context, String[] mShowArrays,OneChoiceImpl choiceImpl) {
		super(context);
		this.mContext = context;
		this.mShowArrays = mShowArrays;
        this.choiceImpl = choiceImpl;
		/** 实例化菜单View */
		initView();
	}

	/** 用于显示PopUpWindow */
	public void show(View view) {
		showAsDropDown(view);
	}

	/**
	 * 初始化界面
	 */
	@SuppressLint("InflateParams")
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.search_addxml, null);
		// Screen width in pixels; for example 1080 gives a popup 1080 * 2 / 3 = 720 pixels wide.
		int w = mContext.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(w * 2 / 3);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体的动画
		this.setAnimationStyle(R.style.mystyle);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 数据、交互
		wheelView = (WheelView) mMenuView.findViewById(R.id.wheelView);
		wheelView.setOffset(1);
		// mShowArrays must be non-null; Arrays.asList wraps the array without copying it.
		wheelView.setItems(Arrays.asList(mShowArrays));
		wheelView.setOnWheelViewListener(new OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				Log.d("MyPopupWindow", "selectedIndex: " + selectedIndex + ", item: " + item);
                // Reports each selection as it happens, before the finish label is tapped, so the
                // callback can run several times.
                choiceImpl.oneChoiceConfim(item,selectedIndex);
			}
		});

		TextView tvCancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
		TextView tvOver = (TextView) mMenuView.findViewById(R.id.tv_over);
		tvCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty item with index -1 marks a cancel; the popup itself stays open.
				choiceImpl.oneChoiceConfim("",-1);
			}
		});

		tvOver.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();

			}
		});
	}
}
