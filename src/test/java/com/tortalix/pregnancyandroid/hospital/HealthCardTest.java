/*
 * Tests the health-card screens reached from HealthCardBindActivity: applying with an SMS code,
 * filling the archive and check-basics forms and uploading them, finding and binding an existing
 * card, and showing a bound card and its QR code. Each test logs in one of three user JSON strings
 * built here, which share the tail HospitalTest.H and differ in id, mobile and, for SUN_BOUND, a
 * stored card number. An SMS code is taken by reading lastSmsCode before the request and
 * nextSmsCode after it, so the code typed is the newly sent one. Steps that wait on the server are
 * awaited with waitFor or awaitNext before any assertion.
 */
package com.tortalix.pregnancyandroid.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.CheckBasicActivity;
import com.tortalix.pregnancyandroid.activity.HealthCardActivity;
import com.tortalix.pregnancyandroid.activity.HealthCardApplyActivity;
import com.tortalix.pregnancyandroid.activity.HealthCardBindActivity;
import com.tortalix.pregnancyandroid.activity.HealthCardInputActivity;
import com.tortalix.pregnancyandroid.activity.HealthCardResultQRCodeActivity;
import com.tortalix.pregnancyandroid.activity.InquireHealthCardActivity;
import com.tortalix.pregnancyandroid.activity.InquireHealthCardActivitySecond;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.util.SPKEYS;

import org.junit.Test;

/** The pregnant woman's health card: applying, the archive form, binding an existing card, viewing it and its QR code. */
public class HealthCardTest extends HospitalTestBase {

    /**
     * WU has no card; SUN has none stored but one that can be found by ID number; SUN_BOUND is SUN
     * with that card number already stored.
     */
    static final String WU = "{\"id\":508,\"mobile\":\"13900005081\",\"name\":\"吴倩\",\"state\":1,\"yxtMemberID\":508" + HospitalTest.H + "}";
    static final String SUN = "{\"id\":507,\"mobile\":\"13900005071\",\"name\":\"孙悦\",\"state\":1,\"yxtMemberID\":507" + HospitalTest.H + "}";
    static final String SUN_BOUND = "{\"id\":507,\"mobile\":\"13900005071\",\"name\":\"孙悦\",\"state\":1,\"yxtMemberID\":507,\"healthCardIdNo\":\"BJK320100088\"" + HospitalTest.H + "}";

    /**
     * Reads the text of the view with this id; the cast fails if the id names a view that is not a
     * TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks a row of the list the last popup shows. */
    private static void pickInPopup(int position) {
        // The latest popup window comes from the application shadow, and its list_common list
        // holds the choices.
        View content = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = (ListView) content.findViewById(R.id.list_common);
        clickRow(list, position);
    }

    @Test
    public void appliesForACardWithTheTextedCode() throws Exception {
        login(WU);
        openHomeEntry("孕妇保健卡");
        Activity home = follow(next());
        assertEquals(HealthCardBindActivity.class, home.getClass());
        assertTrue(visibleTexts(home.getWindow().getDecorView()).contains("申请建卡"));
        click(home, R.id.tv_apply);
        Activity apply = follow(next());
        assertEquals(HealthCardApplyActivity.class, apply.getClass());
        assertEquals("13900005081", text(apply, R.id.et_mobile_no));
        // The last code sent before the request is kept so that nextSmsCode can wait for a
        // different, newer one.
        String before = lastSmsCode("13900005081");
        click(apply, R.id.tv_verification_code_get);
        String code = nextSmsCode("13900005081", before);
        type(apply, R.id.et_id_card_no, "320102199808089014");
        type(apply, R.id.et_verification_code, code);
        click(apply, R.id.btn_submit);
        // A correct code leads on to the archive form, whose start is awaited rather than read at
        // once.
        assertEquals(HealthCardInputActivity.class.getName(), awaitNext().getComponent().getClassName());
    }

    @Test
    public void archiveFormWithCheckBasicsUploadsTheCard() throws Exception {
        login(WU);
        // what the woman's and husband's forms (another area's screens) have saved
        sp().edit().putString(SPKEYS.pregnantBasicInfo, "{\"wcardId\":\"320102199808089022\",\"wname\":\"吴倩\","
                + "\"wcoid\":\"156\",\"wconame\":\"中国\",\"wdeid\":\"20\",\"wdename\":\"大学本科\",\"wprid\":\"10\",\"wprname\":\"专业技术人员\","
                + "\"whkcode\":\"320100\",\"whkAddress\":\"南京市\",\"whaid\":\"1\",\"whaname\":\"本地\","
                + "\"hcoid\":\"156\",\"hconame\":\"中国\",\"hdeid\":\"30\",\"hdename\":\"大专\",\"hprid\":\"20\",\"hprname\":\"办事人员\","
                + "\"hhkcode\":\"320500\",\"hkAddr\":\"苏州市\",\"hhaid\":\"2\",\"hhaname\":\"外地\"}")
                .putBoolean(SPKEYS.pregnantBasicInfoOver, true).putBoolean(SPKEYS.pregnantHouseInfoOver, true)
                .putBoolean(SPKEYS.husbandBasicInfoOver, true).putBoolean(SPKEYS.husbandHouseInfoOver, true).commit();
        // The bind screen is started first and kept, so its text can be checked after the upload
        // finishes the input screen.
        Activity home = start(HealthCardBindActivity.class);
        final Activity input = start(HealthCardInputActivity.class);
        assertEquals("南京市妇幼保健院", text(input, R.id.tv_hospital));
        assertEquals("未完成", text(input, R.id.tv_check_base));
        // A one-element array lets the polling lambda hand back the intent it finds.
        final Intent[] form = new Intent[1];
        waitFor(() -> {   // the option lists come from the server; a tap before they arrive offers a retry
            click(input, R.id.rl_check_base_info);
            form[0] = nextStarted();
            return form[0] != null;
        });
        Activity check = follow(form[0]);
        assertEquals(CheckBasicActivity.class, check.getClass());
        assertEquals("孕检基本信息", text(check, R.id.tv_action_title));
        click(check, R.id.rl_lase_menstruation);   // the date wheels propose today
        click(check, R.id.rl_menstruation_cycle);
        // Row 7 is 28 days and row 9 is 30, so in this list row n is 21 + n days.
        pickInPopup(7);   // 28 days
        assertEquals("28", text(check, R.id.tv_menstruation_cycle));
        String today = text(check, R.id.tv_lase_menstruation);
        // With a 28-day cycle the due date is the last period plus 280 days.
        assertEquals(java.time.LocalDate.parse(today).plusDays(280).toString(), text(check, R.id.tv_production_period));
        click(check, R.id.rl_menstruation_cycle);
        pickInPopup(9);   // 30 days: the due date moves two days later
        // A 30-day cycle adds the two days beyond 28, giving 280 + 2 = 282.
        assertEquals(java.time.LocalDate.parse(today).plusDays(282).toString(), text(check, R.id.tv_production_period));
        type(check, R.id.et_chujianyunzhou, "8");
        type(check, R.id.et_first_menstruation, "13");
        type(check, R.id.et_pregnant_num, "1");
        click(check, R.id.rl_pregnant_start);
        // Row 0 is taken for the start of the pregnancy and, below, for the abnormal history,
        // where it reads 无.
        pickInPopup(0);
        click(check, R.id.rl_exception_pregnant_history);
        pickInPopup(0);
        assertEquals("无", text(check, R.id.tv_exception_pregnant_history));
        click(check, R.id.tv_action_right);
        // The right action-bar button saves the form and sets the done flag in preferences that
        // the input screen reads.
        assertTrue(sp().getBoolean(SPKEYS.womanCheckInfoOver, false));

        final Activity again = start(HealthCardInputActivity.class);   // the form as it shows after the check form closes
        assertEquals("已完成", text(again, R.id.tv_check_base));
        click(again, R.id.btn_upload_archives);
        waitFor(again::isFinishing);
        Gravida user = JSON.parseObject(sp().getString("user", ""), Gravida.class);
        // After the upload the stored user holds a card number beginning BJK.
        assertTrue(user.getHealthCardIdNo().startsWith("BJK"));
        assertTrue(visibleTexts(home.getWindow().getDecorView()).contains("保健卡创建成功！"));
        click(home, R.id.tv_created);
        final Activity card = follow(next());
        waitFor(() -> text(card, R.id.tv_gravida_name).equals("吴倩"));   // the card is read with the form's names
        java.util.List<String> shown = new java.util.ArrayList<>();
        // The fields are read in a fixed order and compared as one string, so a mismatch shows the
        // whole row; the expected values are the names saved in pregnantBasicInfo and the 8 typed
        // as the first check week.
        for (int id : new int[]{R.id.tv_gravida_nationality, R.id.tv_gravida_edu_degree, R.id.tv_gravida_job, R.id.tv_gravida_household_city,
                R.id.tv_gravida_household_belong, R.id.tv_husband_nationality, R.id.tv_husband_edu_degree, R.id.tv_husband_job,
                R.id.tv_husband_household_city, R.id.tv_husband_household_belong, R.id.tv_first_pregnancy_test_week}) {
            shown.add(text(card, id));
        }
        assertEquals("[中国, 大学本科, 专业技术人员, 南京市, 本地, 中国, 大专, 办事人员, 苏州市, 外地, 8]", shown.toString());
    }

    @Test
    public void findsAndBindsAnExistingCard() throws Exception {
        login(SUN);
        Activity home = start(HealthCardBindActivity.class);
        click(home, R.id.tv_bind);
        final Activity inquire = follow(next());
        assertEquals(InquireHealthCardActivity.class, inquire.getClass());
        // This ID number is refused on the device with a dialog; the next one differs only in its
        // last character and passes.
        type(inquire, R.id.et_id_card_no, "320106199407078880");
        click(inquire, R.id.btn_inquiry);
        assertEquals("请输入合法身份证信息！", dialogMessage());
        type(inquire, R.id.et_id_card_no, "320106199407078889");
        click(inquire, R.id.btn_inquiry);
        Activity second = follow(awaitNext());
        assertEquals(InquireHealthCardActivitySecond.class, second.getClass());
        assertEquals("孙悦", text(second, R.id.tv_woman_name_show));
        // The shown number keeps the last four digits of the ID behind six asterisks.
        assertEquals("******8889", text(second, R.id.tv_id_health_card_no));
        String before = lastSmsCode("13900005071");
        click(second, R.id.tv_verification_code_get);
        type(second, R.id.et_verification_code, nextSmsCode("13900005071", before));
        click(second, R.id.btn_submit);
        // Binding closes both inquiry screens, and the bind screen then reports an existing card.
        waitFor(inquire::isFinishing);
        assertTrue(second.isFinishing());
        assertTrue(visibleTexts(home.getWindow().getDecorView()).contains("您已创建保健卡！"));
    }

    @Test
    public void showsTheBoundCardAndItsQrCode() throws Exception {
        login(SUN_BOUND);
        Activity home = start(HealthCardBindActivity.class);
        // A user with a stored card number is offered no apply link.
        assertFalse(visibleTexts(home.getWindow().getDecorView()).contains("申请建卡"));
        click(home, R.id.tv_created);
        final Activity card = follow(next());
        assertEquals(HealthCardActivity.class, card.getClass());
        waitFor(() -> text(card, R.id.tv_gravida_name).equals("孙悦"));
        assertEquals("王磊", text(card, R.id.tv_husband_name));
        assertEquals("BJK320100088", text(card, R.id.tv_health_card_no));
        // tv_info on the bind screen opens the QR code screen.
        click(home, R.id.tv_info);
        final Activity qr = follow(next());
        assertEquals(HealthCardResultQRCodeActivity.class, qr.getClass());
        // The QR image is set some time after the screen starts, so the test waits until the image
        // view holds a bitmap drawable.
        waitFor(() -> ((ImageView) qr.findViewById(R.id.im_QRCode)).getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.im_QRCode)).getDrawable()).getBitmap());
    }
}
