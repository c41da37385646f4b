/*
 * Exercises the health card's action cards by calling MCStackAdapter.onClickMCAction directly,
 * with a MainActivity on tab 2 as context and hand-built MCAction, MCChildren and MCHead models,
 * and then following the intent it starts. Each test gets its own health-card or child id so that
 * their records stay apart. Before each test the robolectric.bindRealServices property is set and
 * user 601 is signed in, and the property is cleared after the test. The tests cover the
 * self-record list, the mother record, tooth records, fetal-movement counting with its history
 * paging, and the hand-print photo upload.
 */
package com.tortalix.pregnancyandroid.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.MCMovementActivity;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.activity.MotherSelfRecordActivity;
import com.tortalix.pregnancyandroid.activity.ToothRecordActivity;
import com.tortalix.pregnancyandroid.activity.WebActivity;
import com.tortalix.pregnancyandroid.adapter.MCStackAdapter;
import com.tortalix.pregnancyandroid.model.MCAction;
import com.tortalix.pregnancyandroid.model.MCChildren;
import com.tortalix.pregnancyandroid.model.MCHead;
import com.tortalix.pregnancyandroid.util.HTTPGetTool;
import com.tortalix.pregnancyandroid.util.URLUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The health card's action cards, as the card stack hands a tap to MCStackAdapter.onClickMCAction. */
public class SelfRecordsTest extends MonitorTestBase {

    @Before
    public void bindRealServices() {
        // Set before any screen starts, so that it is already in force when the movement screen
        // binds its service.
        System.setProperty("robolectric.bindRealServices", "true");
        signIn(USER_601);
    }

    @After
    public void noRealServices() {
        System.clearProperty("robolectric.bindRealServices");
    }

    private static MCAction action(int type, String title) {
        // Only the type and title are set, and the type decides which screen the tap opens, as the
        // casts in the tests show.
        MCAction a = new MCAction();
        a.setActionType(type);
        a.setActionTitle(title);
        return a;
    }

    private static MCHead head(int id) {
        MCHead h = new MCHead();
        h.setId(id);
        // Fixed at 601 to match the user signed in before each test.
        h.setGravidaID(601);
        return h;
    }

    /** Taps a card of the health card and opens what it starts. */
    private static Activity cardTab() {
        // Starts MainActivity on tab index 2, which serves as the context passed to
        // onClickMCAction.
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("tabIndex", 2));
    }

    private static Activity tapCard(MCAction a, MCChildren child, MCHead head) throws Exception {
        // Passes no sub-action list, so this helper fits cards that open a single screen.
        MCStackAdapter.onClickMCAction(cardTab(), a, null, child, head);
        return follow(nextStarted());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void selfRecordListOpensTheChosenRecord() throws Exception {
        MCAction weight = action(100, "孕期体重记录");
        weight.setActionUrl("https://service.example:7062/app/record/weight?userID=%userID");
        List<MCAction> subs = new ArrayList<>();
        subs.add(weight);
        // Type -1000 with a sub-action list opens a list screen whose rows are those sub-actions.
        MCAction card = action(-1000, "孕期自我记录");
        MCStackAdapter.onClickMCAction(cardTab(), card, subs, null, null);
        Activity list = follow(nextStarted());
        ListView lv = list.findViewById(R.id.lv);
        // The row is built straight from the adapter at position 0 and shows the sub-action's
        // title.
        assertTrue(visibleTexts(lv.getAdapter().getView(0, null, lv)).contains("孕期体重记录"));
        clickRow(lv, 0);
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The web screen is titled with the sub-action's title.
        assertEquals("孕期体重记录", web.getStringExtra("title"));
    }

    @Test
    public void motherRecordNeedsTheDiseaseNameAndSaves() throws Exception {
        // Type 111 with health card 6201 opens the mother record screen.
        MotherSelfRecordActivity mother = (MotherSelfRecordActivity) tapCard(action(111, "孕前妈妈自我记录"), null, head(6201));
        type(mother, R.id.et_marry_age, "27");
        type(mother, R.id.et_pregnancy_age, "29");
        type(mother, R.id.et_height, "162");
        type(mother, R.id.et_weight, "55");
        // The screen fills in the body state itself from the 162 and 55 typed in.
        assertEquals("正常", text(mother, R.id.tv_body_state));
        ((TextView) mother.findViewById(R.id.tv_examination)).setText("疾病");   // as the examination wheel leaves it
        click(mother, R.id.tv_action_right);
        // With "疾病" chosen and no disease name, the save is refused with a toast and the screen
        // stays open.
        assertEquals("请输入疾病名称", ShadowToast.getTextOfLatestToast());
        ((TextView) mother.findViewById(R.id.tv_examination)).setText("健康");
        // With "健康" chosen the save goes through, the screen finishes and a success toast follows.
        click(mother, R.id.tv_action_right);
        waitFor(mother::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toothRecordMarksTheToothAndKeepsItsDate() throws Exception {
        MCChildren baby = new MCChildren();
        baby.setId(6301);
        baby.setName("小满");
        baby.setBirthday("2025-06-01");
        // Type 105 with child 6301, born 2025-06-01, opens the tooth record screen.
        ToothRecordActivity teeth = (ToothRecordActivity) tapCard(action(105, "宝宝出牙记录"), baby, null);
        click(teeth, R.id.btn_submit);
        // Submitting before any tooth is picked only shows a dialog.
        assertTrue(visibleTexts(latestDialog()).contains("请先选择一颗牙齿"));
        clickText(latestDialog(), "确定");

        click(teeth, R.id.iv_u5);
        // Picking the u5 tooth shows its name.
        assertEquals("上排左中切牙", text(teeth, R.id.tv_name));
        ((TextView) teeth.findViewById(R.id.btn_date)).setText("2025-05-20");   // as the date wheel leaves it
        click(teeth, R.id.btn_submit);
        // 2025-05-20 falls before the 2025-06-01 birthday, so the submit is refused.
        assertTrue(visibleTexts(latestDialog()).contains("出牙日期不能在生日之前"));
        clickText(latestDialog(), "确定");
        ((TextView) teeth.findViewById(R.id.btn_date)).setText("2026-01-08");
        click(teeth, R.id.btn_submit);
        ImageView u5 = teeth.findViewById(R.id.iv_u5);
        // A valid date saves the tooth, and the tag that then appears on its view marks the save
        // as done.
        waitFor(() -> u5.getTag() != null);

        // The history screen opens from the title bar's right-hand action.
        Activity history = open(teeth, R.id.ll_action_right);
        ListView rows = ((PullToRefreshListView) history.findViewById(R.id.ptrlv)).getRefreshableView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);   // the header row and the tooth
        List<String> row = visibleTexts(rows.getAdapter().getView(1, null, rows));
        // The date is searched in the joined row text because it may sit inside a longer label.
        assertTrue(row.toString(), row.contains("上排左中切牙") && row.toString().contains("2026-01-08"));
    }

    @Test
    public void movementCountIgnoresTapsWithinFiveMinutesAndIsUploaded() throws Exception {
        MCStackAdapter.onClickMCAction(cardTab(), action(103, "数胎动"), null, null, head(6202));
        // The screen is built from the started intent with a controller rather than followed, so
        // the test can later pause, stop and destroy it.
        ActivityController<MCMovementActivity> screen = Robolectric.buildActivity(MCMovementActivity.class, nextStarted()).setup();
        MCMovementActivity count = screen.get();
        click(count, R.id.rl_start);
        click(count, R.id.rl_count);
        click(count, R.id.rl_count);
        // The count starts at rl_start, and two taps on rl_count close together leave the count at
        // 1.
        assertEquals("taps within five minutes count once", "1", text(count, R.id.tv_count));
        click(count, R.id.btn_stop);
        // Stopping asks for confirmation, and once it is given the count is listed.
        clickText(latestDialog(), "确定");
        ListView rows = ((PullToRefreshListView) count.findViewById(R.id.ptrlv)).getRefreshableView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);   // the header row and the count
        assertEquals("59:59", text(count, R.id.tv_time));

        // leaving the screen lets go of the service, which then calls back no views of it
        Object service = ReflectionHelpers.getField(count, "service");
        screen.pause().stop().destroy();
        // Lets the teardown work that the destroy posted run before the callback is checked.
        idle();
        assertNull(ReflectionHelpers.getField(service, "callback"));
    }

    @Test
    public void movementHistoryLoadsTheNextPageAtItsEnd() throws Exception {
        // Posts 21 movement records for health card 6203 (days 10 to 30 of the month) straight to
        // the server before the screen opens.
        for (int i = 10; i < 31; i++) {
            List<NameValuePair> pairs = new ArrayList<>();
            pairs.add(new BasicNameValuePair("movementJson", "{\"healthCardID\":6203,\"totalCount\":3,"
                    + "\"startDate\":\"2026-11-" + i + " 09:00:00\",\"endDate\":\"2026-11-" + i + " 10:00:00\"}"));
            HTTPGetTool.getTool().post(URLUtils.URL_HC_SAVE_MOVEMENT, pairs);
        }
        MCMovementActivity count = (MCMovementActivity) tapCard(action(103, "数胎动"), null, head(6203));
        PullToRefreshListView ptrlv = count.findViewById(R.id.ptrlv);
        ListView rows = ptrlv.getRefreshableView();
        // The first page shows 20 of the 21 records, not counting the header rows.
        waitFor(() -> rows.getCount() - rows.getHeaderViewsCount() == 20);
        ptrlv.onScroll(rows, 0, rows.getCount(), rows.getCount());    // scrolled to the last row
        // Reaching the last row and then coming to rest makes the list load the next page.
        ptrlv.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The next page adds the single remaining record, so 20 plus 1 gives 21 rows.
        waitFor(() -> rows.getCount() - rows.getHeaderViewsCount() == 21);
    }

    @Test
    public void handPrintPhotoIsUploadedWithTheNotes() throws Exception {
        MCChildren baby = new MCChildren();
        baby.setId(6302);
        baby.setName("小满");
        // Type 106 with child 6302 opens the hand and foot print screen.
        Activity prints = tapCard(action(106, "手脚印"), baby, null);
        click(prints, R.id.iv_hand);
        clickText(latestDialog(), "从相册选取");
        Intent album = nextStarted();
        File photo = File.createTempFile("hand", ".jpg");
        photo.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small 40 by 60 JPEG is enough to give the screen a real image file.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The photo comes back under the same key the scanner uses for album picks.
        shadowOf(prints).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("KEY_OUTPUT_IMAGE_PATH_LIST", picked));
        type(prints, R.id.et_hand, "满月时印的小手");
        // Saving sends the photo together with the note typed into et_hand.
        click(prints, R.id.ll_action_right);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("uploaded, so nothing left to send", null, prints.findViewById(R.id.iv_hand).getTag());
    }
}
