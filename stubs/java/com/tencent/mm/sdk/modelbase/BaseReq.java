/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves (the served opensdk uses
 * another package). WeChat is never present here: isWXAppInstalled() is false and every pay request is answered
 * as not paid (errCode -2, user cancelled), delivered to the app's <package>.wxapi.WXPayEntryActivity as WeChat
 * would deliver it. */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {

    public String transaction;
    public String openId;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putString("_wxapi_basereq_transaction", transaction);
        bundle.putString("_wxapi_basereq_openid", openId);
    }

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString("_wxapi_basereq_transaction");
        openId = bundle.getString("_wxapi_basereq_openid");
    }
}
