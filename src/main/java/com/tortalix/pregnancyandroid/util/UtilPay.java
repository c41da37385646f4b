/*
 * Pay checks its input, then runs the blocking PayTask on a ThreadPoolUtils thread and turns the
 * returned status code into a Toast. resultStatus pulls the code out of the SDK's result string.
 * show posts the Toast back to the UI thread, since the pay result arrives on the pool thread. One
 * Activity is held for the instance's whole life and is used by both the SDK call and every
 * message.
 */
package com.tortalix.pregnancyandroid.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：把服务器签好的订单串交给支付宝 SDK，并提示支付结果。
 * 调用方（BuyCoinActivity）不接收回调，所以结果由这里自己提示；孕豆余额由服务器在收到支付通知后增加，
 * 页面回到 WXPayEntryActivity 时重新登录取得。
 */
public class UtilPay {

    private static final String TAG = "UtilPay";

    /** 支付宝的结果码：9000 成功，8000 处理中（以服务器通知为准），其余为未支付 */
    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_PENDING = "8000";

    private final Activity activity;

    public UtilPay(Activity activity) {
        this.activity = activity;
    }

    /**
     * 发起支付。
     *
     * @param host      支付通知所到的服务主机（订单串里已含，这里只记日志）
     * @param gravidaID 用户 id
     * @param ruleID    孕豆购买规则 id
     * @param amount    金额
     * @param sign      服务器返回的已签名订单串
     * @param price     订单金额
     * @param subject   订单标题
     * @param body      订单描述
     */
    public void pay(String host, Integer gravidaID, Integer ruleID, Double amount, final String sign,
                    Double price, String subject, String body) {
        Log.d(TAG, "alipay: host=" + host + " gravidaID=" + gravidaID + " ruleID=" + ruleID + " amount=" + amount
                + " subject=" + subject);
        // Without an activity, nothing is shown.
        if (activity == null) {
            return;
        }
        // A blank order string shows the failure message without calling the SDK.
        if (TextUtils.isEmpty(sign)) {
            show("支付失败");
            return;
        }
        // 支付宝 SDK 的 pay 会阻塞，不能在主线程调用
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(sign, true);
                String status = resultStatus(result);
                // A null or unknown status, including one that resultStatus could not parse, falls
                // through to the failure message.
                if (STATUS_SUCCESS.equals(status)) {
                    show("支付成功");
                } else if (STATUS_PENDING.equals(status)) {
                    show("支付结果确认中");
                } else {
                    show("支付失败");
                }
            }
        });
    }

    /** 例如 "resultStatus={6001};memo={..};result={}" 得到 "6001"；格式不对时返回 null */
    static String resultStatus(String result) {
        if (result == null) {
            return null;
        }
        // Only the part that starts with "resultStatus={" is read, so extra ';' characters inside
        // other fields do not matter.
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                return part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
        return null;
    }

    private void show(final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the Toast when the user has already left the page.
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
