package com.soltalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.soltalio.devicehttp.config.UserBean;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.activity.DeviceMainActivity;
import com.soltalio.searchdevice.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

public class DeviceStartTest extends DeviceAppTestBase {

    /** The host's entry opens the login screen with the host's app id kept for the session. */
    @Test
    public void hostEntryOpensLogin() throws Exception {
        Activity screen = enterAsHost();
        assertTrue(screen instanceof LoginActivity);
        assertEquals(APP_ID, UserBean.appId);
        assertTrue(screenTexts(screen).contains("登录"));
    }

    /** A seeded user logs in and reaches the health home with the session saved. */
    @Test
    public void loginReachesHealthHome() throws Exception {
        Activity home = login("13900010001", PWD);
        assertTrue(home instanceof DeviceMainActivity);
        assertEquals("1001", UserBean.mpid);
        assertEquals("健康监测", text(home, R.id.title_txt));
    }

    /** A crash on any thread reopens the main screen (and would end the process, which the test keeps). */
    @Test
    public void crashReopensTheMainScreen() throws Exception {
        enterAsHost();
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("崩溃");
        });
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            crash.start();
            crash.join();
        } finally {
            System.setSecurityManager(null);
        }
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceMainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("isExitApp", false));
    }
}
