/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves (the served opensdk uses
 * another package). WeChat is never present here: isWXAppInstalled() is false and every pay request is answered
 * as not paid (errCode -2, user cancelled), delivered to the app's <package>.wxapi.WXPayEntryActivity as WeChat
 * would deliver it. */
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {

    /** 微信支付的命令类型 */
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
