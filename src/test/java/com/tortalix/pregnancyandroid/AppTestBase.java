package com.tortalix.pregnancyandroid;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.tortalix.pregnancyandroid.otto.BusProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts the backend stand-in and drives the app's screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void clearPrefs() {
        sp().edit().clear().commit();
    }

    /**
     * The otto bus is static and outlives a test, while the screens earlier tests started are never destroyed: they
     * would answer this test's events. Each test starts with an empty bus.
     */
    @Before
    public void emptyBus() throws Exception {
        for (String name : new String[]{"handlersByType", "producersByType"}) {
            Field f = BusProvider.getBus().getClass().getDeclaredField(name);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(BusProvider.getBus())).clear();
        }
    }

    /**
     * Lets the replies still on their way arrive while this test's app is alive: a late one would otherwise reach a
     * stale screen during the next test's set-up.
     */
    @After
    public void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The user has granted what BaseActivity asks for. */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    protected static SharedPreferences sp() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("WinningSoftPregnancyCommon", Context.MODE_PRIVATE);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * The next screen the app asked to open, or null. The pop-up MainActivity opens for a logged-in user on every start
     * (MainPopActivity) is passed over: {@link #nextStartedWithPopUp()} sees it.
     */
    protected static Intent nextStarted() {
        Intent intent = nextStartedWithPopUp();
        while (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().endsWith(".activity.MainPopActivity")) {
            intent = nextStartedWithPopUp();
        }
        return intent;
    }

    protected static Intent nextStartedWithPopUp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen the app asked for, as Android would. */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return start(cls, intent);
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (background requests finish on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The texts a user sees on the screen. */
    protected static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
