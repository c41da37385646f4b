/*
 * A single-wheel number picker labelled 天, built from the popwindow_date and wheel_date_picker
 * layouts with the month and day wheels, title and buttons hidden. Values run from minValue to
 * maxValue (14–50 by default) and start at initValue (28 by default). The value is reported as a
 * string through BackDateImpl once when the view is built and again after every scroll. Only the
 * five-argument constructor sets the range and start value. A non-empty initDate overrides the
 * start value; titles is stored but never read in this class.
 */
package com.tortalix.pregnancyandroid.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.wheelview.OnWheelScrollListener;
import com.tortalix.wheelview.WheelView;
import com.tortalix.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class WheelViewSimple {
	private Context context;

	private LinearLayout txt_msg;
	private LinearLayout lLayout_bg;

	private TextView txt_title;
	private Button btn_neg;
	private Button btn_pos;

	private WheelView mociyuejing;
	private BackDateImpl backDate;
	/**
	 * Filled from the application display metrics in every constructor; getView uses screenWidth
	 * as the background width.
	 */
	int screenWidth = 0;
	int screenHeight = 0;
	private String initDate;
	private String titles;
	private int minValue=14;//默认数值在14-50之间
	private int maxValue=50;
	private int initValue=28;//默认初始值是28

	/**
	 * The caller must keep minValue ≤ initValue ≤ maxValue, because the start index is initValue −
	 * minValue.
	 */
	public WheelViewSimple(Context context, BackDateImpl backDate, int minValue, int maxValue, int initValue) {
		DisplayMetrics dm = new DisplayMetrics();

		dm = context.getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		this.context = context;
		this.backDate = backDate;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.initValue = initValue;

	}

	public WheelViewSimple(Context context, BackDateImpl backDate) {
		DisplayMetrics dm = new DisplayMetrics();

		dm = context.getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		this.context = context;

		this.backDate = backDate;
	}

	public WheelViewSimple(Context context, String titles, BackDateImpl backDate) {
		DisplayMetrics dm = new DisplayMetrics();

		dm = context.getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		this.context = context;

		this.backDate = backDate;
		this.titles = titles;

	}

	public WheelViewSimple(Context context, String titles, String initDate,
			BackDateImpl backDate) {
		DisplayMetrics dm = new DisplayMetrics();

		dm = context.getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		this.context = context;

		this.backDate = backDate;
		this.initDate = initDate;

	}

	public interface BackDateImpl {
		void BackDateStr(String str);
	}

	public View getView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popwindow_date, null);
		txt_msg = (LinearLayout) view.findViewById(R.id.txt_msg);
		txt_msg.addView(getDataPick());
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);

		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_title.setVisibility(View.GONE);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);
		// Fixes the background to the screen width in pixels, not to the parent's width.
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
		return view;
	}

	private View getDataPick() {
		Calendar.getInstance();

		// The last character of initDate is dropped and the rest parsed as an int, so "30d"
		// becomes 30; anything other than digits plus one trailing character makes parseInt throw
		// NumberFormatException.
		if (StringUtil.isNotEmpty(initDate)) {
			initDate = initDate.substring(0, initDate.length() - 1);
			initValue = Integer.parseInt(initDate);
		}
		// Reports the starting value right away, so the caller has a value even when the user
		// never scrolls.
		backDate.BackDateStr(String.valueOf(initValue));
		// Converts the value to a wheel index: 28 − 14 = 14. The n_month name is kept, though it
		// holds an index.
		int n_month = initValue - minValue;
		View view = LayoutInflater.from(context).inflate(
				R.layout.wheel_date_picker, null);

		// The year wheel from the shared layout serves as the only visible wheel.
		mociyuejing = (WheelView) view.findViewById(R.id.year);
		WheelView month = (WheelView) view.findViewById(R.id.month);
		month.setVisibility(View.GONE);
		WheelView day = (WheelView) view.findViewById(R.id.day);
		day.setVisibility(View.GONE);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				context, minValue, maxValue);
		numericWheelAdapter1.setLabel("天");
		mociyuejing.setViewAdapter(numericWheelAdapter1);
		// Non-cyclic, so scrolling stops at minValue and maxValue instead of wrapping around.
		mociyuejing.setCyclic(false);
		mociyuejing.addScrollingListener(scrollListener);
		mociyuejing.setVisibleItems(7);
		mociyuejing.setCurrentItem(n_month);
		return view;
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Index back to value, the inverse of the start index: index 14 + minValue 14 = 28.
			int inPos = mociyuejing.getCurrentItem() + minValue;
			String date = inPos + "";
			backDate.BackDateStr(date);
		}
	};
}
