/*
 * Covers registration, password recovery and password change end to end. Texts sent to a phone are
 * read from a log file whose path comes from the stub.sms.file property. The awaitDialog, message
 * and ok helpers here are also used by the member and period tests. Every text wait follows the
 * same order: read the last text first, trigger the send, then wait for a different last word, so
 * an older text is never taken for a new one. The tests cover registration that keeps a chosen
 * pregnancy, an account without a state landing on the state form, a wrong code and a taken
 * mobile, the agreement tick, recovery by text, and changing the password from settings.
 */
package com.tortalix.pregnancyandroid.account;

import com.tortalix.pregnancyandroid.AppTestBase;

import static com.tortalix.pregnancyandroid.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.AlreadyPregnantActivity;
import com.tortalix.pregnancyandroid.activity.FindpasswordActivity;
import com.tortalix.pregnancyandroid.activity.LoginActivity;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.activity.ModifypswActivity;
import com.tortalix.pregnancyandroid.activity.RegisterActivity;
import com.tortalix.pregnancyandroid.activity.SelectStateActivity;
import com.tortalix.pregnancyandroid.activity.SettingActivity;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Register, recover and change a password; texts sent to a phone are read from the stand-in server's sms file. */
public class PasswordTest extends AppTestBase {

    /** The last word of the last text sent to the mobile, or null. */
    public static String lastSms(String mobile) throws Exception {
        // The default path is relative to the working directory the tests run in.
        File file = new File(System.getProperty("stub.sms.file", "target/sms.log"));
        if (!file.exists()) {
            return null;
        }
        String last = null;
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        // Every line is scanned and the last match kept; for a line sms to <mobile>: code 123456
        // the result is 123456.
        for (String line : lines) {
            if (line.startsWith("sms to " + mobile + ": ")) {
                last = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        // Null when the file is missing or holds no text for that mobile.
        return last;
    }

    /** Waits for a new text to the mobile (not the one given) and returns it. */
    public static String awaitSms(final String mobile, final String before) throws Exception {
        // The file is re-read on every poll; a new text with the same last word as before is not
        // noticed.
        waitFor(() -> lastSms(mobile) != null && !lastSms(mobile).equals(before));
        return lastSms(mobile);
    }

    static AlertDialog awaitDialog() throws Exception {
        // Needs the dialog to be showing, so a dismissed earlier dialog does not count.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        // android.R.id.message is the platform dialog's message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void ok(AlertDialog dialog) {
        // Clicks the positive button, then runs the main-thread work it queued.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Asks the register screen for a code and reads it from the phone's texts. */
    private static String textedCode(Activity register, String mobile) throws Exception {
        // Read before tapping, and toasts reset, so both waits only accept what this tap caused.
        String before = lastSms(mobile);
        ShadowToast.reset();
        click(register, R.id.et_verification_code_get);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
        return awaitSms(mobile, before);
    }

    private static Activity fromLogin(int id) throws Exception {
        Activity login = start(LoginActivity.class);
        click(login, id);
        // Follows whatever was started without checking its class; callers check it.
        return follow(nextStarted());
    }

    private static Activity registerForm(String mobile) throws Exception {
        return registerForm(start(LoginActivity.class), mobile);
    }

    /**
     * Fills every field except the code and leaves the agreement tick as the form shows it.
     */
    private static Activity registerForm(Activity login, String mobile) throws Exception {
        click(login, R.id.login_register);
        Activity register = follow(nextStarted());
        assertTrue(register instanceof RegisterActivity);
        type(register, R.id.et_mobile, mobile);
        type(register, R.id.et_password, "pass1234");
        type(register, R.id.et_password_again, "pass1234");
        type(register, R.id.et_nickname, "新妈妈");
        return register;
    }

    @Test
    public void registerWithTextedCodeThenLoggedIn() throws Exception {
        // A state and due date are stored before any user exists, and registration carries them to
        // the new account.
        sp().edit().putInt("state", 1).putString("lastMenstrual", "2026-09-01").putString("dueDate", "2027-06-08").commit();
        final Activity login = start(LoginActivity.class);
        click(login, R.id.login_register);
        Activity register = follow(nextStarted());
        type(register, R.id.et_mobile, "13900004021");
        type(register, R.id.et_password, "pass1234");
        type(register, R.id.et_password_again, "pass1234");
        type(register, R.id.et_nickname, "新妈妈");
        // The code is requested only after the other fields are typed.
        type(register, R.id.et_verification_code, textedCode(register, "13900004021"));
        click(register, R.id.savebutton);
        AlertDialog keep = awaitDialog();
        assertEquals("是否保留当前状态注册", message(keep));
        ok(keep);                                   // the pregnancy chosen before registering goes with the account
        AlertDialog done = awaitDialog();
        assertEquals("注册成功!", message(done));
        ok(done);                                   // the login screen logs the new account in
        assertTrue(register.isFinishing());
        // Login happens after the dialog is dismissed, on its own, so it is waited for.
        waitFor(() -> MyApplication.getInstance().isLogin());
        assertEquals("新妈妈", MyApplication.getInstance().getUser_2().getNick());
        assertEquals("13900004021", MyApplication.getInstance().getUser_2().getMobile());
        assertEquals("2027-06-08", MyApplication.getInstance().getUser_2().getDueDate());
        waitFor(() -> login.isFinishing());         // a pregnancy on record: no state to choose
    }

    @Test
    public void accountRegisteredWithoutStateLogsInToTheStateForm() throws Exception {
        Activity state = start(SelectStateActivity.class);
        click(state, R.id.tv_show3);                // 已有账号，去登录, no state chosen
        Activity register = registerForm(follow(nextStarted()), "13900004024");
        type(register, R.id.et_verification_code, textedCode(register, "13900004024"));
        click(register, R.id.savebutton);
        ok(awaitDialog());                          // 注册成功!, then the login screen logs in
        // Waits because the login after registration finishes later; peek leaves the intent in
        // place for nextStarted.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent select = nextStarted();
        assertEquals(SelectStateActivity.class.getName(), select.getComponent().getClassName());
        follow(select);
        // Following the state form leads on to AlreadyPregnantActivity without any tap.
        assertEquals(AlreadyPregnantActivity.class.getName(), nextStarted().getComponent().getClassName());
        FragmentActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        assertEquals("已怀孕", ((TextView) main.findViewById(R.id.tv_denglu)).getText().toString());
        TextView coins = main.findViewById(R.id.tv_yd_count);
        waitFor(() -> coins.getText().toString().endsWith(" 豆"));   // the refresh stored the server's user
        // A second main screen must show the same state, so the refreshed user was stored and not
        // just shown.
        FragmentActivity again = start(MainActivity.class);
        click(again, R.id.ll_my);
        assertEquals("已怀孕", ((TextView) again.findViewById(R.id.tv_denglu)).getText().toString());
    }

    @Test
    public void registerRefusesWrongCodeAndTakenMobile() throws Exception {
        Activity register = registerForm("13900004022");
        String code = textedCode(register, "13900004022");
        // Picks a code that surely differs from the texted one: 111111 if the text was 000000,
        // else 000000.
        type(register, R.id.et_verification_code, code.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        click(register, R.id.savebutton);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // A mobile the server already holds, so the code is right but registration is refused.
        Activity again = registerForm("13900004011");
        type(again, R.id.et_verification_code, textedCode(again, "13900004011"));
        ShadowToast.reset();
        click(again, R.id.savebutton);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // Neither attempt logs anyone in.
        assertFalse(MyApplication.getInstance().isLogin());
    }

    @Test
    public void registerNeedsAgreement() throws Exception {
        Activity register = registerForm("13900004023");
        type(register, R.id.et_verification_code, "123456");
        click(register, R.id.rel_check);            // un-ticks the agreement
        click(register, R.id.savebutton);
        // A dialog is shown and the form stays open, so nothing was sent.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(register.isFinishing());
    }

    @Test
    public void recoveredPasswordArrivesByText() throws Exception {
        Activity find = fromLogin(R.id.findpw);
        assertTrue(find instanceof FindpasswordActivity);
        type(find, R.id.sjh, "13900004015");
        // Read before the tap, so the code text is told apart from any earlier one.
        String before = lastSms("13900004015");
        click(find, R.id.yzmhq);
        // The send is confirmed by a dialog, dismissed before the code is awaited.
        ok(awaitDialog());                          // "验证码已发送"
        type(find, R.id.yzm, awaitSms("13900004015", before));
        // Kept so the next text, the new password, can be told apart from the code.
        String code = lastSms("13900004015");
        click(find, R.id.savebutton);
        AlertDialog sent = awaitDialog();
        // The new password arrives as another text; the wait ends when its last word differs from
        // the code.
        waitFor(() -> !lastSms("13900004015").equals(code));
        String newPassword = lastSms("13900004015");
        ok(sent);
        assertTrue(find.isFinishing());

        final Activity login = LoginTest.logIn("13900004015", newPassword);
        waitFor(() -> login.isFinishing());
        // The account found by that mobile on the server is expected to have id 405.
        assertEquals(Integer.valueOf(405), MyApplication.getInstance().getUser_2().getId());
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        sp().edit().putString("user", "{\"id\":406,\"mobile\":\"13900004016\",\"state\":0}").commit();
        Activity settings = start(SettingActivity.class);
        click(settings, R.id.lin_psd);
        Intent next = nextStarted();
        assertEquals(ModifypswActivity.class.getName(), next.getComponent().getClassName());
        Activity modify = follow(next);
        // A wrong old password is tried first and must be refused by a dialog.
        type(modify, R.id.et_old_psw, "wrong999");
        type(modify, R.id.et_new_psw, "new12345");
        type(modify, R.id.et_new_psw_again, "new12345");
        click(modify, R.id.savebutton);
        AlertDialog refused = awaitDialog();
        assertEquals("原密码错误", message(refused));
        ok(refused);

        // Only the old password is retyped; the new ones stay in their fields.
        type(modify, R.id.et_old_psw, "old12345");
        click(modify, R.id.savebutton);
        AlertDialog done = awaitDialog();
        assertEquals("密码修改成功", message(done));
        ok(done);
        assertTrue(modify.isFinishing());
        // After the change, the new password is stored under the dlmm preference.
        assertEquals("new12345", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "dlmm"));
    }
}
