package com.tortalix.pregnancyandroid.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.activeandroid.Model;
import com.alibaba.fastjson.JSON;
import com.tortalix.pregnancyandroid.AppTestBase;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.model.Conversation;

import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The message centre as a user reaches it: notifications stored through the models (PushTest hands them to the
 * chat stand-in instead), then the message tab, a conversation and its list. The user is the seeded 700 (seed-message.json).
 */
abstract class MessageTestBase extends AppTestBase {

    static final int UID = 700;

    static void login() {
        sp().edit().putInt("guideInt", 1).putString("user",
                "{\"id\":700,\"mobile\":\"13900007001\",\"nick\":\"小雨妈妈\",\"state\":1,\"dueDate\":\"2027-01-31\",\"lastPregnancyID\":701}").commit();
    }

    /** A stored row of the model, its fields given as JSON (the models' property names, e.g. "read"). */
    static <T extends Model> T row(Class<T> type, String json) {
        T t = JSON.parseObject(json, type);
        t.save();
        return t;
    }

    static Conversation conversation(String type, String title, int gravidaID, String receiveDate) {
        return row(Conversation.class, "{\"type\":\"" + type + "\",\"title\":\"" + title + "\",\"summary\":\"最新一条\",\"gravidaID\":"
                + gravidaID + ",\"receiveDate\":\"" + receiveDate + "\"}");
    }

    static FragmentActivity messageTab() {
        FragmentActivity main = start(MainActivity.class);
        click(main, R.id.ll_message);
        return main;
    }

    /** Taps the conversation with this title on the message tab. */
    static void tapConversation(Activity main, String title) {
        ListView smlv = (ListView) main.findViewById(R.id.smlv);
        for (int i = 0; i < smlv.getCount(); i++) {
            if (title.equals(((Conversation) smlv.getItemAtPosition(i)).getTitle())) {
                smlv.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no conversation " + title);
    }

    /** Stores a conversation of the type for the user, opens it from the message tab and returns its list screen. */
    static Activity openList(String type, String title) throws Exception {
        conversation(type, title, UID, "2026-12-15 09:00:00");
        Activity main = messageTab();
        tapConversation(main, title);
        return follow(nextStarted());
    }

    static ListView list(Activity screen) {
        return (ListView) screen.findViewById(android.R.id.list);
    }

    /** Taps the data row at this index (the pull-to-refresh list's header row comes before it). */
    static void tapRow(ListView lv, int position) {
        lv.performItemClick(null, position + lv.getHeaderViewsCount(), position);
        idle();
    }

    /** The screen a background look-up opened, once its reply is in. */
    static Intent awaitStarted() throws Exception {
        final Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = nextStarted()) != null);
        return got[0];
    }

    static String awaitDialogMessage() throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
