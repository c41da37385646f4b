package com.tortalix.pregnancyandroid.hospital;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.tortalix.pregnancyandroid.AppTestBase;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.MainActivity;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Logs in a seeded user of the hospital area, reads the verification codes the stand-in server "texts",
 * and answers dialogs.
 */
public abstract class HospitalTestBase extends AppTestBase {

    /** The user as the login screen stores it (the server's record without the password). */
    protected static void login(String userJson) {
        sp().edit().putString("user", userJson).commit();
    }

    /** The last code texted to this mobile, read like a phone would (the stand-in writes "sms to mobile: code" lines). */
    protected static String smsCode(String mobile) throws Exception {
        File file = new File(System.getProperty("stub.sms.file", "target/sms.log"));
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        for (int i = lines.size() - 1; i >= 0; i--) {
            String line = lines.get(i).trim();
            if (line.startsWith("sms to " + mobile + ": ")) {
                return line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        throw new AssertionError("no code texted to " + mobile);
    }

    /** Waits for the code of the next text to this mobile. */
    protected static String nextSmsCode(final String mobile, final String before) throws Exception {
        waitFor(() -> {
            try {
                return !smsCode(mobile).equals(before);
            } catch (AssertionError | java.nio.file.NoSuchFileException e) {
                return false;
            }
        });
        return smsCode(mobile);
    }

    protected static String lastSmsCode(String mobile) {
        try {
            return smsCode(mobile);
        } catch (Throwable e) {
            return "";
        }
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String dialogMessage() {
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    protected static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps a home-page entry by its words. */
    protected static void openHomeEntry(String text) {
        Activity main = start(MainActivity.class);
        while (nextStarted() != null) {
            // the start-up pop-up a logged-in user gets first
        }
        GridView grid = (GridView) main.findViewById(R.id.gv_icon);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(adapter.getItem(i))) {
                grid.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no home entry " + text);
    }

    protected static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Waits until the app asks for a screen (after a server reply) and returns that request. */
    protected static Intent awaitNext() throws Exception {
        final Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = nextStarted()) != null);
        return got[0];
    }

    protected static Intent next() {
        Intent intent = nextStarted();
        if (intent == null) {
            throw new AssertionError("no screen opened");
        }
        return intent;
    }
}
