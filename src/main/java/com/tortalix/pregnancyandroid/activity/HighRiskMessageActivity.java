/*
 * Hosts HighRiskMessageFragment in the shared container layout, titled from the Conversation in
 * the "conversation" extra; the back control finishes the activity.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.fragment.HighRiskMessageFragment;
import com.tortalix.pregnancyandroid.model.Conversation;

/**
 * 孕产妇管理
 */
public class HighRiskMessageActivity extends BaseActivity {


    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    @Override
    protected int layoutResId() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The launching screen must supply this extra, because its title is read without a null
        // check.
        Conversation conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        tvActionTitle.setText(conversation.getTitle());
        // The fragment is added into fl_container of activity_common_container without any
        // arguments.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new HighRiskMessageFragment()).commit();
    }

    @OnClick(R.id.ll_action_left)
    public void onClick() {
        finish();
    }
}
