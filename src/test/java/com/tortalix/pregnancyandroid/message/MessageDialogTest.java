/*
 * Each test stores a notification row, starts the pop-up activity with that row in the object
 * extra and answers the alert it shows. OK is expected to start the screen for that notification,
 * finish the pop-up and mark as read the rows the notification stands for; cancel only finishes.
 * Read state is checked by counting rows of the same model still unread for UID.
 */
package com.tortalix.pregnancyandroid.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.tortalix.pregnancyandroid.activity.FetalHeartPlaybackActivity;
import com.tortalix.pregnancyandroid.activity.MessageDialogActivity;
import com.tortalix.pregnancyandroid.activity.TopicDetailActivity;
import com.tortalix.pregnancyandroid.activity.WebActivity;
import com.tortalix.pregnancyandroid.model.CommunityCommentNotification;
import com.tortalix.pregnancyandroid.model.HighRiskNotification;
import com.tortalix.pregnancyandroid.model.MonitorFHNotification;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.Serializable;

/** The pop-up for a new notification ("object" extra): ask, then open what it is about and mark it read. */
public class MessageDialogTest extends MessageTestBase {

    @Before
    public void loggedIn() {
        // Every test runs signed in, so UID is the account whose rows are counted.
        login();
    }

    /**
     * Starts the pop-up with an explicit intent carrying the notification.
     */
    private static Activity popUp(Serializable notification) {
        return start(MessageDialogActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageDialogActivity.class)
                .putExtra("object", notification));
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Presses OK and idles the main looper so the work the click posts runs before the asserts.
     */
    private static void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Counts rows of the given model for UID whose isRead column is 0.
     */
    private static int unread(Class<? extends Model> type) {
        return new Select().from(type).where("gravidaID=? and isRead=0", UID).count();
    }

    @Test
    public void commentReplyOpensTheTopicAndMarksItsRepliesRead() throws Exception {
        // Two replies from one sender to topics 740 and 741; the pop-up is for 740.
        String json = "{\"sender\":\"乐乐妈\",\"summary\":\"试试侧睡\",\"communityID\":%d,\"gravidaID\":700,\"read\":false}";
        CommunityCommentNotification reply = row(CommunityCommentNotification.class, String.format(json, 740));
        row(CommunityCommentNotification.class, String.format(json, 741));
        Activity popUp = popUp(reply);
        // The message joins sender and summary with 评论了你：, and the title asks whether to view the
        // circle's new reply now.
        assertEquals("乐乐妈评论了你：试试侧睡", shadowOf(dialog()).getMessage().toString());
        assertEquals("圈子有新回复，是否立即查看？", shadowOf(dialog()).getTitle().toString());
        ok();
        // awaitStarted is used because the topic screen is started only after a look-up.
        Intent topic = awaitStarted();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertTrue(popUp.isFinishing());
        assertEquals(1, unread(CommunityCommentNotification.class));   // only the reply to the other topic
    }

    @Test
    public void cancelClosesThePopUpWithoutLookingAnythingUp() {
        Activity popUp = popUp(row(CommunityCommentNotification.class, "{\"sender\":\"乐乐妈\",\"summary\":\"试试侧睡\",\"communityID\":740,\"gravidaID\":700,\"read\":false}"));
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(popUp.isFinishing());
        assertNull(nextStarted());
        assertEquals(1, unread(CommunityCommentNotification.class));
    }

    @Test
    public void fetalMonitorDiagnosisOpensPlaybackAndMarksItRead() throws Exception {
        // The notification names monitor record 730; OK opens the fetal-heart playback and marks
        // it read.
        MonitorFHNotification n = row(MonitorFHNotification.class, "{\"summary\":\"您的胎心监护已判读\",\"gravidaID\":700,\"monitorFetalID\":730,\"read\":false}");
        Activity popUp = popUp(n);
        assertEquals("您的胎心监护已判读", shadowOf(dialog()).getMessage().toString());
        ok();
        assertEquals(FetalHeartPlaybackActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(0, unread(MonitorFHNotification.class));
        assertTrue(popUp.isFinishing());
    }

    @Test
    public void highRiskMessageOpensItsPageAndMarksThatMessageRead() {
        // Two high-risk messages that differ only by receive date; OK on the first marks only that
        // one read, so one stays unread.
        String json = "{\"title\":\"高危管理\",\"url\":\"https://news.health-service.example:8086/hr\",\"gravidaID\":700,\"read\":false,\"receiveDate\":\"%s\"}";
        HighRiskNotification n = row(HighRiskNotification.class, String.format(json, "2026-12-15 09:00:00"));
        row(HighRiskNotification.class, String.format(json, "2026-12-16 09:00:00"));
        Activity popUp = popUp(n);
        // The high-risk pop-up shows a fixed message rather than the notification's title.
        assertEquals("您有一条健康管理消息待查看", shadowOf(dialog()).getMessage().toString());
        ok();
        // nextStarted, not awaitStarted: the web page starts at once, carrying the notification's
        // title.
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("高危管理", page.getStringExtra("title"));
        assertEquals(1, unread(HighRiskNotification.class));
        assertTrue(popUp.isFinishing());
    }
}
