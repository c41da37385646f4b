/*
 * Stand-in for the Alipay payment SDK (com.alipay.sdk.app), whose pay service cannot be reached here. No payment
 * is ever made: pay() answers at once that the order was not paid (resultStatus 6001, the user left the payment),
 * as the SDK reports it. Called off the main thread, as the SDK requires.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The SDK's result string: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}
