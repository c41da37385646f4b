/*
 * Walks the pregnancy app's first start. After the splash screen it follows each screen the app
 * starts, acting on the guide, state and pregnancy screens so that each leads on. This goes on
 * until MainActivity shows or nothing more starts. The last screen then receives each bottom-tab
 * click, and the texts of every visible fragment are printed. nextStarted from AppTestBase skips
 * MainPopActivity, and clearPrefs is overridden so that the launcher.keepState property keeps the
 * stored preferences.
 */
package com.tortalix.pregnancyandroid;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.tortalix.pregnancyandroid.activity.AlreadyPregnantActivity;
import com.tortalix.pregnancyandroid.activity.GuideActivity;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.activity.SelectStateActivity;
import com.tortalix.pregnancyandroid.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The start command (README): runs the pregnancy app from SplashActivity under Robolectric, with the backend
 * stand-in, until MainActivity shows, printing each screen and its texts; then opens each tab.
 * Not a test (surefire's default names leave it out): run it with -Dtest=PregnancyAppLauncher.
 */
public class PregnancyAppLauncher extends AppTestBase {

    @Override
    public void clearPrefs() {
        // Boolean.getBoolean is true only when the system property equals true, ignoring case.
        // When the property is unset or holds any other value, the preferences are cleared as in
        // the tests.
        if (!Boolean.getBoolean("launcher.keepState")) {
            super.clearPrefs();
        }
    }

    @Test
    public void run() throws Exception {
        Activity screen = start(SplashActivity.class);
        print(screen);
        // Moves Robolectric's clock 2000 ms ahead, so delayed work the splash screen posted is due
        // when idle runs.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        idle();
        Intent next = nextStarted();
        // Screens with no branch below are only printed, and the loop moves on to whatever they
        // started.
        while (next != null) {
            screen = follow(next);
            print(screen);
            if (screen instanceof GuideActivity) {
                System.out.println("  (swiping to the last page)");
                ((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(4);
                print(screen);
                click(screen, R.id.tv_go);
            } else if (screen instanceof SelectStateActivity) {
                System.out.println("  (choosing 已怀孕)");
                click(screen, R.id.iv_state1);
            } else if (screen instanceof AlreadyPregnantActivity) {
                System.out.println("  (picking the proposed last period and saving)");
                click(screen, R.id.rl_last_menstrual);
                click(screen, R.id.btn_submit);
            } else if (screen instanceof MainActivity) {
                // Stops on MainActivity so that screen holds it for the tab clicks. If nothing
                // more starts first, the tabs are clicked on the last screen reached.
                break;
            }
            next = nextStarted();
        }
        int[] tabs = {R.id.ll_community, R.id.ll_mc, R.id.ll_message, R.id.ll_my, R.id.ll_home};
        for (int tab : tabs) {
            click(screen, tab);
            // A real 300 ms pause before idle gives background work time to finish before the
            // fragments are read.
            Thread.sleep(300);
            idle();
            // Only visible fragments are printed, since the manager also holds tabs that were
            // shown earlier.
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    System.out.println("  tab " + f.getClass().getSimpleName() + ": " + visibleTexts(f.getView()));
                }
            }
        }
    }

    private static void print(Activity screen) {
        System.out.println("screen " + screen.getClass().getSimpleName() + ": " + visibleTexts(screen.getWindow().getDecorView()));
    }
}
