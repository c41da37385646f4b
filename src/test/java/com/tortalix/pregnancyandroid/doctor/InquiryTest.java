/*
 * Covers the user's consultations. It opens the service screen from the expert hub's right action,
 * asks the question of a bought inquiry, chats, and moves ended inquiries into history. Inquiries
 * are bought, answered and finished through server calls, and the UI must reflect each change.
 * chatShows reads chat rows through the adapter so that the polling waits can check messages.
 * rowOf maps an inquiry id to its row whatever the list order.
 */
package com.tortalix.pregnancyandroid.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.CommentActivity;
import com.tortalix.pregnancyandroid.activity.DoctorTabActivity;
import com.tortalix.pregnancyandroid.activity.HistoryInquiryServiceActivity;
import com.tortalix.pregnancyandroid.activity.InquiryActivity;
import com.tortalix.pregnancyandroid.activity.ServiceActivity;
import com.tortalix.pregnancyandroid.activity.StartInquiryActivity;
import com.tortalix.pregnancyandroid.model.InquiryHead;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My consultations: current inquiries, asking the question, the chat, and the history. */
public class InquiryTest extends DoctorTestBase {

    /**
     * Starts the expert hub directly and follows the service screen that its right action opens.
     */
    private Activity openService() throws Exception {
        Activity hub = start(DoctorTabActivity.class);
        click(hub, R.id.tv_action_right);
        Intent service = started(ServiceActivity.class);
        assertNotNull(service);
        return follow(service);
    }

    private static String texts(Activity a) {
        return visibleTexts(a.getWindow().getDecorView()).toString();
    }

    /**
     * Returns false until the chat has an adapter, so a wait can poll it from the start. Each row
     * is then built through getView, which also reaches rows not laid out on screen.
     */
    private static boolean chatShows(ListView chat, String text) {
        if (chat.getAdapter() == null) {
            return false;
        }
        for (int i = 0; i < chat.getAdapter().getCount(); i++) {
            if (visibleTexts(chat.getAdapter().getView(i, null, chat)).toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void boughtInquiryIsAskedThenChattedWithTheDoctor() throws Exception {
        JSONObject user = login("13900009006", "jiu905");
        JSONObject head = data0(server("/iPlat/inquiry/buy", "gravidaID", user.getString("id"), "doctorID", "901"));
        Activity service = openService();
        assertTrue(texts(service), texts(service).contains("当前咨询") && texts(service).contains("历史服务"));
        ListView current = shownList(service);
        waitForRows(current, 1);
        // A freshly bought inquiry without a question shows this status.
        assertTrue(visibleTexts(row(current, 0)).contains("待提问"));
        tapRow(current, 0);
        Activity ask = follow(started(StartInquiryActivity.class));
        assertTrue(texts(ask), texts(ask).contains("孙悦"));

        ((EditText) ask.findViewById(R.id.et_content)).setText("腰酸");
        click(ask, R.id.tv_action_right);
        assertEquals("请输入10个字以上的问诊内容.", dialogMessage());
        ((EditText) ask.findViewById(R.id.et_content)).setText("孕30周，最近夜里腿抽筋，需要补钙吗？");
        click(ask, R.id.tv_action_right);
        // A valid question finishes the ask screen and opens the chat for the same service id.
        waitFor(ask::isFinishing);
        Intent chatIntent = started(InquiryActivity.class);
        assertEquals(head.getIntValue("id"), chatIntent.getIntExtra("serviceID", 0));

        Activity chat = follow(chatIntent);
        ListView messages = list(chat, R.id.list);
        waitFor(() -> chatShows(messages, "夜里腿抽筋"));
        // Besides the question, the chat also carries the body-signs message that goes with it.
        assertTrue(chatShows(messages, "我的基本体征数据"));
        assertTrue(texts(chat), texts(chat).contains("沈静怡"));

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("白天也会有一点");
        click(chat, R.id.btn_send);
        waitPolling(() -> chatShows(messages, "白天也会有一点"));
        // A reply posted through the server must show up in the open chat without any action from
        // the user.
        data0(server("/iDoctor/inquiry/reply", "serviceID", head.getString("id"), "doctorID", "901", "content", "可以适当补钙，睡前热敷小腿"));
        waitPolling(() -> chatShows(messages, "睡前热敷小腿"));
    }

    @Test
    public void endedInquiryCanOnlyBeRatedAndMovesToHistory() throws Exception {
        JSONObject user = login("13900009006", "jiu905");
        int id = askedInquiry(user.getIntValue("id"), "teamID", 901, "产后恶露多久能干净");
        Activity service = openService();
        ListView current = shownList(service);
        waitForRows(current, 1);
        tapRow(current, rowOf(current, id));
        Activity chat = follow(started(InquiryActivity.class));
        ListView messages = list(chat, R.id.list);
        waitFor(() -> chatShows(messages, "恶露"));
        // While the inquiry is open, the normal input bar is visible.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.bar_bottom).getVisibility());

        // The inquiry is finished on the server only. The app learns of this when the next message
        // is sent, which must raise the toast and then switch to the second bottom bar.
        data0(server("/iDoctor/inquiry/finish", "serviceID", "" + id));
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("还有一个问题");
        click(chat, R.id.btn_send);
        waitFor(() -> "本次咨询已结束".equals(ShadowToast.getTextOfLatestToast()));
        waitPolling(() -> chat.findViewById(R.id.bar_bottom2).getVisibility() == View.VISIBLE);
        assertTrue(texts(chat), texts(chat).contains("本次咨询已结束") && texts(chat).contains("立即评价"));
        click(chat, R.id.savebutton);
        Intent rate = started(CommentActivity.class);
        // The rating screen must receive the same inquiry that was just ended.
        assertEquals(Integer.valueOf(id), ((InquiryHead) rate.getSerializableExtra("inquiryHead")).getId());

        click(service, R.id.service_lsfw);
        click(service, R.id.ll_pictureConsuit);
        Activity history = follow(started(HistoryInquiryServiceActivity.class));
        ListView past = list(history, R.id.ptrlv);
        waitForRows(past, 1);
        assertTrue(visibleTexts(row(past, rowOf(past, id))).contains("已结束"));
        tapRow(past, rowOf(past, id));
        // Tapping an ended inquiry in history opens the chat with state 3.
        assertEquals(3, started(InquiryActivity.class).getIntExtra("state", 0));
    }

    @Test
    public void emptyHistoryLeadsToTheExperts() throws Exception {
        login("13900009002", "jiu901");
        Activity history = start(HistoryInquiryServiceActivity.class);
        // Waiting for the adapter ensures the empty result has loaded before the placeholder texts
        // are read.
        waitFor(() -> list(history, R.id.ptrlv).getAdapter() != null);
        List<String> texts = visibleTexts(history.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("去咨询专家"));
        click(history, R.id.btn_go);
        assertNotNull(started(DoctorTabActivity.class));
    }

    @Test
    public void signsOfAMotherCarryTheBabysAgeAndSex() throws Exception {
        JSONObject user = login("13900009007", "jiu906");
        JSONObject head = data0(server("/iPlat/inquiry/buy", "gravidaID", user.getString("id"), "doctorID", "902"));
        // The ask screen is started directly with an InquiryHead rebuilt from the bought head's
        // JSON, which skips the service list.
        Activity ask = start(StartInquiryActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StartInquiryActivity.class)
                .putExtra("inquiryHead", com.alibaba.fastjson.JSON.parseObject(head.toJSONString(), InquiryHead.class)));
        ((EditText) ask.findViewById(R.id.et_content)).setText("宝宝出生一个月，吃奶后经常吐奶正常吗");
        click(ask, R.id.tv_action_right);
        waitFor(ask::isFinishing);
        List<JSONObject> messages = server("/iPlat/inquiry/content", "serviceID", head.getString("id"), "gravidaID", user.getString("id"))
                .getJSONArray("data").toJavaList(JSONObject.class);
        // After sending, the server holds two messages: the question and then the signs message,
        // which is checked at index 1.
        assertEquals(2, messages.size());
        String signs = messages.get(1).getString("content");
        assertTrue(signs, signs.contains("\"type\":14") && signs.contains("\"value\":\"女\""));
        assertFalse("no due date for a mother", signs.contains("\"type\":9"));
    }

    /**
     * Same lookup as in the visit tests, but for InquiryHead items. The header count is added to
     * each adapter position, and a missing id fails the test.
     */
    private static int rowOf(ListView list, int inquiryID) {
        for (int i = 0; i < rowCount(list); i++) {
            if (((InquiryHead) list.getAdapter().getItem(i + list.getHeaderViewsCount())).getId() == inquiryID) {
                return i;
            }
        }
        throw new AssertionError("inquiry " + inquiryID + " not listed");
    }
}
