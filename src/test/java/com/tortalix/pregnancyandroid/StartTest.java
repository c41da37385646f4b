/*
 * Checks where the app goes from launch and where the main screen's tabs lead. Each routing test
 * seeds preferences, or a stored user as JSON, and calls splashRoute. splashRoute starts the
 * splash screen, lets two seconds of clock pass and returns the intent the splash asked to start.
 * The longer tests then open each requested screen with follow and tap through it to check the
 * next target and the values saved on the way. The tab tests start the main screen directly and
 * read which fragment is visible.
 */
package com.tortalix.pregnancyandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.tortalix.pregnancyandroid.activity.AlreadyPregnantActivity;
import com.tortalix.pregnancyandroid.activity.GuideActivity;
import com.tortalix.pregnancyandroid.activity.JoinPlanActivity;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.activity.SelectStateActivity;
import com.tortalix.pregnancyandroid.activity.SplashActivity;
import com.tortalix.pregnancyandroid.activity.UnPregnantActivity;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.fragment.CommunityTabFragment;
import com.tortalix.pregnancyandroid.fragment.ConversationFragment;
import com.tortalix.pregnancyandroid.fragment.HomePageFragment;
import com.tortalix.pregnancyandroid.fragment.MCListFragment;
import com.tortalix.pregnancyandroid.fragment.PersonInfoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

public class StartTest extends AppTestBase {

    /**
     * start idles the main looper at the current clock, so a step the splash posts with a delay
     * has not run yet. The null check pins that. Advancing the clock by 2000 ms and idling again
     * runs it, and the intent it asked for is returned.
     */
    private Intent splashRoute() {
        start(SplashActivity.class);
        assertNull("nothing opens before two seconds", nextStarted());
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        idle();
        return nextStarted();
    }

    /**
     * Only works for explicit intents; an intent with no component makes getComponent() null and
     * this throws.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchGoesThroughGuideAndStateChoiceToMain() throws Exception {
        // Nothing is seeded, so a fresh install is routed to the guide first.
        assertEquals(GuideActivity.class.getName(), target(splashRoute()));

        // follow loads the class named in the intent's component, so an intent naming the guide by
        // package and class is enough to open it.
        Activity guide = follow(new Intent().setClassName("com.tortalix.pregnancyandroid", GuideActivity.class.getName()));
        // Merely opening the guide stores guideInt as 1; the other routing tests seed that same
        // value to skip the guide.
        assertEquals(1, sp().getInt("guideInt", 0));
        // The guide's first page shows no text at all; the only text appears on the last page.
        assertTrue(visibleTexts(guide.getWindow().getDecorView()).isEmpty());
        ViewPager pages = guide.findViewById(R.id.vp);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);   // the last page shows the way out
        assertEquals(Arrays.asList("立即体验"), visibleTexts(guide.getWindow().getDecorView()));
        click(guide, R.id.tv_go);
        Intent select = nextStarted();
        assertEquals(SelectStateActivity.class.getName(), target(select));

        Activity state = follow(select);
        // The first state image means already pregnant; iv_state0 in
        // notPregnantChoiceOpensPeriodScreen leads to the period screen instead.
        click(state, R.id.iv_state1);
        Intent pregnant = nextStarted();
        assertEquals(AlreadyPregnantActivity.class.getName(), target(pregnant));

        Activity already = follow(pregnant);
        clickText(already.getWindow().getDecorView(), "末次月经");   // the picker proposes seven days ago
        click(already, R.id.btn_submit);
        // Submitting the date stores state 1, the value the pregnant choice stands for in these
        // tests.
        assertEquals(1, sp().getInt("state", -1));
        assertEquals(MainActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void storedStateGoesStraightToMain() {
        // With the guide seen and a stored state of 0 plus a period length, the splash skips both
        // the guide and the state choice.
        sp().edit().putInt("guideInt", 1).putInt("state", 0).putInt("menstrualLength", 5).commit();
        assertEquals(MainActivity.class.getName(), target(splashRoute()));
    }

    @Test
    public void guestWithoutStateChoosesState() {
        // Guide seen but no user and no state key, so the splash asks for a state.
        sp().edit().putInt("guideInt", 1).commit();
        Intent intent = splashRoute();
        assertEquals(SelectStateActivity.class.getName(), target(intent));
    }

    @Test
    public void loggedInUserWithoutPeriodOrPregnancyChoosesState() {
        // This stored user has neither a state nor a lastPregnancyID.
        sp().edit().putInt("guideInt", 1).putString("user", "{\"id\":7,\"mobile\":\"13800000000\"}").commit();
        assertEquals(SelectStateActivity.class.getName(), target(splashRoute()));
        // a null state becomes 1 and is written back
        assertTrue(sp().getString("user", "").contains("\"state\":1"));
    }

    @Test
    public void loggedInUserWithoutStateCompletesHerPregnancy() throws Exception {
        // The user has no state, so the splash sends her to the state choice, which in turn asks
        // to open the pregnancy screen.
        sp().edit().putInt("guideInt", 1).putString("user", "{\"id\":407,\"mobile\":\"13900004018\"}").commit();
        follow(splashRoute());                         // the state choice proposes the pregnancy at once
        Activity already = follow(nextStarted());
        clickText(already.getWindow().getDecorView(), "末次月经");
        click(already, R.id.btn_submit);
        // Submitting waits on a server reply, so the test runs the looper until the screen
        // finishes before reading what it started.
        waitFor(already::isFinishing);
        assertEquals(JoinPlanActivity.class.getName(), target(nextStarted()));
        assertNotNull(MyApplication.getInstance().getUser_2().getLastPregnancyID());   // the server opened her pregnancy
    }

    @Test
    public void loggedInUserWithPregnancyGoesToMain() {
        // A stored state of 1 together with a lastPregnancyID is enough to skip the state choice.
        sp().edit().putInt("guideInt", 1).putString("user", "{\"id\":7,\"state\":1,\"lastPregnancyID\":3}").commit();
        assertEquals(MainActivity.class.getName(), target(splashRoute()));
    }

    @Test
    public void notPregnantChoiceOpensPeriodScreen() throws Exception {
        Activity state = start(SelectStateActivity.class);
        click(state, R.id.iv_state0);
        assertEquals(UnPregnantActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void tabsShowTheirPages() {
        FragmentActivity main = start(MainActivity.class);
        // With no tabIndex extra, the home page is the fragment shown first.
        assertTrue(shown(main) instanceof HomePageFragment);
        // tabs and pages are parallel arrays: tab i must show pages[i]. Home comes last, so the
        // loop also checks that the first page can be reached again after leaving it.
        int[] tabs = {R.id.ll_community, R.id.ll_mc, R.id.ll_message, R.id.ll_my, R.id.ll_home};
        Class<?>[] pages = {CommunityTabFragment.class, MCListFragment.class, ConversationFragment.class,
                PersonInfoFragment.class, HomePageFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(shown(main)));
            // The tapped tab itself is marked selected, not only its page shown.
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void tabIndexOneOpensCommunity() {
        // tabIndex 1 selects the community page without any tap.
        Intent intent = new Intent().setClassName("com.tortalix.pregnancyandroid", MainActivity.class.getName()).putExtra("tabIndex", 1);
        FragmentActivity main = (FragmentActivity) start(MainActivity.class, intent);
        assertTrue(shown(main) instanceof CommunityTabFragment);
    }

    /**
     * Returns the first visible fragment in the manager's order, or null; a null fails the
     * instanceof checks above rather than throwing.
     */
    private static Fragment shown(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
