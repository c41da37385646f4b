/*
 * Covers login through the home page's login screen and the "My" tab's refresh. logIn starts the
 * main screen, follows the login intent it fires, types the credentials and taps the button, then
 * returns the login screen. The tests then wait on the reply and check the app's user, the
 * preferences it wrote and the toasts or field errors shown.
 */
package com.tortalix.pregnancyandroid.account;

import com.tortalix.pregnancyandroid.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.LoginActivity;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /**
     * Sets the text directly, with no key events.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in through the login screen the home page opens; returns the login screen. */
    static Activity logIn(String mobile, String password) throws Exception {
        FragmentActivity main = start(MainActivity.class);
        click(main, R.id.iv_log_in);
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = follow(next);
        type(login, R.id.username, mobile);
        type(login, R.id.password, password);
        // Clears earlier toasts, so the toast checks in the tests below see only what this login
        // attempt shows.
        ShadowToast.reset();
        click(login, R.id.login_button);
        return login;
    }

    @Test
    public void registeredUserLogsInAndIsStored() throws Exception {
        final Activity login = logIn("13900004011", "abc12345");
        // The reply comes back on another thread, so the looper is run until the login screen
        // closes.
        waitFor(() -> login.isFinishing());
        MyApplication app = MyApplication.getInstance();
        assertTrue(app.isLogin());
        assertEquals(Integer.valueOf(401), app.getUser_2().getId());
        assertEquals("小雨", app.getUser_2().getNick());
        // The state and cycle come from the server's profile of this user, not from anything
        // seeded.
        assertEquals(0, sp().getInt("state", -1));
        assertEquals(28, sp().getInt("menstrualCycle", -1));
        // The password is kept under dlmm, the same key the My tab test seeds for logging in
        // again.
        assertEquals("abc12345", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "dlmm"));
        assertEquals("no hospital yet: a number the hospital screens can read", "0",
                PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "yyid"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        final Activity login = logIn("13900004011", "abc99999");
        // A refused login shows a toast but keeps the screen open and leaves the app logged out.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(MyApplication.getInstance().isLogin());
    }

    @Test
    public void badMobileIsNotSent() throws Exception {
        Activity login = logIn("1390000", "abc12345");
        // A short mobile number gets an error on the field itself. No toast follows, since nothing
        // is sent.
        assertEquals("请输入正确的手机号", ((TextView) login.findViewById(R.id.username)).getError().toString());
        assertEquals(null, ShadowToast.getLatestToast());
    }

    /** The "My" tab logs in again with the stored account (runner.UserLoginHandler) and shows the fresh balance. */
    @Test
    public void myTabRefreshesUserFromServer() throws Exception {
        // The stored balance is 0 and the server's reply gives 12, so the text can only reach "12
        // 豆" after the refresh.
        sp().edit().putString("user", "{\"id\":401,\"mobile\":\"13900004011\",\"state\":0,\"coinBalance\":0}")
                .putString("dlzh", "13900004011").putString("dlmm", "abc12345").commit();
        FragmentActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        final TextView count = (TextView) main.findViewById(R.id.tv_yd_count);
        waitFor(() -> "12 豆".equals(count.getText().toString()));
        // The refreshed user, with the server's nickname, is written back into the stored user
        // JSON.
        assertTrue(sp().getString("user", "").contains("小雨"));
    }
}
