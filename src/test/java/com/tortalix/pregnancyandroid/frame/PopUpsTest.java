/*
 * Drives the screens the app opens without a user tap, under Robolectric: the start-up pop-up of
 * MainActivity, the new-version dialog, the forced logout after the chat account is taken over,
 * the check-up alarm reminder and the location stored on each resume. Each test seeds shared
 * preferences through sp(), starts a screen and then reads, in order, the intents that screen
 * starts, following one when the next screen must be driven. Two tests set system properties
 * before the behaviour they check, and clearSettings removes both after every test so neither
 * value reaches a later test.
 */
package com.tortalix.pregnancyandroid.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tortalix.pregnancyandroid.AppTestBase;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.BaseActivity;
import com.tortalix.pregnancyandroid.activity.AlarmAlertActivity;
import com.tortalix.pregnancyandroid.activity.CompleteMemberActivity;
import com.tortalix.pregnancyandroid.activity.DoctorTabActivity;
import com.tortalix.pregnancyandroid.activity.FetalHeartHistoryActivity;
import com.tortalix.pregnancyandroid.activity.LoginOutActivity;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.activity.MainPopActivity;
import com.tortalix.pregnancyandroid.activity.SelectStateActivity;
import com.tortalix.pregnancyandroid.activity.WebActivity;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.receiver.CallAlarmReceiver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Collections;

/** The pop-ups the app opens by itself: start-up pop-up, update prompt, account conflict, check-up alarm; and the location fix. */
public class PopUpsTest extends AppTestBase {

    /**
     * JUnit runs this after each test, whether it passed or failed, so the conflict and location
     * properties never carry over into a later test in the same JVM.
     */
    @After
    public void clearSettings() {
        System.clearProperty("easemob.conflict");
        System.clearProperty("baidu.location");
    }

    @Test
    public void loggedInStartShowsTheStageAndShortcuts() throws Exception {
        // The due date is set 100 days after today, so the expected stage never depends on the
        // calendar: the 180 days split as 25 × 7 = 175 plus 5 give the expected 25周5天.
        LocalDate due = LocalDate.now().plusDays(100);
        // Only the due date inside the seeded user JSON is swapped, and every other field of
        // Ui.USER stays as seeded.
        sp().edit().putString("user", Ui.USER.replace("2027-06-08", due.toString())).commit();
        start(MainActivity.class);
        Intent pop = nextStartedWithPopUp();
        assertEquals(MainPopActivity.class.getName(), pop.getComponent().getClassName());
        // The pop-up activity is built from the captured intent so that its view tree can be read
        // and clicked.
        Activity popUp = follow(pop);
        // 280 - 100 = 180 days pregnant
        assertTrue(visibleTexts(popUp.getWindow().getDecorView()).containsAll(Arrays.asList(
                "您现在孕", "25周5天", "胎心监护", "预约挂号", "专家咨询", "孕期保健")));
        // The two arrays are matched by index: shortcut i must open screen i, so reordering one
        // array without the other breaks the test.
        int[] shortcuts = {R.id.lin_taixin, R.id.lin_yuyue, R.id.lin_zhuanjia};
        Class<?>[] screens = {FetalHeartHistoryActivity.class, CompleteMemberActivity.class, DoctorTabActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            // Each tap is checked against exactly the next started intent, so a shortcut that
            // started another screen first would fail the check.
            click(popUp, shortcuts[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        // After the three taps the pop-up must be closing; the test does not check which tap
        // finished it.
        assertTrue(popUp.isFinishing());

        // An empty user string stands for a guest here, and starting the main screen again must
        // start no screen at all.
        sp().edit().putString("user", "").commit();
        start(MainActivity.class);
        assertEquals("a guest gets no pop-up", null, nextStarted());
    }

    @Test
    public void newVersionFoundAtStartIsOfferedOnTheTopScreen() throws Exception {
        // The fake task list names MainActivity as the top activity, the case in which the update
        // offer is expected on that screen.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        start(MainActivity.class);
        // The dialog appears some time after the start call returns, so the test polls until a
        // dialog exists and shows the version text.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null
                && Ui.dialogTexts().contains("发现新版本2.1.0：新增产检提醒"));
        assertTrue(Ui.dialogTexts().contains("升级"));
        // Confirming must hand the download link to a view intent rather than start any other
        // screen.
        Ui.tapInDialog("确定");
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download.health-service.example/yunlebao-2.1.0.apk", download.getDataString());

        // another app, which cannot hold the app's signature permission, offers nothing
        android.content.pm.PackageInfo other = new android.content.pm.PackageInfo();
        // A second package is installed in the shadow package manager so that a context of that
        // package can send the broadcast as a separate app.
        other.packageName = "com.example.other";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        // The payload has the same shape as a real update notice, with an err message and a target
        // URL, so only the sender differs.
        RuntimeEnvironment.getApplication().createPackageContext(other.packageName, 0).sendBroadcast(new Intent(BaseActivity.UpdateVersionReceiver.ACTION).putExtra("data",
                "{\"err\":\"发现新版本9.9\",\"data\":[{\"version\":{\"tagetUrl\":\"https://elsewhere.example/x.apk\"}}]}"));
        // Draining the main looper gives the receiver its chance to run, so a dialog it showed
        // would be present before the check.
        idle();
        assertFalse(Ui.dialogTexts().contains("发现新版本9.9"));
    }

    @Test
    public void accountTakenOverElsewhereClosesPagesAndLogsOut() throws Exception {
        // The password and the state are seeded along with the user so that the end of the test
        // can show logout clears all three.
        sp().edit().putString("user", Ui.USER).putString("dlmm", "123456").putInt("state", 1).commit();
        Activity web = start(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "https://news.health-service.example:8086/menu/news"));
        // The property is set before the chat login below, and the test then expects the takeover
        // to follow from that login.
        System.setProperty("easemob.conflict", "300");
        // the chat login LoginActivity makes; another device holds the account
        MyApplication.getInstance().emLogin(JSON.parseObject(Ui.USER, Gravida.class), new MyApplication.OnLoginListener() {
            // Both callbacks are left empty because the outcome is read from the finishing web
            // page and the started notice, not from the listener.
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginFailed() {
            }
        });
        // The open web page must close, which shows that other pages are ended, not only that a
        // notice is added on top.
        waitFor(web::isFinishing);
        Intent notice = nextStarted();
        assertEquals(LoginOutActivity.class.getName(), notice.getComponent().getClassName());
        Activity loginOut = follow(notice);
        // The message is compared with the string resource, so a wording change in resources does
        // not break the test.
        assertTrue(Ui.dialogTexts().containsAll(Arrays.asList("下线通知", loginOut.getString(R.string.connect_conflict))));
        Ui.tapInDialog("确定");
        // Logout blanks user and dlmm to empty strings but removes state outright, so state fails
        // contains while the other two keys still exist.
        assertEquals("", sp().getString("user", null));
        assertEquals("", sp().getString("dlmm", null));
        assertFalse(sp().contains("state"));
        Intent next = nextStarted();
        assertEquals(SelectStateActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK makes the state choice replace the whole back stack, so Back cannot return to
        // a page of the logged-out account.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void checkUpAlarmOpensTheReminder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the alarm InspectPlanActivity sets goes off
        PendingIntent.getBroadcast(app, 0, new Intent(app, CallAlarmReceiver.class), 0).send();
        idle();
        Intent alert = nextStarted();
        assertEquals(AlarmAlertActivity.class.getName(), alert.getComponent().getClassName());
        // NEW_TASK is required because the receiver starts an activity from a context that is not
        // an activity.
        assertTrue((alert.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity reminder = follow(alert);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("优孕宝产检计划提醒", shadowOf(dialog).getTitle().toString());
        // The positive button is clicked through the dialog itself, and idle then lets the
        // dismissal run before the finishing check.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(reminder.isFinishing());
    }

    @Test
    public void eachResumeStoresTheCurrentLocation() {
        // The property holds five comma-separated fields; the assertions read longitude first,
        // latitude second and the street address last.
        System.setProperty("baidu.location", "116.397,39.909,北京市,北京市,北京市东城区东长安街1号");
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals("116.397", sp().getString("longitude", null));
        assertEquals("39.909", sp().getString("latitude", null));
        assertEquals("北京市", sp().getString("city", null));
        assertEquals("北京市东城区东长安街1号", sp().getString("address", null));

        // A new value followed by pause and resume shows the location is read again on every
        // resume, not only at creation.
        System.setProperty("baidu.location", "121.47,31.23,上海市,上海市,上海市黄浦区人民大道200号");
        main.pause().resume();
        idle();
        // Province is asserted after the second location, so the value checked is the one taken
        // from the new property.
        assertEquals("上海市", sp().getString("province", null));
        assertEquals("121.47", sp().getString("longitude", null));
    }
}
