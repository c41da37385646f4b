/*
 * Collects one or more baby records at birth in a list whose footer button adds a new entry. Each
 * entry starts with sex 1, and the records are edited in place by the adapter over the shared
 * list. Saving checks every record and posts the list on the event bus as ON_INPUT_BABY before
 * closing; an empty list only shows a prompt.
 */
package com.tortalix.pregnancyandroid.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.adapter.BabyAdapter2;
import com.tortalix.pregnancyandroid.model.GravidaChildren;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SaveBabiesActivity extends BaseActivity {
	private BabyAdapter2 adapter;
	@BindView(R.id.tv_action_title)
	TextView tvActionTitle;

	@BindView(R.id.tv_action_right)
	TextView tvActionRight;

	@BindView(R.id.ptrlv)
	ListView lv;
	private List<GravidaChildren> list;
	@Override
	protected int layoutResId() {
		return R.layout.activity_save_babies;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		tvActionTitle.setText("宝宝出生啦");
		tvActionRight.setText("保存");

		// The footer's add button appends to the same list the adapter holds, then refreshes the
		// adapter so the new row appears.
		View footer = View.inflate(oThis, R.layout.footer_view_lv_baby,null);
		ButterKnife.findById(footer,R.id.iv_add).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GravidaChildren children = new GravidaChildren();
				children.setSex(1);
				list.add(children);
				adapter.notifyDataSetChanged();
			}
		});

		lv.addFooterView(footer);
		lv.setSelector(new ColorDrawable(0));
		// Created here, before setAdapter, so the footer listener set above can already reach it
		// by the time a click arrives.
		list = new ArrayList<GravidaChildren>();;
		adapter = new BabyAdapter2(oThis, list);
		lv.setAdapter(adapter);
	}

	@OnClick(R.id.ll_action_left)
	void onClickBack() {
		finish();
	}

	@OnClick(R.id.tv_action_right)
	void onClickSave() {
		// Records are checked in list order for nickname, sex, birthday and a birthday not later
		// than now. The first failure shows a toast and returns without posting. A birthday of
		// today parses to midnight, so it passes the check.
		if(!list.isEmpty()){
			for (int i = 0; i < list.size(); i++) {
				GravidaChildren childern = list.get(i);
				if (TextUtils.isEmpty(childern.getNick())) {
					Toast.makeText(oThis, "请填写宝宝姓名", Toast.LENGTH_SHORT).show();
					return;
				}
				if (childern.getSex() == null) {
					Toast.makeText(oThis, "请填写宝宝性别", Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(childern.getBirthday())) {
					Toast.makeText(oThis, "请填写宝宝生日", Toast.LENGTH_SHORT).show();
					return;
				}
				Date babyDate = MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, childern.getBirthday());
				if(babyDate.after(new Date())){
					Toast.makeText(oThis, "生日不能在今天之后", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// Hands the whole list to bus subscribers and closes the screen.
			BusProvider.getBus().post(new BusEvent("ON_INPUT_BABY",list));
			finish();
		}else{
			MessageUtils.showMsgDialogClick(oThis, "", "请添加宝宝信息!", null);
		}
	}
}
