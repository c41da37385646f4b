/*
 * Shows one conversation: the title comes from the Conversation passed in the intent under
 * "conversation", and the body is an InquiryMessageFragment added into the shared container. The
 * back area simply closes the activity.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.fragment.InquiryMessageFragment;
import com.tortalix.pregnancyandroid.model.Conversation;

public class InquiryMessageActivity extends BaseActivity {

    @BindView(R.id.ll_action_left)
    LinearLayout llActionLeft;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @Override
    protected int layoutResId() {
        // A shared container layout; the fragment added in init supplies all of the content.
        return R.layout.activity_common_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Expects the caller to put a Conversation under this key, since getTitle is called on the
        // result directly.
        Conversation conversation= (Conversation) getIntent().getSerializableExtra("conversation");
        tvActionTitle.setText(conversation.getTitle());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container,new InquiryMessageFragment()).commit();
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack(){
        finish();
    }
}
