/*
 * Shows the user's coin balance with links to buying coins and to trade history, and also takes
 * WeChat SDK callbacks. init creates the IWXAPI and hands it the launching intent, and onNewIntent
 * does the same for later intents; the SDK then calls onReq or onResp on this activity. onResp
 * shows a success or failure dialog for pay responses. Every onResume logs in again with the
 * stored credentials, stores the returned user JSON under "user" and shows its balance.
 */
package com.tortalix.pregnancyandroid.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.BaseActivity;
import com.tortalix.pregnancyandroid.activity.BuyCoinActivity;
import com.tortalix.pregnancyandroid.activity.HistoryTradeActivity;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.runner.UserLoginHandler;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @BindView(R.id.tv_action_title)
    TextView tvTitle;
    @BindView(R.id.rl_coin_buy)
    RelativeLayout rlCoinBuy;
    @BindView(R.id.rl_trade_history)
    RelativeLayout rlTradeHistory;
    @BindView(R.id.tv_coin_balance)
    TextView tvCoinBalance;

    @Override
    protected int layoutResId() {
        return R.layout.activity_my_coin;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        tvTitle.setText("我的孕豆");

        api = WXAPIFactory.createWXAPI(this, APP_ID);
        // handleIntent reads the intent and dispatches to onReq or onResp of this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Credentials come from the preference keys "dlzh" and "dlmm". Because this runs on each
        // resume, coming back from BuyCoinActivity shows the updated balance.
        UserLoginHandler userLoginHandler = new UserLoginHandler(oThis
                , PreferencesUtils.getString(oThis, "dlzh")
                , PreferencesUtils.getString(oThis, "dlmm"));
        userLoginHandler.userLogin(new UserLoginHandler.UserLoginCallBack() {

            @Override
            public void onUserLoginSuccess(String str) {
                PreferencesUtils.putString(oThis, "user", str);
                Gravida gravida = JSON.parseObject(str, Gravida.class);

                // A null balance is shown as 0; otherwise intValue gives the whole-number part
                // followed by the unit text.
                tvCoinBalance.setText((gravida.getCoinBalance() == null ? 0 : gravida.getCoinBalance().intValue()) + "个");
            }

            @Override
            public void onUserLoginFail(String errcode, String msg) {
                MessageUtils.showMsgDialog(oThis, msg);
            }
        });
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        oThis.finish();
    }

    @OnClick(R.id.rl_coin_buy)
    void onClickBuy() {
        Intent intent = new Intent(oThis, BuyCoinActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_trade_history)
    void onClickHistory() {
        Intent intent = new Intent(oThis, HistoryTradeActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this newest intent, not the one that first
        // launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        String result;
        // Only error code 0 counts as success; every other code, a cancel included, is reported as
        // a failure.
        if (resp.errCode == 0) {
            result = "支付成功";
        } else {
            result = "支付失败";
        }

        // 5: WeChat pay response
        if (resp.getType() == 5) {
            // The click listener is empty, so closing the dialog does nothing beyond dismissing
            // it.
            MessageUtils.showMsgDialogClick(oThis, "提示", result, new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 with RESULT_OK shows the success dialog; every other result is
		// ignored.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			MessageUtils.showMsgDialogClick(WXPayEntryActivity.this, "", "支付成功", new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		}
	}

}
