/*
 * Drives the member screens through Robolectric: each test seeds a logged-in user as JSON in
 * shared preferences, then taps through activities as a user would. The static helpers next and
 * tapRow are shared with other tests in the package. next checks the pending started intent's
 * target class and brings that activity up. tapRow waits until a list holds enough rows and then
 * clicks one. The tests cover the booking path from the popup menu through name entry and the area
 * and hospital pickers to a saved hospital member, a refused form without a name, and adding then
 * deleting a patient while listening on the event bus.
 */
package com.tortalix.pregnancyandroid.account;

import com.tortalix.pregnancyandroid.AppTestBase;

import static com.tortalix.pregnancyandroid.account.LoginTest.type;
import static com.tortalix.pregnancyandroid.account.PasswordTest.awaitDialog;
import static com.tortalix.pregnancyandroid.account.PasswordTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.CompleteMemberActivity;
import com.tortalix.pregnancyandroid.activity.HospitalFunctionActivity;
import com.tortalix.pregnancyandroid.activity.MainPopActivity;
import com.tortalix.pregnancyandroid.activity.MemberListActivity;
import com.tortalix.pregnancyandroid.activity.MemberSaveActivity;
import com.tortalix.pregnancyandroid.activity.SelectCityActivity;
import com.tortalix.pregnancyandroid.activity.SelectHospitalActivity;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.model.Member;
import com.tortalix.pregnancyandroid.otto.BusProvider;
import com.tortalix.pregnancyandroid.otto.event.AfterMemberDeleted;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member profile for hospital services (name and prenatal hospital) and the patients of an account. */
public class MemberTest extends AppTestBase {

    /**
     * Fails with the expected class's simple name when no intent is pending, and compares the full
     * class name of the intent's component, so an activity of the same simple name in another
     * package does not pass.
     */
    static Activity next(Class<?> expected) throws Exception {
        Intent intent = nextStarted();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return follow(intent);
    }

    static void tapRow(final ListView list, final int position) throws Exception {
        // Waits for count > position, so tapping row 1 needs at least two rows; the null check
        // covers lists whose adapter is only set after a load finishes.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // No row view is passed, but the adapter's own id for the row is, so listeners that read
        // the id see what a real tap gives; idle then runs the queued main-thread work the click
        // caused.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        idle();
    }

    @Test
    public void completeProfileWithPrenatalHospital() throws Exception {
        // State 1 with a hospital but no yxtMemberID, so the booking entry has no hospital member
        // and opens the completion form.
        sp().edit().putString("user", "{\"id\":402,\"mobile\":\"13900004012\",\"state\":1,\"lastPregnancyID\":4201,\"dueDate\":\"2027-05-08\","
                + "\"hospitalID\":1,\"hospitalCode\":\"HZFY01\",\"hospitalName\":\"杭州市妇产科医院\"}")
                .commit();
        // The location comes from this system property, as coordinates followed by province, city
        // and street; noLocation clears it after each test.
        System.setProperty("baidu.location", "120.13,30.27,浙江省,杭州市,西湖区文三路");   // the phone is in Hangzhou
        Activity pop = start(MainPopActivity.class);
        click(pop, R.id.lin_yuyue);                  // 预约挂号: no hospital member yet
        Activity complete = next(CompleteMemberActivity.class);
        type(complete, R.id.et_name, "王安");
        click(complete, R.id.ll_hospital);

        Activity city = next(SelectCityActivity.class);
        // The city picker lists the located city before any tap.
        assertTrue(visibleTexts(city.getWindow().getDecorView()).contains("杭州市"));
        final ExpandableListView areas = (ExpandableListView) city.findViewById(R.id.list);
        // Two province groups are expected from the server's area list before any tap is made.
        waitFor(() -> areas.getExpandableListAdapter() != null && areas.getExpandableListAdapter().getGroupCount() == 2);
        // performItemClick on an ExpandableListView takes a flat position; position 0 is the first
        // group, and clicking it expands it.
        areas.performItemClick(null, 0, 0);         // 浙江省
        waitFor(() -> areas.getExpandableListAdapter().getChildrenCount(0) == 2);
        assertTrue(areas.isGroupExpanded(0));
        // Only after the expand does flat position 1 mean the first child of group 0; before it,
        // position 1 would be the second province.
        areas.performItemClick(null, 1, 0);         // 杭州市
        Activity hospitals = next(SelectHospitalActivity.class);
        ListView list = (ListView) hospitals.findViewById(R.id.hostitalsel_list);
        tapRow(list, 1);                             // 杭州市妇幼保健院
        // Picking a hospital finishes the hospital picker and the city picker under it, and writes
        // the name back to the open form.
        waitFor(() -> hospitals.isFinishing());
        assertTrue(city.isFinishing());
        assertEquals("杭州市妇幼保健院", ((TextView) complete.findViewById(R.id.tv_hospital)).getText().toString());

        click(complete, R.id.tv_submit);
        waitFor(() -> complete.isFinishing());
        // The saved member's hospital code follows the picked hospital, not the one seeded in the
        // user JSON.
        Gravida user = MyApplication.getInstance().getUser_2();
        assertNotNull(user.getYxtMemberID());
        assertEquals("王安", user.getPatientName());
        assertEquals("HZBJ02", user.getHospitalCode());
        assertEquals(HospitalFunctionActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @After
    public void noLocation() {
        // Runs after every test in this class, including the one that never sets the property.
        System.clearProperty("baidu.location");
    }

    @Test
    public void completeProfileNeedsName() throws Exception {
        // No yxtMemberID and no state: only what the form needs to open.
        sp().edit().putString("user", "{\"id\":402,\"mobile\":\"13900004012\",\"hospitalName\":\"杭州市妇产科医院\"}").commit();
        Activity complete = start(CompleteMemberActivity.class);
        click(complete, R.id.tv_submit);
        // Checked without waiting, since the name check refuses the form before any request is
        // made.
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(null, MyApplication.getInstance().getUser_2().getYxtMemberID());
    }

    /**
     * Set by onDeleted when the bus delivers the event; stays null until then, which is what the
     * wait in addAndDeletePatient polls.
     */
    private Member deleted;

    @Subscribe
    public void onDeleted(AfterMemberDeleted event) {
        deleted = event.member;
    }

    @Test
    public void addAndDeletePatient() throws Exception {
        // Carries a yxtMemberID, so the patient list can load for this member.
        sp().edit().putString("user", "{\"id\":403,\"mobile\":\"13900004013\",\"state\":1,\"lastPregnancyID\":4301,\"hospitalID\":1,"
                + "\"hospitalCode\":\"HZFY01\",\"hospitalName\":\"杭州市妇产科医院\",\"yxtMemberID\":4302}").commit();
        // opened by the online hospital's patient card (HospitalFunctionActivity, whose card binding is the hospital area's)
        Activity members = start(MemberListActivity.class);
        // The pull-to-refresh view wraps a ListView; rows and taps go through that inner list.
        final ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) members.findViewById(R.id.ptrlv)).getRefreshableView();
        waitFor(() -> rows.getAdapter() != null);
        // Counting first keeps the test independent of how many patients the server already holds.
        final int before = rows.getAdapter().getCount();

        click(members, R.id.tv_action_right);
        Activity save = next(MemberSaveActivity.class);
        type(save, R.id.et_name, "周航");
        type(save, R.id.et_mobile_no, "13900004014");
        type(save, R.id.et_id_card_no, "33010619930615002");   // the check digit is X: the form adds it
        // Seventeen digits are typed and eighteen characters are read back, the last one a
        // lowercase x.
        assertEquals("33010619930615002x", ((TextView) save.findViewById(R.id.et_id_card_no)).getText().toString());
        click(save, R.id.tv_gender);
        // The gender picker is a PopupWindow, not a dialog, so it is taken as the application's
        // latest popup; btn_pos picks the value checked next.
        PopupWindow picker = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.btn_pos).performClick();
        assertEquals("男", ((TextView) save.findViewById(R.id.tv_gender)).getText().toString());
        click(save, R.id.tv_submit);
        waitFor(() -> save.isFinishing());
        // The list reloads after the save screen finishes, and the new patient is expected as the
        // last row.
        waitFor(() -> rows.getAdapter().getCount() == before + 1);
        Member added = (Member) rows.getAdapter().getItem(rows.getAdapter().getCount() - 1);
        assertEquals("周航", added.getName());
        assertEquals("男", added.getXbDis());

        // Registered only around the delete, inside try/finally, so a failed wait does not leave
        // this test object subscribed on the shared bus.
        BusProvider.getBus().register(this);
        try {
            tapRow(rows, rows.getAdapter().getCount() - 1);
            // Tapping the row opens a dialog, and its delete entry is found by its text.
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
            waitFor(() -> deleted != null);
        } finally {
            BusProvider.getBus().unregister(this);
        }
        // Compared by id, as the event's member need not be the same object as the row's.
        assertEquals(added.getId(), deleted.getId());
        assertEquals(before, rows.getAdapter().getCount());
    }
}
