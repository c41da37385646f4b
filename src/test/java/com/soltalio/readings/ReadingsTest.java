/*
 * Drives health readings through the home screen's rows, each of which opens a SignDetailActivity.
 * The tests use row 0 for blood sugar, 1 for blood pressure, 2 for weight and 3 for temperature.
 * openRow, detailView and detailText navigate that detail and read it; its values sit in the first
 * child of lin_continer. A reading is either typed on EnterManuallyActivity or measured by a
 * meter. For measuring, bound attaches a meter to the user through DeviceManager, and meterInRange
 * answers the app's Bluetooth traffic from a file. measure then walks from a row to the measuring
 * screen, where deviceFound reports the meter by name and address. Each test logs in its own user
 * number.
 */
package com.soltalio.readings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltalio.DeviceAppTestBase;
import com.soltalio.devicehttp.model.MachineBean;
import com.soltalio.devicehttp.util.DeviceManager;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.activity.AddChoiceActivity;
import com.soltalio.searchdevice.activity.CallWebView;
import com.soltalio.searchdevice.activity.EnterManuallyActivity;
import com.soltalio.searchdevice.activity.KKmenuActivity;
import com.soltalio.searchdevice.activity.MyDeviceForTypeActivity;
import com.soltalio.searchdevice.activity.SignDetailActivity;
import com.soltalio.searchdevice.activity.StartSearchBluetoothActivity;

import cn.com.contec.jar.StandInDevice;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/** A reading's detail with articles and history, the height, manual entry, measuring with the Bluetooth meters. */
public class ReadingsTest extends DeviceAppTestBase {

    /** Opens the detail of the home's row at this index. */
    static Activity openRow(Activity home, int index) throws Exception {
        // Waits until the row at index exists, because the home fills its list after loading.
        // Clicking the row must start the detail screen, which follow returns.
        final LinearLayout rows = (LinearLayout) home.findViewById(R.id.lin_continer);
        waitFor(() -> rows.getChildCount() > index);
        rows.getChildAt(index).performClick();
        idle();
        return follow(nextStarted());
    }

    static View detailView(Activity detail, int id) throws Exception {
        // The detail fills lin_continer after the screen opens, so this waits for a first child
        // before searching it for id.
        final LinearLayout box = (LinearLayout) detail.findViewById(R.id.lin_continer);
        waitFor(() -> box.getChildCount() > 0);
        return box.getChildAt(0).findViewById(id);
    }

    static String detailText(final Activity detail, int id) throws Exception {
        return ((TextView) detailView(detail, id)).getText().toString();
    }

    @Test
    public void manualPressureShowsItsDetailArticlesAndHistory() throws Exception {
        // Row 1 of this user opens a pressure detail without a reading, whose tv_sdlr link starts
        // manual entry.
        Activity empty = openRow(login("13900010013", PWD), 1);
        assertTrue(empty instanceof SignDetailActivity);
        detailView(empty, R.id.tv_sdlr).performClick();
        idle();
        Activity input = follow(nextStarted());
        assertTrue(input instanceof EnterManuallyActivity);
        // With only the first of the three fields filled, the upload is refused with a toast.
        type(input, R.id.tv_first_data, "150");
        click(input, R.id.btn_upload_archives);
        waitForToast("数据为空");
        type(input, R.id.tv_second_data, "95");
        type(input, R.id.tv_third_data, "80");
        click(input, R.id.btn_upload_archives);
        // A full entry of systolic, diastolic and pulse uploads, and the app moves on to the
        // reading's detail.
        waitForToast("上传成功");
        Activity detail = follow(nextStarted());
        // 150/95 is rated 偏高: the pair shows in data2, the pulse in data3, and the description
        // quotes 140/90.
        assertEquals("偏高", detailText(detail, R.id.tv_dev_data1));
        assertEquals("150/95", detailText(detail, R.id.tv_dev_data2));
        assertEquals("80", detailText(detail, R.id.tv_dev_data3));
        assertTrue(text(detail, R.id.tv_desc).contains("140/90"));

        // The first evaluation article opens CallWebView on an encyclopedia page that carries an
        // id parameter.
        AdapterView<?> articles = (AdapterView<?>) detail.findViewById(R.id.evaluation_list);
        clickItem(articles, 0);
        Activity article = follow(nextStarted());
        assertTrue(article instanceof CallWebView);
        assertTrue(shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl().contains("/healthWeb-base/views/encyc.html?id="));

        // The title's right button opens the history page. Its URL carries the user id 1013, the
        // app id and type=2 for this pressure history.
        click(detail, R.id.title_right_layout);
        Activity history = follow(nextStarted());
        String url = shadowOf((WebView) history.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.contains("history.html?userId=1013&appId=" + APP_ID + "&type=2"));
        // The history page is fetched with a real HTTP request to the URL the app loaded. The page
        // must list the uploaded value with its unit, which shows the reading reached the backend.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        String page = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("150/95 mmHg"));

        // the home now shows the reading, and its row opens the same detail
        Activity home = login("13900010013", PWD);
        Activity again = openRow(home, 1);
        assertEquals("150/95", detailText(again, R.id.tv_dev_data2));
        // On the home row, tv_dev_data1 holds the pair, whereas on the detail data1 holds the
        // rating.
        TextView row = (TextView) ((LinearLayout) home.findViewById(R.id.lin_continer)).getChildAt(1).findViewById(R.id.tv_dev_data1);
        assertEquals("150/95", row.getText().toString());
    }

    @Test
    public void heightIsCheckedAndWeightGetsItsBmi() throws Exception {
        Activity home = login("13900010014", PWD);
        Activity pressure = openRow(home, 1);      // a blood-pressure reading first: its valueB is the pulse
        detailView(pressure, R.id.tv_sdlr).performClick();
        idle();
        Activity bp = follow(nextStarted());
        type(bp, R.id.tv_first_data, "118");
        type(bp, R.id.tv_second_data, "79");
        type(bp, R.id.tv_third_data, "66");
        click(bp, R.id.btn_upload_archives);
        // followNext reaches the pressure detail, where the pulse 66 sits in data3.
        assertEquals("66", detailText(followNext(), R.id.tv_dev_data3));
        // Row 2 is the weight reading, and its manual entry does not start while no height is
        // stored.
        Activity empty = openRow(home, 2);
        detailView(empty, R.id.tv_sdlr).performClick();
        idle();
        assertTrue(nextStarted() == null); // no height yet: 请填写身高
        detailView(empty, R.id.lin_height).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_input)).setText("300");
        // 300 is refused with a toast.
        dialog.findViewById(R.id.sure).performClick();
        waitForToast("上传身高数值有误，请重新输入");
        ((EditText) dialog.findViewById(R.id.ed_input)).setText("");   // an empty field is refused too
        dialog.findViewById(R.id.sure).performClick();
        // An empty input is refused too, and the dialog stays open.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.ed_input)).setText("172");
        dialog.findViewById(R.id.sure).performClick();
        // The accepted height is stored in the static UserBean.height, which the weight form then
        // shows.
        waitFor(() -> "172".equals(com.soltalio.devicehttp.config.UserBean.height));
        // Waits until the detail's list has a row again before clicking its link.
        waitFor(() -> ((LinearLayout) empty.findViewById(R.id.lin_continer)).getChildCount() > 0);
        detailView(empty, R.id.tv_sdlr).performClick();
        idle();
        Activity input = follow(nextStarted());
        // The weight form is prefilled with the stored height in its second field.
        assertEquals("172", text(input, R.id.tv_second_data));
        type(input, R.id.tv_first_data, "68");
        click(input, R.id.btn_upload_archives);
        Activity detail = followNext();
        assertEquals("正常", detailText(detail, R.id.tv_dev_data1));
        // BMI is weight divided by height in metres squared: 68 / (1.72 × 1.72) = 68 / 2.9584 ≈
        // 22.99. It is shown to one decimal as 23.0 and rated 正常.
        assertEquals("BMI 23.0", detailText(detail, R.id.tv_dev_unit1));
        assertEquals("172", detailText(detail, R.id.tv_dev_data3));
    }

    @Test
    public void noBluetoothMeterOffersToAddOne() throws Exception {
        // Row 3 is temperature. This user has no meter of that type, so tv_lyjr leads to a device
        // screen that offers to add one.
        Activity empty = openRow(login("13900010015", PWD), 3);
        detailView(empty, R.id.tv_lyjr).performClick();
        idle();
        Activity mine = follow(nextStarted());
        assertTrue(mine instanceof MyDeviceForTypeActivity);
        // Waits until the latest dialog is showing and has a sure button, the offer to add a
        // meter, before clicking it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sure) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        idle();
        Intent add = nextStarted();
        // The add screen receives this row's device type 4, with isNeedFinish set.
        assertEquals(AddChoiceActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("4", add.getStringExtra("type"));
        assertTrue(add.getBooleanExtra("isNeedFinish", false));
    }

    /** The meter behind the Bluetooth socket the app opens, reading its values from the file the setting names. */
    static void meterInRange(StandInDevice.Kind kind, String reading) throws Exception {
        // The reading plus a newline goes to a temporary file, deleted when the JVM exits. The
        // file's path is published under the property StandInDevice.propertyFor names, before
        // fromSetting builds the device of that kind.
        File file = File.createTempFile("meter", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), (reading + "\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty(StandInDevice.propertyFor(kind), file.getAbsolutePath());
        // Creates a Robolectric Bluetooth socket with a fixed address and service UUID; its shadow
        // exposes the pipes behind the socket's streams.
        BluetoothSocket socket = ShadowBluetoothDevice.newInstance("00:00:00:00:00:00")
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        ShadowBluetoothSocket shadow = shadowOf(socket);
        // The output-stream sink yields what the app writes to the socket, and the input-stream
        // feeder supplies what the app reads. serve therefore reads requests from the first and
        // writes answers into the second.
        final PipedInputStream fromApp = shadow.getOutputStreamSink();
        final PipedOutputStream toApp = shadow.getInputStreamFeeder();
        final StandInDevice device = StandInDevice.fromSetting(kind);
        // serve runs on a thread of its own, marked daemon so it does not keep the JVM alive after
        // the tests.
        Thread t = new Thread(() -> device.serve(fromApp, toApp), "meter");
        t.setDaemon(true);
        t.start();
    }

    /** Binds a model to the logged-in user as the device with this Bluetooth name (set-up through the app's own call). */
    static void bound(Activity screen, String deviceId, String btName) throws Exception {
        // deviceCode carries the Bluetooth name that the tests later pass to deviceFound for this
        // meter.
        MachineBean m = new MachineBean();
        m.setDeviceId(deviceId);
        m.setDeviceCode(btName);
        // A one-element array lets the anonymous callback set a flag that the lambda below reads.
        // Only onSuccess sets it, so the wait ends only after a successful binding.
        final boolean[] done = new boolean[1];
        DeviceManager.bundlingDevice(screen, m, new com.soltalio.devicehttp.impl.SelrozoClientCallback() {
            public void onSuccess(Object o) {
                done[0] = true;
            }

            public void onFailure(String s) {
            }

            public void onError(Exception e) {
            }
        });
        waitFor(() -> done[0]);
    }

    /** From a home row to the measuring screen of the user's only meter of that type. */
    static Activity measure(Activity home, int row) throws Exception {
        // A meter of the row's type must already be bound, because the first entry of list_devices
        // is clicked. With none, the device screen offers to add one instead, as
        // noBluetoothMeterOffersToAddOne shows.
        Activity empty = openRow(home, row);
        detailView(empty, R.id.tv_lyjr).performClick();
        idle();
        Activity mine = follow(nextStarted());
        clickItem((AdapterView<?>) mine.findViewById(R.id.list_devices), 0);
        return follow(nextStarted());
    }

    @Test
    public void contecPressureMeterMeasuresAndUploads() throws Exception {
        // Bluetooth is switched on in the shadow adapter before the app looks for meters.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity home = login("13900010016", PWD);
        // The binding and the meter file are both set up before measure.
        bound(home, "D201", "NIBP031217");
        // 128/84/70 is systolic, diastolic and pulse. The screen shows 84 as its second value, and
        // the detail shows 128/84.
        meterInRange(StandInDevice.Kind.NIBP, "128/84/70");
        Activity bp = measure(home, 1);
        assertTrue(bp instanceof StartSearchBluetoothActivity);
        deviceFound(bp, "NIBP031217", "00:11:22:33:44:10");
        waitFor(() -> text(bp, R.id.tv_first_data).length() > 0);
        assertEquals("84", text(bp, R.id.tv_second_data));
        click(bp, R.id.btn_upload_archives);
        Activity detail = followNext();
        assertEquals("128/84", detailText(detail, R.id.tv_dev_data2));
        assertEquals("康泰电子血压计", detailText(detail, R.id.tv_devname));
    }

    @Test
    public void contecSugarMeterMeasuresAndUploads() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity home = login("13900010017", PWD);
        bound(home, "D101", "BG01-33");
        // The reading carries a value and a timestamp; one taken at 07:30 is labelled 早餐前 on the
        // measuring screen.
        meterInRange(StandInDevice.Kind.BG, "8.6,2026-01-05 07:30:00");
        Activity bg = measure(home, 0);
        deviceFound(bg, "BG01-33", "00:11:22:33:44:11");
        waitFor(() -> text(bg, R.id.tv_first_data).length() > 0);
        assertEquals("8.6", text(bg, R.id.tv_first_data));
        assertEquals("早餐前", text(bg, R.id.tv_date_data));
        click(bg, R.id.btn_upload_archives);
        Activity sugar = followNext();
        // 8.6 is rated 偏高 on the detail.
        assertEquals("偏高", detailText(sugar, R.id.tv_dev_data1));
        assertEquals("8.6", detailText(sugar, R.id.tv_dev_data3));
    }

    @Test
    public void contecThermometerMeasuresAndUploads() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity home = login("13900010020", PWD);
        bound(home, "D401", "TEMP-EAR9");
        meterInRange(StandInDevice.Kind.TEMP, "37.9");
        Activity temp = measure(home, 3);
        deviceFound(temp, "TEMP-EAR9", "00:11:22:33:44:13");
        waitFor(() -> text(temp, R.id.tv_first_data).length() > 0);
        click(temp, R.id.btn_upload_archives);
        Activity detail = followNext();
        // 37.9 is rated 发热.
        assertEquals("发热", detailText(detail, R.id.tv_dev_data1));
        assertEquals("37.9", detailText(detail, R.id.tv_dev_data3));
    }

    @Test
    public void contecScaleMeasuresWithTheUsersHeight() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity home = login("13900010021", PWD);
        bound(home, "D301", "WT100-21");
        meterInRange(StandInDevice.Kind.WT, "70.5");
        // The height is set through row 2's detail first, because the scale's screen shows it and
        // the BMI below depends on it.
        Activity empty = openRow(home, 2);
        detailView(empty, R.id.lin_height).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_input)).setText("175");
        dialog.findViewById(R.id.sure).performClick();
        waitFor(() -> "175".equals(com.soltalio.devicehttp.config.UserBean.height));
        waitFor(() -> ((LinearLayout) empty.findViewById(R.id.lin_continer)).getChildCount() > 0);
        detailView(empty, R.id.tv_lyjr).performClick();
        idle();
        Activity mine = follow(nextStarted());
        clickItem((AdapterView<?>) mine.findViewById(R.id.list_devices), 0);
        Activity scale = follow(nextStarted());
        // The measuring screen shows the stored 175 before any weight arrives.
        assertEquals("175", text(scale, R.id.tv_second_data));
        deviceFound(scale, "WT100-21", "00:11:22:33:44:14");
        waitFor(() -> text(scale, R.id.tv_first_data).length() > 0);
        click(scale, R.id.btn_upload_archives);
        Activity detail = followNext();
        assertEquals("70.5", detailText(detail, R.id.tv_dev_data2));
        // 70.5 / (1.75 × 1.75) = 70.5 / 3.0625 ≈ 23.02, shown as BMI 23.0.
        assertEquals("BMI 23.0", detailText(detail, R.id.tv_dev_unit1));
    }

    @Test
    public void kangkangMeterMeasuresAndUploads() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        File file = File.createTempFile("kang", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "118/76/66\n".getBytes(StandardCharsets.UTF_8));
        // This meter takes its values from the file named by kang.bp.readings, with no socket pipe
        // wired by meterInRange. The property is therefore set before login.
        System.setProperty("kang.bp.readings", file.getAbsolutePath());
        Activity home = login("13900010018", PWD);
        bound(home, "D202", "YMETECH-BP01");
        Activity kk = measure(home, 1);
        assertTrue(kk instanceof KKmenuActivity);
        deviceFound(kk, "YMETECH-BP01", "00:11:22:33:44:12");
        // The same button first starts a measurement and, once its text has turned to 提交, uploads
        // the result.
        assertEquals("点击开始测量", text(kk, R.id.btn_upload_archives));
        click(kk, R.id.btn_upload_archives);
        waitFor(() -> "提交".equals(text(kk, R.id.btn_upload_archives)));
        assertEquals("118", text(kk, R.id.tv_first_data));
        click(kk, R.id.btn_upload_archives);
        Activity detail = followNext();
        assertEquals("118/76", detailText(detail, R.id.tv_dev_data2));
        assertEquals("康康血压计", detailText(detail, R.id.tv_devname));
    }

    static void pickDateTime(Activity a, int row, int y, int m, int d, int h, int min) {
        click(a, row);
        // The row click opens a DatePickerDialog. updateDate takes a zero-based month, so 0 is the
        // first month.
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(y, m, d);
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the date opens a TimePickerDialog, which is then the latest dialog.
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(h, min);
        time.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void sleepIsEnteredWithItsStartAndEnd() throws Exception {
        login("13900010019", PWD);
        // Sleep is type 6; the screen is started directly with its type and title extras.
        Intent intent = new Intent(app(), EnterManuallyActivity.class);
        intent.putExtra("type", "6");
        intent.putExtra("title", "睡眠");
        Activity input = start(EnterManuallyActivity.class, intent);
        // rl_date_show sets the start and rl_time_show the end.
        pickDateTime(input, R.id.rl_date_show, 2026, 0, 5, 23, 0);
        // An end at 22:00 on the start's day falls before the 23:00 start, so the upload is
        // refused.
        pickDateTime(input, R.id.rl_time_show, 2026, 0, 5, 22, 0);
        click(input, R.id.btn_upload_archives);
        waitForToast("结束时间不能在开始时间之前");
        // An end at 06:45 on the next day gives 1 h until midnight plus 6 h 45 min, 7 h 45 min in
        // all.
        pickDateTime(input, R.id.rl_time_show, 2026, 0, 6, 6, 45);
        click(input, R.id.btn_upload_archives);
        Activity detail = followNext();
        assertEquals("7小时45分", detailText(detail, R.id.tv_dev_data1));
        assertEquals("23:00-06:45", detailText(detail, R.id.tv_tm));
    }
}
