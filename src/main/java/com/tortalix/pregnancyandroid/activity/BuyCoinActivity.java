/*
 * Lets the user buy coins. The amount comes from CoinAmountSelectActivity as a CoinRule, and the
 * payment way comes from toggling the Alipay and WeChat check icons. After the user confirms in a
 * dialog, the user id and rule id are posted to the URL for the chosen way. The matching task
 * reads the first Recharge in the reply and either hands its Alipay signature to UtilPay or builds
 * a WeChat PayReq that is sent through the IWXAPI registered in init. coinRule and payway are
 * shared state, read both when the user confirms and when the reply arrives.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.asynctask.BaseAsyncTask;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.CoinRule;
import com.tortalix.pregnancyandroid.model.Recharge;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.util.UtilPay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyCoinActivity extends BaseActivity {

    /**
     * Payment-way codes stored in payway and compared when the user confirms.
     */
    public static final int ALIPAY = 1;
    public static final int WXPAY = 2;

    @BindView(R.id.tv_action_left)
    TextView tvLeft;
    @BindView(R.id.tv_action_title)
    TextView tvTitle;
    //购买的个数
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    //购买的金额
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.iv_wxpay)
    ImageView ivWxpay;
    @BindView(R.id.rl_buy)
    RelativeLayout rlBuy;

    /**
     * Stays on Alipay until the WeChat row is tapped.
     */
    private int      payway     = ALIPAY;
    /**
     * Null until a RESULT_OK comes back from amount selection.
     */
    private CoinRule coinRule;
    private IWXAPI   api;


    @Override
    protected int layoutResId() {
        return R.layout.activity_buy_coin;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvTitle.setText("孕豆购买");
        // The app id is registered with the WeChat SDK here so that api.sendReq can be used later
        // in WxpayTask.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes the buy row clickable again each time the screen returns to the foreground.
        rlBuy.setClickable(true);
    }

    @OnClick(R.id.ll_action_left)
    void onClickBack() {
        AnimUtils.inLeftOutRight(oThis);
        oThis.finish();
    }

    @OnClick(R.id.rl_buy)
    void onClickBuy() {
        // Disabled while this click runs and enabled again at the end of the method, which returns
        // before the user answers the dialog.
        rlBuy.setClickable(false);
        if (coinRule == null) {
            Toast.makeText(oThis, "未选择购买数量，请检查！", Toast.LENGTH_SHORT).show();
        } else {
            // The request starts only from the confirm listener. The second listener is empty, so
            // declining just closes the dialog.
            MessageUtils.showMsgDialogClick(oThis, "您即将购买孕豆", "请确认购买金额和支付方式。", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProDialog("");
                    if (payway == ALIPAY) {
                        reqAlipay(coinRule.getId(), MyApplication.getInstance().getUser_2().getId(), URLUtils.URLGMYB);
                    } else if (payway == WXPAY) {
                        reqWxpay(coinRule.getId(), MyApplication.getInstance().getUser_2().getId(), URLUtils.URLGMYBWX);
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        rlBuy.setClickable(true);
    }

    @OnClick(R.id.ll_selectamount)
    void onClickSelectAmount() {
        Intent intent = new Intent(oThis, CoinAmountSelectActivity.class);
        // Uses request code 1. onActivityResult does not check the code and treats any RESULT_OK
        // as a chosen rule.
        oThis.startActivityForResult(intent, 1);
    }

    @OnClick(R.id.ll_alipay)
    void onClickAlipay() {
        ivAlipay.setVisibility(View.VISIBLE);
        ivWxpay.setVisibility(View.GONE);
        payway = ALIPAY;
    }

    @OnClick(R.id.ll_wxpay)
    void onClickWxpay() {
        ivAlipay.setVisibility(View.GONE);
        ivWxpay.setVisibility(View.VISIBLE);
        payway = WXPAY;

    }

    private void reqAlipay(int ruleID, int gravidaID, String url) {
        Map<String, String> map = new HashMap();
        map.put("gravidaID", String.valueOf(gravidaID));
        map.put("ruleID", String.valueOf(ruleID));
        new AlipayTask(map, url).execute();
    }

    private void reqWxpay(int ruleID, int gravidaID, String url) {
        Map<String, String> map = new HashMap();
        map.put("gravidaID", String.valueOf(gravidaID));
        map.put("ruleID", String.valueOf(ruleID));
        new WxpayTask(map, url).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The rule comes back as a Serializable extra under "coinRule" and is kept for the
            // confirm dialog and for both tasks.
            coinRule = (CoinRule) data.getSerializableExtra("coinRule");
            tvAmount.setText(coinRule.getCoinValue() + "个");
            // The amount is shown with two decimals, so an amount of 12.5 appears as 12.50 with
            // the currency suffix, in red.
            tvMoney.setText("金额:" + String.format("%.2f", coinRule.getAmount()) + "元");
            tvMoney.setTextColor(Color.RED);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Handles the Alipay order reply. A success code of 0 yields a Recharge list whose first entry
     * carries the Alipay signature.
     */
    private class AlipayTask extends BaseAsyncTask {
        public AlipayTask(Map<String, String> map, String url) {
            super(map, url);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            closeProDialog();
            if (result != null) {
                if (result.getIntValue("success") == 0) {
                    List<Recharge> list = JSON.parseArray(result.getString("data"), Recharge.class);
                    UtilPay pay = new UtilPay(oThis);
                    // Checks the amount again when the reply arrives, so a null or non-positive
                    // amount shows the warning instead of starting a payment.
                    if (coinRule.getAmount() == null || coinRule.getAmount() <= 0) {
                        Toast.makeText(oThis, "未选择购买数量，请检查！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Passes the host, user id, rule id, amount and signature to UtilPay, with
                        // the amount given twice and the same label as both subject and body.
                        pay.pay(URLUtils.HOST, MyApplication.getInstance().getUser_2().getId(), coinRule.getId(), coinRule.getAmount(), list.get(0).getAlipaySignture(), coinRule.getAmount(), "孕币购买", "孕币购买");
                    }
                } else {
                    Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(oThis, "连接失败！", Toast.LENGTH_SHORT).show();
            }
            // The base class's onPostExecute runs only after this reply has been handled.
            super.onPostExecute(result);
        }
    }

    /**
     * Handles the WeChat order reply. The first Recharge's wxPaySignture is itself a JSON string
     * holding the fields a PayReq needs.
     */
    private class WxpayTask extends BaseAsyncTask {
        public WxpayTask(Map<String, String> map, String url) {
            super(map, url);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            closeProDialog();
            if (result != null) {
                if (result.getIntValue("success") == 0) {
                    List<Recharge> list = JSON.parseArray(result.getString("data"), Recharge.class);
                    if (coinRule.getAmount() != null && coinRule.getAmount() > 0) {
                        String signture = list.get(0).getWxPaySignture();
                        // Parses the signature text into an object so that each WeChat field can
                        // be read by its key.
                        JSONObject jsonObject = JSON.parseObject(signture);
                        PayReq req = new PayReq();
                        Log.d("sss", "appid:" + jsonObject.getString("appid"));
                        Log.d("sss", "mch_id:" + jsonObject.getString("mch_id"));
                        Log.d("sss", "prepay_id:" + jsonObject.getString("prepay_id"));
                        Log.d("sss", "noncestr:" + jsonObject.getString("nonce_str"));
                        Log.d("sss", "timestamp:" + jsonObject.getString("timestamp"));
                        Log.d("sss", "ext_package:" + jsonObject.getString("ext_package"));
                        Log.d("sss", "sign:" + jsonObject.getString("sign"));
                        req.appId = jsonObject.getString("appid");
                        // WeChat field names differ from the PayReq fields: mch_id fills partnerId
                        // and ext_package fills packageValue.
                        req.partnerId = jsonObject.getString("mch_id");
                        req.prepayId = jsonObject.getString("prepay_id");
                        req.nonceStr = jsonObject.getString("nonce_str");
                        req.timeStamp = jsonObject.getString("timestamp");
                        req.packageValue = jsonObject.getString("ext_package");
                        req.sign = jsonObject.getString("sign");
                        req.extData = "app data"; // optional
                        // Sends the filled request to WeChat through the api registered in init.
                        api.sendReq(req);
                    } else {
                        Toast.makeText(oThis, "未选择购买数量，请检查！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(oThis, result.getString("err"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(oThis, "连接失败！", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

}
