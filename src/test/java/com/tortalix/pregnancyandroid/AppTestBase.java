package com.tortalix.pregnancyandroid;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import com.tortalix.pregnancyandroid.otto.BusProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The pregnancy app's test set-up: a new user's state, an empty event bus, the permissions granted.
 */
public abstract class AppTestBase extends ScreenTestBase {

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
}
