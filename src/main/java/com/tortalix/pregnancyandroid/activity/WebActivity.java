/*
 * Shows a URL from the intent in an LJWebView, with a close button and optional title and refresh
 * controls. The same screen can open a "my favourites" page. It registers two receivers in init
 * and removes both in onDestroy: one closes the page when a conflict broadcast arrives after
 * logout, and one opens finished downloads. MyWebViewClient turns some link clicks into in-page
 * JavaScript and cancels pages with SSL errors. MyWebViewDownLoadListener asks before handing a
 * file to DownloadManager. onActivityResult returns a picked file to the page's pending upload
 * callback.
 */
package com.tortalix.pregnancyandroid.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.util.AnimUtils;
import com.tortalix.pregnancyandroid.util.MessageUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.widget.LJWebView;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity {

    @BindView(R.id.webView)
    LJWebView mLJWebView;
    private String url= "";
    public static final String ACTION_ON_CONFLICT = "ACTION_ON_CONFLICT";
    /**
     * Set in init. onDestroy clears it only while it still points at this activity, so an older
     * instance closing does not wipe a newer one.
     */
    public static WebActivity instance;

    @BindView(R.id.iv_action_right)
    ImageView ivActionRight;
    @BindView(R.id.tv_action_left)
    TextView tvActionLeft;
    @BindView(R.id.tv_action_right)
    TextView tvActionRight;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @Override
    protected int layoutResId() {
        return R.layout.webmain;
    }

    private Timer mTimer;
    private TimerTask mTimerTask;
    private final int TIMEOUT = 10 * 1000;
    private final int TIMEOUT_ERROR = 9527;
    private String title;
    private String tempUrl = "";

    private boolean titleShow = false;
    private boolean refreshShow = false;

    /**
     * Reacts to ACTION_ON_CONFLICT broadcasts, but closes the page only when the user is no longer
     * logged in.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!MyApplication.getInstance().isLogin()) {
                finish();
            }
        }
    };

    private DownloadCompleteReceiver downloadCompleteReceiver = new DownloadCompleteReceiver();

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Each registration here is paired with an unregister in onDestroy; removing one side
        // would leak the receiver or throw on unregister.
        registerReceiver(receiver, new IntentFilter(ACTION_ON_CONFLICT));
        registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        url = getIntent().getStringExtra("url");
        Log.d(tag,url);
        instance = this;
        tvActionLeft.setText("关闭");
        ivActionRight.setImageResource(R.drawable.chongxinjiazai_btn);
        ivActionRight.setVisibility(View.GONE);
        // Only the "news", "wiki" and "fetal" extras label the right button; onClickRight repeats
        // the same test before acting.
        if ("news".equals(getIntent().getStringExtra("extra")) || "wiki".equals(getIntent().getStringExtra("extra")) || "fetal".equals(getIntent().getStringExtra("extra"))) {
            tvActionRight.setText("我的收藏");
        }
        mLJWebView.setJavaScriptCanOpenWindowsAutomatically(true);
        mLJWebView.setJavaScriptEnabled(true);

        mLJWebView.setPluginsEnabled(true);
        mLJWebView.setSupportZoom(false);

        mLJWebView.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mLJWebView.setBlockNetworkImage(false);// 解决图片不显示
        mLJWebView.setDomStorageEnabled(true);

        // The app cache lives in a private "netCache" directory, capped at 5 MB just below.
        String cacheDir=this.getDir("netCache", Context.MODE_PRIVATE).getAbsolutePath();
        mLJWebView.setAppCacheEnabled(true);// 开启缓存机制
        mLJWebView.setAppCachePath(cacheDir);
        mLJWebView.setAppCacheMaxSize(5*1024*1024);//最大缓存5M

        //使用数据库方法
        mLJWebView.setDatabaseEnabled(true);
        mLJWebView.setDomStorageEnabled(true);
        String dir = this.getDir("databases", Context.MODE_PRIVATE).getPath();
        mLJWebView.setDatabasePath(dir);

        // The view and its cache are cleared before the first load, so each open starts without
        // cached content from earlier pages.
        mLJWebView.clearView();// 清空记录
        mLJWebView.clearCache(true);// 清空缓存

        mLJWebView.setUseWideViewPort(true);

        if (Build.VERSION.SDK_INT >= 21) {
            mLJWebView.getmWebView().getSettings().setMixedContentMode(0);
        }

        mLJWebView.setWebViewClient(new MyWebViewClient());
        mLJWebView.setDownloadListener(new MyWebViewDownLoadListener());

        // Both flags default to false, so the title and the refresh icon stay hidden unless the
        // caller asks for them.
        if (getIntent() != null) {
            titleShow = getIntent().getBooleanExtra("titleShow",false);
            refreshShow = getIntent().getBooleanExtra("refreshShow",false);
        }

        if (titleShow) {
            tvActionTitle.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                tvActionTitle.setText(getIntent().getStringExtra("title"));
            }
        }else {
            tvActionTitle.setVisibility(View.GONE);
        }

        if (refreshShow) {
            ivActionRight.setVisibility(View.VISIBLE);
        }else {
            ivActionRight.setVisibility(View.GONE);
        }
        // Loading comes last so the first page already uses every setting, the client and the
        // download listener.
        mLJWebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web history first and leaves the activity only when there is
        // none. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mLJWebView.canGoBack()){
                mLJWebView.goBack();
            }else {
                oThis.finish();
                AnimUtils.inRightOutleft(oThis);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLJWebView != null) {
            // The inner WebView is destroyed explicitly, since this activity owns it.
            mLJWebView.getmWebView().destroy();
        }
        unregisterReceiver(receiver);
        unregisterReceiver(downloadCompleteReceiver);
        if (instance == this) {
            instance = null;
        }
    }

    public LJWebView getmLJWebView() {
        return mLJWebView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLJWebView.getmWebView().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLJWebView.getmWebView().onPause();
    }

    @OnClick(2131755225)
    void onClickBack() {
        if (mLJWebView.canGoBack()) {
            mLJWebView.goBack();
        } else {
            oThis.finish();
            AnimUtils.inRightOutleft(oThis);
        }
    }

    @OnClick(R.id.ll_action_center)
    void onClickClose(){
        oThis.finish();
        AnimUtils.inRightOutleft(oThis);
    }

    @OnClick(R.id.iv_action_right)
    void onClickRefresh(){
        mLJWebView.reload();
    }

    @OnClick(R.id.ll_action_right)
    void onClickRight() {
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(oThis, LoginActivity.class));
            return;
        }

        if ("news".equals(getIntent().getStringExtra("extra")) || "wiki".equals(getIntent().getStringExtra("extra")) || "fetal".equals(getIntent().getStringExtra("extra"))) {
            Intent intent = new Intent(oThis,WebActivity.class);
            intent.putExtra("url",URLUtils.getCollectUrl());
            intent.putExtra("title","我的收藏");
            intent.putExtra("titleShow",true);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode == 1){
            if(getmLJWebView().mUploadMessage != null){
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                getmLJWebView().mUploadMessage.onReceiveValue(result);
                getmLJWebView().mUploadMessage = null;
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.setEnabled(true);
            super.onPageStarted(view, url, favicon);
            // Each page start records its URL on the application object.
            MyApplication.getInstance().setUrl(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mLJWebView.canGoBack()) {

            }
            view.setEnabled(true);
            super.onPageFinished(view, url);

            // When a page finishes, any timer that is running is stopped.
            if (mTimer != null){
                mTimer.cancel();
                mTimer.purge();
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(tag, "url:" + url);
            // A URL with "appointButton" after its first character is not loaded; the text after
            // "?" runs as JavaScript instead. For example, "page/appointButton?doIt()" runs
            // "javascript:doIt()". Every other URL returns false, so the WebView loads it itself.
            if(url.indexOf("appointButton")>0){
                String js=url.substring(url.indexOf("?")+1,url.length());
                view.loadUrl("javascript:"+js);
                return true;
            }

           return false;
        }

        @Override
        @SuppressLint("NewApi")
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (url.contains("req=ajax")) {

            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load is aborted on any SSL error, not continued.
            handler.cancel();
        }
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(final String url,
                                    String userAgent, String contentDisposition, final String mimetype,
                                    long contentLength) {
            // The name is worked out from the Content-Disposition header before the dialog;
            // nothing is downloaded unless the user confirms.
            final String filename = getFilename(contentDisposition);
            MessageUtils.showMsgDialogClick(oThis, "", String.format("是否下载文件：%s？", filename), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setMimeType(mimetype);
                    request.setVisibleInDownloadsUi(true);
                    // Saves into the app's own external Downloads directory under the header's
                    // file name.
                    request.setDestinationInExternalFilesDir(oThis, Environment.DIRECTORY_DOWNLOADS, filename);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    dm.enqueue(request);
                }
            }, null);
        }

        /**
         * Takes the text after the first "filename=" and drops everything up to the last slash or
         * backslash. For example, "attachment; filename=a/b.pdf" gives "b.pdf". Quotes are kept,
         * so filename="x.pdf" yields "x.pdf" with its quote marks. Returns "" when the header is
         * null, lacks "filename=", or names "." or "..".
         */
        public String getFilename(String contentDisposition) {
            if (contentDisposition == null || contentDisposition.indexOf("filename=") < 0) {
                return "";
            }
            String name = contentDisposition.substring(contentDisposition.indexOf("filename=") + "filename=".length());
            int separator = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
            name = name.substring(separator + 1);
            if (".".equals(name) || "..".equals(name)) {
                return "";
            }
            return name;
        }
    }

    private class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Fires for every completed DownloadManager download this receiver sees, not only ones
            // started here; -1 is the id used when the extra is missing.
            if (intent != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                String type = dm.getMimeTypeForDownloadedFile(downId);//通过downloadId查找MIME类型
                if (TextUtils.isEmpty(type)) {
                    type = "*/*";
                }

                String uriContent = "";
                //实例化查询类
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downId);
                //查询下载结果
                Cursor cursor = dm.query(query);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int fileLocalUri = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                        uriContent = cursor.getString(fileLocalUri);
                    }
                    cursor.close();
                }

                Uri uri = Uri.parse("file://" + uriContent);
                Log.d("uri", uri.toString());
                if (uri != null) {//跳到文件，进行打开操作
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(uri, type);
                    context.startActivity(i);
                }
            }
        }
    }
}
