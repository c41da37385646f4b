/*
 * Shows a web page in a WebView under a title, both taken from the launching Intent's "title" and
 * "url" extras. Back presses walk the page history first and close the screen only when there is
 * nowhere left to go back.
 */
package com.soltalio.searchdevice.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltalio.searchdevice.R;

/**
 * 网页：打开 "url"，标题为 "title"（健康知识文章、历史数据）
 */
public class CallWebView extends DeviceBaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_call_web);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // A missing title becomes an empty one rather than null.
        initTitle(title == null ? "" : title);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // A null or empty url leaves the view blank.
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
