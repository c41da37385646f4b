/*
 * Declares the two methods a web page may call on the native side. CommonH5Activity's
 * implementation repeats the annotations.
 */
package com.tortalix.pregnancyandroid.activity.h5;

import android.webkit.JavascriptInterface;

public interface JsInterface {
    /**
     * H5页面获取已登录用户信息
     */
    @JavascriptInterface
    String getUserInfo();

    @JavascriptInterface
    void closePage();
}
