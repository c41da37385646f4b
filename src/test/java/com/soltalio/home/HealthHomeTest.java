/*
 * Tests the health home's list of monitored items, the choice screen that changes that list, and
 * the picker shown on a first visit. Each test logs in as its own seeded user. rowNames reads
 * tv_type_name from every child of lin_continer once tv_manager is showing. Saving a choice
 * restarts DeviceMainActivity, and the picker then leads to it as well. Either way, the rows are
 * read again from the newly opened screen.
 */
package com.soltalio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltalio.DeviceAppTestBase;
import com.soltalio.searchdevice.R;
import com.soltalio.searchdevice.activity.ChoiceTypeActivity;
import com.soltalio.searchdevice.activity.DeviceMainActivity;
import com.soltalio.searchdevice.activity.HealthDetectionActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The health home, the monitored items and the first-time picker. */
public class HealthHomeTest extends DeviceAppTestBase {

    /** The names of the home's rows, once they are loaded. */
    static List<String> rowNames(final Activity home) throws Exception {
        final LinearLayout rows = (LinearLayout) home.findViewById(R.id.lin_continer);
        // tv_manager becomes visible only once the rows are built, so it serves as the signal that
        // the rows have loaded. Reading them earlier would give an empty or partial list.
        waitFor(() -> home.findViewById(R.id.tv_manager).isShown());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_type_name)).getText().toString());
        }
        return names;
    }


    @Test
    public void homeShowsMonitoredItemsAndTheirChoiceIsSaved() throws Exception {
        Activity home = login("13900010005", PWD);
        assertEquals(List.of("血糖", "血压", "体重", "体温"), rowNames(home));
        TextView first = (TextView) ((LinearLayout) home.findViewById(R.id.lin_continer)).getChildAt(0).findViewById(R.id.tv_dev_data1);
        assertEquals("暂无数据", first.getText().toString());

        click(home, R.id.tv_manager);
        Activity choice = follow(nextStarted());
        assertTrue(choice instanceof ChoiceTypeActivity);
        AdapterView<?> list = (AdapterView<?>) choice.findViewById(R.id.list_chioce);
        // Each tap on the choice list flips that item between chosen and not chosen.
        clickItem(list, 3); // 体温 off
        clickItem(list, 4); // 运动 on
        click(choice, R.id.tv_determine);
        // Saving is a request, so the restart of the home is awaited rather than taken at once.
        // The home must come back with FLAG_ACTIVITY_CLEAR_TOP set.
        Intent back = nextStartedAfterRequest();
        assertEquals(DeviceMainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(List.of("血糖", "血压", "体重", "运动"), rowNames(follow(back)));
    }

    @Test
    public void noItemChosenIsRefused() throws Exception {
        Activity home = login("13900010006", PWD);
        rowNames(home);
        click(home, R.id.tv_manager);
        Activity choice = follow(nextStarted());
        AdapterView<?> list = (AdapterView<?>) choice.findViewById(R.id.list_chioce);
        // Tapping rows 0 to 3 unchecks this user's four chosen items, leaving none. The choice
        // screen must then refuse with a toast and stay open.
        for (int i = 0; i < 4; i++) {
            clickItem(list, i);
        }
        click(choice, R.id.tv_determine);
        waitForToast("请最少选择一项...");
        assertFalse(choice.isFinishing());
    }

    /**
     * User 13900010008 has no saved items. The home hands over to HealthDetectionActivity at once
     * and finishes itself.
     */
    @Test
    public void firstVisitGoesThroughThePicker() throws Exception {
        Activity home = login("13900010008", PWD);
        Activity picker = followNext();
        assertTrue(picker instanceof HealthDetectionActivity);
        assertTrue(home.isFinishing());
        AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.gridView);
        clickItem(grid, 5); // every type starts chosen; 睡眠 off
        assertTrue(picker.findViewById(R.id.btn_join_program).isShown());
        click(picker, R.id.btn_join_program);
        Activity main = followNext();
        assertEquals(List.of("血糖", "血压", "体重", "体温", "运动"), rowNames(main));
    }

    /**
     * Waits for the next started screen like followNext, but returns the intent without opening
     * it, so its component and flags can be checked first. The one-element array carries the value
     * out of the lambda.
     */
    private static Intent nextStartedAfterRequest() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }
}
