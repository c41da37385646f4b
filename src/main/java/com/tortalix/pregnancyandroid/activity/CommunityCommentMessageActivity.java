/*
 * Comment-message screen: it sets its title from the "conversation" extra and puts a
 * CommunityCommentMessageFragment into the shared container layout, and the back button finishes
 * it.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.fragment.CommunityCommentMessageFragment;
import com.tortalix.pregnancyandroid.model.Conversation;

/*
* 功能：  留言
* */
public class CommunityCommentMessageActivity extends BaseActivity {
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
        // Requires the "conversation" extra; its title is the only value used here.
        Conversation conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        tvActionTitle.setText(conversation.getTitle());
        // The fragment gets no arguments, so the conversation is not passed to it from here.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new CommunityCommentMessageFragment()).commit();
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }
}
