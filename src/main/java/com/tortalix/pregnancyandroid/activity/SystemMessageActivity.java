/*
 * Hosts a SystemMessageFragment in the shared container layout under a fixed title, and finishes
 * when the back area is tapped; the fragment supplies all the list content.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.fragment.SystemMessageFragment;

public class SystemMessageActivity extends BaseActivity {
	@BindView(R.id.tv_action_title)
	TextView tvActionTitle;

	@Override
	protected int layoutResId() {
		return R.layout.activity_common_container;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		tvActionTitle.setText("系统消息");
		getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new SystemMessageFragment()).commit();
	}

	@OnClick(R.id.ll_action_left)
	void onClick() {
		finish();
	}
}
