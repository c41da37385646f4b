/*
 * Drives the device-search module's device screens under Robolectric, each test logging in as its
 * own seeded user through login. modelsOfType walks home, My devices, the type list and the model
 * list; the tests then tap a model, open its bind guide and go on to the Bluetooth search or the
 * code-capture screen. Every follow(nextStarted()) takes the single screen that the last click
 * queued, so the steps must run in this order. Bluetooth state lives on the shadow default
 * adapter, set by bluetoothOn and read by the search screen. Found devices arrive through
 * deviceFound broadcasts. Outcomes are checked by screen class, view texts and toasts.
 */
package com.soltalio.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltalio.DeviceAppTestBase;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.activity.AddChoiceActivity;
import com.soltalio.searchdevice.activity.AddDeviceActivity;
import com.soltalio.searchdevice.activity.BindDeviceActivity;
import com.soltalio.searchdevice.activity.CaptureActivity;
import com.soltalio.searchdevice.activity.DeviceDetailActivity;
import com.soltalio.searchdevice.activity.MyDeviceActivity;
import com.soltalio.searchdevice.activity.SearchDeviceUploadService;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

/** My devices, unbinding, adding one by type and model, the bind guide, finding it over Bluetooth, QR binding. */
public class DevicesTest extends DeviceAppTestBase {



    /**
     * Sets the enabled flag on the shadow default adapter. It must be called before the search
     * screen opens, since that screen decides then whether to ask the user to turn Bluetooth on.
     */
    static void bluetoothOn(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    /** From the health home to the model list of one type. */
    static Activity modelsOfType(Activity home, int typeRow) throws Exception {
        // On the health home and again on My devices, the title's right-hand button opens the next
        // screen. The asserts pin down which screen each click must open.
        click(home, R.id.title_right_layout);
        Activity mine = follow(nextStarted());
        assertTrue(mine instanceof MyDeviceActivity);
        click(mine, R.id.title_right_layout);
        Activity types = follow(nextStarted());
        assertTrue(types instanceof AddDeviceActivity);
        // typeRow indexes the type list as loaded. For example, row 1 leads to the blood-pressure
        // models (康泰电子血压计, SIM卡血压计), row 2 to the scale and row 0 to the glucose meter. clickItem
        // waits until the list holds that row before tapping it.
        clickItem((AdapterView<?>) types.findViewById(R.id.listview), typeRow);
        Activity models = follow(nextStarted());
        assertTrue(models instanceof AddChoiceActivity);
        return models;
    }

    /**
     * Reads the first row as "name code" for the comparisons in the tests. It waits until the
     * list's adapter has at least one row, because the list is filled after the screen opens.
     */
    static String firstDeviceRow(final Activity mine) throws Exception {
        final ListView list = (ListView) mine.findViewById(R.id.list_devices);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Passing null as the convertView makes the adapter build a fresh row, so the texts come
        // from the data and not from a recycled view.
        android.view.View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.device_name)).getText() + " " + ((TextView) row.findViewById(R.id.device_code)).getText();
    }

    /**
     * Full round trip for user 13900010007: bind a blood-pressure meter found over Bluetooth, then
     * unbind it from My devices.
     */
    @Test
    public void bindFoundOverBluetoothThenUnbind() throws Exception {
        bluetoothOn(true);
        Activity models = modelsOfType(login("13900010007", PWD), 1);
        clickItem((AdapterView<?>) models.findViewById(R.id.listview), 0);
        Activity guide = follow(nextStarted());
        assertTrue(guide instanceof BindDeviceActivity);
        waitFor(() -> "康泰电子血压计".equals(text(guide, R.id.tv_dev)));
        click(guide, R.id.btn_bind);
        Activity search = follow(nextStarted());
        assertTrue(search instanceof SearchDeviceUploadService);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        // A device whose name does not match the chosen model is ignored: no screen starts. The
        // next broadcast, with a name matching the model, opens the detail screen.
        deviceFound(search, "SpO201", "00:11:22:33:44:01");
        assertTrue(nextStarted() == null);
        deviceFound(search, "NIBP010095", "00:11:22:33:44:02");
        Activity detail = follow(nextStarted());
        assertTrue(detail instanceof DeviceDetailActivity);
        assertEquals("NIBP010095", text(detail, R.id.tv_device_model));
        click(detail, R.id.btn_bind_device);
        waitForToast("绑定成功");
        Activity mine = follow(nextStarted());
        // The row shows the model code NIBP and not the full broadcast name NIBP010095.
        assertEquals("康泰电子血压计 NIBP", firstDeviceRow(mine));

        // Tapping the bound device opens its detail screen again, now with the button reading
        // 解除绑定. Unbinding shows 解绑成功 and finishes that screen.
        clickItem((AdapterView<?>) mine.findViewById(R.id.list_devices), 0);
        Activity bound = follow(nextStarted());
        assertEquals("解除绑定", text(bound, R.id.btn_bind_device));
        click(bound, R.id.btn_bind_device);
        waitForToast("解绑成功");
        assertTrue(bound.isFinishing());
    }

    /**
     * User 13900010009 binds the scale at address 00:11:22:33:44:07 first, and 13900010010 then
     * tries the same device. Only the first pass expects success and My devices. The second pass
     * ends on its bind click, and the 绑定失败 toast is awaited after the loop.
     */
    @Test
    public void deviceBoundByAnotherUserIsRefused() throws Exception {
        bluetoothOn(true);
        for (String user : new String[]{"13900010009", "13900010010"}) {
            Activity models = modelsOfType(login(user, PWD), 2);
            clickItem((AdapterView<?>) models.findViewById(R.id.listview), 0);
            Activity guide = follow(nextStarted());
            waitFor(() -> "康泰体重秤".equals(text(guide, R.id.tv_dev)));
            click(guide, R.id.btn_bind);
            Activity search = follow(nextStarted());
            deviceFound(search, "WT100-7", "00:11:22:33:44:07");
            Activity detail = follow(nextStarted());
            click(detail, R.id.btn_bind_device);
            if (user.endsWith("09")) {
                waitForToast("绑定成功");
                assertTrue(follow(nextStarted()) instanceof MyDeviceActivity);
            }
        }
        waitForToast("绑定失败");
    }

    /**
     * With Bluetooth off, the search screen shows a dialog. Confirming it starts
     * ACTION_REQUEST_ENABLE for a result. The test turns the adapter on before answering
     * RESULT_OK, so discovery can start once the screen handles the result.
     */
    @Test
    public void bluetoothOffAsksToTurnItOn() throws Exception {
        bluetoothOn(false);
        Activity models = modelsOfType(login("13900010011", PWD), 0);
        clickItem((AdapterView<?>) models.findViewById(R.id.listview), 0);
        Activity guide = follow(nextStarted());
        waitFor(() -> "康泰血糖仪".equals(text(guide, R.id.tv_dev)));
        click(guide, R.id.btn_bind);
        Activity search = follow(nextStarted());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("请打开蓝牙来允许连接到设备", ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        ask.findViewById(R.id.sure).performClick();
        idle();
        Intent enable = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        bluetoothOn(true);
        shadowOf(search).receiveResult(enable, Activity.RESULT_OK, null);
        idle();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
    }

    /** A photo of the QR code printed on a device. */
    static android.graphics.Bitmap qrPhoto(String code) throws Exception {
        // Encodes the code as a 200 by 200 QR matrix, then copies it into a bitmap. Set modules
        // become opaque black and the rest opaque white.
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(code, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                b.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        return b;
    }

    /**
     * SIM blood-pressure meter (type row 1, model row 2) bound through the capture screen instead
     * of Bluetooth.
     */
    @Test
    public void simDeviceIsBoundByItsCode() throws Exception {
        Activity models = modelsOfType(login("13900010012", PWD), 1);
        clickItem((AdapterView<?>) models.findViewById(R.id.listview), 2);
        Activity guide = follow(nextStarted());
        waitFor(() -> "SIM卡血压计".equals(text(guide, R.id.tv_dev)));
        click(guide, R.id.btn_bind);
        Activity capture = follow(nextStarted());
        assertTrue(capture instanceof CaptureActivity);
        // Binding with no code entered is refused with a toast asking for one.
        click(capture, R.id.btn_capture_bind);
        waitForToast("请扫描或输入设备编号");
        click(capture, R.id.btn_scan);
        Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
        android.content.Intent photo = new Intent();
        // The generated QR bitmap goes back as the camera result under the "data" extra. The
        // capture screen must decode it into et_device_code, and the bind then succeeds without
        // another click.
        photo.putExtra("data", qrPhoto("SIM88001234"));
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, photo);
        idle();
        assertEquals("SIM88001234", text(capture, R.id.et_device_code));
        waitForToast("绑定成功");
        assertEquals("SIM卡血压计 SIMBP", firstDeviceRow(follow(nextStarted())));
    }
}
