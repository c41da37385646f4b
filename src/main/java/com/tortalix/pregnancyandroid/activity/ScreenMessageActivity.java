/*
 * Shows the title of the Conversation passed in the intent in the action bar, places a
 * ScreenMessageFragment in the shared container layout and closes when the back area is tapped.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.fragment.ScreenMessageFragment;
import com.tortalix.pregnancyandroid.model.Conversation;

/**
 * 消息筛查
 */

public class ScreenMessageActivity extends BaseActivity {
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    @Override
    protected int layoutResId() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The caller must supply a "conversation" extra, because getTitle is called on it with no
        // null check.
        Conversation conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        tvActionTitle.setText(conversation.getTitle());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new ScreenMessageFragment()).commit();
    }

    @OnClick(R.id.ll_action_left)
    public void onClick() {
        finish();
    }
}
