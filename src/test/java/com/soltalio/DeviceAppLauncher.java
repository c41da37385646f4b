package com.soltalio;

import android.app.Activity;

import com.soltalio.searchdevice.R;

import org.junit.Test;

/**
 * The start command of the device-search app (README): under Robolectric with DeviceApplication, with the
 * backend stand-in, a host screen enters the module through SearchDeviceUtil.startDeviceDetection(host, appId),
 * which opens the login screen; then it logs in as the user named by -Ddevice.user / -Ddevice.pwd (a seeded user
 * by default) and prints each screen it reaches with its texts.
 * Not a test (surefire's default names leave it out): run it with -Dtest=DeviceAppLauncher.
 */
public class DeviceAppLauncher extends DeviceAppTestBase {

    @Test
    public void run() throws Exception {
        Activity login = enterAsHost();
        print(login);
        String user = System.getProperty("device.user", "13900010001");
        String pwd = System.getProperty("device.pwd", PWD);
        System.out.println("  (logging in as " + user + ")");
        type(login, R.id.username, user);
        type(login, R.id.pwd, pwd);
        click(login, R.id.login);
        Activity home = followNext();
        print(home);
        System.out.println("  (opening 我的设备)");
        click(home, R.id.title_right_layout);
        Activity devices = follow(nextStarted());
        Thread.sleep(500);
        idle();
        print(devices);
    }

    private static void print(Activity screen) {
        System.out.println("screen " + screen.getClass().getSimpleName() + ": " + screenTexts(screen));
    }
}
