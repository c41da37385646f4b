package com.tortalix.pregnancyandroid.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

/**
 * 支付宝支付的入口。
 * 支付宝 SDK 不在任何仓库里提供，这里是不接入支付服务的替身：每次支付都按“未支付”处理，
 * 提示“支付失败”，不改变任何数据（孕豆余额只在 WXPayEntryActivity 重新登录时刷新）。
 * 调用方（BuyCoinActivity）不接收回调，所以结果由这里自己提示。
 */
public class UtilPay {

    private static final String TAG = "UtilPay";

    private final Activity activity;

    public UtilPay(Activity activity) {
        this.activity = activity;
    }

    /**
     * 发起支付。
     *
     * @param host      支付服务主机
     * @param gravidaID 用户 id
     * @param ruleID    孕豆购买规则 id
     * @param amount    金额
     * @param sign      服务器返回的支付宝签名串
     * @param price     订单金额
     * @param subject   订单标题
     * @param body      订单描述
     */
    public void pay(String host, Integer gravidaID, Integer ruleID, Double amount, String sign,
                    Double price, String subject, String body) {
        Log.d(TAG, "alipay order not paid: host=" + host + " gravidaID=" + gravidaID + " ruleID=" + ruleID
                + " amount=" + amount + " subject=" + subject);
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
