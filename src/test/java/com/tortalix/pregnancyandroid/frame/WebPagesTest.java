/*
 * Exercises the web-based screens by starting them the way the app does, from the home grid, the
 * my tab, the start-up pop-up or an intent with extras, and then drives the WebView through its
 * Robolectric shadow: the last loaded URL, the WebViewClient callbacks, the download listener, the
 * callbacks of evaluated JavaScript and the registered JavaScript interface. loaded reads the URL
 * from the WebView inside an LJWebView, and homeIcon starts MainActivity, drains what it started
 * by itself and returns the intent one grid tap starts. Login state is switched mid-test by
 * rewriting the user key.
 */
package com.tortalix.pregnancyandroid.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.tortalix.pregnancyandroid.AppTestBase;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.EvaluationActivity;
import com.tortalix.pregnancyandroid.activity.LoginActivity;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.activity.MainPopActivity;
import com.tortalix.pregnancyandroid.activity.TBSReaderViewActivity;
import com.tortalix.pregnancyandroid.activity.WebActivity;
import com.tortalix.pregnancyandroid.activity.h5.CommonH5Activity;
import com.tortalix.pregnancyandroid.activity.h5.JsInterface;
import com.tortalix.pregnancyandroid.activity.h5.WebPageActivity;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.widget.LJWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** WebActivity, EvaluationActivity, CommonH5Activity and TBSReaderViewActivity with the extras their callers pass. */
public class WebPagesTest extends AppTestBase {

    /**
     * Takes the WebView held by the LJWebView with id webView and returns the last URL the shadow
     * saw loaded.
     */
    private static String loaded(Activity page) {
        return shadowOf(((LJWebView) page.findViewById(R.id.webView)).getmWebView()).getLastLoadedUrl();
    }

    /** The home page's function grid: 0 news, 1 wiki, 2 assessment. */
    private static Intent homeIcon(int position) {
        // Each call starts its own MainActivity, so every test taps a fresh home screen.
        FragmentActivity main = start(MainActivity.class);
        // Start-up may open screens of its own, such as the pop-up for a logged-in user; draining
        // them leaves the returned intent to be the one the tap started.
        while (nextStarted() != null) {
            // only the screen the icon opens matters here
        }
        GridView icons = (GridView) main.findViewById(R.id.gv_icon);
        // The item click passes no view, giving the position as both position and id, which is all
        // the grid's handler receives.
        icons.performItemClick(null, position, position);
        idle();
        return nextStarted();
    }

    @Test
    public void newsPageLoadsItsUrlAndOffersTheCollectionAfterLogin() throws Exception {
        Intent intent = homeIcon(0);
        Activity web = follow(intent);
        assertEquals(URLUtils.getNewsUrl(), loaded(web));
        assertTrue(visibleTexts(web.getWindow().getDecorView()).containsAll(Arrays.asList("关闭", "我的收藏")));
        assertEquals("no title unless asked for", View.GONE, web.findViewById(R.id.tv_action_title).getVisibility());

        // The same button is tapped twice: as a guest it starts LoginActivity, and after the user
        // key is written it opens the collection page.
        click(web, R.id.ll_action_right);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        sp().edit().putString("user", Ui.USER).commit();
        click(web, R.id.ll_action_right);
        Activity collection = follow(nextStarted());
        assertEquals(URLUtils.getCollectUrl(), loaded(collection));
        // The collection URL carries the user id 300 from Ui.USER, so it is built from the user
        // stored when the URL is asked for.
        assertTrue(URLUtils.getCollectUrl().contains("300"));
        assertTrue(visibleTexts(collection.getWindow().getDecorView()).contains("我的收藏"));
        // The centre of the action bar closes the collection page.
        click(collection, R.id.ll_action_center);
        assertTrue(collection.isFinishing());
    }

    @Test
    public void fileOfferedByAPageIsDownloadedAfterConsent() throws Exception {
        sp().edit().putString("user", Ui.USER).commit();
        FragmentActivity main = start(MainActivity.class);
        // Draining the started intents leaves nextStarted free for the intent of the row tapped
        // below.
        while (nextStarted() != null) {
            // the pop-up is not looked at here
        }
        // The my tab is opened first so that the rel_fwq row, which opens a web page, is on
        // screen.
        click(main, R.id.ll_my);
        click(main, R.id.rel_fwq);
        Activity web = follow(nextStarted());
        WebView webView = ((LJWebView) web.findViewById(R.id.webView)).getmWebView();
        // The download listener is called directly with a URL, a user agent, a content
        // disposition, a MIME type and a length of 2048 bytes, as the WebView would call it for a
        // file link.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://coupon.health-service.example/files/7/coupon.pdf",
                "Mozilla", "attachment; filename=coupon.pdf", "application/pdf", 2048);
        // The file name in the prompt is coupon.pdf, the name given in the content disposition.
        assertTrue(Ui.dialogTexts().contains("是否下载文件：coupon.pdf？"));
        Ui.tapInDialog("确定");
        android.app.DownloadManager dm = (android.app.DownloadManager) web.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must be queued after consent.
        assertEquals(1, shadowOf(dm).getRequestCount());
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(0));
        assertEquals("https://coupon.health-service.example/files/7/coupon.pdf", request.getUri().toString());
        // Only the end of the destination is checked, so the test does not depend on the storage
        // folder before the file name.
        assertTrue(request.getDestination().toString().endsWith("/coupon.pdf"));
    }

    @Test
    public void assessmentPageLinksToTheUsersAssessmentsOrSharesAShareablePage() throws Exception {
        sp().edit().putString("user", Ui.USER).commit();
        // Position 2 of the grid opens EvaluationActivity, with the user already logged in.
        Intent intent = homeIcon(2);
        assertEquals(EvaluationActivity.class.getName(), intent.getComponent().getClassName());
        Activity assess = follow(intent);
        WebView webView = ((LJWebView) assess.findViewById(R.id.webView)).getmWebView();
        assertEquals(URLUtils.getAssessURL(), shadowOf(webView).getLastLoadedUrl());

        // the page has loaded and is not marked shareable: the link to the user's assessments shows
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URLUtils.getAssessURL());
        // After onPageFinished the screen evaluates a script; answering with JSON null marks the
        // page as not shareable, so the text link stays.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        idle();
        click(assess, R.id.tv_action_right);
        Intent history = nextStarted();
        assertEquals(WebActivity.class.getName(), history.getComponent().getClassName());
        // The history page is a plain WebActivity told its URL and title through extras.
        assertEquals(URLUtils.getAssessHistoryURL(), history.getStringExtra("url"));
        assertEquals("我的测评", history.getStringExtra("title"));

        // a shareable result page shows the share icon; its share data carries the link in Base64
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URLUtils.getAssessURL());
        // The JSON string "true" is the answer that marks the page shareable, swapping the text
        // link for the share icon.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"true\"");
        idle();
        assertEquals(View.VISIBLE, assess.findViewById(R.id.iv_action_right).getVisibility());
        assertEquals(View.GONE, assess.findViewById(R.id.tv_action_right).getVisibility());
        // Tapping the share icon evaluates another script, whose answer below carries the share
        // data.
        click(assess, R.id.iv_action_right);
        // The link is Base64-encoded with NO_WRAP so the encoded text has no line breaks inside
        // the JSON value.
        String link = android.util.Base64.encodeToString("https://assess.health-service.example/result/7".getBytes(), android.util.Base64.NO_WRAP);
        // The answer is a JSON string whose content is itself a JSON object of title, link and
        // desc, hence the double escaping.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(
                "\"{\\\"title\\\":\\\"孕期焦虑自评\\\",\\\"link\\\":\\\"" + link + "\\\",\\\"desc\\\":\\\"结果：轻度\\\"}\"");
        idle();
        android.app.AlertDialog share = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title joins 分享到： with the title field of the share data.
        assertEquals("分享到：孕期焦虑自评", shadowOf(share).getTitle().toString());
    }

    @Test
    public void healthCarePageFromThePopUpTalksToThePageThroughJs() throws Exception {
        sp().edit().putString("user", Ui.USER).commit();
        start(MainActivity.class);
        Intent pop = nextStartedWithPopUp();
        assertEquals(MainPopActivity.class.getName(), pop.getComponent().getClassName());
        Activity popUp = follow(pop);
        click(popUp, R.id.lin_baojian);
        // The health-care shortcut closes the pop-up as it opens the page.
        assertTrue(popUp.isFinishing());
        Activity h5 = follow(nextStarted());
        assertTrue(h5 instanceof CommonH5Activity);
        // This screen's WebView is the first child of fl_web_container, not a view found through
        // an LJWebView.
        WebView webView = (WebView) ((android.view.ViewGroup) h5.findViewById(R.id.fl_web_container)).getChildAt(0);
        assertEquals("http://203.0.113.10:19810/ylb_app_h5", shadowOf(webView).getLastLoadedUrl());

        // a link of the same site opens in the page; one to another site opens in the browser, away from the page's bridge
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Both calls return true, so the app handles each link itself: the same-site link is
        // loaded into this WebView, while the link to another site goes out as an intent and the
        // WebView's last URL stays the same.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://203.0.113.10:19810/ylb_app_h5/plan"));
        assertEquals("http://203.0.113.10:19810/ylb_app_h5/plan", shadowOf(webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/page"));
        assertEquals("http://203.0.113.10:19810/ylb_app_h5/plan", shadowOf(webView).getLastLoadedUrl());
        assertEquals("https://elsewhere.example/page", nextStarted().getDataString());

        // The interface is looked up under WebPageActivity.JS_INTERFACE_NAME, the name the page
        // script calls it by.
        JsInterface js = (JsInterface) shadowOf(webView).getJavascriptInterface(WebPageActivity.JS_INTERFACE_NAME);
        assertEquals(Integer.valueOf(300), JSON.parseObject(js.getUserInfo()).getInteger("id"));
        // The user key is blanked after the page has opened and getUserInfo follows the change, so
        // the stored user is read on each call.
        sp().edit().putString("user", "").commit();
        assertEquals("a guest gives the page nothing", "", js.getUserInfo());
        // The test calls closePage directly, as the page script would, and the activity must then
        // be finishing.
        js.closePage();
        assertTrue(h5.isFinishing());
    }

    @Test
    public void readerShowsTheDownloadedReport() throws Exception {
        // The report is written under the app's external Download folder and passed to the reader
        // by absolute path, along with a title.
        File report = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"), "report.txt");
        Files.write(report.toPath(), "耳聋基因检测：未见异常".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TBSReaderViewActivity.class)
                .putExtra("filePath", report.getAbsolutePath()).putExtra("title", "检测报告");
        Activity reader = start(TBSReaderViewActivity.class, intent);
        // The reader must show the title extra, the file name and the file's UTF-8 text.
        assertTrue(visibleTexts(reader.getWindow().getDecorView()).containsAll(Arrays.asList(
                "检测报告", "report.txt", "耳聋基因检测：未见异常")));
        click(reader, R.id.ll_action_left);
        assertTrue(reader.isFinishing());
    }
}
