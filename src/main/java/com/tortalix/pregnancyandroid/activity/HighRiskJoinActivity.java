/*
 * Entry screen for the maternal health management program. It shows the service agreement title,
 * then either the join form or the already-joined panel, depending on whether the HighRisk record
 * from the "highRisk" extra already has an id. Submitting requires login and a ticked agreement,
 * then opens HighRiskInputActivity with the same record. An "ON_JOIN_HIGH_RISK" bus event closes
 * this screen.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.HighRisk;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.MessageUtils;

public class HighRiskJoinActivity extends BaseActivity {
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.ll_join)
    LinearLayout llJoin;
    @BindView(R.id.ll_joined)
    LinearLayout llJoined;
    private HighRisk highRisk;

    @Override
    protected int layoutResId() {
        return R.layout.activity_high_risk_join;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvActionTitle.setText("孕产妇健康管理");
        SpannableString ss = new SpannableString("《孕产妇健康管理服务协议》");
        // Colours characters 1 through length-2, so the enclosing 《 and 》 keep the default colour;
        // the 13-character title gets the colour span over its 11 inner characters.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_pink2)), 1, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvXieyi.setText(ss);
        highRisk = (HighRisk) getIntent().getSerializableExtra("highRisk");
        // A non-null id is taken to mean the user has already joined, so the join controls are
        // hidden.
        if (highRisk.getId() != null) {
            llJoin.setVisibility(View.GONE);
            llJoined.setVisibility(View.VISIBLE);
        } else {
            llJoin.setVisibility(View.VISIBLE);
            llJoined.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    void onClickSubmit() {
        // Logged-out users go to login first; the agreement checkbox is checked only after that.
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(oThis, LoginActivity.class));
        } else {
            if (!cb.isChecked()) {
                MessageUtils.showMsgDialogClick(oThis, "您还未勾选服务协议", null);
            } else {
                startActivity(new Intent(oThis, HighRiskInputActivity.class)
                        .putExtra("highRisk", highRisk));
            }
        }

    }

    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        // HighRiskInputActivity posts this code after a successful join, so this screen closes and
        // the user does not return to the join form; other codes are ignored.
        if (busEvent.getCode().equals("ON_JOIN_HIGH_RISK")) {
            finish();
        }
    }
}
