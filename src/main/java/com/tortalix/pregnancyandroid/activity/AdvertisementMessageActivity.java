/*
 * Hosts AdvertisementMessageFragment in the shared container layout and titles the page with the
 * Conversation passed in by the caller.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.fragment.AdvertisementMessageFragment;
import com.tortalix.pregnancyandroid.model.Conversation;

public class AdvertisementMessageActivity extends BaseActivity {


    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    @Override
    protected int layoutResId() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The caller must put a Serializable Conversation under the "conversation" extra, because
        // init reads its title with no null check.
        Conversation conversation= (Conversation) getIntent().getSerializableExtra("conversation");
        tvActionTitle.setText(conversation.getTitle());
        // A new fragment is added to fl_container on each init.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container,new AdvertisementMessageFragment()).commit();

    }

    @OnClick(R.id.iv_action_back)
    public void onClick() {
        finish();
    }
}
