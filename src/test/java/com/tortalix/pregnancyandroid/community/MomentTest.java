/*
 * Drives the moment screens of one handbook end to end: a moment is saved to the server before
 * logging in, then the list, detail and editor are opened in turn, each from the Intent the screen
 * before it started. The detail activity stays alive while the editor runs, so the last check
 * reads its list after the editor finishes. The editor's save action is tapped three times,
 * hitting the empty-content rule, then the missing-date rule, then the confirm dialog, in that
 * order.
 */
package com.tortalix.pregnancyandroid.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.MCMomentDetailActivity;
import com.tortalix.pregnancyandroid.activity.MCMomentEditActivity;
import com.tortalix.pregnancyandroid.activity.MCMomentListActivity;
import com.tortalix.pregnancyandroid.model.MCHead;
import com.tortalix.pregnancyandroid.model.MCMoment;
import com.tortalix.pregnancyandroid.util.MyTimeUtil;
import com.tortalix.pregnancyandroid.util.URLUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

public class MomentTest extends CommunityTestBase {

    @Test
    public void momentsListDetailAndEditRules() throws Exception {
        // The handbook's id ties together the seeded moment and the new moment the add action
        // builds at the end.
        MCHead card = newHandbook();
        JSONObject moment = new JSONObject();
        moment.put("healthCardID", card.getId());
        moment.put("summary", "第一次听到宝宝的心跳");
        moment.put("occurtDate", "2026-11-20 00:00:00");
        // Saved before logIn, so the list already has this row on its first load and no refresh is
        // needed.
        post(URLUtils.URL_HC_SAVE_MOMENT, "momentJson", moment.toJSONString());
        logIn();

        // the card's 甜蜜时刻 action opens the list for that handbook
        final Activity list = start(MCMomentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MCMomentListActivity.class).putExtra("mcHead", card));
        // The pull-to-refresh wrapper holds the real ListView; its adapter is set only once the
        // load returns, which waitFor polls for.
        final ListView lv = ((PullToRefreshListView) list.findViewById(R.id.ptrlv)).getRefreshableView();
        waitFor(() -> lv.getAdapter() != null);
        assertTrue(rowTexts(lv).contains("第一次听到宝宝的心跳"));

        // Passing the header count as position clicks the first data row; the list's item listener
        // needs no view here.
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        Activity detail = follow(nextStarted());
        assertTrue(detail instanceof MCMomentDetailActivity);
        assertTrue(rowTexts((ListView) detail.findViewById(R.id.lv)).contains("第一次听到宝宝的心跳"));

        tap(detail.findViewById(R.id.tv_action_right));
        Intent edit = nextStarted();
        assertEquals(MCMomentEditActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = follow(edit);
        // With no content, saving is refused by a toast before the date is checked, so content is
        // filled next to reach the date rule on the second tap.
        tap(editor.findViewById(R.id.tv_action_right));
        assertEquals("没有任何内容，不能保存", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_content)).setText("心跳每分钟一百四十下");
        tap(editor.findViewById(R.id.tv_action_right));
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        // the date wheel opens on today and reports it; saving asks first, then the detail shows the new text
        tap(editor.findViewById(R.id.tv_date));
        // Tapping the date field fills it with today in yyyy_MM_dd, so the expected text is built
        // from the current Date with the same format.
        assertEquals(MyTimeUtil.DateToStr(MyTimeUtil.yyyy_MM_dd, new Date()), ((TextView) editor.findViewById(R.id.tv_date)).getText().toString());
        tap(editor.findViewById(R.id.tv_action_right));
        // Only the positive button saves; the editor finishing is the sign that the save has
        // returned.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        waitFor(editor::isFinishing);
        // The detail screen was not restarted, so its list must refresh itself after the editor
        // closes for the new text to show.
        assertTrue(rowTexts((ListView) detail.findViewById(R.id.lv)).contains("心跳每分钟一百四十下"));

        // 添加 starts a new moment of the same handbook
        tap(list.findViewById(R.id.tv_action_right));
        // The add action builds an unsaved moment: it carries the handbook's id but has a null id.
        MCMoment fresh = (MCMoment) nextStarted().getSerializableExtra("mcMoment");
        assertEquals(card.getId(), fresh.getHealthCardID());
        assertEquals(null, fresh.getId());
        // The back label is found by its text in the window rather than by a view id.
        clickText(list.getWindow().getDecorView(), "返回");
        assertTrue(list.isFinishing());
    }
}
