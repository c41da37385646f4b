package com.tortalix.pregnancyandroid.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A WebView with a thin loading bar along its top edge. The settings setters pass on to the
 * WebView's WebSettings; getmWebView() gives the WebView itself.
 * <p>
 * A page's file input opens the system file picker through the hosting activity with request
 * code FILE_CHOOSER_REQUEST (1). The activity hands the picked Uri, or null, to mUploadMessage in
 * onActivityResult and sets it back to null.
 */
public class LJWebView extends FrameLayout {

    public static final int FILE_CHOOSER_REQUEST = 1;
    /** Name of the bridge that stringByEvaluatingJavaScriptFromString uses on old WebViews */
    private static final String JS_BRIDGE = "LJWebViewBridge";
    private static final long JS_TIMEOUT_MS = 3000;

    private WebView mWebView;
    private ProgressBar progressBar;

    /** Waiting for the file picked for a page's file input; see the class comment */
    public ValueCallback<Uri> mUploadMessage;

    private final Object jsLock = new Object();
    private CountDownLatch jsLatch;
    private String jsResult;

    public LJWebView(Context context) {
        super(context);
        init(context);
    }

    public LJWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LJWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The bar's level clips the color from the left, the rest stays transparent
        progressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(Color.parseColor("#FF4081")),
                Gravity.LEFT, ClipDrawable.HORIZONTAL));
        progressBar.setVisibility(View.GONE);
        int barHeight = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP));

        mWebView.setWebChromeClient(new ChromeClient());
        if (Build.VERSION.SDK_INT < 19) {
            // Before evaluateJavascript, results come back through this bridge
            mWebView.addJavascriptInterface(new JsBridge(), JS_BRIDGE);
        }
    }

    public WebView getmWebView() {
        return mWebView;
    }

    // ------------------------------------------------------------------ settings

    public void setJavaScriptEnabled(boolean flag) {
        mWebView.getSettings().setJavaScriptEnabled(flag);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    /** Plugins are gone from current WebViews; the call does nothing there */
    public void setPluginsEnabled(boolean flag) {
        invokeSetting("setPluginsEnabled", boolean.class, flag);
    }

    public void setSupportZoom(boolean support) {
        mWebView.getSettings().setSupportZoom(support);
    }

    @SuppressWarnings("deprecation")
    public void setRenderPriority(WebSettings.RenderPriority priority) {
        mWebView.getSettings().setRenderPriority(priority);
    }

    public void setBlockNetworkImage(boolean flag) {
        mWebView.getSettings().setBlockNetworkImage(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        mWebView.getSettings().setDomStorageEnabled(flag);
    }

    /** The application cache is gone from current WebViews; the call does nothing there */
    public void setAppCacheEnabled(boolean flag) {
        invokeSetting("setAppCacheEnabled", boolean.class, flag);
    }

    public void setAppCachePath(String appCachePath) {
        invokeSetting("setAppCachePath", String.class, appCachePath);
    }

    public void setAppCacheMaxSize(long appCacheMaxSize) {
        invokeSetting("setAppCacheMaxSize", long.class, appCacheMaxSize);
    }

    public void setDatabaseEnabled(boolean flag) {
        mWebView.getSettings().setDatabaseEnabled(flag);
    }

    @SuppressWarnings("deprecation")
    public void setDatabasePath(String databasePath) {
        mWebView.getSettings().setDatabasePath(databasePath);
    }

    public void setUseWideViewPort(boolean use) {
        mWebView.getSettings().setUseWideViewPort(use);
    }

    /**
     * Calls a WebSettings setter that older platforms have and newer ones dropped.
     */
    private void invokeSetting(String name, Class<?> type, Object value) {
        try {
            Method method = WebSettings.class.getMethod(name, type);
            method.invoke(mWebView.getSettings(), value);
        } catch (Exception e) {
            // Not on this platform: nothing to set
        }
    }

    // ------------------------------------------------------------------ WebView

    @SuppressWarnings("deprecation")
    public void clearView() {
        mWebView.clearView();
    }

    public void clearCache(boolean includeDiskFiles) {
        mWebView.clearCache(includeDiskFiles);
    }

    public void setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client);
    }

    public void setDownloadListener(DownloadListener listener) {
        mWebView.setDownloadListener(listener);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void reload() {
        mWebView.reload();
    }

    /**
     * Runs the script in the page; the callback gets the result as JSON (a string comes quoted).
     */
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        mWebView.evaluateJavascript(script, resultCallback);
    }

    /**
     * Runs the expression in the page and waits (at most 3 s) for its value, given as JSON like
     * evaluateJavascript gives it ("null" when there is none). For WebViews older than
     * evaluateJavascript (API 19), whose scripts run on their own thread; on newer ones, where the
     * page's script runs on this thread, use evaluateJavascript.
     */
    public String stringByEvaluatingJavaScriptFromString(String script) {
        if (Build.VERSION.SDK_INT >= 19 && Looper.myLooper() == Looper.getMainLooper()) {
            // Waiting here would block the thread the answer has to come on
            mWebView.evaluateJavascript(script, null);
            return null;
        }
        synchronized (jsLock) {
            jsResult = null;
            jsLatch = new CountDownLatch(1);
            mWebView.loadUrl("javascript:(function(){var v;try{v=JSON.stringify(eval("
                    + jsQuote(script) + "));}catch(e){v=null;}window." + JS_BRIDGE
                    + ".setResult(v===undefined||v===null?'null':v);})()");
            try {
                jsLatch.await(JS_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return jsResult;
        }
    }

    private static String jsQuote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private class JsBridge {
        @JavascriptInterface
        public void setResult(String value) {
            jsResult = value;
            CountDownLatch latch = jsLatch;
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    // ------------------------------------------------------------------ chrome client

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Opens the picker for a page's file input; false when there is no activity or picker.
     */
    private boolean openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        Activity activity = findActivity();
        if (activity == null) {
            return false;
        }
        if (mUploadMessage != null) {
            // An earlier picker was left without an answer
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.length() == 0 ? "*/*" : acceptType);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), FILE_CHOOSER_REQUEST);
            return true;
        } catch (ActivityNotFoundException e) {
            mUploadMessage = null;
            return false;
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        /** Android 4.1 to 4.4 */
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (!LJWebView.this.openFileChooser(uploadMsg, acceptType)) {
                uploadMsg.onReceiveValue(null);
            }
        }

        /** Android 5 and later: the picked Uri is passed on as a one-element array */
        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            String[] types = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
            String type = types != null && types.length > 0 ? types[0] : null;
            return LJWebView.this.openFileChooser(new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri value) {
                    filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
                }
            }, type);
        }
    }
}
