/*
 * Covers choosing a region and a hospital, and the online hospital hub for a patient with and
 * without a visit card. The hospital pick is a chain of screens: the gate sends the user to
 * HospitalActivity, which starts a region list and a hospital list for results. Robolectric does
 * not return those results by itself, so the test passes each child's result back to
 * HospitalActivity with receiveResult before the next step. The user constants here are shared
 * with the other hospital tests.
 */
package com.tortalix.pregnancyandroid.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.HospitalActivity;
import com.tortalix.pregnancyandroid.activity.HospitalDqSelActivity;
import com.tortalix.pregnancyandroid.activity.HospitalFunctionActivity;
import com.tortalix.pregnancyandroid.activity.HospitalSelActivity;
import com.tortalix.pregnancyandroid.activity.PatientCardListActivity;
import com.tortalix.pregnancyandroid.activity.WebActivity;
import com.tortalix.pregnancyandroid.model.Gravida;

import org.junit.Test;

/** Choosing a hospital and the online hospital hub. */
public class HospitalTest extends HospitalTestBase {

    /**
     * No hospital fields, so the hub's booking entry sends her to choose one first.
     */
    static final String NO_HOSPITAL = "{\"id\":500,\"mobile\":\"13900005001\",\"name\":\"林晓雯\",\"state\":1,\"lastMenstrual\":\"2026-10-01\",\"yxtMemberID\":500}";
    /**
     * Starts with a comma so it can be appended after the last field of any user object, before
     * its closing brace.
     */
    static final String H = ",\"hospitalID\":5001,\"hospitalName\":\"南京市妇幼保健院\",\"hospitalCode\":\"NJFY\",\"hospitalHost\":\"https://yxt.njfy.example/\",\"internalHospitalID\":51,\"mchOption\":\"1\"";
    static final String ZHOU = "{\"id\":501,\"mobile\":\"13900005011\",\"name\":\"周敏\",\"state\":1,\"yxtMemberID\":501" + H + "}";
    /**
     * Same shape as ZHOU. The hub tests expect a visit card to be shown for her and none for ZHOU.
     */
    static final String WANG = "{\"id\":503,\"mobile\":\"13900005031\",\"name\":\"王芳\",\"state\":1,\"yxtMemberID\":503" + H + "}";

    @Test
    public void choosesRegionAndHospitalFromTheHospitalGate() throws Exception {
        login(NO_HOSPITAL);
        openHomeEntry("线上医院");
        Activity hub = follow(next());
        click(hub, R.id.yycj);
        assertTrue(dialogMessage().contains("尚未绑定产检医院"));
        confirm();
        // Confirming the dialog is what opens the hospital chooser.
        Intent choose = next();
        HospitalActivity hospital = (HospitalActivity) follow(choose);

        click(hospital, R.id.hospitalselect_yy);
        // Picking a hospital before a region is refused with a dialog.
        assertEquals("请选择地区！", dialogMessage());
        click(hospital, R.id.hospitalselect_dq);
        Intent regionIntent = next();
        final Activity region = follow(regionIntent);
        final ListView provinces = (ListView) region.findViewById(R.id.hostitaldqselect_main_list);
        waitFor(() -> provinces.getAdapter().getCount() == 3);   // 当前城市, 浙江省, 江苏省
        // Row 2 is the third province. Its cities then load into the second list.
        clickRow(provinces, 2);
        final ListView cities = (ListView) region.findViewById(R.id.hostitaldqselect_sub_list);
        waitFor(() -> cities.getAdapter().getCount() == 2);
        clickRow(cities, 0);
        // The region screen sets result code 1 once a city is tapped.
        assertEquals(1, shadowOf(region).getResultCode());
        // The region result must be delivered by hand before the hospital list can use the chosen
        // city.
        shadowOf(hospital).receiveResult(regionIntent, 1, shadowOf(region).getResultIntent());
        assertEquals("南京市", ((TextView) hospital.findViewById(R.id.hospitalselect_dqmc)).getText().toString());

        click(hospital, R.id.hospitalselect_yy);
        Intent pickIntent = next();
        final Activity pick = follow(pickIntent);
        final ListView hospitals = (ListView) pick.findViewById(R.id.hostitalsel_list);
        waitFor(() -> hospitals.getAdapter().getCount() == 2);
        clickRow(hospitals, 0);
        // Hands the hospital list's result back with result code 2, so HospitalActivity knows
        // which hospital was chosen.
        shadowOf(hospital).receiveResult(pickIntent, 2, shadowOf(pick).getResultIntent());

        click(hospital, R.id.hospitalselect_qd_btn);
        // Confirming saves the choice and finishes with RESULT_OK. The stored user record then
        // carries the hospital's name, id and host.
        waitFor(hospital::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(hospital).getResultCode());
        Gravida user = JSON.parseObject(sp().getString("user", ""), Gravida.class);
        assertEquals("南京市妇幼保健院", user.getHospitalName());
        assertEquals(Long.valueOf(5001), user.getHospitalID());
        assertEquals("https://yxt.njfy.example/", user.getHospitalHost());
    }

    @Test
    public void hubShowsTheFirstPatientAndSendsAnUnboundOneToHerCards() throws Exception {
        login(ZHOU);
        openHomeEntry("线上医院");
        Intent intent = next();
        assertEquals(HospitalFunctionActivity.class.getName(), intent.getComponent().getClassName());
        final Activity hub = follow(intent);
        // The patient's name appears only after the hub has loaded her, so the test waits before
        // reading the phone number.
        waitFor(() -> visibleTexts(hub.getWindow().getDecorView()).contains("周敏"));
        assertTrue(visibleTexts(hub.getWindow().getDecorView()).contains("13900005011"));
        // Without a bound visit card, the report entry asks to bind first. Confirming leads to the
        // card list.
        click(hub, R.id.jybg);
        assertTrue(dialogMessage().contains("就诊人尚未绑定"));
        confirm();
        Intent cards = next();
        assertEquals(PatientCardListActivity.class.getName(), cards.getComponent().getClassName());
    }

    @Test
    public void hubOpensTheHospitalPageForABoundPatient() throws Exception {
        login(WANG);
        final Activity hub = start(HospitalFunctionActivity.class);
        // Waits for the card line so the booking entry acts for a bound patient.
        waitFor(() -> visibleTexts(hub.getWindow().getDecorView()).contains("就诊卡：NJ0880531"));
        click(hub, R.id.yycj);
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("预约产检", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").startsWith("https://yxt.njfy.example/yxt/yyghkspb.html?userinfo="));
        // getQueryParameter decodes the parameter, so the JSON inside it can be checked for the
        // patient id as a string field.
        assertTrue(android.net.Uri.parse(web.getStringExtra("url")).getQueryParameter("userinfo").contains("\"patid\":\"880531\""));
    }
}
