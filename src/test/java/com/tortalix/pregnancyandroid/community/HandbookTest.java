/*
 * Covers the handbook tab. It checks the one-time splash and greeting, creating a handbook from a
 * template, the child card's records, joining a vaccine plan for a bound baby, and the family tree
 * photo crop and save. Handbooks are built and babies bound straight through server endpoints.
 * cardActions then opens a handbook in its card stack and expands one card by index to reach its
 * action list. Several steps read the next started intent, so each nextStarted() must come right
 * after the action that started that screen.
 */
package com.tortalix.pregnancyandroid.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopeer.cardstack.CardStackView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.MCActivity;
import com.tortalix.pregnancyandroid.activity.MCJiYuActivity;
import com.tortalix.pregnancyandroid.activity.MCMomentListActivity;
import com.tortalix.pregnancyandroid.activity.MCSplashActivity;
import com.tortalix.pregnancyandroid.activity.MCTemplateActivity;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.fragment.MCListFragment;
import com.tortalix.pregnancyandroid.model.MCHead;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

public class HandbookTest extends CommunityTestBase {

    static MCListFragment handbookTab(FragmentActivity main) throws Exception {
        // The tab click attaches the list fragment, and page returns it once its view exists.
        click(main, R.id.ll_mc);
        waitFor(() -> CommunityTabTest.page(main, MCListFragment.class) != null);
        return CommunityTabTest.page(main, MCListFragment.class);
    }

    @Test
    public void firstVisitShowsSplashThenGreetingOnce() throws Exception {
        logIn();
        FragmentActivity main = start(MainActivity.class);
        handbookTab(main);
        Activity splash = follow(nextStarted());
        assertTrue(splash instanceof MCSplashActivity);
        // The splash moves on after a delay. Moving the shadow clock on 2000 ms and then idling
        // runs that step at once.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        idle();
        // The getter's default is true, so reading false means the flag was written, and it marks
        // the first visit as done.
        assertFalse(sp().getBoolean("mcFirst", true));
        Activity greeting = follow(nextStarted());
        assertTrue(greeting instanceof MCJiYuActivity);
        assertTrue(hasText(greeting, "温馨寄语"));
        tap(greeting.findViewById(R.id.btn));
        assertTrue(greeting.isFinishing());

        // the next visit goes straight to the list
        FragmentActivity again = start(MainActivity.class);
        handbookTab(again);
        // Null means the second visit started no activity, so the list shows directly.
        assertNull(nextStarted());
    }

    @Test
    public void createHandbookFromTemplateAndOpenItsCards() throws Exception {
        logIn();
        // Marking the first visit done keeps the splash from starting and taking the next started
        // intent.
        sp().edit().putBoolean("mcFirst", false).commit();
        FragmentActivity main = start(MainActivity.class);
        final MCListFragment tab = handbookTab(main);
        final ListView cards = ((PullToRefreshListView) tab.getView().findViewById(R.id.ptrlv)).getRefreshableView();
        waitFor(() -> cards.getAdapter() != null);

        tap(tab.getView().findViewById(R.id.iv_add));
        final Activity templates = follow(nextStarted());
        assertTrue(templates instanceof MCTemplateActivity);
        final ListView lv = (ListView) templates.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null);
        // The list has no header rows, so rowTexts gives exactly the two template names in order.
        assertEquals("[孕产妇保健手册, 儿童保健手册]", rowTexts(lv).toString());
        layout(templates);
        // the first template is proposed; tapping it again takes the choice back
        assertTrue(((android.widget.CheckBox) lv.getChildAt(0).findViewById(R.id.cb)).isChecked());
        tap(lv.getChildAt(0).findViewById(R.id.rl));
        tap(templates.findViewById(R.id.tv_action_right));
        assertEquals("请选择一个手册模板", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tap(lv.getChildAt(0).findViewById(R.id.rl));
        tap(templates.findViewById(R.id.tv_action_right));
        waitFor(templates::isFinishing);

        // the new handbook opens as the card stack and joins the tab's list
        Intent open = nextStarted();
        // The started intent carries the created handbook, and its template name shows the chosen
        // template was used.
        assertEquals("孕产妇保健手册", ((MCHead) open.getSerializableExtra("mcHead")).getTemplateName());
        final Activity mc = follow(open);
        assertTrue(mc instanceof MCActivity);
        final CardStackView csv = (CardStackView) mc.findViewById(R.id.csv);
        // A card title appearing means the card stack has loaded its data.
        waitFor(() -> hasText(mc, "孕产期篇"));
        List<String> texts = visibleTexts(mc.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("基本情况", "孕前篇", "孕产期篇", "儿童篇", "预防接种篇")));
        // The tab's list picks up the new handbook as well.
        waitFor(() -> rowTexts(cards).contains("孕产妇保健手册"));

        // expanding the pregnancy card lists its actions; 甜蜜时刻 opens the sweet moments
        View pregnancyCard = ((android.view.ViewGroup) csv.getChildAt(0)).getChildAt(2);
        tap(pregnancyCard);
        assertTrue(csv.isExpending());
        ListView actions = (ListView) pregnancyCard.findViewById(R.id.lv);
        List<String> rows = rowTexts(actions);
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("数胎动", "甜蜜时刻", "家庭树", "孕期日记", "孕期自我记录")));
        // Gives the position of the 甜蜜时刻 row, or -1 if rowTexts did not list it.
        actions.performItemClick(null, rows.indexOf("甜蜜时刻") >= 0 ? indexOf(actions, "甜蜜时刻") : -1, 0);
        Intent moments = nextStarted();
        assertEquals(MCMomentListActivity.class.getName(), moments.getComponent().getClassName());
        // Matching ids show the moments screen receives this same handbook.
        assertEquals(((MCHead) open.getSerializableExtra("mcHead")).getId(), ((MCHead) moments.getSerializableExtra("mcHead")).getId());
    }

    @Test
    public void childCardGroupsTheBabysRecords() throws Exception {
        MCHead card = newHandbook();
        // Binds the seeded baby to the new handbook through the server before the card is opened.
        post(com.tortalix.pregnancyandroid.util.URLUtils.URL_HC_BIND_CHILD, "healthCardID", String.valueOf(card.getId()), "gravidaChildrenID", "801");
        logIn();
        ListView actions = cardActions(card, 3, "儿童篇");
        List<String> rows = rowTexts(actions);
        assertTrue(rows.toString(), rows.contains("育儿记录") && rows.contains("乳牙记录"));
        // 满月体检 is not an action on the card; it appears as a group inside the records screen,
        // checked next.
        assertFalse(rows.contains("满月体检"));

        actions.performItemClick(null, indexOf(actions, "育儿记录"), 0);
        final Activity records = follow(nextStarted());
        assertTrue(records instanceof com.tortalix.pregnancyandroid.activity.ChildRecordActivity);
        ListView groupList = (ListView) records.findViewById(R.id.lv);
        List<String> groups = rowTexts(groupList);
        assertTrue(groups.toString(), groups.contains("第1次随访") && groups.contains("满月体检"));
        // 满月体检 opens its page with the user and the action filled in
        View followUp = groupList.getAdapter().getView(indexOf(groupList, "满月体检"), null, groupList);
        tap(((android.view.ViewGroup) followUp.findViewById(R.id.ll_actions)).getChildAt(0));
        // The started page address carries the user id and the action's value as query parameters.
        assertEquals("https://news.health-service.example:8086/record?userID=801&custom=8107", nextStarted().getStringExtra("url"));
    }

    @Test
    public void babySavedInTheAppJoinsTheVaccinePlanFromTheCard() throws Exception {
        MCHead card = newHandbook();
        logIn();
        Activity save = start(com.tortalix.pregnancyandroid.activity.SaveBabyActivity.class);   // 宝贝, born today
        // Submitting the defaults saves the baby. The next started intent carries it under the
        // baby extra.
        tap(save.findViewById(R.id.btn_submit));
        waitFor(save::isFinishing);
        // the saved baby, as the plans screen that the save opens gets it; bound to the handbook as 绑定宝宝 does
        com.tortalix.pregnancyandroid.model.GravidaChildren baby = (com.tortalix.pregnancyandroid.model.GravidaChildren) nextStarted().getSerializableExtra("baby");
        // Binds by the id the server gave the saved baby.
        post(com.tortalix.pregnancyandroid.util.URLUtils.URL_HC_BIND_CHILD, "healthCardID", String.valueOf(card.getId()), "gravidaChildrenID", String.valueOf(baby.getId()));

        // Index 4 is the vaccine card. Its list shows the empty view until a plan is joined.
        final ListView vaccines = cardActions(card, 4, "预防接种篇");
        tap(vaccines.getEmptyView().findViewById(R.id.btn));   // 加入计划
        final Activity join = follow(nextStarted());
        final ListView plans = (ListView) join.findViewById(R.id.lv_baby);
        // A single plan row means only the baby just saved is offered.
        waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 1);
        // The row is built by getView and not attached, so its button is clicked directly.
        plans.getAdapter().getView(0, null, plans).findViewById(R.id.tv_join).performClick();   // 加入
        // The card's list fills with vaccines once the plan is joined.
        waitFor(() -> vaccines.getAdapter() != null && rowTexts(vaccines).contains("卡介苗"));
    }

    @Test
    public void familyTreePhotoIsCroppedUploadedAndSaved() throws Exception {
        MCHead card = newHandbook();
        logIn();
        ListView actions = cardActions(card, 2, "孕产期篇");
        actions.performItemClick(null, indexOf(actions, "家庭树"), 0);
        final Activity tree = follow(nextStarted());
        assertTrue(tree instanceof com.tortalix.pregnancyandroid.activity.FamilyTreeActivity);

        // the picked photo goes to the square crop (on the phone's storage); its result fills the first slot
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        tap(tree.findViewById(R.id.iv1));
        CommentSendTest.sheetItem("从相册选取");
        CommentSendTest.pickPhotos(tree, CommentSendTest.photo("grandpa.png"));
        // After the album result, the screen starts the crop for a result. Its intent is kept to
        // answer it below.
        Intent crop = org.robolectric.Shadows.shadowOf(tree).getNextStartedActivityForResult().intent;
        assertTrue(follow(crop) instanceof com.yanzhenjie.durban.DurbanActivity);
        // the crop screen's square result, as it hands it back
        org.robolectric.Shadows.shadowOf(tree).receiveResult(crop, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "AlbumCrop.KEY_OUTPUT_IMAGE_LIST", new java.util.ArrayList<>(java.util.Arrays.asList(CommentSendTest.photo("grandpa_crop.png")))));
        // idle() lets the crop result be handled. The hint in the first slot then goes away
        // because a photo fills it.
        idle();
        assertEquals(View.GONE, tree.findViewById(R.id.tv1).getVisibility());

        tap(tree.findViewById(R.id.tv_action_right));
        // Waiting on the success toast keeps the server read after the save.
        waitFor(() -> "保存成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        com.alibaba.fastjson.JSONArray cards = post(com.tortalix.pregnancyandroid.util.URLUtils.URL_HC_LIST, "gravidaID", "801").getJSONArray("data");
        String saved = null;
        // Scans the user's handbooks for this one. saved stays null if it is absent, and the
        // assertion then reports that.
        for (int i = 0; i < cards.size(); i++) {
            if (cards.getJSONObject(i).getIntValue("id") == card.getId()) {
                saved = cards.getJSONObject(i).getString("mabaUrl");
            }
        }
        assertTrue(saved, saved != null && saved.endsWith(".png"));
        // the cropped photo is served from the address the screen shows it from
        assertTrue(new java.net.URL("http://media.example/mc/" + saved).openStream().read() >= 0);
    }

    /** Opens the handbook as its card stack and expands the card at this index (titled so): its actions. */
    static ListView cardActions(MCHead card, int index, String title) throws Exception {
        // Starts the card stack screen directly with the handbook in its extra, without going
        // through the tab.
        final Activity mc = start(MCActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MCActivity.class).putExtra("mcHead", card));
        // Waiting for the card title keeps the child lookup after the stack is built.
        waitFor(() -> hasText(mc, title));
        // Cards sit inside the stack's first child, indexed from 0 in card order.
        View expanded = ((android.view.ViewGroup) ((CardStackView) mc.findViewById(R.id.csv)).getChildAt(0)).getChildAt(index);
        tap(expanded);
        // The expanded card's own ListView holds its actions, and callers read rows and click
        // positions on it.
        return (ListView) expanded.findViewById(R.id.lv);
    }
}
