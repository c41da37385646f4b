/*
 * Hosts HospitalMessageFragment in the shared container layout and titles the screen with the
 * Conversation passed in the intent.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.fragment.HospitalMessageFragment;
import com.tortalix.pregnancyandroid.model.Conversation;

public class HospitalMessageActivity extends BaseActivity {
    @BindView(R.id.ll_action_left)
    LinearLayout llActionLeft;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    @Override
    protected int layoutResId() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The intent must carry a conversation extra; without it, getTitle is called on null and
        // throws.
        Conversation conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        tvActionTitle.setText(conversation.getTitle());
        // The fragment is added to fl_container with no arguments passed from here.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new HospitalMessageFragment()).commit();
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }
}
