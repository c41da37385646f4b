/*
 * Drives the expert hub from the home screen's doctor icon into the team and doctor lists, their
 * detail screens, purchases and comment lists. It asserts on the intents the app starts and on the
 * visible texts. Each test logs in a fixed account or stays a guest, and uses server calls to set
 * up inquiries and comments or to read back coin balances. openHub is the shared entry path.
 * shadowOfStarted waits for a given screen and stores it in the static lastStarted, which the
 * tests read right after their waitFor succeeds.
 */
package com.tortalix.pregnancyandroid.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.DoctorCommentsActivity;
import com.tortalix.pregnancyandroid.activity.DoctorDetailActivity;
import com.tortalix.pregnancyandroid.activity.DoctorTabActivity;
import com.tortalix.pregnancyandroid.activity.HospitalActivity;
import com.tortalix.pregnancyandroid.activity.LoginActivity;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.activity.MainSuitActivity;
import com.tortalix.pregnancyandroid.activity.StartInquiryActivity;
import com.tortalix.pregnancyandroid.activity.TeamCommentsActivity;
import com.tortalix.pregnancyandroid.activity.TeamDetailActivity;
import com.tortalix.pregnancyandroid.activity.verificationCodeActivity;
import com.tortalix.pregnancyandroid.fragment.DoctorListFragment;
import com.tortalix.pregnancyandroid.fragment.TeamListFragment;
import com.tortalix.pregnancyandroid.model.InquiryHead;

import org.junit.Test;

import java.util.List;

/** The expert hub: teams, doctors, their details, buying from them, and their comments. */
public class ExpertHubTest extends DoctorTestBase {

    /**
     * Starts MainActivity and taps the doctor icon. It asserts that the next started intent
     * targets DoctorTabActivity and follows it, so every test begins from the same hub whatever
     * the login state.
     */
    private FragmentActivity openHub() throws Exception {
        Activity main = start(MainActivity.class);
        click(main, R.id.iv_doctor);
        Intent hub = nextStarted();
        assertEquals(DoctorTabActivity.class.getName(), hub.getComponent().getClassName());
        return (FragmentActivity) follow(hub);
    }

    /**
     * No login happens here, so the hub runs as a guest. The team tab is shown first, and both the
     * doctor tab and the right action must divert to login.
     */
    @Test
    public void guestSeesTheTeamsOfAllHospitalsAndMustLogInForDoctors() throws Exception {
        FragmentActivity hub = openHub();
        assertTrue(shown(hub, R.id.fl_container) instanceof TeamListFragment);
        ListView teams = list(hub, R.id.ptrlv);
        waitForRows(teams, 2);
        List<String> texts = visibleTexts(hub.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("专家咨询") && texts.contains("专家团队") && texts.contains("专家医生"));
        // The expected team may be in either of the first two rows because row order is not fixed,
        // so both rows are checked.
        assertTrue(visibleTexts(row(teams, 0)).contains("滨江产科专家团") || visibleTexts(row(teams, 1)).contains("滨江产科专家团"));

        click(hub, R.id.zb_doctor);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After the redirect to login, the container still holds the team list, so the tab switch
        // did not happen.
        assertTrue(shown(hub, R.id.fl_container) instanceof TeamListFragment);
        click(hub, R.id.tv_action_right);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void userWithoutHospitalIsAskedToChooseOne() throws Exception {
        login("13900009002", "jiu901");
        openHub();
        // The hub opens this dialog for this account; confirming it must lead to the hospital
        // picker.
        assertEquals("您还未选择医院，是否立即选择医院？", dialogMessage());
        confirm();
        assertEquals(HospitalActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void teamDetailBuysAnInquiryAndReopensItWhileUnclosed() throws Exception {
        // The user JSON is kept to get the balance before buying, and later balances are compared
        // against it.
        JSONObject user = login("13900009004", "jiu903");
        FragmentActivity hub = openHub();
        ListView teams = list(hub, R.id.ptrlv);
        waitForRows(teams, 1);
        // Only one row is expected because the list is limited to the logged-in user's hospital.
        assertEquals("only the own hospital's teams", 1, rowCount(teams));
        tapRow(teams, 0);
        Activity detail = follow(nextStarted());
        assertTrue(detail instanceof TeamDetailActivity);
        List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("25孕豆/次") && texts.contains("原价40孕豆") && texts.contains("购买图文咨询"));

        click(detail, R.id.rl_buy);
        waitFor(() -> dialogMessage().contains("25孕豆"));
        confirm();
        // shadowOfStarted drops unrelated intents while waiting and stores the match in
        // lastStarted, which the next lines read.
        waitFor(() -> shadowOfStarted(StartInquiryActivity.class) != null);
        InquiryHead head = (InquiryHead) lastStarted.getSerializableExtra("inquiryHead");
        assertEquals(Integer.valueOf(0), head.getState());
        // Logging in again returns a fresh balance. With a starting balance B, one purchase must
        // leave B - 25.
        assertEquals(user.getIntValue("coinBalance") - 25, login("13900009004", "jiu903").getIntValue("coinBalance"));

        // still open: the same inquiry again, no second charge
        click(detail, R.id.rl_buy);
        // A second tap while the inquiry is still in state 0 must reopen the same inquiry id, and
        // the balance must stay at B - 25 rather than B - 50.
        waitFor(() -> shadowOfStarted(StartInquiryActivity.class) != null);
        assertEquals(head.getId(), ((InquiryHead) lastStarted.getSerializableExtra("inquiryHead")).getId());
        assertEquals(user.getIntValue("coinBalance") - 25, login("13900009004", "jiu903").getIntValue("coinBalance"));
    }

    @Test
    public void buyingWithTooFewCoinsShowsTheServersReason() throws Exception {
        login("13900009003", "jiu902");   // 20 coins, the team asks 25
        FragmentActivity hub = openHub();
        ListView teams = list(hub, R.id.ptrlv);
        waitForRows(teams, 1);
        tapRow(teams, 0);
        Activity detail = follow(nextStarted());
        click(detail, R.id.rl_buy);
        waitFor(() -> dialogMessage().contains("确定购买"));
        confirm();
        waitFor(() -> dialogMessage().equals("孕豆余额不足，请先购买孕豆"));
        assertEquals(20, login("13900009003", "jiu902").getIntValue("coinBalance"));
    }

    @Test
    public void doctorDetailOrdersInquiriesAndVisitsAndListsComments() throws Exception {
        JSONObject user = login("13900009005", "jiu904");
        FragmentActivity hub = openHub();
        click(hub, R.id.zb_doctor);
        assertTrue(shown(hub, R.id.fl_container) instanceof DoctorListFragment);
        // The doctor list lives inside the shown fragment's view, so it is looked up there rather
        // than on the hub.
        ListView doctors = list(shown(hub, R.id.fl_container).getView(), R.id.ptrlv);
        waitForRows(doctors, 2);
        assertEquals(2, rowCount(doctors));
        assertTrue(visibleTexts(row(doctors, 0)).contains("沈静怡"));
        tapRow(doctors, 0);
        Activity detail = follow(nextStarted());
        assertTrue(detail instanceof DoctorDetailActivity);
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("200孕豆/次"));

        // Ordering a home visit opens the complaint screen with both flags set to "1". The visit
        // id comes from the intent, and the server already reports it in state 0.
        click(detail, R.id.rl_face);
        confirm();
        waitFor(() -> shadowOfStarted(MainSuitActivity.class) != null);
        assertEquals("1", lastStarted.getStringExtra("flag"));
        assertEquals("1", lastStarted.getStringExtra("flagAddress"));
        int faceID = lastStarted.getIntExtra("id", 0);
        assertEquals(0, data0(server("/iPlat/face/faceByKey", "faceServiceID", "" + faceID)).getIntValue("state"));
        // the complaint of the new visit leads straight to the code shown at the door
        Activity complaint = follow(lastStarted);
        ((EditText) complaint.findViewById(R.id.et_content)).setText("孕36周行动不便，请医生上门产检");
        ((EditText) complaint.findViewById(R.id.tv_address)).setText("滨江区闻涛路21号");
        clickText(complaint.getWindow().getDecorView(), "提交");
        waitFor(() -> shadowOfStarted(verificationCodeActivity.class) != null);
        JSONObject visit = data0(server("/iPlat/face/faceByKey", "faceServiceID", "" + faceID));
        // The code extra passed to the code screen must equal the code the server stored for this
        // visit. The stored destination must contain the address typed above.
        assertEquals(visit.getString("verificationCode"), lastStarted.getStringExtra("verificationCode"));
        assertTrue(visit.getString("destination").contains("闻涛路21号"));

        click(detail, R.id.rl_inquiry);
        confirm();
        waitFor(() -> shadowOfStarted(StartInquiryActivity.class) != null);
        // The balance was read before both the visit and the inquiry were bought, so the 230 drop
        // covers both purchases together.
        assertEquals(user.getIntValue("coinBalance") - 230, login("13900009005", "jiu904").getIntValue("coinBalance"));

        // a rated inquiry with this doctor shows among the doctor's comments
        int id = askedInquiry(user.getIntValue("id"), "doctorID", 901, "孕28周血压偏高需要注意什么");
        data0(server("/iDoctor/inquiry/finish", "serviceID", "" + id));
        data0(server("/iPlat/inquiry/comment", "serviceID", "" + id, "level", "5", "tags", "", "text", "沈医生解答很耐心"));
        click(detail, R.id.rl_all_comments);
        Activity comments = follow(nextStarted());
        assertTrue(comments instanceof DoctorCommentsActivity);
        ListView rows = list(comments, R.id.ptrlv);
        waitForRows(rows, 1);
        // Comment rows are not in a fixed order, so every row is scanned and any match is enough.
        boolean found = false;
        for (int i = 0; i < rowCount(rows); i++) {
            found |= visibleTexts(row(rows, i)).contains("沈医生解答很耐心");
        }
        assertTrue(found);
    }

    @Test
    public void teamCommentsListTheTeamsRatings() throws Exception {
        JSONObject user = login("13900009004", "jiu903");
        // Sets up through the server a team inquiry that a team doctor answers, which is then
        // finished and rated 4 with a tag, before the hub is opened.
        int id = askedInquiry(user.getIntValue("id"), "teamID", 901, "宝宝胎动减少该怎么办");
        data0(server("/iDoctor/inquiry/reply", "serviceID", "" + id, "doctorID", "902", "content", "请左侧卧数胎动"));
        data0(server("/iDoctor/inquiry/finish", "serviceID", "" + id));
        data0(server("/iPlat/inquiry/comment", "serviceID", "" + id, "level", "4", "tags", "回复及时", "text", "团队回复很快"));
        FragmentActivity hub = openHub();
        ListView teams = list(hub, R.id.ptrlv);
        waitForRows(teams, 1);
        tapRow(teams, 0);
        Activity detail = follow(nextStarted());
        ListView comments = list(detail, R.id.ptrlv);
        // The detail screen's own comment list must load a row before the full list is opened.
        waitForRows(comments, 1);
        click(detail, R.id.rl_all_comments);
        Activity all = follow(nextStarted());
        assertTrue(all instanceof TeamCommentsActivity);
        ListView rows = list(all, R.id.ptrlv);
        waitForRows(rows, 1);
        assertTrue(visibleTexts(row(rows, 0)).contains("团队回复很快"));
        // The empty-list placeholder must be absent once a rating exists.
        assertFalse(visibleTexts(all.getWindow().getDecorView()).contains("暂无评价"));
    }

    /**
     * Holds the last intent matched by shadowOfStarted. It is static so lambdas and tests can read
     * it, and it keeps its old value when no match is found.
     */
    private static Intent lastStarted;

    /** The next started screen of the class (others started meanwhile are skipped), or null. */
    private static Intent shadowOfStarted(Class<?> cls) {
        // Each nextStarted call consumes an intent, so the non-matching ones skipped here are lost
        // to later checks. A null ends the scan, which lets waitFor retry.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent().getClassName().equals(cls.getName())) {
                lastStarted = i;
                return i;
            }
        }
        return null;
    }
}
