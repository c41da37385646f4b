package com.tortalix.pregnancyandroid.community;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import android.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.AppTestBase;
import com.tortalix.pregnancyandroid.model.CommunityHead;
import com.tortalix.pregnancyandroid.util.HTTPGetTool;
import com.tortalix.pregnancyandroid.util.URLUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Users 801/802 of seed-community.json; topics other users posted are set up through the server's own endpoints. */
public abstract class CommunityTestBase extends AppTestBase {

    static final String MOTHER = "{\"id\":801,\"mobile\":\"13900008001\",\"nick\":\"小满妈妈\",\"state\":1,\"hospitalID\":801,"
            + "\"areaID\":801,\"lastMenstrual\":\"2026-09-01\",\"dueDate\":\"2027-06-08\",\"lastPregnancyID\":801}";

    static void logIn() {
        sp().edit().putString("user", MOTHER).commit();
    }

    /** Another user (802) publishes a topic in a block; returns it as the server sends it. */
    static JSONObject othersTopic(int blockID, String content) {
        return topic(802, "豆豆妈", blockID, content);
    }

    static JSONObject topic(int gravidaID, String nick, int blockID, String content) {
        JSONObject topic = new JSONObject();
        topic.put("gravidaID", gravidaID);
        topic.put("nick", nick);
        topic.put("blockID", blockID);
        topic.put("content", content);
        return post(URLUtils.URLADDPUBLICTOPIC, "topicJson", topic.toJSONString()).getJSONArray("data").getJSONObject(0);
    }

    static JSONObject post(String url, String... pairs) {
        List<NameValuePair> form = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
        return HTTPGetTool.getTool().post(url, form);
    }

    /** A new handbook of the mother (template 801), as the server builds it. */
    static com.tortalix.pregnancyandroid.model.MCHead newHandbook() {
        return JSON.parseObject(post(URLUtils.URL_HC_BUILD, "gravidaID", "801", "templateID", "801")
                .getJSONArray("data").getJSONObject(0).toJSONString(), com.tortalix.pregnancyandroid.model.MCHead.class);
    }

    /** A topic as the logged-in mother's block list shows it (the row a user taps). */
    static CommunityHead asListed(int blockID, int topicID) {
        JSONArray rows = post(URLUtils.URLTOPICLISTBLOCK, "gravidaID", "801", "blockID", String.valueOf(blockID),
                "pageNo", "1", "pageSize", "0").getJSONArray("data");
        for (int i = 0; i < rows.size(); i++) {
            if (rows.getJSONObject(i).getIntValue("id") == topicID) {
                return JSON.parseObject(rows.getJSONObject(i).toJSONString(), CommunityHead.class);
            }
        }
        throw new AssertionError("topic " + topicID + " not listed");
    }

    /** Lays the screen out, as a frame would, so list rows become views. */
    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The last dialog shown, its message and its buttons. */
    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(AlertDialog dialog, int which) {
        tap(dialog.getButton(which));
    }

    /** The texts of a list's rows (header rows included). */
    static List<String> rowTexts(ListView lv) {
        List<String> out = new ArrayList<>();
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.addAll(visibleTexts(lv.getAdapter().getView(i, null, lv)));
        }
        return out;
    }

    /** A user's tap; the looper runs after it (ButterKnife's click guard re-arms through it). */
    static void tap(View v) {
        v.performClick();
        idle();
    }

    static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    static boolean hasText(Activity a, String text) {
        return visibleTexts(a.getWindow().getDecorView()).contains(text);
    }
}
