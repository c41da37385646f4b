/*
 * Shared setup for the monitoring-screen tests. Before each test the application gets the
 * Bluetooth connect and scan permissions. signIn writes the preferences that make the app start
 * signed in, mineTab starts MainActivity on tab index 4, and open clicks a view and follows the
 * intent that the click started. The remaining helpers read the showing dialog's views, click an
 * adapter row, read a TextView and write readings into a temporary file.
 */
package com.tortalix.pregnancyandroid.monitor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.AppTestBase;
import com.tortalix.pregnancyandroid.activity.MainActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Helpers for the monitoring screens: a signed-in gravida of seed-monitor.json, dialogs, rows. */
public abstract class MonitorTestBase extends AppTestBase {

    /** 林晓雯 of seed-monitor.json: pregnant, with a hospital. */
    protected static final String USER_601 = "{\"id\":601,\"mobile\":\"13900006001\",\"name\":\"林晓雯\",\"state\":1,"
            + "\"idNo\":\"110101199203154527\",\"birthday\":\"1992-03-15\",\"dueDate\":\"2027-03-20\","
            + "\"lastMenstrual\":\"2026-06-13\",\"hospitalID\":6,\"hospitalName\":\"市妇幼保健院\"}";

    @Before
    public void grantBluetooth() {
        // Granted on the application before any screen starts, so screens that check these
        // permissions find them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
    }

    protected static void signIn(String userJson) {
        // commit writes synchronously, so the user JSON and both flags are stored before the next
        // activity reads them.
        sp().edit().putInt("guideInt", 1).putInt("state", 1).putString("user", userJson).commit();
    }

    /** The "我的" tab of the main screen, as the user reaches it from the start. */
    protected static Activity mineTab() {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("tabIndex", 4));
    }

    /** Clicks the view of the given id and opens the screen it asks for. */
    protected static Activity open(Activity from, int id) throws Exception {
        click(from, id);
        Intent next = nextStarted();
        // A null intent means the click started no screen, so the test fails here with the source
        // screen's name.
        if (next == null) {
            throw new AssertionError("nothing opened from " + from.getClass().getSimpleName());
        }
        return follow(next);
    }

    protected static View latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog exists and when the latest one is dismissed, so waiting
        // for a non-null result waits for a dialog that is actually showing.
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }

    protected static void clickRow(AdapterView<?> list, int position) {
        // Gives the list a size (480 by 2000) before a row view is built for it.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // The row is built fresh from the adapter, so the position need not be among the list's
        // current children.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        // Lets the work posted by the click run before the caller checks what it started.
        idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static File dataFile(String content) throws Exception {
        // The file is removed when the JVM exits, and the content is written as UTF-8.
        File f = File.createTempFile("readings", ".txt");
        f.deleteOnExit();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }
}
