/*
 * Hosts ServiceFragment inside the shared container layout under a fixed title; the back bar
 * finishes the activity.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.fragment.ServiceFragment;

/**
 * 我的咨询
 * 使用了ButterKnife
 */
public class ServiceActivity extends BaseActivity {
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    @Override
    protected int layoutResId() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("我的咨询");

        // The fragment is added to fl_container; commit schedules the transaction rather than
        // running it immediately.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new ServiceFragment()).commit();
    }


    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }
}
