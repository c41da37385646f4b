/*
 * Hosts VisitMessageFragment in the shared container layout and titles the screen from the
 * Conversation given as the "conversation" extra. The left action bar area simply closes it.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.fragment.VisitMessageFragment;
import com.tortalix.pregnancyandroid.model.Conversation;

public class VisitMessageActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    @Override
    protected int layoutResId() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The Conversation must be present, since its title is read straight away. It is used only
        // for the title; the fragment gets no arguments.
        Conversation conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        tvActionTitle.setText(conversation.getTitle());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new VisitMessageFragment()).commit();
    }

    @OnClick(R.id.ll_action_left)
    public void onClick() {
        finish();
    }
}
