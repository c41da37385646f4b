/*
 * Drives the account screens end to end through DeviceAppTestBase helpers: typing into fields,
 * clicking, following each started activity and waiting for toasts or dialogs. SMS codes come from
 * one of two places. The register screen's mCurrentCode field is read by smsCode. The reset flow
 * reads the phone's messages through PasswordTest. idcard builds ID numbers with a valid check
 * character for the profile form. The tests rely on numbers that already have accounts, such as
 * 13900010001 and 13900010003, and on unregistered ones. Registration and reset both end on
 * DeviceMainActivity, after which the tests check that no password is kept in the app's stored
 * data.
 */
package com.soltalio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.selrozo.syslib.common.SPKey;
import com.soltalio.DeviceAppTestBase;
import com.soltalio.devicehttp.config.UserBean;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.activity.DeviceMainActivity;
import com.soltalio.searchdevice.activity.HealthDetectionActivity;
import com.soltalio.searchdevice.activity.login.AppSession;
import com.soltalio.searchdevice.activity.login.AppendRegisterInfoActivity;
import com.soltalio.searchdevice.activity.login.ForgetPwdActivity;
import com.soltalio.searchdevice.activity.login.LoginActivity;
import com.soltalio.searchdevice.activity.login.RegisterActivity;
import com.soltalio.searchdevice.activity.login.ResetPasswordActivity;
import com.tortalix.pregnancyandroid.account.PasswordTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Log in, register with a code and a profile, forget and reset a password. */
public class AccountTest extends DeviceAppTestBase {

    /** A valid 18-digit ID card number from its first 17 digits. */
    static String idcard(String first17) {
        // Each of the 17 digits is multiplied by the weight at its position. The weighted sum
        // modulo 11, in 0 to 10, indexes the string of check characters below.
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String c = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Subtracting '0' turns a digit character into its value, so first17 must start with
            // 17 ASCII digits, and a shorter string throws StringIndexOutOfBoundsException. The
            // sum cannot overflow: it is at most 9 times the weights' total.
            sum += (first17.charAt(i) - '0') * w[i];
        }
        // Worked example: for 33010119900307123 the products add up to 206, and 206 % 11 = 8.
        // Index 8 of the check string is '4', giving 330101199003071234. A remainder of 0 would
        // give '1', and a remainder of 2 would give 'X'.
        return first17 + c.charAt(sum % 11);
    }

    /** The code the server sent by SMS, as the user reads it. */
    private static String smsCode(Activity screen) throws Exception {
        final Activity s = screen;
        // The field stays null until the code request has been answered, so this polls for it
        // before reading it.
        waitFor(() -> ReflectionHelpers.getField(s, "mCurrentCode") != null);
        return ReflectionHelpers.getField(s, "mCurrentCode");
    }

    @Test
    public void wrongPasswordAndUnknownUserAreRefused() throws Exception {
        Activity login = enterAsHost();
        type(login, R.id.username, "13900010002");
        type(login, R.id.pwd, "654321");
        click(login, R.id.login);
        waitForToast("密码不正确");
        // A refused login empties the password field.
        assertEquals("", text(login, R.id.pwd));
        type(login, R.id.username, "13900010999");
        type(login, R.id.pwd, PWD);
        click(login, R.id.login);
        waitForToast("该手机号尚未注册");
        // nextStarted returns null when no activity was started, so neither refusal left the login
        // screen.
        assertTrue(nextStarted() == null);
    }

    @Test
    public void registerWithCodeAndProfileThenLogIn() throws Exception {
        Activity login = enterAsHost();
        click(login, R.id.register);
        Activity register = follow(nextStarted());
        assertTrue(register instanceof RegisterActivity);
        type(register, R.id.username, "13900010101");
        click(register, R.id.get_validate_code);
        type(register, R.id.validate_code, smsCode(register));
        click(register, R.id.next_step);
        Activity profile = follow(nextStarted());
        assertTrue(profile instanceof AppendRegisterInfoActivity);
        type(profile, R.id.name, "王小明");
        type(profile, R.id.password, "abc123");
        type(profile, R.id.idcard, idcard("33010119900307123"));
        // The form fills sex and birthday from the typed ID; the asserted birthday matches digits
        // seven to fourteen, 19900307.
        assertEquals("男", text(profile, R.id.sex));
        assertEquals("1990-03-07", text(profile, R.id.birthday));
        click(profile, R.id.register);
        Activity home = followNext();
        assertTrue(home instanceof DeviceMainActivity);
        // UserBean.mpid is static state, checked only once the home screen has opened after
        // registering.
        assertTrue(UserBean.mpid != null && UserBean.mpid.startsWith("10"));
        assertTrue(followNext() instanceof HealthDetectionActivity);   // a new user first chooses what to monitor
        // The stored value under SPKey.passWord must be empty after registering, and it is checked
        // again after the login and reset flows.
        assertEquals("the password is not kept", "", AppSession.getAppSPData(SPKey.passWord));

        // the new account logs in with the password it was registered with
        Activity again = enterAsHost();
        type(again, R.id.username, "13900010101");
        type(again, R.id.pwd, "abc123");
        click(again, R.id.login);
        assertTrue(followNext() instanceof DeviceMainActivity);
        assertEquals("", AppSession.getAppSPData(SPKey.passWord));
        // enterAsHost opens a fresh login screen, whose password field must start empty as well.
        assertEquals("", text(enterAsHost(), R.id.pwd));
    }

    @Test
    public void registeringTakenMobileOrIdCardIsRefused() throws Exception {
        Activity register = start(RegisterActivity.class);
        type(register, R.id.username, "13900010003");
        click(register, R.id.get_validate_code);
        waitForToast("该手机号已注册，请直接登录");

        type(register, R.id.username, "13900010102");
        click(register, R.id.get_validate_code);
        // Types a code that is sure to differ from the real one: 111111 if the real code is
        // 000000, otherwise 000000. next_step must then refuse it and start nothing.
        type(register, R.id.validate_code, "000000".equals(smsCode(register)) ? "111111" : "000000");
        click(register, R.id.next_step);
        assertTrue(nextStarted() == null);

        // The real code is read directly here, because smsCode has already waited for the field to
        // be set.
        type(register, R.id.validate_code, (String) ReflectionHelpers.getField(register, "mCurrentCode"));
        click(register, R.id.next_step);
        Activity profile = follow(nextStarted());
        type(profile, R.id.name, "李雷");
        type(profile, R.id.password, "abc123");
        // the ID card of the seeded user 13900010001
        type(profile, R.id.idcard, idcard("33010119810215001"));
        click(profile, R.id.register);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The refusal dialog names the mobile number already registered with that ID.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("13900010001"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle runs the work queued by the button click before the test checks which activity it
        // started.
        idle();
        assertTrue(follow(nextStarted()) instanceof LoginActivity);
    }

    @Test
    public void forgotPasswordIsResetWithCode() throws Exception {
        Activity login = enterAsHost();
        click(login, R.id.forget_pwd);
        Activity forget = follow(nextStarted());
        assertTrue(forget instanceof ForgetPwdActivity);
        type(forget, R.id.username, "13900010004");
        // The latest SMS for this number is taken before the code is requested and passed to
        // awaitSms as the message seen before the request.
        String before = PasswordTest.lastSms("13900010004");
        click(forget, R.id.get_validate_code);
        String code = PasswordTest.awaitSms("13900010004", before);   // the text on the phone
        type(forget, R.id.validate_code, code);
        click(forget, R.id.next_step);
        Activity reset = follow(nextStarted());
        assertTrue(reset instanceof ResetPasswordActivity);
        type(reset, R.id.pwd, "newpass1");
        click(reset, R.id.next_step);
        assertTrue(followNext() instanceof DeviceMainActivity);
        assertEquals("", AppSession.getAppSPData(SPKey.passWord));

        // After the reset, the old password PWD must be refused and the new one accepted.
        Activity again = enterAsHost();
        type(again, R.id.username, "13900010004");
        type(again, R.id.pwd, PWD);
        click(again, R.id.login);
        waitForToast("密码不正确");
        type(again, R.id.pwd, "newpass1");
        click(again, R.id.login);
        assertTrue(followNext() instanceof DeviceMainActivity);
    }

    @Test
    public void codeForUnknownMobileIsRefused() throws Exception {
        // The forget screen is started directly and must refuse to send a code to a number with no
        // account.
        Activity forget = start(ForgetPwdActivity.class);
        type(forget, R.id.username, "13900010998");
        click(forget, R.id.get_validate_code);
        waitForToast("该手机号尚未注册");
    }
}
