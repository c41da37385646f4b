/*
 * Hosts a web page in an LJWebView, taking the address and an optional title from intent extras,
 * and fits the title bar to that page. After each page finishes loading, toggle reads the body's
 * data-app-share attribute and shows either the share icon or the text button. Sharing reads a
 * JSON block from the page element umAppShare, unwraps and parses it, Base64-decodes its link and
 * hands the result to ShareUtil. A receiver registered in init and removed in onDestroy closes the
 * activity on ACTION_ON_CONFLICT when the user is no longer logged in. The back key and the back
 * button step through web history before finishing.
 */
package com.tortalix.pregnancyandroid.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.ShareData;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.ShareUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.widget.LJWebView;

import java.util.Timer;
import java.util.TimerTask;

public class EvaluationActivity extends BaseActivity {

    private String url = "";
    @BindView(R.id.webView)
    LJWebView mLJWebView;
    @BindView(R.id.tv_action_left)
    TextView tvActionLeft;
    @BindView(R.id.iv_action_right)
    ImageView ivActionRight;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;

    //设置加载超时
    private final int TIMEOUT = 1000 * 10;
    //定义加载超时错误
    private final int TIMEOUT_ERROR = 9527;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private String tempUrl = "";
    private String title;
    // 是否显示浏览器标题 true 显示标题
    private boolean titleShow = false;
    // 标识是否需要显示刷新按钮 true 需要
    private boolean refreshShow = false;

    /**
     * Action filtered by the receiver registered in init.
     */
    public static final String ACTION_ON_CONFLICT = "ACTION_ON_CONFLICT";

    @Override
    protected int layoutResId() {
        return R.layout.webmain;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Must stay paired with unregisterReceiver in onDestroy, since unregistering a receiver
        // that was never registered throws.
        registerReceiver(receiver, new IntentFilter(ACTION_ON_CONFLICT));

        url = getIntent().getStringExtra("url");

        tvActionLeft.setText("关闭");
        ivActionRight.setImageResource(R.drawable.share);
        // Both right-hand controls start hidden; toggle shows exactly one of them once a page has
        // finished loading.
        ivActionRight.setVisibility(View.GONE);
        tvActionRight.setText("我的测评");
        tvActionRight.setVisibility(View.GONE);
        this.mLJWebView.setJavaScriptCanOpenWindowsAutomatically(true);
        this.mLJWebView.setJavaScriptEnabled(true);
        this.mLJWebView.setPluginsEnabled(true);
        this.mLJWebView.setSupportZoom(false);
        this.mLJWebView.setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.mLJWebView.setBlockNetworkImage(false);
        this.mLJWebView.setDomStorageEnabled(true);
        // getDir with mode 0 (private) creates the folder if needed; the cache limit passed below
        // is 1024 * 1024 * 5 = 5,242,880 bytes.
        String netCachePath = getDir("netCache", 0).getAbsolutePath();
        this.mLJWebView.setAppCacheEnabled(true);
        this.mLJWebView.setAppCachePath(netCachePath);
        this.mLJWebView.setAppCacheMaxSize(1024 * 1024 * 5);

        this.mLJWebView.setDatabaseEnabled(true);
        this.mLJWebView.setDomStorageEnabled(true);
        String dbPath = getDir("databases", 0).getPath();
        this.mLJWebView.setDatabasePath(dbPath);

        // 清除缓存相关
        this.mLJWebView.clearView();
        // Runs before the client is attached and the url is loaded, so the first load starts after
        // the clear.
        this.mLJWebView.clearCache(true);
        this.mLJWebView.setWebViewClient(new MyWebViewClient());

        if (getIntent() != null) {
            titleShow = getIntent().getBooleanExtra("titleShow", false);
            refreshShow = getIntent().getBooleanExtra("refreshShow", false);
        }
        if (titleShow) {
            tvActionTitle.setVisibility(View.VISIBLE);
            // The title is replaced only by a non-empty extra; otherwise the layout's own text
            // stays.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                tvActionTitle.setText(getIntent().getStringExtra("title"));
            }
        } else {
            tvActionTitle.setVisibility(View.GONE);
        }

        this.mLJWebView.loadUrl(url);

    }

    // shows the share icon when the page marks itself as shareable, otherwise the "my evaluations" link
    private void toggle() {
        // On API 19 and up the script runs asynchronously and the callback receives the result
        // JSON-encoded. The attribute value true therefore arrives as a quoted string, and a
        // missing attribute arrives as null.
        if (Build.VERSION.SDK_INT >= 19) {
            mLJWebView.evaluateJavascript("document.body.getAttribute('data-app-share')", new ValueCallback<String>() {

                @Override
                public void onReceiveValue(final String value) {
                    Log.d(tag, "value:" + value);

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Example: a body with data-app-share="true" yields the value
                            // "\"true\"" and shows the share icon; a body with no such attribute
                            // yields "null" and shows the text button.
                            if ("\"true\"".equals(value)) {
                                ivActionRight.setVisibility(View.VISIBLE);

                                tvActionRight.setVisibility(View.GONE);
                            } else {
                                ivActionRight.setVisibility(View.GONE);

                                tvActionRight.setVisibility(View.VISIBLE);
                            }
                        }
                    });


                }
            });
        } else {
            final String value = mLJWebView.stringByEvaluatingJavaScriptFromString("document.body.getAttribute('data-app-share')");

            Log.d(tag, "value:" + value);

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Compared with the same quoted literal as the asynchronous branch.
                    if ("\"true\"".equals(value)) {

                        ivActionRight.setVisibility(View.VISIBLE);

                        tvActionRight.setVisibility(View.GONE);
                    } else {
                        ivActionRight.setVisibility(View.GONE);

                        tvActionRight.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            view.setEnabled(true);
            super.onPageStarted(view, url, favicon);
            // Stores the address of each page that starts loading in the application object.
            MyApplication.getInstance().setUrl(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Evaluated again on each finished page, so the title bar follows navigation inside
            // the web view.
            toggle();

            if (mLJWebView.canGoBack()) {
            }

            view.setEnabled(true);
            super.onPageFinished(view, url);

            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(tag, "url:" + url);
            boolean isMatch = false;

            // Only URLs that contain appointButton after position 0 are intercepted, and
            // everything after the first ? runs as JavaScript in the current page instead of
            // navigating. Example: .../appointButton?openForm(3) runs javascript:openForm(3). With
            // no ?, indexOf gives -1, so the whole URL becomes the script.
            if (url.indexOf("appointButton") > 0) {
                String funStr = url.substring(url.indexOf("?") + 1, url.length());
                view.loadUrl("javascript:" + funStr);
                isMatch = true;
            }

            // true tells the WebView the URL was handled; false lets it load the URL normally.
            return isMatch;
        }

        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          String url) {
            String newUrl = url;
            if (url.contains("req=ajax")) {
            }

            return super.shouldInterceptRequest(view, newUrl);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Cancelling stops loading any page whose certificate fails, with no prompt to the
            // user.
            handler.cancel();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web history first and finishes with the slide animation only at the first
        // page; returning true consumes the key in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLJWebView.canGoBack()) {
                mLJWebView.goBack();
            } else {
                oThis.finish();
                AnimUtils.inRightOutleft(oThis);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(receiver);
    }

    public LJWebView getmLJWebView() {
        return mLJWebView;
    }


    @OnClick(2131755225)
    void onClickBack() {
        // Same history-then-finish rule as the back key.
        if (mLJWebView.canGoBack()) {
            mLJWebView.goBack();
        } else {
            oThis.finish();
            AnimUtils.inRightOutleft(oThis);
        }

    }

    @OnClick(R.id.tv_action_left)
    void onClickClose() {
        // Finishes at once, whatever the web history holds.
        oThis.finish();
        AnimUtils.inRightOutleft(oThis);
    }

    //右上角 刷新
    void onClickRefresh() {
        mLJWebView.reload();
    }

    @OnClick(R.id.tv_action_right)
    void onClickMyEvaluation() {
        // Logged-out users go to login instead. The extras set below use the same keys that init
        // here reads.
        if(!MyApplication.getInstance().isLogin()){
            startActivity(new Intent(oThis,LoginActivity.class));
        }else {
            Intent intent = new Intent(oThis, WebActivity.class);
            intent.putExtra("url", URLUtils.getAssessHistoryURL());
            intent.putExtra("title", "我的测评");
            intent.putExtra("titleShow", true);

            startActivity(intent);
        }
    }

    @OnClick(R.id.iv_action_right)
    void onClickShare() {
        if(!MyApplication.getInstance().isLogin()){
            startActivity(new Intent(oThis,LoginActivity.class));
        }else {
            // The element's innerHTML is fetched the same way toggle fetches data-app-share; on
            // API 19 and up, share runs later from the callback with a JSON-encoded string.
            if (Build.VERSION.SDK_INT >= 19) {
                final ValueCallback<String> callback = new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                        share(value);
                    }

                };

                mLJWebView.evaluateJavascript("document.getElementById('umAppShare').innerHTML", callback);
            } else {
                String value = mLJWebView.stringByEvaluatingJavaScriptFromString("document.getElementById('umAppShare').innerHTML");

                share(value);
            }
        }
    }

    void share(String value) {
        Log.d(tag, "value:" + value);

        // Skips empty values and the two spellings of null, bare and quoted.
        if (!TextUtils.isEmpty(value) && !"null".equals(value) && !"\"null\"".equals(value)) {
            // Removes at most one quote at each end, then every backslash. Example: a callback
            // value "{\"title\":\"T\"}" with its outer quotes becomes {"title":"T"}. A backslash
            // that belongs to the content itself is removed too.
            if (value.startsWith("\"")) {
                value = value.substring(1, value.length());
            }
            if (value.endsWith("\"")) {
                value = value.substring(0, value.length() - 1);
            }

            value = value.replaceAll("\\\\", "");

            ShareData shareData = JSON.parseObject(value, ShareData.class);

            // The link is held Base64-encoded in the page, and the decoded bytes become a String
            // in the platform default charset. A link that is not valid Base64 makes decode throw
            // IllegalArgumentException.
            String url = new String(Base64.decode(shareData.getLink(), Base64.DEFAULT));

            Log.d(tag, "url:" + url);

            // The decoded address fills four argument positions; ShareUtil's signature decides
            // what each one means.
            ShareUtil.showShare(oThis, shareData.getTitle(), url, shareData.getDesc(), shareData.getImgUrl(), url, null, null, url);
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Logged-in users keep the page open; the broadcast closes it only when the user is
            // logged out.
            if (!MyApplication.getInstance().isLogin()) {
                finish();
            }

        }

    };


}
