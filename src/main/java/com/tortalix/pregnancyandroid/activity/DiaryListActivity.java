/*
 * Hosts a DiaryListFragment in the shared container layout, with an add icon on the right of the
 * action bar. Tapping the add icon sends a logged-out user to LoginActivity and a logged-in user
 * to PublishTopicActivity with type 1. The back arrow just finishes.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.fragment.DiaryListFragment;

/**
 * 孕育日记
 */
public class DiaryListActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.iv_action_right)
    ImageView ivActionRight;

    @Override
    protected int layoutResId() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        tvActionTitle.setText("孕育日记");
        ivActionRight.setImageResource(R.drawable.add_public);
        ivActionRight.setVisibility(View.VISIBLE);

        // The list fragment goes into fl_container, the only content area of the shared container
        // layout.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, new DiaryListFragment()).commit();
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.iv_action_right)
    void onClickRight() {
        // Login state is read from the application singleton at tap time, so after logging in and
        // returning, the next tap goes to publishing.
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(oThis, LoginActivity.class));
        } else {
            startActivity(new Intent(oThis, PublishTopicActivity.class).putExtra("type", 1));
        }
    }
}
