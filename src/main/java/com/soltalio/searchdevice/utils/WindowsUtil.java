/*
 * Shows a modal dialog titled for choosing a time period, holding a single-choice wheel filled
 * from the given list. Confirming passes the wheel's current item and position to
 * oneChoice.oneChoiceConfim; cancelling runs an empty listener, so the caller is never told about
 * it.
 */
package com.soltalio.searchdevice.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.activity.DeviceBaseActivity;
import com.soltalio.searchdevice.impl.OneChoiceImpl;
import com.soltalio.searchdevice.view.OneChoiceWheel;
import com.soltalio.searchdevice.view.timeview.HerilyAlertDialog;
import com.soltalio.searchdevice.view.timeview.ScreenInfo;

import java.util.List;

public class WindowsUtil {
	// 弹出选择时间段
	public static void setDateWindows(final DeviceBaseActivity act,
									  final List<String> list, final OneChoiceImpl oneChoice) {
		LayoutInflater inflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View timepickerview = inflater.inflate(R.layout.search_layout_one_choice,
				null);
		ScreenInfo screenInfo = new ScreenInfo(act);
		final OneChoiceWheel wheelMain = new OneChoiceWheel(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		wheelMain.initShowPicker(list);
		// Starts on position 2, the third entry, rather than the first.
		wheelMain.setSelection(2);
		// The dialog is themed through a ContextThemeWrapper with alertDialogStyle instead of the
		// activity's own theme.
		new HerilyAlertDialog.Builder(new ContextThemeWrapper(act ,
				R.style.alertDialogStyle))
				.setTitle("选择时间段")
				.setView(timepickerview)
				.setPositiveButton(
						"确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								// The wheel is read only when the button is pressed, so the
								// callback gets the entry the user scrolled to.
								oneChoice.oneChoiceConfim(wheelMain.getData(),
										wheelMain.getSelectPos());
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
							}
						}).show();
	}
}
