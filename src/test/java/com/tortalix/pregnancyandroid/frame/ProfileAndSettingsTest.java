/*
 * Tests the profile screen, the settings screen and logging out by seeding an account in shared
 * preferences, tapping rows, typing into the edit dialogs they open and checking both the screens
 * and the stored user JSON. logIn writes the user, the login number, the password and the state
 * together; typeInDialog finds the first EditText of the latest dialog through the recursive
 * editText search and confirms with 确定. Guest cases are the tests that never call logIn.
 */
package com.tortalix.pregnancyandroid.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.AppTestBase;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.ModifypswActivity;
import com.tortalix.pregnancyandroid.activity.PersonInfoActivity;
import com.tortalix.pregnancyandroid.activity.SelectStateActivity;
import com.tortalix.pregnancyandroid.activity.SettingActivity;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Gravida;

import org.junit.Test;

import java.util.Arrays;

/** The profile screen, the settings screen and its rows, About us and logging out. */
public class ProfileAndSettingsTest extends AppTestBase {

    /**
     * Writes all four login keys in one commit, so every screen started afterwards sees a complete
     * login.
     */
    private static void logIn(String user) {
        sp().edit().putString("user", user).putString("dlzh", "13900003001").putString("dlmm", "123456")
                .putInt("state", 1).commit();
    }

    /**
     * Needs a showing dialog that holds an EditText: if the search returns null, the cast passes
     * but setText throws a NullPointerException.
     */
    private static void typeInDialog(String text) {
        ((EditText) editText(Ui.dialog().getWindow().getDecorView())).setText(text);
        Ui.tapInDialog("确定");
    }

    /**
     * Depth-first search of the view itself, then each child in layout order, so the first
     * EditText found wins; returns null when the tree holds none.
     */
    private static View editText(View v) {
        if (v instanceof EditText) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = editText(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void profileShowsTheUserAndSavesANewNickname() throws Exception {
        logIn(Ui.USER);
        Activity profile = start(PersonInfoActivity.class);
        // The expected texts mix stored fields with formatted ones: height and weight gain their
        // units and the 28-day cycle shows as 28天.
        assertTrue(visibleTexts(profile.getWindow().getDecorView()).containsAll(Arrays.asList(
                "个人资料", "小雨", "13900003001", "162cm", "55kg", "1995-04-12", "已怀孕", "2027-06-08", "28天", "去绑定")));

        click(profile, R.id.rl_nickname);
        typeInDialog("雨妈妈");
        // The save completes after the tap returns, so the test polls the stored JSON until the
        // new nickname is in it.
        waitFor(() -> sp().getString("user", "").contains("\"nick\":\"雨妈妈\""));
        final TextView nick = (TextView) profile.findViewById(R.id.tv_nickname);
        assertEquals("雨妈妈", nick.getText().toString());
        // The height still stored as the text 162 shows the rest of the user object is written
        // back unchanged with the new nickname.
        assertTrue("the rest of the profile is kept", sp().getString("user", "").contains("\"height\":\"162\""));
    }

    @Test
    public void profileChangeOfAnAccountTheServerDoesNotKnowShowsItsError() throws Exception {
        // Only the id changes, to 399; every other field of the seeded user stays the same.
        logIn(Ui.USER.replace("\"id\":300", "\"id\":399"));
        Activity profile = start(PersonInfoActivity.class);
        click(profile, R.id.rl_height);
        typeInDialog("300");                      // out of range: refused before sending
        // The dialog stays open after the out-of-range value, so the next typeInDialog types into
        // the same dialog.
        assertTrue(Ui.dialog().isShowing());
        typeInDialog("165");
        waitFor(() -> Ui.dialogTexts().contains("用户不存在，请重新登录"));
        // After the server error the stored height is still 162, not the 165 that was typed.
        assertTrue(sp().getString("user", "").contains("\"height\":\"162\""));
    }

    @Test
    public void pregnantAgainStartsANewPregnancy() throws Exception {
        // The user starts in state 2 with previous pregnancy 3011, the two values the end of the
        // test expects changed.
        logIn("{\"id\":301,\"mobile\":\"13900003002\",\"nick\":\"小溪\",\"state\":2,\"lastPregnancyID\":3011}");
        Activity profile = start(PersonInfoActivity.class);
        click(profile, R.id.rl_my_state);
        Ui.tapInDialog("我怀孕了");
        Activity already = follow(nextStarted());
        clickText(already.getWindow().getDecorView(), "末次月经");   // the picker proposes seven days ago
        click(already, R.id.btn_submit);
        waitFor(already::isFinishing);
        // The user is read from MyApplication rather than from preferences, since that is the
        // object the assertions below are about.
        Gravida user = MyApplication.getInstance().getUser_2();
        assertEquals(Integer.valueOf(1), user.getState());
        // A pregnancy id other than 3011 shows a new pregnancy record was made instead of the old
        // one being reused.
        assertNotEquals(Integer.valueOf(3011), user.getLastPregnancyID());
    }

    @Test
    public void guestSettingsHideAccountRows() {
        // With no logIn call the screen starts as a guest, so the password row and the logout
        // button are hidden.
        Activity settings = start(SettingActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.rel_psb).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.btn_log_reg).getVisibility());
        assertTrue(visibleTexts(settings.getWindow().getDecorView()).containsAll(Arrays.asList("设置", "清理缓存", "关于我们", "检查更新", "1.0.0")));
    }

    @Test
    public void settingsRowsOpenTheirScreensAndOfferTheNewestVersion() throws Exception {
        logIn(Ui.USER);
        Activity settings = start(SettingActivity.class);
        click(settings, R.id.lin_psd);
        assertEquals(ModifypswActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(settings, R.id.lin_guanyu);
        Activity about = follow(nextStarted());
        assertTrue(visibleTexts(about.getWindow().getDecorView()).containsAll(Arrays.asList(
                "关于我们", "孕乐宝  1.0.0")));
        // Back finishes only the About screen; the settings activity stays and takes the next
        // click.
        click(about, R.id.iv_action_back);
        assertTrue(about.isFinishing());

        click(settings, R.id.rel_banben);
        // The version check finishes after the click returns, so the test polls until the upgrade
        // prompt is showing.
        waitFor(() -> Ui.dialog() != null && Ui.dialogTexts().contains("为了获得更好的用户体验，建议升级最新版本"));
        Ui.tapInDialog("确定");
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download.health-service.example/yunlebao-2.1.0.apk", download.getDataString());
    }

    @Test
    public void loggingOutClearsTheAccountAndStartsOverAtTheStateChoice() {
        logIn(Ui.USER);
        Activity settings = start(SettingActivity.class);
        click(settings, R.id.btn_log_reg);
        // Cancel must leave the stored user untouched, so the confirm path below starts from the
        // same login.
        Ui.tapInDialog("取消");
        assertFalse(sp().getString("user", "").isEmpty());

        click(settings, R.id.btn_log_reg);
        Ui.tapInDialog("确定");
        assertEquals("", sp().getString("user", null));
        assertEquals("", sp().getString("dlmm", null));
        // state is removed rather than blanked, unlike the user and the password.
        assertFalse(sp().contains("state"));
        Intent next = nextStarted();
        assertEquals(SelectStateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // backEnabled defaults to true when absent, so reading false proves the extra was set to
        // false.
        assertFalse(next.getBooleanExtra("backEnabled", true));
        // Logging out also finishes the settings screen that started it.
        assertTrue(settings.isFinishing());
    }
}
