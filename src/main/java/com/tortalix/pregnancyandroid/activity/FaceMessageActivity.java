/*
 * Hosts a FaceMessageFragment in the shared container layout and titles it from the Conversation
 * passed as the "conversation" intent extra; the back control just finishes the activity.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.fragment.FaceMessageFragment;
import com.tortalix.pregnancyandroid.model.Conversation;

public class FaceMessageActivity extends BaseActivity {
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    @Override
    protected int layoutResId() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Conversation conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        tvActionTitle.setText(conversation.getTitle());

        // The fragment is created with no arguments, so this activity hands it no conversation
        // data.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new FaceMessageFragment()).commit();
    }

    @OnClick(2131755224)
    public void onClickBack() {
        finish();
    }
}
