package com.tortalix.pregnancyandroid.frame;

import android.app.Dialog;
import android.view.View;

import com.tortalix.pregnancyandroid.ScreenTestBase;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;


/** Dialog and login helpers shared by the frame tests (the dialog ones by other tests too). */
public final class Ui {

    /** The seeded user of stubs/server/seed-frame.json as the app stores it after logging in. */
    static final String USER = "{\"id\":300,\"mobile\":\"13900003001\",\"nick\":\"小雨\",\"state\":1,"
            + "\"lastMenstrual\":\"2026-09-01\",\"dueDate\":\"2027-06-08\",\"menstrualCycle\":28,\"menstrualLength\":5,"
            + "\"lastMenstrualID\":3001,\"lastPregnancyID\":3002,\"height\":\"162\",\"weight\":\"55\",\"birthday\":\"1995-04-12\"}";

    private Ui() {
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static List<String> dialogTexts() {
        return ScreenTestBase.visibleTexts(dialog().getWindow().getDecorView());
    }

    /** Taps the visible view showing exactly this text in the latest dialog. */
    public static void tapInDialog(String text) {
        View v = ScreenTestBase.viewShowing(dialog().getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + dialogTexts());
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }
}
