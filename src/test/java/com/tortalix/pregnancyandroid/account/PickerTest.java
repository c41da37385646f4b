/*
 * Exercises the older area and hospital pickers and the place list used when posting. Each test
 * starts with a location system property and a pregnant user, and the location and place
 * properties are cleared after it. The pickers are started for a result; returnTo hands a finished
 * picker's result code and intent to its caller through Robolectric's receiveResult, so the
 * caller's fields update. The hospital screen test picks an area and then a hospital and saves
 * both to the user. Two tests pick through expandable province lists, and one picks a place near
 * the user's stored location.
 */
package com.tortalix.pregnancyandroid.account;

import com.tortalix.pregnancyandroid.AppTestBase;

import static com.tortalix.pregnancyandroid.account.MemberTest.next;
import static com.tortalix.pregnancyandroid.account.MemberTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.CheckCitySelectActivity;
import com.tortalix.pregnancyandroid.activity.HospitalActivity;
import com.tortalix.pregnancyandroid.activity.HospitalDqSelActivity;
import com.tortalix.pregnancyandroid.activity.HospitalSelActivity;
import com.tortalix.pregnancyandroid.activity.PoiListActivity;
import com.tortalix.pregnancyandroid.activity.SelectHospitalActivity;
import com.tortalix.pregnancyandroid.activity.SelectProvinceActivity;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The older area and hospital pickers, and the place list of a post. */
public class PickerTest extends AppTestBase {

    @Before
    public void inHangzhou() {
        System.setProperty("baidu.location", "120.13,30.27,浙江省,杭州市,西湖区文三路");
        sp().edit().putString("user", "{\"id\":402,\"mobile\":\"13900004012\",\"state\":1,\"lastPregnancyID\":4201,\"dueDate\":\"2027-05-08\"}").commit();
    }

    @After
    public void noLocation() {
        System.clearProperty("baidu.location");
        System.clearProperty("baidu.poi");
    }

    private static void returnTo(Activity caller, Intent asked, Activity picker) {
        // A picker that did not finish fails here; asked must be the intent the caller started, so
        // the result matches its request.
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void areaThenHospitalOnTheHospitalScreen() throws Exception {
        final Activity hospital = start(HospitalActivity.class);
        click(hospital, R.id.hospitalselect_dq);
        // Peeked, not removed, so next can still find the same start.
        Intent asked = shadowOf(hospital).peekNextStartedActivityForResult().intent;
        Activity areas = next(HospitalDqSelActivity.class);
        final ListView provinces = (ListView) areas.findViewById(R.id.hostitaldqselect_main_list);
        final ListView cities = (ListView) areas.findViewById(R.id.hostitaldqselect_sub_list);
        // Three rows: the located city entry, then two provinces.
        waitFor(() -> provinces.getAdapter().getCount() == 3);        // 当前城市, 浙江省, 江苏省
        // the located city's list comes first by itself
        waitFor(() -> cities.getAdapter().getCount() == 1 && "杭州市".equals(text(cities.getAdapter().getItem(0))));
        // Each province tap swaps the city list, checked by its first row's name.
        tapRow(provinces, 2);
        waitFor(() -> cities.getAdapter().getCount() == 2 && "南京市".equals(text(cities.getAdapter().getItem(0))));
        tapRow(provinces, 1);
        waitFor(() -> cities.getAdapter().getCount() == 2 && "杭州市".equals(text(cities.getAdapter().getItem(0))));
        tapRow(cities, 0);
        returnTo(hospital, asked, areas);
        assertEquals("杭州市", text(hospital, R.id.hospitalselect_dqmc));

        click(hospital, R.id.hospitalselect_yy);
        asked = shadowOf(hospital).peekNextStartedActivityForResult().intent;
        Activity hospitals = next(HospitalSelActivity.class);
        tapRow((ListView) hospitals.findViewById(R.id.hostitalsel_list), 1);
        returnTo(hospital, asked, hospitals);
        assertEquals("杭州市妇幼保健院", text(hospital, R.id.hospitalselect_yymc));

        click(hospital, R.id.hospitalselect_qd_btn);
        waitFor(() -> hospital.isFinishing());
        // Saving stores the hospital's id and code on the user.
        assertEquals(Long.valueOf(2), MyApplication.getInstance().getUser_2().getHospitalID());
        assertEquals("HZBJ02", MyApplication.getInstance().getUser_2().getHospitalCode());
    }

    private static String text(Object row) {
        // Rows are fastjson objects keyed by dzmc; String.valueOf gives the text null for a
        // missing key instead of throwing.
        return String.valueOf(((com.alibaba.fastjson.JSONObject) row).get("dzmc"));
    }

    @Test
    public void provinceThenHospital() throws Exception {
        Activity province = start(SelectProvinceActivity.class);
        final ExpandableListView list = (ExpandableListView) province.findViewById(R.id.list);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        // With both groups closed, flat position 1 is the second province.
        list.performItemClick(null, 1, 1);                             // 江苏省
        waitFor(() -> list.getExpandableListAdapter().getChildrenCount(1) == 1);
        // After it expands, flat positions are group 0 at 0, group 1 at 1 and its first child at
        // 2.
        list.performItemClick(null, 2, 0);                             // 南京市
        // The area code is stored under dzbm as soon as the city is picked, before any hospital
        // list.
        assertEquals("320100", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "dzbm"));
        final Activity hospitals = next(SelectHospitalActivity.class);
        ListView rows = (ListView) hospitals.findViewById(R.id.hostitalsel_list);
        tapRow(rows, 0);
        // Counted after the tap, since tapRow has already waited for the rows to load.
        assertEquals(2, rows.getAdapter().getCount());                 // 南京市妇幼保健院, 南京市鼓楼医院
        waitFor(() -> hospitals.isFinishing());
        assertEquals("南京市妇幼保健院", MyApplication.getInstance().getUser_2().getHospitalName());
    }

    @Test
    public void checkCityThenHospital() throws Exception {
        Activity check = start(CheckCitySelectActivity.class);
        final ExpandableListView list = (ExpandableListView) check.findViewById(R.id.list);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        list.performItemClick(null, 0, 0);                             // 浙江省
        waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 2);
        // With the first group open on two children, position 1 is its first city and 2 its
        // second.
        list.performItemClick(null, 2, 0);                             // 宁波市
        final Activity hospitals = next(SelectHospitalActivity.class);
        ListView rows = (ListView) hospitals.findViewById(R.id.hostitalsel_list);
        tapRow(rows, 0);
        assertEquals(1, rows.getAdapter().getCount());
        waitFor(() -> hospitals.isFinishing());
        assertEquals("NBFY03", MyApplication.getInstance().getUser_2().getHospitalCode());
    }

    @Test
    public void placeForAPost() throws Exception {
        // Places are split by ;, each giving name, address and two coordinates.
        System.setProperty("baidu.poi", "西湖文化广场,杭州市下城区中山北路,30.2766,120.1652;"
                + "浙江大学附属妇产科医院,杭州市上城区学士路1号,30.2448,120.1707;文三数码城,杭州市西湖区文三路,30.2772,120.1302");
        // The user's position is read from preferences, not from the location property.
        sp().edit().putString("latitude", "30.2741").putString("longitude", "120.1315").commit();
        Activity poi = start(PoiListActivity.class);
        ListView rows = (ListView) poi.findViewById(R.id.lv);
        tapRow(rows, 0);
        // The third place is about 0.37 km from the stored position, the others over 3 km.
        assertEquals(2, rows.getAdapter().getCount());                // 不显示, and the one place within 1 km
        assertEquals("不显示", ((PoiInfo) shadowOf(poi).getResultIntent().getParcelableExtra("poiInfo")).name);

        // A fresh start, since the first pick already finished the screen with its result.
        poi = start(PoiListActivity.class);
        tapRow((ListView) poi.findViewById(R.id.lv), 1);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(poi).getResultCode());
        PoiInfo place = shadowOf(poi).getResultIntent().getParcelableExtra("poiInfo");
        assertEquals("文三数码城", place.name);
        assertEquals("杭州市西湖区文三路", place.address);
    }
}
