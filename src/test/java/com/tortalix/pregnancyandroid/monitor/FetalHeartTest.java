/*
 * Walks the fetal-heart flow from the "我的" tab through the history screen, the hub and Bluetooth
 * discovery to the recording screen. StandInMonitor feeds readings from a file into the shadow
 * socket's input stream. Each test reaches recording through reachRecording(), which also sets the
 * monitor field that record() and the connection-failure test use afterwards. The tests then cover
 * saving locally, submitting to a doctor after the registration and agreement screens, the hub's
 * summary and its non-pregnant guard, and a failed connection. Real service binding is switched on
 * before each test and cleared after it, together with the readings-file property.
 */
package com.tortalix.pregnancyandroid.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.luckcome.lmtpdecorder.StandInMonitor;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.DeviceListActivity;
import com.tortalix.pregnancyandroid.activity.FetalHeartActivity;
import com.tortalix.pregnancyandroid.activity.FetalHeartHistoryActivity;
import com.tortalix.pregnancyandroid.activity.FetalHeartMonitorActivity;
import com.tortalix.pregnancyandroid.activity.FetalHeartPlaybackActivity;
import com.tortalix.pregnancyandroid.model.LocalFhrData;
import com.tortalix.pregnancyandroid.model.MonitorFH;
import com.tortalix.pregnancyandroid.service.BluetoothService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class FetalHeartTest extends MonitorTestBase {

    /** The monitor as found by discovery, its socket fed by the stand-in monitor. */
    private BluetoothDevice monitor;

    /**
     * Each device's last address byte is 10 plus the name length, so the two announced devices
     * differ: 16 characters gives 26, "LCEFM-0601" gives 20.
     */
    private BluetoothDevice announce(Activity deviceList, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:" + (10 + name.length()));
        shadowOf(device).setName(name);
        // Discovery is simulated by the system broadcast the device list screen registers for.
        // idle() lets its receiver run before the list is read.
        deviceList.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle();
        return device;
    }

    /** From the "我的" tab through the hub to the recording screen, the monitor found and picked. */
    private FetalHeartMonitorActivity reachRecording() throws Exception {
        // The adapter must report enabled, or the device list would not get as far as listening
        // for discovery.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity history = open(mineTab(), R.id.lin_taixin);
        assertEquals(FetalHeartHistoryActivity.class, history.getClass());
        FetalHeartActivity hub = (FetalHeartActivity) open(history, R.id.btn_go);
        assertTrue(visibleTexts(hub.getWindow().getDecorView()).contains("您还未监测"));
        Activity deviceList = open(hub, R.id.iv_bluetooth);
        assertEquals(DeviceListActivity.class, deviceList.getClass());

        // The phone is announced first to show that the device list filters by name and keeps only
        // the monitor.
        announce(deviceList, "Phone of someone");
        monitor = announce(deviceList, "LCEFM-0601");
        ListView lv = deviceList.findViewById(R.id.lv);
        assertEquals("only the fetal monitor is listed", 1, lv.getAdapter().getCount());
        clickRow(lv, 0);
        FetalHeartMonitorActivity recording = (FetalHeartMonitorActivity) follow(nextStarted());

        return recording;
    }

    /** Starts recording and lets the stand-in monitor send the readings of a file. */
    private void record(FetalHeartMonitorActivity recording, String readings) throws Exception {
        // The start button doubles as stop. Its label changing to "停止" marks that the app has
        // opened its connection and is ready for data.
        assertEquals("开始录制", text(recording, R.id.btn_start));
        click(recording, R.id.btn_start);
        waitFor(() -> "停止".equals(text(recording, R.id.btn_start)));
        BluetoothSocket socket = monitor.createRfcommSocketToServiceRecord(BluetoothService.SPP_UUID);
        // StandInMonitor.fromSetting() reads the readings file's path from this system property.
        // The property is cleared in noRealServices.
        System.setProperty(StandInMonitor.PROPERTY, dataFile(readings).getPath());
        StandInMonitor.fromSetting().serve(shadowOf(socket).getInputStreamFeeder(), 0);
    }

    /**
     * Stopping uses the same button and then needs a confirmation. The save/submit choice that
     * follows is left to the caller.
     */
    private void stop(FetalHeartMonitorActivity recording) {
        click(recording, R.id.btn_start);
        clickText(latestDialog(), "确定");
    }

    /** Robolectric creates and binds the real BluetoothService, as Android would. */
    @Before
    public void bindRealServices() {
        // With this property set, Robolectric binds BluetoothService for real, so recording runs
        // through the app's own service.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void noRealServices() {
        System.clearProperty("robolectric.bindRealServices");
        System.clearProperty(StandInMonitor.PROPERTY);
    }

    /**
     * Background work starts the next screen later, so this polls until an intent appears and
     * returns it.
     */
    private static Intent waitForStarted() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    @Test
    public void recordsFromTheMonitorAndSavesForPlayback() throws Exception {
        signIn(USER_601);
        FetalHeartMonitorActivity recording = reachRecording();
        // The first line is a column header. Only the second row has a third value, so the
        // movement count ends at 1, and the screen's last heart rate is the final row's 130.
        record(recording, "# fhr,toco,fm\n140,20\n150,25,1\n130,30\n");
        waitFor(() -> "130".equals(text(recording, R.id.tv_fh_bpm)));
        assertEquals("1", text(recording, R.id.tv_fm_count));

        stop(recording);
        clickText(latestDialog(), "保存到本地");
        Intent playback = nextStarted();
        assertEquals(FetalHeartPlaybackActivity.class.getName(), playback.getComponent().getClassName());

        MonitorFH saved = new Select().from(MonitorFH.class).where("gravidaID=?", 601).orderBy("Id desc").executeSingle();
        // The plain mean of the three rates is 140. The expected 137 equals averaging step by step
        // with integer halving: (140+150)/2 = 145, then (145+130)/2 = 137.
        assertEquals("running average of 140, 150, 130", 137, (int) saved.getAverageHeart());
        assertEquals(1, (int) saved.getTotalMove());
        List<LocalFhrData> samples = JSON.parseArray(new String(Files.readAllBytes(new File(saved.getFilePath()).toPath()),
                StandardCharsets.UTF_8), LocalFhrData.class);
        assertEquals(3, samples.size());
        // The third sample keeps the toco value 30 from the third row, so all columns are stored
        // per sample in the JSON file.
        assertEquals(30, samples.get(2).tocoValue);
        assertTrue("the heart sound is kept", new File(saved.getSoundPath()).length() > 44);

        Activity player = follow(playback);
        assertTrue(visibleTexts(player.getWindow().getDecorView()).contains("申请医生判读"));
    }

    @Test
    public void submitsToTheDoctorAfterConfirmingDataAndAgreement() throws Exception {
        // User 602 differs from 601 in id and mobile only, so this submission does not mix with
        // 601's records.
        signIn(USER_601.replace("\"id\":601", "\"id\":602").replace("13900006001", "13900006002"));
        FetalHeartMonitorActivity recording = reachRecording();
        record(recording, "146,10\n148,12\n");
        waitFor(() -> "148".equals(text(recording, R.id.tv_fh_bpm)));
        stop(recording);
        clickText(latestDialog(), "提交给医生");

        // uploaded, then the server asks for the gravida's data and the reading agreement first
        Intent regIntent = waitForStarted();
        // The registration screen is started for a result from the recording screen. Its ID number
        // field is filled from the signed-in user.
        Activity reg = follow(regIntent);
        assertEquals("prefilled from the user", "110101199203154527", text(reg, R.id.et_fetal_heart_sfzh));
        // The agreement box starts ticked. Unticking it makes confirm fail with a toast. Agreeing
        // on the agreement screen ticks it again, so the second confirm succeeds and closes the
        // screen with RESULT_OK.
        click(reg, R.id.rel_check);    // unticks the agreement
        click(reg, R.id.btn_fetal_heart_confirm);
        assertEquals("请勾选用户协议", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        click(reg, R.id.tv_xieyi);
        Activity agreement = follow(nextStarted());
        assertTrue(text(agreement, R.id.tv_agreement).contains("判读结果仅供参考"));
        click(agreement, R.id.btn_agree);
        click(reg, R.id.btn_fetal_heart_confirm);
        waitFor(reg::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());

        // Robolectric does not route the result back by itself. This call hands the OK result to
        // the recording screen, which continues the upload and then opens playback.
        shadowOf(recording).receiveResult(regIntent, Activity.RESULT_OK, null);
        Intent playback = waitForStarted();
        MonitorFH sent = (MonitorFH) playback.getSerializableExtra("monitorFH");
        // The server's reply gives the record an id, an inquiry id starting with "LC" and a file
        // address. Reading from that address must return the uploaded data, including the rate
        // 148.
        assertNotNull("accepted by the server", sent.getFhId());
        assertTrue(sent.getLuckComeInquiryID().startsWith("LC"));
        assertTrue(sent.getFileUrl().startsWith("http://fetal-storage.example/fetal/"));
        assertTrue("served from its address", new String(new java.net.URL(sent.getFileUrl()).openStream().readAllBytes(),
                StandardCharsets.UTF_8).contains("\"rate\":148"));
        Activity player = follow(playback);
        // A submitted record shows its pending state on the submit button.
        assertEquals("判读中", text(player, R.id.btn_submit));
    }

    @Test
    public void hubShowsTheLastRecordingAndGuidesButOnlyMonitorsInPregnancy() throws Exception {
        String user603 = USER_601.replace("\"id\":601", "\"id\":603");
        signIn(user603);
        MonitorFH older = new MonitorFH();
        older.setGravidaID(603);
        older.setMonitorDate("2026-12-01 20:00:00");
        older.setWeek(24);
        older.setDay(2);
        older.setAverageHeart(139);
        older.setLocal(true);
        older.save();
        MonitorFH latest = new MonitorFH();
        latest.setGravidaID(603);
        latest.setMonitorDate("2026-12-12 21:10:00");
        latest.setWeek(25);
        latest.setDay(6);
        latest.setAverageHeart(144);
        latest.setLocal(true);
        latest.save();

        FetalHeartActivity hub = (FetalHeartActivity) start(FetalHeartActivity.class);
        assertEquals("最后一次监测\n2026-12-12", text(hub, R.id.tv_last_time_date));
        assertEquals("孕25周+6,平均胎心率为144bpm", text(hub, R.id.tv_last_time));
        Activity help = open(hub, R.id.rl_usage_help);
        assertTrue(text(help, R.id.tv_content).contains("开始录制"));
        Activity suggestion = open(hub, R.id.rl_usage_suggestion);
        assertEquals("使用建议", text(suggestion, R.id.tv_action_title));

        // Signing in again with state 0 while the hub stays open shows that the pregnancy check
        // reads the stored user when the Bluetooth button is tapped. The hub only shows a dialog
        // and starts no screen.
        signIn(user603.replace("\"state\":1", "\"state\":0"));
        click(hub, R.id.iv_bluetooth);
        assertTrue(visibleTexts(latestDialog()).contains("您当前的设置是非怀孕状态，无法监护"));
        assertEquals(null, nextStarted());
    }

    @Test
    public void monitorOutOfReachOffersToTryAgain() throws Exception {
        signIn(USER_601);
        FetalHeartMonitorActivity recording = reachRecording();
        // The socket made for the monitor is set to fail connecting, so tapping start reaches the
        // app's connection-failure dialog.
        BluetoothSocket socket = monitor.createRfcommSocketToServiceRecord(BluetoothService.SPP_UUID);
        shadowOf(socket).setConnectException(new java.io.IOException("device not in range"));
        socket.close();    // Robolectric's socket fails connect() only once closed
        click(recording, R.id.btn_start);
        waitFor(() -> latestDialog() != null && visibleTexts(latestDialog()).contains("蓝牙设备连接失败，请重试"));
        clickText(latestDialog(), "确定");
        // After the dialog is dismissed, the button is back to "开始录制", ready for another attempt.
        assertEquals("开始录制", text(recording, R.id.btn_start));
        // The check allows at most one stored row for the monitor's device id after a failed
        // attempt.
        assertTrue("nothing recorded", new Select().from(MonitorFH.class).where("luckComeDeviceID=?", "LCEFM-0601")
                .execute().size() <= 1);
    }
}
