/*
 * Hosts a VaccineMessageFragment in the shared container layout, titled with the Conversation
 * passed as the "conversation" extra; the back control finishes the activity.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.fragment.VaccineMessageFragment;
import com.tortalix.pregnancyandroid.model.Conversation;

public class VaccineMessageActivity extends BaseActivity {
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
        // The title is read without a null check, so callers must always supply the conversation
        // extra.
        Conversation conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        tvActionTitle.setText(conversation.getTitle());
        // The fragment is created without arguments, so it receives nothing from the conversation
        // extra.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new VaccineMessageFragment()).commit();
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }
}
