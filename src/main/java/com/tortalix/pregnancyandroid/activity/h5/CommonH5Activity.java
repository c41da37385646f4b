/*
 * Shows a web page inside the app. start() puts the page address into the launch intent, and
 * init() reads it back and loads it. Before loading, init() builds the web view in the bound
 * container, exposes the native bridge to page scripts and registers a progress listener. The two
 * loading overrides ignore their arguments and drive a spinning image through H5LoadingHelper
 * instead of a dialog.
 */
package com.tortalix.pregnancyandroid.activity.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;
import com.tortalix.pregnancyandroid.util.StringUtil;

public class CommonH5Activity extends WebPageActivity {

    public static final String EXTRA_ROUTE_URL = "extra_route_url";

    @BindView(R.id.fl_web_container)
    ViewGroup mWebContainer;

    @BindView(R.id.iv_loading)
    ImageView mIvLoading;

    private H5LoadingHelper mLoading;

    /**
     * Bridge that page scripts can call. getUserInfo returns an empty string when the "user"
     * preference is empty or missing; otherwise it returns the application's user object
     * serialized with fastjson. closePage finishes this activity.
     */
    private JsInterface mJsInterface = new JsInterface() {
        @Override
        @JavascriptInterface
        public String getUserInfo() {
            String userInfoStr = "";
            if (StringUtil.isNotEmpty(PreferencesUtils.getString(MyApplication.getInstance(), "user", ""))){//"user" 保存在本地
                userInfoStr = JSON.toJSONString(MyApplication.getInstance().getUser_2());
            }
            return userInfoStr;
        }

        @Override
        @JavascriptInterface
        public void closePage() {
            CommonH5Activity.this.finish();
        }
    };
    private OnLoadProgressListener mOnLoadProgressListener = new OnLoadProgressListener() {
        @Override
        public void onProgressChange(int newProgress) {
        }
    };

    /**
     * The route is stored under EXTRA_ROUTE_URL. init reads it back with getStringExtra and passes
     * it unchanged to loadUrl.
     */
    public static void start(Context packageContext, String routeUrl) {
        Intent intent = new Intent(packageContext, CommonH5Activity.class);
        intent.putExtra(EXTRA_ROUTE_URL, routeUrl);
        packageContext.startActivity(intent);
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_common_h5;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Created first in init, after the base init, so the loading overrides below have a helper
        // before loadUrl can trigger them.
        mLoading = new H5LoadingHelper(mIvLoading);
        //初始化WebView
        initWebView(mWebContainer, MyApplication.getInstance());

        //添加原生Js方法到H5
        addJSInterface(mJsInterface);
        //添加H5加载进度监听
        setOnLoadProgressListener(mOnLoadProgressListener);

        //加载H5页面
        String url = getIntent().getStringExtra(EXTRA_ROUTE_URL);
        loadUrl(url);
    }

    @Override
    protected void showLoadingDialog(String msg) {
        // The message text is not shown; only the spinner becomes visible and starts turning.
        mLoading.show();
    }

    @Override
    protected void dismissLoadingDialog(int state) {
        // The state argument is ignored, so every outcome hides the spinner the same way.
        mLoading.hide();
    }
}
