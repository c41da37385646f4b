/*
 * Checks the community tab of the main screen. A logged-in user sees a radio group with the newest
 * tab plus the block tabs. The newest page lists topics from both blocks, while a block's page
 * lists only its own, and a row opens the topic detail. A guest instead sees the login hint with
 * the tab strip hidden. The static helpers find a shown fragment by class and reach its list, and
 * other tests reuse them.
 */
package com.tortalix.pregnancyandroid.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.activity.TopicDetailActivity;
import com.tortalix.pregnancyandroid.fragment.CommunityTabFragment;

import org.junit.Test;

import java.util.List;

public class CommunityTabTest extends CommunityTestBase {

    static CommunityTabFragment communityTab(FragmentActivity main) throws Exception {
        // The wait is needed because the fragment's view may not exist right after the click, and
        // page returns null until it does.
        click(main, R.id.ll_community);
        waitFor(() -> page(main, CommunityTabFragment.class) != null);
        return page(main, CommunityTabFragment.class);
    }

    static <T extends Fragment> T page(FragmentActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, so null means no shown page of that class.
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
        }
        return null;
    }

    static ListView list(Fragment page) {
        return ((PullToRefreshListView) page.getView().findViewById(R.id.ptrlv)).getRefreshableView();
    }

    @Test
    public void communityTabShowsBlocksAndTheirTopics() throws Exception {
        // Another user posts one topic in each of two blocks, so the topics are not the logged-in
        // user's own.
        othersTopic(801, "第一次胎动是什么感觉");
        othersTopic(802, "宝宝三个月会翻身了");
        logIn();
        FragmentActivity main = start(MainActivity.class);
        final CommunityTabFragment tab = communityTab(main);
        final RadioGroup rg = (RadioGroup) tab.getView().findViewById(R.id.rg);
        // Four buttons means the newest tab plus three blocks, so the block list has loaded.
        waitFor(() -> rg.getChildCount() == 4);
        List<String> texts = visibleTexts(tab.getView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("最新", "孕期交流", "宝宝成长", "医院公告")));

        // "最新" holds every block's topics
        final Fragment newest = tab.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> list(newest).getAdapter() != null);
        List<String> rows = rowTexts(list(newest));
        assertTrue(rows.toString(), rows.contains("第一次胎动是什么感觉") && rows.contains("宝宝三个月会翻身了"));

        // a block's tab holds only that block's topics
        tap(rg.getChildAt(2));
        final Fragment growth = tab.getChildFragmentManager().getFragments().get(1);
        waitFor(() -> growth.getView() != null && list(growth).getAdapter() != null);
        rows = rowTexts(list(growth));
        assertTrue(rows.contains("宝宝三个月会翻身了"));
        assertFalse(rows.contains("第一次胎动是什么感觉"));

        // a row opens the topic's detail
        ListView lv = list(growth);
        // A null view is enough because the click listener uses the position. Adding the header
        // count points it at the first data row.
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        assertEquals(TopicDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void guestSeesLoginHint() throws Exception {
        FragmentActivity main = start(MainActivity.class);
        CommunityTabFragment tab = communityTab(main);
        assertTrue(visibleTexts(tab.getView()).contains("您还未登录"));
        // The tab strip is hidden for guests, so no block page can be reached.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.ll_tab).getVisibility());
        tap(tab.getView().findViewById(R.id.btn_go));
        assertEquals("com.tortalix.pregnancyandroid.activity.LoginActivity", nextStarted().getComponent().getClassName());
    }
}
