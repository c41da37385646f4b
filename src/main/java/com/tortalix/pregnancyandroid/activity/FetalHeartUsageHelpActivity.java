/*
 * Help screen that only sets its title text and closes itself when the toolbar's back area is
 * tapped.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;

public class FetalHeartUsageHelpActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    @Override
    protected int layoutResId() {
        return R.layout.activity_fetal_heart_usage_help;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("使用帮助");
    }

    @OnClick(R.id.ll_action_left)
    public void onClick() {
        finish();
    }
}
