/*
 * Base activity for screens that show a web page in a WebView. A subclass first calls initWebView
 * to create the view and set up its clients. It may then register a JS interface and a progress
 * listener, and it finally calls loadUrl, which records the first page's host. Page-start, finish
 * and error callbacks drive showLoadingDialog and dismissLoadingDialog through the shared
 * mLoadError flag. Links on the same host stay in the WebView, while links to other hosts go to an
 * external viewer. The lifecycle overrides pass resume and pause to the WebView, and on destroy
 * they detach, stop and destroy it.
 */
package com.tortalix.pregnancyandroid.activity.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tortalix.pregnancyandroid.activity.BaseActivity;

/**
 * 承载H5页面的基础activity
 * 子类在init里调用 initWebView(容器, context) 创建WebView，再 addJSInterface / setOnLoadProgressListener / loadUrl。
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class WebPageActivity extends BaseActivity {

    /**
     * H5里调用原生方法时使用的对象名，例如 window.android.getUserInfo()
     */
    public static final String JS_INTERFACE_NAME = "android";

    /**
     * dismissLoadingDialog 的状态：加载完成
     */
    public static final int LOAD_STATE_SUCCESS = 0;
    /**
     * dismissLoadingDialog 的状态：加载出错
     */
    public static final int LOAD_STATE_ERROR = 1;

    /**
     * Null until initWebView runs and again after onDestroy; every method that uses it checks for
     * null first.
     */
    protected WebView mWebView;
    /**
     * Receives values from 0 to 100 from onProgressChanged; null means progress is not reported.
     */
    private OnLoadProgressListener mOnLoadProgressListener;
    /**
     * Reset when each page starts and set by any main-frame error, so onPageFinished can report
     * that page's result.
     */
    private boolean mLoadError = false;
    /**
     * 最先打开的页面，它所在的站点才能调用原生方法
     */
    private String mHomeUrl;

    /**
     * 创建WebView并放入容器
     *
     * @param container WebView 的父容器
     * @param context   创建WebView用的context（传Application可避免泄漏activity）
     */
    protected void initWebView(ViewGroup container, Context context) {
        // Created in code with the given context instead of being inflated, so the caller chooses
        // which context the WebView holds.
        mWebView = new WebView(context);
        container.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        WebSettings settings = mWebView.getSettings();
        // JavaScript must be enabled for pages to call the object registered under
        // JS_INTERFACE_NAME.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");

        // Host matching depends on mHomeUrl, so loadUrl should be called before the user can
        // follow a link.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 同一站点内的跳转仍在当前WebView中打开；站外页面交给浏览器，不能调用原生方法
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mHomeUrl).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true means the WebView does not load the URL itself, because both
                // branches above already handled it.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clears any error from a previous page before this page's callbacks arrive.
                mLoadError = false;
                showLoadingDialog("加载中");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When an error came first, the dialog is closed again here, this time with
                // LOAD_STATE_ERROR.
                dismissLoadingDialog(mLoadError ? LOAD_STATE_ERROR : LOAD_STATE_SUCCESS);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Sets the flag so that the later onPageFinished also reports an error.
                mLoadError = true;
                dismissLoadingDialog(LOAD_STATE_ERROR);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors from subresources such as images are ignored; only a failing main frame
                // marks the page as failed.
                if (request == null || request.isForMainFrame()) {
                    mLoadError = true;
                    dismissLoadingDialog(LOAD_STATE_ERROR);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress is passed on only while a listener is set.
                if (mOnLoadProgressListener != null) {
                    mOnLoadProgressListener.onProgressChange(newProgress);
                }
            }
        });
    }

    /**
     * 把原生方法注入到H5
     */
    @SuppressLint("JavascriptInterface")
    protected void addJSInterface(JsInterface jsInterface) {
        // Has no effect if called before initWebView or with a null interface.
        if (mWebView != null && jsInterface != null) {
            mWebView.addJavascriptInterface(jsInterface, JS_INTERFACE_NAME);
        }
    }

    protected void setOnLoadProgressListener(OnLoadProgressListener listener) {
        mOnLoadProgressListener = listener;
    }

    protected void loadUrl(String url) {
        if (mWebView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Each call replaces the home host, so the last loaded URL decides which links stay inside
        // the WebView.
        mHomeUrl = url;
        mWebView.loadUrl(url);
    }

    /**
     * 开始加载页面时调用，子类可换成自己的加载动画
     */
    protected void showLoadingDialog(String msg) {
        openProDialog(msg);
    }

    /**
     * 页面加载结束时调用
     *
     * @param state LOAD_STATE_SUCCESS 或 LOAD_STATE_ERROR
     */
    protected void dismissLoadingDialog(int state) {
        // The base version closes the dialog whatever the state; a subclass that overrides it can
        // use the state.
        closeProDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // H5内部有历史时先返回上一页
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own pause runs.
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is removed from its parent before destroy() is called on it.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            // Removes the registered interface so the page can no longer call it during teardown.
            mWebView.removeJavascriptInterface(JS_INTERFACE_NAME);
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
