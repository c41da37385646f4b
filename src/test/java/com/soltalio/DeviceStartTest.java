package com.soltalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soltalio.devicehttp.config.UserBean;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.activity.DeviceMainActivity;
import com.soltalio.searchdevice.activity.login.LoginActivity;

import org.junit.Test;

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
}
