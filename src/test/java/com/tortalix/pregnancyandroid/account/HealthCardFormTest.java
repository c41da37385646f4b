/*
 * Checks the health-card forms and the region pickers they open. DICTS is parsed into
 * GetHealthCareBasicMessage and passed as the "message" extra. The forms fill their choice popups
 * from it, so a popup position maps to that list's entry order. Choices are saved as one JSON
 * object under SPKEYS.pregnantBasicInfo, read back with stored(). The city and address pickers are
 * started for a result, and the test hands their result back to the form by hand.
 */
package com.tortalix.pregnancyandroid.account;

import com.tortalix.pregnancyandroid.AppTestBase;

import static com.tortalix.pregnancyandroid.account.LoginTest.type;
import static com.tortalix.pregnancyandroid.account.MemberTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.HusbandBasicActivity;
import com.tortalix.pregnancyandroid.activity.PregnantWomanBasicActivity;
import com.tortalix.pregnancyandroid.activity.PregnantWomanHouseIdActivity;
import com.tortalix.pregnancyandroid.activity.ThreeLevelSelectActivity;
import com.tortalix.pregnancyandroid.activity.TwoLevelSelectActivity;
import com.tortalix.pregnancyandroid.model.GetHealthCareBasicMessage;
import com.tortalix.pregnancyandroid.util.SPKEYS;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The health-card forms (opened from the health-card input page with the hospital's dictionaries) and the region pickers. */
public class HealthCardFormTest extends AppTestBase {

    /**
     * Each key is one dictionary and each entry a code and a name. Popup positions follow entry
     * order: in hunyinzhuangkuang, position 1 is 已婚 with code 20; in minzu, position 0 is 汉族 with
     * code 01.
     */
    private static final String DICTS = "{"
            + "\"hunyinzhuangkuang\":[{\"code\":\"10\",\"name\":\"未婚\"},{\"code\":\"20\",\"name\":\"已婚\"}],"
            + "\"country\":[{\"code\":\"156\",\"name\":\"中国\"}],"
            + "\"minzu\":[{\"code\":\"01\",\"name\":\"汉族\"},{\"code\":\"02\",\"name\":\"蒙古族\"}],"
            + "\"wenhuachengdu\":[{\"code\":\"20\",\"name\":\"大学本科\"}],"
            + "\"zhiye\":[{\"code\":\"4\",\"name\":\"专业技术人员\"}],"
            + "\"shenfenzhengjianleibie\":[{\"code\":\"01\",\"name\":\"居民身份证\"}],"
            + "\"chengxiangfenlei\":[{\"code\":\"1\",\"name\":\"城镇\"},{\"code\":\"2\",\"name\":\"农村\"}],"
            + "\"hukouguishu\":[{\"code\":\"1\",\"name\":\"本市户籍\"},{\"code\":\"2\",\"name\":\"外地户籍\"}]}";

    /**
     * Opens a form with the same extra the health-card input page would give it.
     */
    private static Activity open(Class<? extends Activity> cls) {
        GetHealthCareBasicMessage message = JSON.parseObject(DICTS, GetHealthCareBasicMessage.class);
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("message", message));
    }

    /** Picks an entry of the list the screen pops up. */
    private static void pickInPopup(int position) {
        // Uses the latest popup window the app showed; its list is found by R.id.list_common.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_common);
        // The position doubles as the item id; no row view is passed.
        list.performItemClick(null, position, position);
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The "{}" default makes an empty object when nothing is saved, so getString returns null for
     * each key rather than the parse failing.
     */
    private static JSONObject stored() {
        return JSON.parseObject(sp().getString(SPKEYS.pregnantBasicInfo, "{}"));
    }

    @Test
    public void motherBasicFormIsKeptAndShownAgain() throws Exception {
        Activity form = open(PregnantWomanBasicActivity.class);
        type(form, R.id.et_pregnancy_woman_name, "林乐");
        click(form, R.id.et_marriage_status);
        // Position 1 of the marital list is 已婚, which reappears when the form is opened again.
        pickInPopup(1);
        click(form, R.id.rl_nation);
        pickInPopup(0);
        click(form, R.id.tv_action_right);
        assertTrue(form.isFinishing());
        assertEquals("汉族", stored().getString("wnaname"));
        assertEquals("01", stored().getString("wcaid"));        // default certificate: 居民身份证
        // The default passed is true, so reading false shows the form wrote the flag as false.
        assertFalse(sp().getBoolean(SPKEYS.pregnantBasicInfoOver, true));

        // A fresh form instance fills itself from the saved JSON, not from the first instance.
        Activity again = open(PregnantWomanBasicActivity.class);
        assertEquals("林乐", text(again, R.id.et_pregnancy_woman_name));
        assertEquals("已婚", text(again, R.id.et_marriage_status));
        assertEquals("汉族", text(again, R.id.tv_nation));
    }

    @Test
    public void husbandFormHidesMaritalStatusAndSavesOnBack() throws Exception {
        Activity form = open(HusbandBasicActivity.class);
        // The husband's form hides the marital-status row.
        assertFalse(form.findViewById(R.id.rl_marriage_status).isShown());
        click(form, R.id.rl_profession);
        pickInPopup(0);
        assertEquals("专业技术人员", text(form, R.id.tv_profession));
        // Leaving with the left action also saves; no submit tap happens in this test.
        click(form, R.id.ll_action_left);
        assertTrue(form.isFinishing());
        assertTrue(sp().getString(SPKEYS.pregnantBasicInfo, "").contains("专业技术人员"));
    }

    @Test
    public void householdPlacesFromRegionPickers() throws Exception {
        Activity house = open(PregnantWomanHouseIdActivity.class);
        click(house, R.id.rl_lift_address);
        // The address picker is refused until a city is chosen, because its lists depend on that
        // city.
        assertEquals("请先选择现居城市", ShadowToast.getTextOfLatestToast());

        click(house, R.id.rl_lift_city);
        // The request intent is peeked before next consumes it, since receiveResult needs it.
        // Results are not delivered to the form until the test does so.
        Intent ask = shadowOf(house).peekNextStartedActivityForResult().intent;
        Activity two = next(TwoLevelSelectActivity.class);
        final ExpandableListView provinces = (ExpandableListView) two.findViewById(R.id.list);
        // The province list loads in the background; the test waits for the adapter and its two
        // groups.
        waitFor(() -> provinces.getExpandableListAdapter() != null && provinces.getExpandableListAdapter().getGroupCount() == 2);
        // On an expandable list the position is a flat index: 0 is the first group, and tapping it
        // expands it.
        provinces.performItemClick(null, 0, 0);                        // 浙江省
        waitFor(() -> provinces.getExpandableListAdapter().getChildrenCount(0) == 2);
        // Once group 0 is open, flat position 1 is its first child, so this picks the first city.
        provinces.performItemClick(null, 1, 0);                        // 杭州市
        assertTrue(two.isFinishing());
        // The picker's result code and data are fed back to the form, which shows province plus
        // city.
        shadowOf(house).receiveResult(ask, shadowOf(two).getResultCode(), shadowOf(two).getResultIntent());
        assertEquals("浙江省杭州市", text(house, R.id.tv_life_city_select));

        click(house, R.id.rl_lift_address);
        ask = shadowOf(house).peekNextStartedActivityForResult().intent;
        Activity three = next(ThreeLevelSelectActivity.class);
        final ExpandableListView districts = (ExpandableListView) three.findViewById(R.id.list);
        waitFor(() -> districts.getExpandableListAdapter() != null && districts.getExpandableListAdapter().getGroupCount() == 2);
        districts.performItemClick(null, 0, 0);                        // 西湖区
        waitFor(() -> districts.getExpandableListAdapter().getChildrenCount(0) == 2);
        districts.performItemClick(null, 1, 0);                        // 北山街道: its communities pop up
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        pickInPopup(0);                                                // 曙光社区
        assertTrue(three.isFinishing());
        // The three-level result is fed back the same way, giving district, street and community
        // in one text.
        shadowOf(house).receiveResult(ask, shadowOf(three).getResultCode(), shadowOf(three).getResultIntent());
        assertEquals("西湖区北山街道曙光社区", text(house, R.id.tv_life_address_select));

        click(house, R.id.tv_action_right);
        // Saving stores the chosen community's code and xzAddr, which joins the city text and the
        // address text: 浙江省杭州市 plus 西湖区北山街道曙光社区.
        assertEquals("330106001001", stored().getString("wAreaCode"));
        assertEquals("浙江省杭州市西湖区北山街道曙光社区", stored().getString("xzAddr"));
    }
}
