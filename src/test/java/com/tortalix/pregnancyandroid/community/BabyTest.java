/*
 * Exercises the baby list in its two uses. Opened from the My tab, it lists the user's babies and
 * a row opens that baby's record in SaveBabyActivity. Opened with the binding type and a handbook,
 * a row asks for confirmation and then binds the baby to that handbook on the server. Both tests
 * wait for the list's adapter before reading rows, and lay the screen out before tapping so that
 * the rows exist as child views.
 */
package com.tortalix.pregnancyandroid.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.BabyListActivity;
import com.tortalix.pregnancyandroid.activity.SaveBabyActivity;
import com.tortalix.pregnancyandroid.model.GravidaChildren;
import com.tortalix.pregnancyandroid.model.MCHead;
import com.tortalix.pregnancyandroid.util.URLUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class BabyTest extends CommunityTestBase {

    /**
     * The pull-to-refresh wrapper holds the real ListView. Header views come before the data rows
     * in it.
     */
    static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.ptrlv)).getRefreshableView();
    }

    @Test
    public void myBabiesOpenTheirRecords() throws Exception {
        logIn();
        final Activity babies = MyTopicsTest.fromMyTab(R.id.rel_baby);
        assertTrue(babies instanceof BabyListActivity);
        waitFor(() -> list(babies).getAdapter() != null);
        List<String> rows = rowTexts(list(babies));
        // Passing the rows as the message shows what was actually listed when the check fails.
        assertTrue(rows.toString(), rows.contains("小满") && rows.contains("小公主") && rows.contains("2025-03-02"));

        // Without a layout pass the list has no child views, and getChildAt would return null.
        layout(babies);
        // The header count is skipped so the tap lands on the first baby row.
        tap(list(babies).getChildAt(list(babies).getHeaderViewsCount()));
        Intent open = nextStarted();
        assertEquals(SaveBabyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("小满", ((GravidaChildren) open.getSerializableExtra("gravidaChildren")).getNick());
    }

    @Test
    public void bindABabyToAHandbook() throws Exception {
        MCHead card = newHandbook();
        // Read straight from the server: a fresh handbook has an empty children array, so the
        // later contains check shows that the bind took effect.
        assertEquals("[]", post(URLUtils.URL_HC_CONTENT, "cardID", String.valueOf(card.getId()))
                .getJSONArray("data").getJSONObject(0).getString("children"));
        logIn();
        // the child card's 绑定宝宝 opens the list in binding mode
        final Activity babies = start(BabyListActivity.class, new Intent(RuntimeEnvironment.getApplication(), BabyListActivity.class)
                .putExtra("type", BabyListActivity.mc_bind_child).putExtra("mcHead", card));
        waitFor(() -> list(babies).getAdapter() != null);
        layout(babies);
        tap(list(babies).getChildAt(list(babies).getHeaderViewsCount()));
        assertEquals("确定将小满绑定到该档案吗？", shadowOf(dialog()).getMessage().toString());
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Waiting for the screen to finish keeps the server read after the confirmed bind.
        waitFor(babies::isFinishing);
        assertTrue(post(URLUtils.URL_HC_CONTENT, "cardID", String.valueOf(card.getId()))
                .getJSONArray("data").getJSONObject(0).getString("children").contains("小满"));
    }
}
