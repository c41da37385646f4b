/*
 * Lets the user choose between "not pregnant" and "already pregnant", each opening its own screen.
 * In init, the back arrow's visibility comes from the "backEnabled" extra. The login prompt
 * tvShow3 shows only while logged out. If the stored state equals 1, the pregnant screen opens at
 * once. The state comes from the logged-in user, or from the "state" preference when logged out.
 * When a bus event reports init complete or login, this screen is replaced by MainActivity.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.util.AnimUtils;

import java.util.List;

public class SelectStateActivity extends BaseActivity {

    @BindView(R.id.rel_tvshow)
    RelativeLayout relTvshow;
    @BindView(R.id.tv_show3)
    TextView tvShow3;
    @BindView(R.id.iv_action_left)
    ImageView ivActionLeft;
    @BindView(R.id.lin_layout)
    LinearLayout linLayout;
    /**
     * The list holds iv_state0 first and iv_state1 second, in the order given here.
     */
    @BindViews({R.id.iv_state0, R.id.iv_state1})
    List<ImageView> ivs;

    @Override
    protected int layoutResId() {
        return R.layout.activity_select_state;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Intent intent = getIntent();
        // The default is true, so a caller must pass false to hide the arrow; SettingActivity's
        // logout does that.
        boolean backEnabled = intent.getBooleanExtra("backEnabled", true);
        if (backEnabled) {
            ivActionLeft.setVisibility(View.VISIBLE);
        } else {
            ivActionLeft.setVisibility(View.GONE);
        }
        if (MyApplication.getInstance().isLogin()) {
            //已登录
            tvShow3.setVisibility(View.GONE);
        } else {
            //未登录
            tvShow3.setVisibility(View.VISIBLE);
        }
        // The nested checks reduce to state == 1; state 0 or any other value keeps the user on
        // this screen.
        if (MyApplication.getInstance().isLogin()) {
            if (MyApplication.getInstance().getUser_2().getState()!=0) {
                if (MyApplication.getInstance().getUser_2().getState()==1) {  //已怀孕
                    startActivity(new Intent(oThis, AlreadyPregnantActivity.class));
                }
            }
        } else {
            // When logged out, a missing "state" key reads as -1, which is neither 0 nor 1, so
            // nothing opens.
            if (sp.getInt("state", -1)!=0) {
                if (sp.getInt("state", -1)==1) { //已怀孕
                    startActivity(new Intent(oThis, AlreadyPregnantActivity.class));
                }
            }
        }
    }

    @OnClick({R.id.iv_action_left})
    void onClickBack() {
       finish();
    }

    @OnClick(R.id.iv_state0)
    void onClickRl0() {
        startActivity(new Intent(oThis, UnPregnantActivity.class));
    }

    @OnClick(R.id.iv_state1)
    void onClickRl1() {
        startActivity(new Intent(oThis, AlreadyPregnantActivity.class));
    }

    @OnClick({R.id.tv_show3})
    public void onClick(View v) {
        // Only tv_show3 is handled; other ids fall through with no effect.
        switch (v.getId()) {
            case R.id.tv_show3:
                Intent intent = new Intent(oThis, LoginActivity.class);
                startActivity(intent);
                AnimUtils.inRightOutleft(oThis);
                break;
        }
    }

    @Subscribe
    public void onBusEvent(BusEvent busEvent) {
        // Either code opens MainActivity, and finish() drops this chooser from the back stack, so
        // Back won't return to it.
        if (busEvent.getCode().equals("ON_INIT_COMPLETE") || busEvent.getCode().equals("ON_LOG_IN")) {
            startActivity(new Intent(oThis, MainActivity.class));
            finish();
        }
    }
}
