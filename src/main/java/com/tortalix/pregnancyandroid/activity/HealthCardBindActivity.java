/*
 * Shows the health card entry screen in one of two states. The unbound panel offers apply and bind
 * links; the created panel's title and text open the card details and its QR code. At startup the
 * stored user decides the state: the created panel needs both the option value and the card id
 * number to be non-empty. Apply and bind each check the option value first, then open the apply or
 * inquiry screen. Bus events from those flows switch the screen to the created panel with matching
 * wording.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.StringUtil;

/**
 * 绑定保健卡
 */
public class HealthCardBindActivity extends BaseActivity {

    @BindView(R.id.tv_action_title)
    TextView    tvActionTitle;
    @BindView(R.id.iv_action_right)
    ImageView   ivActionRight;
    @BindView(R.id.tv_bind)
    TextView    tvBind;
    @BindView(R.id.tv_created)
    TextView    tvCreated;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.ll_unbind)
    LinearLayout llUnbind;
    @BindView(R.id.ll_created)
    LinearLayout llCreated;

    @Override
    protected int layoutResId() {
        return R.layout.activity_health_card_bind;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("孕妇保健卡");
        ivActionRight.setVisibility(View.VISIBLE);
        ivActionRight.setImageResource(R.drawable.health_card_information);
        // Underlines the bind link so it reads as a link.
        tvBind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // An empty option value or an empty card id number shows the unbound panel; only when both
        // are set does the created panel appear.
        if (TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getMchOption()) ||
                StringUtil.isEmpty(MyApplication.getInstance().getUser_2().getHealthCardIdNo())) {
            llUnbind.setVisibility(View.VISIBLE);
            llCreated.setVisibility(View.GONE);
        } else {
            llUnbind.setVisibility(View.GONE);
            llCreated.setVisibility(View.VISIBLE);
        }
        // 已建卡：点标题看保健卡信息，点说明看保健卡二维码
        tvCreated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(oThis, HealthCardActivity.class));
            }
        });
        tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(oThis, HealthCardResultQRCodeActivity.class));
            }
        });
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.iv_action_right)
    void onClickRight() {
        // The right icon, made visible in init, opens the notification screen.
        startActivity(new Intent(oThis, HealthCardNotificationActivity.class));
    }

    @OnClick(R.id.tv_apply)
    void onClickApply() {
        // An empty option value gets the dialog saying the hospital has no health card service,
        // instead of opening the apply screen.
        if(StringUtil.isEmpty(MyApplication.getInstance().getUser_2().getMchOption())) {
            MessageUtils.showMsgDialog(oThis,"您的就诊医院暂时未开通保健卡业务！");
        } else {
            startActivity(new Intent(oThis, HealthCardApplyActivity.class));
        }
    }

    @OnClick(R.id.tv_bind)
    void onClickBind() {
        // Uses the same option check as apply, but leads to the inquiry screen for binding an
        // existing card.
        if(StringUtil.isEmpty(MyApplication.getInstance().getUser_2().getMchOption())) {
            MessageUtils.showMsgDialog(oThis,"您的就诊医院暂时未开通保健卡业务！");
        } else {
            startActivity(new Intent(oThis, InquireHealthCardActivity.class));
        }
    }

    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        // Both events hide the unbound panel and show the created one, differing only in wording:
        // created versus already bound. Any other code is ignored.
        if (busEvent.getCode().equals("ON_CREATE_HEALTH_CARD")) {
            tvCreated.setText("保健卡创建成功！");
            tvInfo.setText("您的保健卡信息已创建成功，可持身份证、户口本、结婚证到产检医院查询。");
            llUnbind.setVisibility(View.GONE);
            llCreated.setVisibility(View.VISIBLE);
        } else if (busEvent.getCode().equals("ON_BIND_HEALTH_CARD")) {
            tvCreated.setText("您已创建保健卡！");
            tvInfo.setText("您可持身份证到产检医院查看保健卡详细信息。");
            llUnbind.setVisibility(View.GONE);
            llCreated.setVisibility(View.VISIBLE);
        }
    }
}
