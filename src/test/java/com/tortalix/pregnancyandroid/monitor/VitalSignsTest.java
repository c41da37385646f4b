/*
 * Covers the vital-sign screens reached through the "我的" tab's lin_tizheng entry. Readings come
 * either from a Contec meter served by StandInDevice behind a Robolectric Bluetooth socket or from
 * manual entry, and each test then checks the rows of a ChartActivity. meterNearby points the
 * kind's readings property at a temporary file, creates a named shadow device, serves its socket
 * on a daemon thread and broadcasts ACTION_FOUND so that the open screen finds it. After each test
 * the readings property of every kind is cleared.
 */
package com.tortalix.pregnancyandroid.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.ChartActivity;
import com.tortalix.pregnancyandroid.activity.HealthActivity;
import com.tortalix.pregnancyandroid.activity.HealthMonitorActivity;
import com.tortalix.pregnancyandroid.bluetooth.Constants;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.UUID;

import cn.com.contec.jar.StandInDevice;

public class VitalSignsTest extends MonitorTestBase {

    @After
    public void clearReadings() {
        // Clears every kind because the tests here set different kinds, and ScannerTest reuses
        // meterNearby for WT.
        for (StandInDevice.Kind k : StandInDevice.Kind.values()) {
            System.clearProperty(StandInDevice.propertyFor(k));
        }
    }

    /** A Contec meter in range: discovery finds it and the stand-in answers behind its socket. */
    static void meterNearby(Activity screen, String name, StandInDevice.Kind kind, String readings) throws Exception {
        // StandInDevice.fromSetting reads this property on the serving thread started below.
        System.setProperty(StandInDevice.propertyFor(kind), dataFile(readings).getPath());
        // The address ends in the kind's ordinal, for example "00:11:22:33:66:03" for NIBP.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:66:0" + kind.ordinal());
        // The name is what the screen sees, and the scale test matches it to the deviceID in its
        // QR code.
        shadowOf(device).setName(name);
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString(Constants.SPP_UUID));
        // The device reads what the app writes from the output-stream sink and answers through the
        // input-stream feeder, looping until that stream ends or fails.
        Thread meter = new Thread(() -> StandInDevice.fromSetting(kind).serve(
                shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder()));
        // As a daemon, a thread still blocked on read cannot keep the JVM alive once the tests
        // end.
        meter.setDaemon(true);
        meter.start();
        // Delivers the discovery broadcast to the screen, and idle lets its receiver run.
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle();
    }

    private static Activity healthHub() throws Exception {
        Activity health = open(mineTab(), R.id.lin_tizheng);
        // Checks the class here, so a click on the wrong entry fails at once rather than in a
        // later cast.
        assertEquals(HealthActivity.class, health.getClass());
        return health;
    }

    private static List<String> chartRows(Activity chart, int position) throws Exception {
        ListView list = ((PullToRefreshListView) chart.findViewById(R.id.ptrlv)).getRefreshableView();
        // Waits until the asynchronously loaded adapter holds more rows than the requested
        // position.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        return visibleTexts(list.getAdapter().getView(position, null, list));
    }

    @Test
    public void bloodPressureFromTheMeterIsSubmittedAndCharted() throws Exception {
        signIn(USER_601);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity health = healthHub();
        HealthMonitorActivity monitor = (HealthMonitorActivity) open(health, R.id.rl_health_jc);
        // Two blood-pressure readings in the form systolic/diastolic/pulse, each with a date.
        meterNearby(monitor, "NIBP-06", StandInDevice.Kind.NIBP, "118/76/70,2026-12-15 07:58:09\n121/79/74,2026-12-16 08:05:31\n");
        ListView lv = monitor.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        List<String> row = visibleTexts(lv.getAdapter().getView(0, null, lv));
        // Only one row is listed, and it holds the later reading, 121/79 with pulse 74.
        assertTrue("the last reading: " + row, row.contains("121/79") && row.contains("脉搏74"));

        click(monitor, R.id.tv_action_right);
        waitFor(monitor::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The hub is still open, so the chart opens from it after the monitor has finished.
        Activity chart = open(health, R.id.rl_health_xy);
        assertEquals(ChartActivity.class, chart.getClass());
        List<String> stored = chartRows(chart, 1);   // after the header row
        // The stored row shows the reading's time to the minute, 08:05 for 08:05:31.
        assertTrue(stored.toString(), stored.contains("121/79") && stored.contains("脉搏 74 次/分") && stored.contains("2026-12-16 08:05"));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void manualEntryNeedsTheWholeBloodPressureAndIsCharted() throws Exception {
        // Signs in as 602 rather than 601, the user whose blood pressure the meter test submits.
        signIn(USER_601.replace("\"id\":601", "\"id\":602"));
        Activity health = healthHub();
        Activity input = open(health, R.id.rl_health_input);
        type(input, R.id.manual_gy, "116");
        type(input, R.id.manual_tz, "58.6");
        click(input, R.id.tv_action_right);
        // A systolic value without a diastolic one is refused with a toast.
        assertEquals("低压未填写", ShadowToast.getTextOfLatestToast());

        // With systolic cleared, only the weight remains, and it is submitted.
        type(input, R.id.manual_gy, "");
        click(input, R.id.tv_action_right);
        waitFor(input::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        Activity chart = open(health, R.id.rl_health_tz);
        assertEquals("体重", text(chart, R.id.tv_name));
        List<String> row = chartRows(chart, 1);
        assertTrue(row.toString(), row.contains("58.6") && row.contains("Kg"));
        Activity bpChart = open(health, R.id.rl_health_xy);
        ListView bps = ((PullToRefreshListView) bpChart.findViewById(R.id.ptrlv)).getRefreshableView();
        waitFor(() -> bps.getAdapter() != null);
        assertEquals("no blood pressure was sent", 1, bps.getAdapter().getCount());   // the header row alone
    }

    @Test
    public void thermometerWithoutReadingsAsksToMeasureAgain() throws Exception {
        signIn(USER_601);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        HealthMonitorActivity monitor = (HealthMonitorActivity) open(healthHub(), R.id.rl_health_jc);
        // The file holds only a comment line, so the device finds no readings and answers NODATA.
        meterNearby(monitor, "TEMP-06", StandInDevice.Kind.TEMP, "# nothing measured yet\n");
        waitFor(() -> "无数据，请重新测量一次数据！".equals(ShadowToast.getTextOfLatestToast()));
        click(monitor, R.id.tv_action_right);
        // With nothing measured, submitting is refused with a toast instead of finishing the
        // screen.
        assertEquals("暂无数据无法进行提交", ShadowToast.getTextOfLatestToast());
    }
}
