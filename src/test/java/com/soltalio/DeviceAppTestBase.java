package com.soltalio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soltalio.devicehttp.config.CommonValue;
import com.soltalio.searchdevice.DeviceApplication;
import com.soltalio.searchdevice.activity.login.MainActivity;
import com.soltalio.searchdevice.utils.SearchDeviceUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import com.tortalix.pregnancyandroid.ScreenTestBase;

/**
 * The device-search app under Robolectric with its own Application, and the backend stand-in. The host's part:
 * CommonValue's fixed addresses are pointed at the stand-in from the setting "device.server" before the app starts,
 * and the app is entered the way a host app enters it (SearchDeviceUtil.startDeviceDetection).
 */
@Config(application = DeviceApplication.class)
public abstract class DeviceAppTestBase extends ScreenTestBase {

    /** The host app's id for this module. */
    protected static final String APP_ID = "10";
    /** A seeded user (stubs/server/seed-device.json): 13900010001..13900010009, password 123456, ids 1001..1009. */
    protected static final String PWD = "123456";

    /** Points the app's fixed addresses at the stand-in (the literals stay as they are). */
    @Before
    public void pointAtServer() {
        String server = System.getProperty("device.server", "http://service.example:7063");
        CommonValue.BASE_NALI_URL = server + "/healthSer-base/*.jsonRequest";
        CommonValue.SelrozoUrl = server + "/ehealth-base-test/*.jsonRequest";
        CommonValue.LoginBase = server + "/ehealth-base-test/";
        CommonValue.BaseWeb = server + "/";
        CommonValue.BASE_URL = server + "/healthChat/";
    }

    /** The app's crash handler ends the process: it is not left to the test run's other threads. */
    @After
    public void noCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The host app opens the module: its own screen calls SearchDeviceUtil.startDeviceDetection(host, appId). */
    protected static Activity enterAsHost() throws Exception {
        Activity host = start(MainActivity.class);
        while (nextStarted() != null) {
            // screens an earlier session still asked for are not this entry's
        }
        SearchDeviceUtil.startDeviceDetection(host, APP_ID);
        return follow(nextStarted());
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the screen the app asks for next (requests finish on other threads) and opens it. */
    protected static Activity followNext() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = nextStarted();
                return next[0] != null;
            }
        });
        return follow(next[0]);
    }

    /** Waits until a toast with this text shows. */
    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in through the login screen (reached from the host) and returns the health home. */
    protected static Activity login(String mobile, String pwd) throws Exception {
        Activity login = enterAsHost();
        type(login, com.soltalio.searchdevice.R.id.username, mobile);
        type(login, com.soltalio.searchdevice.R.id.pwd, pwd);
        click(login, com.soltalio.searchdevice.R.id.login);
        return followNext();
    }

    /** Taps the row at this position once the list has it. */
    protected static void clickItem(final android.widget.AdapterView<?> list, final int position) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        shadowOf(list).populateItems();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** A Bluetooth device with this name comes into range while the phone searches. */
    protected static void deviceFound(Activity screen, String name, String address) {
        android.bluetooth.BluetoothDevice device = org.robolectric.shadows.ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        Intent found = new Intent(android.bluetooth.BluetoothDevice.ACTION_FOUND);
        found.putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, device);
        screen.sendBroadcast(found);
        idle();
    }

    protected static List<String> screenTexts(Activity a) {
        return visibleTexts(a.getWindow().getDecorView());
    }
}
