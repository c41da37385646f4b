/*
 * Covers home visits on the service screen's visit tab. Visits are created and moved through their
 * states with server calls, and the list rows, detail screen and code screen must then match the
 * server's data. rowOf turns a visit id into a row index so that tests do not depend on row order.
 * One test follows an open visit from ordering to the door code. The other follows a closed visit
 * in the history list to the rating screen.
 */
package com.tortalix.pregnancyandroid.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.CommentActivity;
import com.tortalix.pregnancyandroid.activity.FaceActivity;
import com.tortalix.pregnancyandroid.activity.HistoryFaceServiceActivity;
import com.tortalix.pregnancyandroid.activity.MainSuitActivity;
import com.tortalix.pregnancyandroid.activity.ServiceActivity;
import com.tortalix.pregnancyandroid.activity.verificationCodeActivity;
import com.tortalix.pregnancyandroid.model.FaceHead;

import org.junit.Test;

import java.util.List;

/** Home visits: the current ones, their complaint, the code shown at the door, and the closed ones. */
public class FaceTest extends DoctorTestBase {

    /**
     * Scans the rows for the FaceHead with this id and returns its row index without headers. A
     * visit that is not listed fails the test.
     */
    private static int rowOf(ListView list, int faceID) {
        for (int i = 0; i < rowCount(list); i++) {
            // Adapter positions include the header views, so the header count is added before
            // reading the item.
            if (((FaceHead) list.getAdapter().getItem(i + list.getHeaderViewsCount())).getId() == faceID) {
                return i;
            }
        }
        throw new AssertionError("visit " + faceID + " not listed");
    }

    @Test
    public void orderedVisitGetsItsComplaintAndShowsTheDoorCode() throws Exception {
        JSONObject user = login("13900009004", "jiu903");
        // The visit is ordered straight through the server for doctor 902. The id is final so the
        // lambdas below can use it.
        final int id = data0(server("/iPlat/face/order", "gravidaID", user.getString("id"), "doctorID", "902")).getIntValue("id");
        Activity service = start(ServiceActivity.class);
        click(service, R.id.service_visitwdys);
        ListView visits = shownList(service);
        waitForRows(visits, 1);
        // A newly ordered visit, with no complaint yet, shows this status.
        assertTrue(visibleTexts(row(visits, rowOf(visits, id))).contains("待填信息"));
        tapRow(visits, rowOf(visits, id));
        Intent suit = started(MainSuitActivity.class);
        assertEquals("1", suit.getStringExtra("flag"));
        Activity complaint = follow(suit);
        ((EditText) complaint.findViewById(R.id.et_content)).setText("孕32周想请营养师上门评估饮食");
        ((EditText) complaint.findViewById(R.id.tv_address)).setText("滨江区江南大道88号3幢");
        clickText(complaint.getWindow().getDecorView(), "提交");
        // Submitting the complaint must move the visit on the server to state 1. The wait ends
        // only when that is read back.
        waitFor(() -> data0(server("/iPlat/face/faceByKey", "faceServiceID", "" + id)).getIntValue("state") == 1);

        // The service screen is started again so the list reloads and shows the new status.
        service = start(ServiceActivity.class);
        click(service, R.id.service_visitwdys);
        final ListView again = shownList(service);
        waitForRows(again, 1);
        assertTrue(visibleTexts(row(again, rowOf(again, id))).contains("等待上门"));
        tapRow(again, rowOf(again, id));
        Activity face = follow(started(FaceActivity.class));
        List<String> texts = visibleTexts(face.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("滨江区江南大道88号3幢") && texts.contains("顾文博") && texts.contains("展示二维码"));

        click(face, R.id.tv);
        Activity code = follow(started(verificationCodeActivity.class));
        String expected = data0(server("/iPlat/face/faceByKey", "faceServiceID", "" + id)).getString("verificationCode");
        assertTrue(visibleTexts(code.getWindow().getDecorView()).contains("验证码：" + expected));
        assertTrue(((ImageView) code.findViewById(R.id.iv_qr_code)).getDrawable() instanceof BitmapDrawable);

        // The right action on the visit screen reopens the complaint editor for the same visit id.
        click(face, R.id.iv_action_right);
        Intent edit = started(MainSuitActivity.class);
        assertEquals(id, edit.getIntExtra("id", 0));
    }

    @Test
    public void closedVisitIsInTheHistoryAndAsksForARating() throws Exception {
        JSONObject user = login("13900009004", "jiu903");
        // The server returns the id as a string here, so it is passed as is and parsed only for
        // rowOf. The three calls after it add a complaint, advance the visit and close it with a
        // summary.
        String id = data0(server("/iPlat/face/order", "gravidaID", user.getString("id"), "doctorID", "901")).getString("id");
        data0(server("/iPlat/face/commitChiefComplaint", "serviceID", id, "content", "产后42天上门复查", "destinationJson", "{\"address\":\"滨江区长河路5号\"}"));
        data0(server("/iDoctor/face/next", "serviceID", id));
        data0(server("/iDoctor/face/close", "serviceID", id, "closeSummary", "子宫复旧良好，继续母乳喂养"));

        Activity service = start(ServiceActivity.class);
        // The history tab must be selected before its visit entry can be tapped.
        click(service, R.id.service_lsfw);
        click(service, R.id.ll_historyServer);
        Activity history = follow(started(HistoryFaceServiceActivity.class));
        ListView past = list(history, R.id.ptrlv);
        waitForRows(past, 1);
        int row = rowOf(past, Integer.parseInt(id));
        assertTrue(visibleTexts(row(past, row)).contains("待评"));
        tapRow(past, row);
        Activity face = follow(started(FaceActivity.class));
        List<String> texts = visibleTexts(face.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("子宫复旧良好，继续母乳喂养") && texts.contains("立即评价"));
        // On a closed visit the same button leads to rating. It passes the visit along and closes
        // the visit screen.
        click(face, R.id.tv);
        Intent rate = started(CommentActivity.class);
        assertNotNull(rate.getSerializableExtra("faceHead"));
        assertTrue(face.isFinishing());
    }
}
