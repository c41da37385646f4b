/*
 * Checks the My tab's two topic lists against server data seeded per test: the user's own topics
 * and the topics the user has favourited. fromMyTab drives MainActivity to the person-info page
 * and follows the screen a row starts, and list unwraps the pull-to-refresh list, so both tests
 * reach their screen the same way. The second test swaps in a user with no favourites to reach the
 * empty view and its button back to the community tab.
 */
package com.tortalix.pregnancyandroid.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.CollectedTopicActivity;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.activity.PublicTopicActivity;
import com.tortalix.pregnancyandroid.fragment.PersonInfoFragment;
import com.tortalix.pregnancyandroid.util.URLUtils;

import org.junit.Test;

import java.util.List;

public class MyTopicsTest extends CommunityTestBase {

    /**
     * PersonInfoFragment's view is null until the tab click attaches it, hence the wait; row is
     * the layout id of the entry to tap.
     */
    static Activity fromMyTab(int row) throws Exception {
        FragmentActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        waitFor(() -> CommunityTabTest.page(main, PersonInfoFragment.class) != null);
        tap(CommunityTabTest.page(main, PersonInfoFragment.class).getView().findViewById(row));
        return follow(nextStarted());
    }

    /**
     * Returns the inner ListView, which rowTexts and getAdapter need instead of the wrapper.
     */
    static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.ptrlv)).getRefreshableView();
    }

    @Test
    public void myTopicsAndMyFavourites() throws Exception {
        topic(801, "小满妈妈", 801, "分享一个孕期食谱");
        // Two topics by another mother; only the first is favourited by user 801, so the
        // favourites list must hold exactly one of them.
        int others = othersTopic(802, "哪家月子中心好").getIntValue("id");
        othersTopic(802, "推荐几本胎教书");
        post(URLUtils.URLTOPICFAVORITE, "gravidaID", "801", "communityID", String.valueOf(others));
        logIn();

        final Activity mine = fromMyTab(R.id.rel_topic);
        assertTrue(mine instanceof PublicTopicActivity);
        waitFor(() -> list(mine).getAdapter() != null);
        List<String> rows = rowTexts(list(mine));
        assertTrue(rows.contains("分享一个孕期食谱"));
        // Own topics only: the other mother's topic must not appear even though the server has it.
        assertFalse(rows.contains("哪家月子中心好"));

        final Activity favourites = fromMyTab(R.id.rel_collection);
        assertTrue(favourites instanceof CollectedTopicActivity);
        waitFor(() -> list(favourites).getAdapter() != null);
        rows = rowTexts(list(favourites));
        assertTrue(rows.contains("哪家月子中心好"));
        // Neither the unfavourited topic nor the user's own topic may appear among favourites.
        assertFalse(rows.contains("推荐几本胎教书"));
        assertFalse(rows.contains("分享一个孕期食谱"));
    }

    @Test
    public void noFavouritesLeadsToTheCommunityTab() throws Exception {
        // Replaces the logged-in user by writing the stored user JSON directly; user 803 has no
        // favourites, which is what brings up the empty view.
        sp().edit().putString("user", "{\"id\":803,\"nick\":\"新妈妈\",\"state\":1}").commit();
        final Activity favourites = fromMyTab(R.id.rel_collection);
        final View empty = favourites.findViewById(R.id.rl_empty_view);
        // The empty view is judged only after the load has set an adapter, so a list still loading
        // is not mistaken for an empty one.
        waitFor(() -> list(favourites).getAdapter() != null);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(visibleTexts(empty).contains("还没有收藏过话题"));
        tap(favourites.findViewById(R.id.btn_go));
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Comparing with 1 against getIntExtra's default of 0 makes a missing extra fail the test.
        assertEquals(1, intent.getIntExtra("tabIndex", 0));
    }
}
