/*
 * Drives four hospital services through their screens as a user would, on top of the helpers
 * inherited from HospitalTestBase: a deafness-gene report search that ends in a PDF viewer,
 * joining high-risk management from a scanned hospital code, saving the record-book unit, and
 * building the archive. Each test first stores a user record with login, then follows screen
 * requests one by one with next, awaitNext and follow, and answers dialogs with confirm. SMS
 * checks read the last code before tapping the send button, so nextSmsCode can wait for a code
 * that differs from it. The record-book test also listens on the Otto bus, and only while its own
 * steps run.
 */
package com.tortalix.pregnancyandroid.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.BookbuildingActivity;
import com.tortalix.pregnancyandroid.activity.BuildInfoActivity;
import com.tortalix.pregnancyandroid.activity.DeafReportListActivity;
import com.tortalix.pregnancyandroid.activity.HighRiskInputActivity;
import com.tortalix.pregnancyandroid.activity.HighRiskJoinActivity;
import com.tortalix.pregnancyandroid.activity.HospitalFunctionActivity;
import com.tortalix.pregnancyandroid.activity.SearchELJYReportActivity;
import com.tortalix.pregnancyandroid.activity.TBSReaderViewActivity;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.model.HCResp;
import com.tortalix.pregnancyandroid.model.HighRisk;
import com.tortalix.pregnancyandroid.model.MCHead;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;

import com.squareup.otto.Subscribe;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Deafness-gene reports, high-risk management, the record-book unit and archive building. */
public class HospitalServicesTest extends HospitalTestBase {

    /**
     * A user who already has a hospital: the shared hospital fields in HospitalTest.H are spliced
     * in before the closing brace. Her name and ID number are what the high-risk form is expected
     * to show prefilled.
     */
    static final String FENG = "{\"id\":510,\"mobile\":\"13900005002\",\"name\":\"冯雪\",\"idNo\":\"320102199110101234\",\"state\":1,\"dueDate\":\"2027-06-01\",\"yxtMemberID\":510" + HospitalTest.H + "}";

    /**
     * Reads a TextView's current text by id, which covers EditText fields as well.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no typing or focus changes, so any listeners see a single
     * change.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The search is guarded by an SMS code, so the test keeps the last code before the tap and
     * waits for a different one after it.
     */
    @Test
    public void findsADeafnessGeneReportAndOpensItsFile() throws Exception {
        login(HospitalTest.ZHOU);
        Activity hub = start(HospitalFunctionActivity.class);
        click(hub, R.id.eljy);
        // next, not awaitNext: the hub opens the search screen at once, without a server round
        // trip.
        Activity search = follow(next());
        assertEquals(SearchELJYReportActivity.class, search.getClass());
        type(search, R.id.et_mobile_no, "13900005021");
        String before = lastSmsCode("13900005021");
        click(search, R.id.tv_verification_code_get);
        String code = nextSmsCode("13900005021", before);
        type(search, R.id.et_id_card_no, "320102202608010011");
        type(search, R.id.et_verification_code, code);
        click(search, R.id.btn_submit);
        // awaitNext is needed here because the list opens only after the server has answered the
        // search.
        Activity list = follow(awaitNext());
        assertEquals(DeafReportListActivity.class, list.getClass());
        ListView reports = ((PullToRefreshListView) list.findViewById(R.id.ptrlv)).getRefreshableView();
        assertEquals(3, reports.getAdapter().getCount());   // the header row and two reports
        // Row 1 is the first report, since row 0 is the header.
        clickRow(reports, 1);
        assertEquals("是否下载文件：DG20260805001.pdf？", dialogMessage());
        confirm();
        Intent reader = awaitNext();
        assertEquals(TBSReaderViewActivity.class.getName(), reader.getComponent().getClassName());
        // The file is decoded as ISO-8859-1 so that every byte maps to exactly one char. That lets
        // a binary file be checked against the PDF signature without decoding errors.
        assertTrue(new String(Files.readAllBytes(Paths.get(reader.getStringExtra("filePath"))), "ISO-8859-1").startsWith("%PDF-"));
        Activity view = follow(reader);
        // The viewer uses the file name from the confirm dialog as its title.
        assertEquals("DG20260805001.pdf", text(view, R.id.tv_action_title));
    }

    @Test
    public void joinsHighRiskManagementAfterAcceptingTheAgreement() throws Exception {
        login(FENG);
        HighRisk scanned = JSON.parseObject("{\"hospitalID\":5001}", HighRisk.class);   // what the hospital's QR code carries
        Activity join = start(HighRiskJoinActivity.class, new Intent().putExtra("highRisk", scanned));
        // Submitting before the agreement box is ticked must stop at a dialog and open no screen.
        click(join, R.id.btn_submit);
        assertEquals("您还未勾选服务协议", dialogMessage());
        click(join, R.id.cb);
        click(join, R.id.btn_submit);
        Activity input = follow(next());
        assertEquals(HighRiskInputActivity.class, input.getClass());
        assertEquals("冯雪", text(input, R.id.et_name));
        assertEquals("320102199110101234", text(input, R.id.et_id_card_no));
        // Changing only the last character makes the check character disagree with the first 17
        // digits.
        type(input, R.id.et_id_card_no, "320102199110101235");
        click(input, R.id.btn_submit);
        waitFor(() -> dialog() != null && dialogMessage().contains("身份证"));   // not a real ID number
        type(input, R.id.et_id_card_no, fixCheck("32010219911010123"));
        click(input, R.id.btn_submit);
        // The join screen finishes once the server accepts. The success dialog is checked only
        // after that.
        waitFor(join::isFinishing);
        assertEquals("您已成功加入！", dialogMessage());
        confirm();
        assertTrue(input.isFinishing());
        // the hospital now knows her: scanning again shows "joined"
        Activity again = start(HighRiskJoinActivity.class, new Intent().putExtra("highRisk",
                JSON.parseObject("{\"id\":1,\"hospitalID\":5001}", HighRisk.class)));
        // A second scan whose record has an id is expected to show the joined state instead of the
        // form.
        assertTrue(visibleTexts(again.getWindow().getDecorView()).contains("您已加入孕产妇健康管理"));
    }

    /**
     * Builds a valid 18-character ID number by appending the check character that the app's own
     * utility computes from the 17 digits passed in.
     */
    private static String fixCheck(String first17) {
        return first17 + com.tortalix.pregnancyandroid.util.StringUtil.getLastIDCardX(first17);
    }

    /**
     * Filled only by onBusEvent while this test is registered on the bus; savesTheRecordBookUnit
     * waits for it to become non-null.
     */
    private HCResp saved;

    /**
     * Otto calls this for every BusEvent posted while the test is registered. Only the
     * record-update code is kept, so other events are ignored.
     */
    @Subscribe
    public void onBusEvent(BusEvent event) {
        if ("ON_HCRESP_UPDATE".equals(event.getCode())) {
            saved = (HCResp) event.getData();
        }
    }

    @Test
    public void savesTheRecordBookUnit() throws Exception {
        login(FENG);
        MCHead head = JSON.parseObject("{\"gravidaID\":510,\"maName\":\"冯雪\",\"hospitalName\":\"南京市妇幼保健院\"}", MCHead.class);
        final Activity info = start(BuildInfoActivity.class, new Intent().putExtra("mcHead", head));
        assertEquals("南京市妇幼保健院", text(info, R.id.et_hospital));
        // Registering only around the save, and unregistering in finally, stops this test object
        // from receiving events after the test ends, even when waitFor fails.
        BusProvider.getBus().register(this);
        try {
            type(info, R.id.et_build_institution, "秦淮区妇幼保健所");
            click(info, R.id.rl_insurance_type);   // the wheel reports the type it shows
            click(info, R.id.tv_action_right);
            waitFor(() -> saved != null);
        } finally {
            BusProvider.getBus().unregister(this);
        }
        assertEquals("秦淮区妇幼保健所", saved.getBasic().getOrganization());
        assertEquals(text(info, R.id.tv_insurance_type), saved.getBasic().getMaInsuranceType());
        // A non-null id shows that the saved unit came back from the server and not just from the
        // form.
        assertTrue(saved.getBasic().getId() != null);
    }

    @Test
    public void buildsTheArchiveWithTheTextedCode() throws Exception {
        login("{\"id\":506,\"mobile\":\"13900005061\",\"name\":\"钱红\",\"state\":1,\"yxtMemberID\":506" + HospitalTest.H + "}");
        // Mirrors the hospital keys that login leaves in the preferences, because the archive
        // screen reads these instead of the user record.
        sp().edit().putString("yyid", "5001").putString("yydm", "NJFY").putString("yymc", "南京市妇幼保健院")
                .putString("visiturl", "https://yxt.njfy.example/").commit();
        openHomeEntry("建档");
        Activity build = follow(next());
        assertEquals(BookbuildingActivity.class, build.getClass());
        assertEquals("13900005061", text(build, R.id.sjh));
        String before = lastSmsCode("13900005061");
        click(build, R.id.yzmhq);
        type(build, R.id.sfzh, "320102199606066789");
        type(build, R.id.yzm, nextSmsCode("13900005061", before));
        click(build, R.id.savebutton);
        // String.valueOf turns a missing error into the text "null", so the assertion fails
        // readably instead of throwing.
        assertEquals("请输入姓名", String.valueOf(((TextView) build.findViewById(R.id.name)).getError()));
        type(build, R.id.name, "钱红");
        click(build, R.id.savebutton);
        // The stored user gains a patientID only when the archive reply has been saved, so this
        // waits on the server round trip.
        waitFor(() -> sp().getString("user", "").contains("patientID"));
        Gravida user = JSON.parseObject(sp().getString("user", ""), Gravida.class);
        assertEquals("320102199606066789", user.getIdNo());
        // A length of 10 matches the year-month-day form used in the user records, as in the
        // dueDate of FENG.
        assertTrue(user.getDueDate() != null && user.getDueDate().length() == 10);   // today + 280 days when none was known
    }
}
