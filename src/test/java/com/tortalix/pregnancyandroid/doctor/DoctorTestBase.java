package com.tortalix.pregnancyandroid.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.AppTestBase;
import com.tortalix.pregnancyandroid.util.HTTPGetTool;
import com.tortalix.pregnancyandroid.util.URLUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Users of seed-doctor.json, the server's replies, and the lists and dialogs of the doctor screens.
 */
abstract class DoctorTestBase extends AppTestBase {

    /** Logs the seeded user in as LoginActivity leaves it: the user JSON and the stored credentials. */
    protected static JSONObject login(String mobile, String password) {
        JSONObject user = server("/iYxt/login", "mobileNo", mobile, "password", password).getJSONArray("data").getJSONObject(0);
        sp().edit().putString("user", user.toJSONString()).putString("dlzh", mobile).putString("dlmm", password).commit();
        return user;
    }

    /** Posts to the stand-in server as the app (or, for /iDoctor/..., the doctors' app) does. */
    protected static JSONObject server(String path, String... keyValues) {
        List<NameValuePair> params = new ArrayList<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
        }
        JSONObject reply = HTTPGetTool.getTool().post(URLUtils.HOSTMAIN + path, params);
        assertNotNull(path, reply);
        return reply;
    }

    protected static JSONObject data0(JSONObject reply) {
        assertEquals(reply.getString("err"), 0, reply.getIntValue("success"));
        JSONArray data = reply.getJSONArray("data");
        return data.isEmpty() ? null : data.getJSONObject(0);
    }

    /** A text inquiry bought and asked, as the app does it; returns its id. */
    protected static int askedInquiry(int gravidaID, String who, int id, String question) {
        JSONObject head = data0(server("/iPlat/inquiry/buy", "gravidaID", "" + gravidaID, who, "" + id));
        String content = "{\"serviceID\":" + head.getIntValue("id") + ",\"gravidaID\":" + gravidaID
                + ",\"content\":\"" + question + "\",\"contentType\":1,\"recNo\":1}";
        data0(server("/iPlat/inquiry/commitChiefComplaint", "contentJson", content, "signsJson", "{}"));
        return head.getIntValue("id");
    }

    protected static void waitForRows(final ListView list, final int rows) throws Exception {
        waitFor(() -> list.getAdapter() != null && rowCount(list) >= rows);
    }

    protected static int rowCount(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    protected static ListView list(android.app.Activity activity, int id) {
        return list(activity.getWindow().getDecorView(), id);
    }

    protected static ListView list(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** The next started screen of the class (others started meanwhile are skipped), or null. */
    protected static Intent started(Class<?> cls) {
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    /** Lets the screen's timers run (polls every few seconds) until the condition holds. */
    protected static void waitPolling(final java.util.concurrent.Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return condition.call();
        });
    }

    /** The row view of the data position (after any header), laid out as the list shows it. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** Taps a data row as a user does. */
    protected static void tapRow(ListView list, int position) {
        int p = position + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
        idle();
    }

    protected static AlertDialog dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("a dialog is shown", d);
        return d;
    }

    /** The message of the latest dialog, "" while none is shown. */
    protected static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    protected static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected static Fragment shown(FragmentActivity activity, int containerId) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null && ((View) f.getView().getParent()).getId() == containerId) {
                return f;
            }
        }
        return null;
    }
}
