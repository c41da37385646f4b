/*
 * Checks the main screen's message tab against conversations and notifications stored locally
 * through helpers of the base class. storeVaccineMessages builds one set of rows for the signed-in
 * user plus rows for another account (799), so each test can check that listing, unread counts,
 * marking read and deleting touch only the user's own rows. The tab's dot is read after the
 * refresh broadcast action_refresh_unread_count, which the tests send by hand, or after a delete.
 */
package com.tortalix.pregnancyandroid.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.SystemMessageActivity;
import com.tortalix.pregnancyandroid.activity.VaccineMessageActivity;
import com.tortalix.pregnancyandroid.model.Conversation;
import com.tortalix.pregnancyandroid.model.InquiryNotification;
import com.tortalix.pregnancyandroid.model.VaccineNotification;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The message tab: conversations, unread counts, the tab's dot, opening and deleting a conversation. */
public class ConversationTest extends MessageTestBase {

    /**
     * Vaccine notification template: %d is the gravida id and %b the read flag.
     */
    private static final String UNREAD_VACCINE = "{\"title\":\"疫苗提醒\",\"summary\":\"乙肝疫苗第二针\",\"gravidaID\":%d,\"read\":%b,\"receiveDate\":\"2026-12-15 09:00:00\"}";

    /**
     * Three conversations, the newest of them belonging to another account, and four vaccine
     * notifications: the user has two unread and one read, and account 799 has one unread.
     */
    private void storeVaccineMessages() {
        login();
        conversation("inquiry", "在线咨询", UID, "2026-12-10 08:00:00");
        conversation("VACCINE", "疫苗提醒", UID, "2026-12-15 09:00:00");
        conversation("VACCINE", "别人的疫苗提醒", 799, "2026-12-16 09:00:00");
        row(VaccineNotification.class, String.format(UNREAD_VACCINE, UID, false));
        row(VaccineNotification.class, String.format(UNREAD_VACCINE, UID, false));
        row(VaccineNotification.class, String.format(UNREAD_VACCINE, UID, true));
        row(VaccineNotification.class, String.format(UNREAD_VACCINE, 799, false));
    }

    @Test
    public void messageTabListsTheUsersConversationsNewestFirstWithUnreadCounts() {
        storeVaccineMessages();
        FragmentActivity main = messageTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_message).getVisibility());
        // Texts are read from the root view in layout order, so their indexes give row order.
        List<String> texts = visibleTexts(main.findViewById(R.id.smlv).getRootView());
        assertTrue(texts.contains("消息中心"));
        assertFalse(texts.contains("别人的疫苗提醒"));
        // The vaccine conversation has the later receive date, so it is listed above the inquiry
        // one.
        assertTrue(texts.indexOf("疫苗提醒") < texts.indexOf("在线咨询"));
        // the vaccine row counts this user's two unread notifications, the inquiry row none
        assertEquals("2", texts.get(texts.indexOf("疫苗提醒") + 3));
        assertEquals(View.GONE, main.findViewById(R.id.iv_action_left).getVisibility());
    }

    @Test
    public void tappingAConversationMarksItsTypeReadForThisUserAndOpensItsList() throws Exception {
        storeVaccineMessages();
        FragmentActivity main = messageTab();
        tapConversation(main, "疫苗提醒");
        Intent intent = nextStarted();
        assertEquals(VaccineMessageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("疫苗提醒", ((Conversation) intent.getSerializableExtra("conversation")).getTitle());
        // Opening marks the vaccine notifications read only for UID, so account 799 keeps its one
        // unread row.
        assertEquals(0, Conversation.unreadCount("VACCINE", UID));
        assertEquals(1, Conversation.unreadCount("VACCINE", 799));

        // the list screen shows the title, and the tab's dot goes on the next refresh broadcast
        assertTrue(visibleTexts(follow(intent).getWindow().getDecorView()).contains("疫苗提醒"));
        main.sendBroadcast(new Intent("action_refresh_unread_count"));
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.iv_message).getVisibility());
    }

    @Test
    public void swipeMenuDeleteRemovesTheConversationAndItsNotifications() {
        storeVaccineMessages();
        // This unread inquiry notification is stored apart from the shared rows, so the dot check
        // at the end has an unread row that the delete must not touch.
        row(InquiryNotification.class, "{\"summary\":\"医生回复了你\",\"gravidaID\":700,\"read\":false}");
        FragmentActivity main = messageTab();
        ListView smlv = (ListView) main.findViewById(R.id.smlv);
        // a long press opens the row's menu like a swipe does; the newest row is 疫苗提醒
        smlv.getOnItemLongClickListener().onItemLongClick(smlv, smlv.getChildAt(0), 0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu's first text view is taken as its delete entry and checked by its label.
        TextView delete = firstText((ViewGroup) menu.getWindow().getDecorView());
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        idle();

        // Deleting removes only this user's vaccine notifications and conversation.
        assertEquals(0, new Select().from(VaccineNotification.class).where("gravidaID=?", UID).count());
        assertEquals(1, new Select().from(VaccineNotification.class).where("gravidaID=?", 799).count());   // another account's stays
        assertNull(new Select().from(Conversation.class).where("type=? and gravidaID=?", "VACCINE", UID).executeSingle());
        List<String> texts = visibleTexts(smlv.getRootView());
        assertFalse(texts.contains("疫苗提醒"));
        assertTrue(texts.contains("在线咨询"));
        // the inquiry notification is still unread, so the dot stays
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_message).getVisibility());
    }

    @Test
    public void emptyTabShowsNoMessagesAndLoggedOutTapsOpenNothing() {
        // No one is signed in here, so the tab starts empty with its dot hidden.
        FragmentActivity main = messageTab();
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("暂无消息"));
        assertEquals(View.GONE, main.findViewById(R.id.iv_message).getVisibility());

        // A conversation for gravida 0 appears after the refresh broadcast even with no one signed
        // in, but tapping it must start nothing.
        conversation("wiki", "孕期百科", 0, "2026-12-15 09:00:00");
        main.sendBroadcast(new Intent("action_refresh_unread_count"));
        idle();
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("孕期百科"));
        tapConversation(main, "孕期百科");
        assertNull(nextStarted());
    }

    @Test
    public void systemConversationOpensSystemMessages() throws Exception {
        login();
        conversation("system", "系统消息", UID, "2026-12-15 09:00:00");
        FragmentActivity main = messageTab();
        tapConversation(main, "系统消息");
        Intent intent = nextStarted();
        assertEquals(SystemMessageActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(visibleTexts(follow(intent).getWindow().getDecorView()).contains("系统消息"));
    }

    /**
     * Depth-first in child order: a child that is itself a TextView, buttons included, is returned
     * before anything under a later sibling; null when the group holds none.
     */
    private static TextView firstText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView) {
                return (TextView) v;
            }
            if (v instanceof ViewGroup) {
                TextView t = firstText((ViewGroup) v);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
