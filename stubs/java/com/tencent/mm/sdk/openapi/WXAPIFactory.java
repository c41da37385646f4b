/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves (the served opensdk uses
 * another package). WeChat is never present here: isWXAppInstalled() is false and every pay request is answered
 * as not paid (errCode -2, user cancelled), delivered to the app's <package>.wxapi.WXPayEntryActivity as WeChat
 * would deliver it. */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new NoWeChatApi(context, appId);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NoWeChatApi(context, appId);
    }

    private static final class NoWeChatApi implements IWXAPI {

        /** 标记此 Intent 是本替身代替微信发回的结果 */
        private static final String EXTRA_FROM_STAND_IN = "_wxapi_stand_in_response";

        private final Context context;
        private String appId;

        NoWeChatApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public void unregisterApp() {
            appId = null;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        /** 支付请求一律答复为未支付（用户取消），交给本应用的 wxapi.WXPayEntryActivity */
        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !req.checkArgs() || req.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.errStr = "WeChat is not available";
            resp.transaction = req.transaction;
            resp.openId = req.openId;
            if (req instanceof PayReq) {
                resp.prepayId = ((PayReq) req).prepayId;
                resp.extData = ((PayReq) req).extData;
            }
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            extras.putBoolean(EXTRA_FROM_STAND_IN, true);
            extras.putString("_wxapi_appid", appId);
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
            intent.putExtras(extras);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                return false;
            }
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                return false;
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.getBooleanExtra(EXTRA_FROM_STAND_IN, false)) {
                return false;
            }
            Bundle extras = intent.getExtras();
            if (extras.getInt("_wxapi_command_type") != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            handler.onResp(new PayResp(extras));
            return true;
        }
    }
}
