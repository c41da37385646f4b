/*
 * Shows the health-card application notice. The notice is an HTML-formatted string resource
 * rendered into a single text view, and the back area closes the screen.
 */
package com.tortalix.pregnancyandroid.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;

/**
 * 保健卡办理须知
 */

public class HealthCardNotificationActivity extends BaseActivity {

    @BindView(R.id.ll_action_left)
    LinearLayout llActionLeft;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int layoutResId() {
        return R.layout.activity_health_card_notification;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("保健卡办理须知");
        // Html.fromHtml turns the resource's markup into styled text, so tags in the string render
        // as formatting instead of showing literally.
        tvContent.setText(Html.fromHtml(getString(R.string.health_card_notification)));
    }


    @OnClick(R.id.ll_action_left)
    public void onClick() {
        finish();
    }
}
