/*
 * Tests visit cards: binding a found card to the account, listing and binding a family member's
 * card, and creating a self-service card when the hospital finds none. Every test stores the user
 * with loginWithHospital. Card search and creation need the hospital keys it writes to the
 * preferences, not just the hospital fields in the user record. Binding follows the same SMS
 * pattern as the other hospital tests: keep the last code, tap the send button, wait for a new
 * code, then submit. A successful bind is checked in the stored user record or on the hub screen.
 */
package com.tortalix.pregnancyandroid.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.CreatePatientCardActivity;
import com.tortalix.pregnancyandroid.activity.HospitalFunctionActivity;
import com.tortalix.pregnancyandroid.activity.HospitalMainActivity;
import com.tortalix.pregnancyandroid.activity.PatientCardBindActivity;
import com.tortalix.pregnancyandroid.activity.PatientCardListActivity;
import com.tortalix.pregnancyandroid.activity.TiecardActivity;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.model.Member;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Visit cards: binding one to the account, a member's cards, binding one to a member, self-service cards. */
public class PatientCardTest extends HospitalTestBase {

    /**
     * ZHAO, QIAN and LI differ only in id, mobile and name. The tests expect two cards to be found
     * for ZHAO, none for QIAN, and one card in the member list for LI.
     */
    static final String ZHAO = "{\"id\":505,\"mobile\":\"13900005051\",\"name\":\"赵丽\",\"state\":1,\"yxtMemberID\":505" + HospitalTest.H + "}";
    static final String QIAN = "{\"id\":506,\"mobile\":\"13900005061\",\"name\":\"钱红\",\"state\":1,\"yxtMemberID\":506" + HospitalTest.H + "}";
    static final String LI = "{\"id\":504,\"mobile\":\"13900005041\",\"name\":\"李娜\",\"state\":1,\"yxtMemberID\":504" + HospitalTest.H + "}";

    /** What login leaves in the preferences for a user with a hospital. */
    private static void loginWithHospital(String user) {
        // The keys written next hold the hospital id, code, name and host.
        login(user);
        sp().edit().putString("yyid", "5001").putString("yydm", "NJFY").putString("yymc", "南京市妇幼保健院")
                .putString("visiturl", "https://yxt.njfy.example/").commit();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsOneOfTheFoundVisitCardsWithTheTextedCode() throws Exception {
        loginWithHospital(ZHAO);
        openHomeEntry("就诊卡");
        final Activity main = follow(next());
        assertEquals(HospitalMainActivity.class, main.getClass());
        assertEquals("赵丽", text(main, R.id.xm));
        // The phone is shown masked: the first three and last four digits are kept and the middle
        // four become asterisks.
        assertEquals("139****5051", text(main, R.id.phone));
        click(main, R.id.savebtn);
        // The card search goes to the server, so the next screen is awaited, not taken at once.
        Intent tie = awaitNext();
        assertEquals(TiecardActivity.class.getName(), tie.getComponent().getClassName());
        Activity card = follow(tie);
        AlertDialog choose = dialog();   // two cards found: pick one
        ListView list = (ListView) choose.findViewById(R.id.brlist);
        assertEquals(2, list.getAdapter().getCount());
        // Picking row 1 selects the second found card, and its type and number then fill the form.
        clickRow(list, 1);
        assertEquals("保障卡", text(card, R.id.klx));
        assertEquals("YB3201005051", text(card, R.id.kh));

        String before = lastSmsCode("13900005051");
        click(card, R.id.yzmhq);
        String code = nextSmsCode("13900005051", before);
        ((EditText) card.findViewById(R.id.yzm)).setText(code);
        click(card, R.id.savebutton);
        // Waits until the stored user record holds the bound card's patient id, which is saved
        // only after the server accepts the code.
        waitFor(() -> sp().getString("user", "").contains("880552"));
        Gravida user = JSON.parseObject(sp().getString("user", ""), Gravida.class);
        assertEquals(Integer.valueOf(880552), user.getPatientID());
        assertEquals("保障卡", user.getCardTypeDis());
        assertEquals("YB3201005051", user.getCardNo());
    }

    @Test
    public void wrongCodeDoesNotBind() throws Exception {
        loginWithHospital(ZHAO);
        Activity card = start(TiecardActivity.class, new Intent().putExtra("xm", "赵丽")
                .putExtra("members", new java.util.ArrayList<>(JSON.parseArray("[{\"patid\":\"880551\",\"cardno\":\"NJ0880551\",\"cardtype\":\"1\",\"hzxm\":\"赵丽\"}]", Member.class))));
        ((EditText) card.findViewById(R.id.yzm)).setText("000000x");
        click(card, R.id.savebutton);
        waitFor(() -> dialog() != null && dialogMessage().equals("验证码错误"));
        // After the refusal, the stored user must not gain the card's patient id.
        assertTrue(!sp().getString("user", "").contains("880551"));
    }

    @Test
    public void aBoundPatientWithAnOldFifteenDigitIdOpensTheCardPage() {
        // The ID number has 15 digits, not 18. The test checks only that the card page still opens
        // and shows the name.
        loginWithHospital("{\"id\":505,\"mobile\":\"13900005051\",\"name\":\"赵丽\",\"state\":1,\"yxtMemberID\":505,\"patientID\":880552,"
                + "\"patientName\":\"赵丽\",\"patientIdno\":\"320102900101123\"" + HospitalTest.H + "}");
        Activity main = start(HospitalMainActivity.class);
        assertEquals("赵丽", text(main, R.id.xm));
    }

    @Test
    public void noCardFoundOffersASelfServiceCard() throws Exception {
        loginWithHospital(QIAN);
        Activity main = start(HospitalMainActivity.class);
        click(main, R.id.savebtn);
        // When no card is found, the dialog offers a self-service card, and confirming opens the
        // create screen.
        waitFor(() -> dialog() != null && dialogMessage().contains("自助建卡"));
        confirm();
        Intent create = next();
        assertEquals(CreatePatientCardActivity.class.getName(), create.getComponent().getClassName());
        // Status 0, together with the logged-in user passed as the member, tells the create screen
        // whose card it makes.
        assertEquals(0, create.getIntExtra("status", -1));
        assertEquals("钱红", ((Member) create.getSerializableExtra("member")).getName());
    }

    @Test
    public void bindsAMembersCardFromTheHospitalHub() throws Exception {
        loginWithHospital(LI);
        final Activity hub = start(HospitalFunctionActivity.class);
        waitFor(() -> visibleTexts(hub.getWindow().getDecorView()).contains("李娜"));
        click(hub, R.id.jcbg);
        // The unbound dialog is confirmed without reading its message; that is covered in
        // HospitalTest.
        confirm();
        Intent listIntent = next();
        final Activity cards = follow(listIntent);
        assertEquals(PatientCardListActivity.class, cards.getClass());
        final ListView lv = (ListView) cards.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);   // header + one card
        // Row 1 is the member's card, since row 0 is the header.
        clickRow(lv, 1);
        Intent bindIntent = next();
        assertEquals(PatientCardBindActivity.class.getName(), bindIntent.getComponent().getClassName());
        Activity bind = follow(bindIntent);
        assertEquals("NJ0880541", text(bind, R.id.kh));

        String before = lastSmsCode("13900005041");
        click(bind, R.id.yzmhq);
        String code = nextSmsCode("13900005041", before);
        ((EditText) bind.findViewById(R.id.yzm)).setText(code);
        click(bind, R.id.btn_submit);
        // A successful bind finishes the card list. The hub then shows the bound card number.
        waitFor(() -> cards.isFinishing());
        assertTrue(visibleTexts(hub.getWindow().getDecorView()).contains("就诊卡：NJ0880541"));
    }

    @Test
    public void createsACardForAMemberWithoutOne() throws Exception {
        loginWithHospital(HospitalTest.ZHOU);
        Member father = JSON.parseObject("{\"id\":552,\"jtcyid\":552,\"name\":\"周建国\",\"hzxm\":\"周建国\",\"xb\":1,\"xbDis\":\"男\","
                + "\"lxdh\":\"13900005012\",\"sfzh\":\"320104196301013333\",\"certno\":\"320104196301013333\"}", Member.class);
        final Activity cards = start(PatientCardListActivity.class, new Intent().putExtra("member", father));
        // The member has no card yet, so the list reports that with a toast instead of a row.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有找到病人信息！", ShadowToast.getTextOfLatestToast());
        click(cards, R.id.btn_create);
        Activity create = follow(next());
        assertEquals("周建国", text(create, R.id.et_name));
        click(create, R.id.btn_submit);
        // Submitting without a birth date is refused with a toast, before any server call.
        assertEquals("请填写出生日期", ShadowToast.getTextOfLatestToast());
        click(create, R.id.tv_birth_date);   // the date wheels report the date they show
        ((EditText) create.findViewById(R.id.et_lxdz)).setText("南京市秦淮区中山南路1号");
        click(create, R.id.btn_submit);
        waitFor(create::isFinishing);
        // Creating the card also finishes the list it came from.
        assertTrue(cards.isFinishing());
        // the new card is found by the hospital afterwards
        Activity again = start(PatientCardListActivity.class, new Intent().putExtra("member", father));
        final ListView lv = (ListView) again.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // Row 0 is the header, so item 1 is the new card's member record.
        assertEquals("周建国", ((Member) lv.getAdapter().getItem(1)).getHzxm());
    }
}
