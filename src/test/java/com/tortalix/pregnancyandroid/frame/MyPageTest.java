/*
 * Checks the "My" tab inside MainActivity. As a guest, most entries must send to login while
 * settings and scan still open. As a user logged in through saved preferences, each entry opens
 * its own screen and the profile shows server data. The helpers start the page with a clean queue
 * of started intents and read the screen each click opens. The last test also checks the pages
 * hosted by the consultations and health screens.
 */
package com.tortalix.pregnancyandroid.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.tortalix.pregnancyandroid.AppTestBase;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.BabyListActivity;
import com.tortalix.pregnancyandroid.activity.CollectedTopicActivity;
import com.tortalix.pregnancyandroid.activity.CommonScanActivity;
import com.tortalix.pregnancyandroid.activity.DiaryListActivity;
import com.tortalix.pregnancyandroid.activity.FetalHeartHistoryActivity;
import com.tortalix.pregnancyandroid.activity.HealthActivity;
import com.tortalix.pregnancyandroid.activity.LoginActivity;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.activity.PersonInfoActivity;
import com.tortalix.pregnancyandroid.activity.PublicTopicActivity;
import com.tortalix.pregnancyandroid.activity.ServiceActivity;
import com.tortalix.pregnancyandroid.activity.SettingActivity;
import com.tortalix.pregnancyandroid.activity.WebActivity;
import com.tortalix.pregnancyandroid.fragment.HealthFragment;
import com.tortalix.pregnancyandroid.fragment.InquiryServiceFragment;
import com.tortalix.pregnancyandroid.util.URLUtils;
import com.tortalix.pregnancyandroid.wxapi.WXPayEntryActivity;

import org.junit.Test;

/** The "My" tab (PersonInfoFragment) and the screens its entries open. */
public class MyPageTest extends AppTestBase {

    /**
     * Any intents started while MainActivity starts up are drained, so the first nextStarted in a
     * test belongs to that test's own click.
     */
    private FragmentActivity myPage() {
        FragmentActivity main = start(MainActivity.class);
        while (nextStarted() != null) {
            // the start-up pop-up of a logged-in user is not what these tests look at
        }
        click(main, R.id.ll_my);
        return main;
    }

    private static void logIn() {
        // Stores a user and login details in preferences before the page starts, so it opens as
        // logged in.
        sp().edit().putString("user", Ui.USER).putString("dlzh", "13900003001").putString("dlmm", "123456").commit();
    }

    /**
     * Assumes the click starts a screen; it returns that intent's target class name.
     */
    private static String opened(Activity screen, int id) {
        click(screen, id);
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void guestIsSentToLoginExceptForSettingsAndScan() {
        FragmentActivity main = myPage();
        assertTrue(visibleTexts(main.findViewById(R.id.ll_my).getRootView()).contains("登录注册"));
        int[] gated = {R.id.iv_head, R.id.tv_denglu, R.id.lin_zixun, R.id.lin_taixin, R.id.lin_tizheng, R.id.rel_baby,
                R.id.rel_yundou, R.id.rel_fwq, R.id.rel_topic, R.id.rel_collection, R.id.rel_diary, R.id.rel_kefu};
        for (int id : gated) {
            // The resource entry name is the failure message, so a failing check names the entry
            // that was not gated.
            assertEquals(main.getResources().getResourceEntryName(id), LoginActivity.class.getName(), opened(main, id));
        }
        assertEquals(SettingActivity.class.getName(), opened(main, R.id.im_setting));
        click(main, R.id.rel_sao);
        Intent scan = nextStarted();
        assertEquals(CommonScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scan screen must receive the scan mode flag 768.
        assertEquals(768, scan.getIntExtra("ScanMode", 0));
        click(main, R.id.lin_chanjian);
        assertTrue(Ui.dialogTexts().contains("功能暂未开通，敬请期待！"));
    }

    @Test
    public void loggedInUserSeesProfileAndEachEntryOpensItsScreen() throws Exception {
        logIn();
        final FragmentActivity main = myPage();
        final TextView coins = (TextView) main.findViewById(R.id.tv_yd_count);
        // The coin count changes to this text only after the server refresh, so it is waited for
        // rather than read at once.
        waitFor(() -> "12 豆".equals(coins.getText().toString()));   // refreshed from the server
        assertTrue(visibleTexts(coins.getRootView()).containsAll(java.util.Arrays.asList("小雨", "已怀孕")));

        int[] ids = {R.id.iv_head, R.id.lin_zixun, R.id.lin_taixin, R.id.lin_tizheng, R.id.rel_baby, R.id.rel_yundou,
                R.id.rel_topic, R.id.rel_collection, R.id.rel_diary};
        Class<?>[] screens = {PersonInfoActivity.class, ServiceActivity.class, FetalHeartHistoryActivity.class,
                HealthActivity.class, BabyListActivity.class, WXPayEntryActivity.class, PublicTopicActivity.class,
                CollectedTopicActivity.class, DiaryListActivity.class};
        // ids and screens are parallel arrays: entry i must open screens[i].
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), opened(main, ids[i]));
        }
        click(main, R.id.rel_fwq);
        Intent coupon = nextStarted();
        assertEquals(WebActivity.class.getName(), coupon.getComponent().getClassName());
        // The coupon entry opens the web screen with the coupon URL built for 300.
        assertEquals(URLUtils.getCouponURL(300), coupon.getStringExtra("url"));
        click(main, R.id.rel_kefu);
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("customcenter", chat.getStringExtra("userId"));
    }

    @Test
    public void consultationsAndHealthScreensOpenWithTheirPages() throws Exception {
        logIn();
        FragmentActivity main = myPage();
        click(main, R.id.lin_zixun);
        FragmentActivity service = (FragmentActivity) follow(nextStarted());
        assertTrue(visibleTexts(service.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("我的咨询", "当前咨询", "上门服务", "历史服务")));
        // The service screen's first fragment hosts child pages, and the visible child must be the
        // consultations page.
        assertTrue(shown(service.getSupportFragmentManager().getFragments().get(0)) instanceof InquiryServiceFragment);

        click(main, R.id.lin_tizheng);
        FragmentActivity health = (FragmentActivity) follow(nextStarted());
        assertTrue(visibleTexts(health.getWindow().getDecorView()).contains("健康监测"));
        assertTrue(health.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof HealthFragment);
        click(health, R.id.ll_action_left);
        // Backing out of the health screen finishes only that screen, while the main screen stays.
        assertTrue(health.isFinishing());
        assertFalse(main.isFinishing());
    }

    /**
     * Returns the first visible child fragment of the host, or null if none is visible.
     */
    private static Fragment shown(Fragment host) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
