/*
 * Checks that the home page's baby image opens the week-by-week picture pager at the pregnancy
 * week worked out from the stored last period date, and that the pager's title follows the page
 * while a different picture set leaves the page unchanged. The test logs in and writes the
 * pregnancy state and date into shared preferences before MainActivity starts. It then taps the
 * image and follows the started intent into the picture screen.
 */
package com.tortalix.pregnancyandroid.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.BabyImageActivity;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.fragment.HomePageFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BabyImageTest extends CommunityTestBase {

    @Test
    public void homeBabyOpensThisWeeksPictures() throws Exception {
        // last period 100 days ago: week 14
        String last = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 100L * 86400000L));
        logIn();
        // This is written before start() so the home page reads it when it first builds. commit()
        // makes the write synchronous.
        sp().edit().putInt("state", 1).putString("lastMenstrual", last).commit();
        FragmentActivity main = start(MainActivity.class);
        waitFor(() -> CommunityTabTest.page(main, HomePageFragment.class) != null);
        tap(CommunityTabTest.page(main, HomePageFragment.class).getView().findViewById(R.id.iv_baby));
        Intent intent = nextStarted();
        assertEquals(BabyImageActivity.class.getName(), intent.getComponent().getClassName());
        int week = intent.getIntExtra("week", 0);
        assertEquals(14, week);

        Activity pictures = follow(intent);
        ViewPager pager = (ViewPager) pictures.findViewById(R.id.move_viewpager);
        TextView title = (TextView) pictures.findViewById(R.id.tv_action_title);
        assertEquals("第14周", title.getText().toString());
        assertEquals(40, pager.getAdapter().getCount());
        // Pages are zero-based, one per week from 1 to 40, so week 14 sits at index 13.
        assertEquals(13, pager.getCurrentItem());

        // another set of pictures keeps the week; paging moves it
        tap(pictures.findViewById(R.id.video_btn_bc));
        assertEquals(13, pager.getCurrentItem());
        // Under the same offset, index 20 is week 21. idle() lets the page change reach the title
        // before it is read.
        pager.setCurrentItem(20, false);
        idle();
        assertEquals("第21周", title.getText().toString());
        assertTrue(visibleTexts(pictures.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("模型", "B超", "彩超")));
    }
}
