/*
 * Drives the app as the chat server would deliver notifications, then checks what the user sees.
 * The push helper builds a received text message whose attributes carry the kind and title and
 * whose body carries the JSON fields. It hands the message to the chat manager and blocks until
 * the app has stored a new conversation row for that kind. Each test then reads the badge, the
 * message-tab list, the started activities and the dialogs, or queries the stored models directly.
 * Tests that touch the tab call login() first so the list belongs to the seeded user.
 */
package com.tortalix.pregnancyandroid.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.activeandroid.query.Select;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.CommunityCommentMessageActivity;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.activity.MessageDialogActivity;
import com.tortalix.pregnancyandroid.activity.NewOnsiteDialog;
import com.tortalix.pregnancyandroid.frame.Ui;
import com.tortalix.pregnancyandroid.fragment.ConversationFragment;
import com.tortalix.pregnancyandroid.model.CommunityCommentNotification;
import com.tortalix.pregnancyandroid.model.Conversation;
import com.tortalix.pregnancyandroid.model.WikiNotification;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Notifications pushed through the chat service: stored, listed, counted and popped up. */
public class PushTest extends MessageTestBase {

    /** The chat server hands the app a notification of this kind; returns once the app has stored it. */
    private static void push(String type, String title, String fields) throws Exception {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setAttribute("type", type);
        message.setAttribute("title", title);
        message.addBody(new TextMessageBody(fields));
        // The count is taken before delivery so that the wait also detects the second of two
        // pushes of the same kind, when a row of that table already exists.
        int before = new Select().from(Conversation.table(type)).count();
        // Delivery goes through the chat manager, the same entry point the app listens on, so
        // storage, the unread count and the pop-up all come from the app's own handling.
        EMChatManager.getInstance().deliver(message);
        waitFor(() -> new Select().from(Conversation.table(type)).count() > before);
    }

    @Test
    public void commentReplyIsListedCountedAndPoppedUp() throws Exception {
        login();
        FragmentActivity main = messageTab();
        // The badge starts hidden because the user has nothing unread yet; the push must make it
        // visible without reopening the tab.
        assertEquals(View.GONE, main.findViewById(R.id.iv_message).getVisibility());
        push("communityComment", "圈子回复", "{\"sender\":\"乐乐妈\",\"summary\":\"试试侧睡\",\"communityID\":740}");
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_message).getVisibility());
        List<String> texts = visibleTexts(main.findViewById(R.id.smlv));
        // The first two visible texts of the list are the conversation title and the summary from
        // the pushed fields.
        assertEquals(Arrays.asList("圈子回复", "试试侧睡"), texts.subList(0, 2));
        // Index 2 is skipped; index 3 holds the unread count, "1" after a single push.
        assertEquals("1", texts.get(3));

        Intent popUp = nextStarted();
        assertEquals(MessageDialogActivity.class.getName(), popUp.getComponent().getClassName());
        // The pop-up carries the stored notification, which is tied to the seeded user's id (700)
        // rather than to the sender.
        assertEquals(Integer.valueOf(UID), ((CommunityCommentNotification) popUp.getSerializableExtra("object")).getGravidaID());
        follow(popUp);
        assertEquals("乐乐妈评论了你：试试侧睡", awaitDialogMessage());

        // The same conversation row then opens the comment list, which shows the sender's line and
        // the summary again.
        tapConversation(main, "圈子回复");
        Intent list = nextStarted();
        assertEquals(CommunityCommentMessageActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(visibleTexts(follow(list).getWindow().getDecorView()).containsAll(Arrays.asList("圈子回复", "乐乐妈评论了你", "试试侧睡")));
    }

    @Test
    public void homeVisitNoticeAsksToOpenTheMessages() throws Exception {
        // No login() here: the on-site notice is expected to pop up whether or not a user is
        // stored.
        push("faceService", "上门服务", "{\"summary\":\"医生已出发，正在上门途中。\",\"serviceID\":711}");
        assertTrue(follow(nextStarted()) instanceof NewOnsiteDialog);
        assertTrue(Ui.dialogTexts().containsAll(Arrays.asList("提示", "医生已出发，正在上门途中。是否立即查看？")));
        Ui.tapInDialog("确定");
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The confirm button reopens the main screen with the extra newOnsite set to 1, which
        // makes it show the message tab rather than the default tab.
        assertEquals(1, main.getIntExtra("newOnsite", 0));
        assertTrue(((FragmentActivity) follow(main)).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ConversationFragment && f.isVisible()));   // the message tab
    }

    @Test
    public void wikiArticlesOnlyAddRowsToOneConversation() throws Exception {
        login();
        push("wiki", "孕育百科", "{\"title\":\"孕期贫血\",\"url\":\"https://news.health-service.example:8086/wiki/anemia\"}");
        push("wiki", "孕育百科", "{\"title\":\"孕期补钙\",\"url\":\"https://news.health-service.example:8086/wiki/calcium\"}");
        // Wiki pushes start no pop-up, unlike comment replies and on-site notices.
        assertNull(nextStarted());
        // Both pushes fold into one conversation for the user, and its unread count rises to 2.
        // The newest stored article, by id, is the second one pushed.
        assertEquals(1, new Select().from(Conversation.class).where("type=? and gravidaID=?", "wiki", UID).count());
        assertEquals(2, Conversation.unreadCount("wiki", UID));
        assertEquals("孕期补钙", new Select().from(WikiNotification.class).orderBy("id desc").<WikiNotification>executeSingle().getTitle());
    }
}
