/*
 * Exercises the period calendar reached from the home page of a user who is not pregnant, and the
 * daily symptom record. Dates are taken relative to today, so the tests do not depend on the day
 * they run. tapDay finds a calendar cell by walking the view tree and reading each cell's date
 * through reflection, then clicks it. The main test marks a start three days ago and a finish
 * yesterday, records symptoms for the open day, and checks the record comes back when the day is
 * picked again. A second test checks a pregnant user gets a refusal dialog instead.
 */
package com.tortalix.pregnancyandroid.account;

import com.tortalix.pregnancyandroid.AppTestBase;

import static com.tortalix.pregnancyandroid.account.MemberTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.activity.MenstrualManagementActivity;
import com.tortalix.pregnancyandroid.activity.MenstrualRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Calendar;

/** The period calendar (from the home page of a woman who is not pregnant) and the daily record. */
public class MenstrualTest extends AppTestBase {

    /**
     * Uses the default time zone; adding a negative day count crosses month and year ends, so n =
     * 3 on the 2nd of a month gives the day before the last day of the previous month.
     */
    private static CalendarDay daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -n);
        return CalendarDay.from(c);
    }

    /** Taps the calendar's cell of the day, as a user does. */
    private static void tapDay(Activity a, CalendarDay day) throws Exception {
        // The search starts at the calendar view, so other views of the screen are never matched.
        View cell = find(a.findViewById(R.id.calendarView), day);
        assertNotNull("no cell for " + day, cell);
        cell.performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first matching cell. getDate is looked up on the cell's
     * runtime class, so a visible, enabled CheckedTextView without that method throws
     * NoSuchMethodException rather than being skipped.
     */
    private static View find(View v, CalendarDay day) throws Exception {
        // Hidden or disabled cells are never returned, even if their date matches.
        if (v instanceof CheckedTextView && v.getVisibility() == View.VISIBLE && v.isEnabled()) {
            Method getDate = v.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            if (day.equals(getDate.invoke(v))) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        // No match gives null, which tapDay turns into a failed assertion that names the day.
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void awaitToast(String text) throws Exception {
        // The expected text is on the left, so a null latest toast simply keeps the wait going.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void markPeriodAndRecordADay() throws Exception {
        // The state 0 is set both in the user JSON and as a separate preference.
        sp().edit().putString("user", "{\"id\":401,\"mobile\":\"13900004011\",\"state\":0,\"lastMenstrualID\":4101}")
                .putInt("state", 0).commit();                  // no cycle or length stored: 28 and 7 days are taken
        FragmentActivity main = start(MainActivity.class);
        click(main, R.id.tv_menstrual);
        final Activity calendar = next(MenstrualManagementActivity.class);
        // The title starts with 未知 while no period is on record.
        waitFor(() -> text(calendar, R.id.tv_title).startsWith("未知"));

        click(calendar, R.id.tv_finish);                       // nothing started yet
        awaitToast("没有进行中的经期");

        tapDay(calendar, daysAgo(3));
        click(calendar, R.id.tv_start);
        waitFor(() -> text(calendar, R.id.tv_title).startsWith("处于经期中"));
        tapDay(calendar, daysAgo(1));
        click(calendar, R.id.tv_finish);
        // The record row is only shown once a period has been finished.
        waitFor(() -> calendar.findViewById(R.id.rl_record).isShown());
        assertEquals("暂无", text(calendar, R.id.tv_record_detail));

        click(calendar, R.id.rl_record);
        final Activity record = next(MenstrualRecordActivity.class);
        final ListView items = (ListView) record.findViewById(R.id.lv_items);
        // Four symptom items are expected; positions 0 and 3 are ticked, and the item ids passed
        // equal the positions.
        waitFor(() -> items.getAdapter().getCount() == 4);
        items.performItemClick(null, 0, 0);                    // 痛经
        items.performItemClick(null, 3, 3);                    // 情绪低落
        click(record, R.id.btn_submit);
        waitFor(() -> record.isFinishing());
        // The chosen items are joined by four spaces; trim drops any padding around the whole
        // text.
        assertEquals("痛经    情绪低落", text(calendar, R.id.tv_record_detail).trim());

        // the day shows its record again when it is picked later
        tapDay(calendar, daysAgo(2));
        // Picking another day first makes reselecting yesterday reload its record rather than keep
        // what is shown.
        tapDay(calendar, daysAgo(1));
        waitFor(() -> text(calendar, R.id.tv_record_detail).contains("情绪低落"));
    }

    @Test
    public void pregnantWomanCannotMarkPeriods() throws Exception {
        sp().edit().putString("user", "{\"id\":402,\"mobile\":\"13900004012\",\"state\":1,\"lastPregnancyID\":4201}").commit();
        Activity calendar = start(MenstrualManagementActivity.class);
        click(calendar, R.id.tv_start);
        // The message starts with a space and is compared exactly, space included.
        assertEquals(" 当前为怀孕状态，不可设置经期！", PasswordTest.message(PasswordTest.awaitDialog()));
    }
}
