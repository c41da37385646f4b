/*
 * Drives the health-plan screens end to end under Robolectric: each test signs in an account,
 * opens a plan screen and follows the activities it starts, checking the texts a user would read.
 * The prenatal check plan is joined through its prompt and join screen, a check is recorded, and
 * check reminders are set through a wheel dialog and read back from the shadow AlarmManager. The
 * vaccine plan is joined from a child's tab of the health-plan screen, and a vaccination is
 * recorded. Screen updates are awaited with waitFor, often through shows, which first advances the
 * main looper's clock so posted frames run.
 */
package com.tortalix.pregnancyandroid.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.AlarmAlertActivity;
import com.tortalix.pregnancyandroid.activity.HealthPlanActivity;
import com.tortalix.pregnancyandroid.activity.InspectDetailActivity;
import com.tortalix.pregnancyandroid.activity.InspectPlanActivity;
import com.tortalix.pregnancyandroid.activity.InspectSubmitActivity;
import com.tortalix.pregnancyandroid.activity.JoinPlanActivity;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.activity.VaccineDetailActivity;
import com.tortalix.pregnancyandroid.activity.VaccinePlanActivity;
import com.tortalix.pregnancyandroid.activity.VaccineSubmitActivity;
import com.tortalix.pregnancyandroid.frame.Ui;
import com.tortalix.pregnancyandroid.model.Conversation;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.model.InspectNotification;
import com.tortalix.pregnancyandroid.model.PlanBody;
import com.tortalix.pregnancyandroid.util.HTTPGetTool;
import com.tortalix.pregnancyandroid.util.URLUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/** Health plans: joining, the prenatal check plan and the vaccine plan. */
public class PlanTest extends HospitalTestBase {

    /**
     * Signed-in account with a last menstrual date and a due date; the first test swaps the
     * due-date text for one computed from today, so the replaced substring must stay exactly as
     * written here.
     */
    static final String ZHENG = "{\"id\":509,\"mobile\":\"13900005091\",\"name\":\"郑洁\",\"state\":1,\"lastMenstrual\":\"2026-10-01\",\"dueDate\":\"2027-07-08\",\"yxtMemberID\":509" + HospitalTest.H + "}";
    /**
     * Account with no pregnancy dates, used by the vaccine test, which expects the health-plan
     * screen to offer a second tab beside the account's own.
     */
    static final String CHEN = "{\"id\":502,\"mobile\":\"13900005021\",\"name\":\"陈静\",\"state\":2,\"yxtMemberID\":502" + HospitalTest.H + "}";

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Lets the screen lay out what changed (frames run on the clock), then reads its texts. */
    private static boolean shows(Activity a, String text) {
        // Returns false rather than waiting, so callers poll it through waitFor until the text
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return visibleTexts(root(a)).contains(text);
    }

    /**
     * The due date is set to today + (280 - 14*7 - 10) = today + 172 days, so the pregnancy is 280
     * - 172 = 108 days in, 15 full weeks, past the first check's weeks 6 to 13.
     */
    @Test
    public void joinsTheCheckPlanAndRecordsACheck() throws Exception {
        // far enough on that the first check (weeks 6-13) is overdue
        login(ZHENG.replace("2027-07-08", java.time.LocalDate.now().plusDays(280 - 14 * 7 - 10).toString()));
        openHomeEntry("产检计划");
        final Activity plan = follow(next());
        assertEquals(InspectPlanActivity.class, plan.getClass());
        // The plan screen reports that the account has not joined and asks to; confirming starts
        // the join screen.
        waitFor(() -> dialog() != null && dialogMessage().contains("尚未加入产检计划"));
        confirm();
        final Activity join = follow(next());
        assertEquals(JoinPlanActivity.class, join.getClass());
        final ListView gravidaPlans = (ListView) join.findViewById(R.id.lv_gravida);
        // The join screen lists exactly one plan for this account, the check plan.
        waitFor(() -> gravidaPlans.getAdapter() != null && gravidaPlans.getAdapter().getCount() == 1);
        View row = gravidaPlans.getAdapter().getView(0, null, gravidaPlans);
        assertEquals("产检计划", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.tv_join).performClick();   // 加入
        // This list belongs to the plan screen still open beneath the join screen, so its reload
        // on joining can be watched from here.
        final ListView checks = ((PullToRefreshListView) plan.findViewById(R.id.ptrlv)).getRefreshableView();
        waitFor(() -> checks.getAdapter() != null && checks.getAdapter().getCount() == 5);   // the header row and four checks: the plan reloads on joining
        click(join, R.id.btn_submit);

        // Position 0 is the header row, so position 1 is the first check.
        clickRow(checks, 1);
        final Activity detail = follow(next());
        assertEquals(InspectDetailActivity.class, detail.getClass());
        waitFor(() -> shows(detail, "血常规、尿常规、血型、肝肾功能、B超"));
        assertTrue(shows(detail, "孕6~13周"));
        assertTrue(shows(detail, "未产检"));
        click(detail, R.id.btn_submit);
        Activity submit = follow(next());
        assertEquals(InspectSubmitActivity.class, submit.getClass());
        // Submitting before any time is chosen must be refused with a prompt.
        click(submit, R.id.btn_submit);
        assertEquals("请选择产检时间", dialogMessage());
        click(submit, R.id.tv_time);   // the date wheels propose today
        click(submit, R.id.btn_submit);
        // The record screen finishes once the check is saved; the detail screen still open beneath
        // it must then show the check as done.
        waitFor(submit::isFinishing);
        assertTrue(shows(detail, "已产检"));
        // the plan reloads with the check's date (so no reply of this test reaches the next one)
        final String today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd"));
        waitFor(() -> shows(plan, "产检时间  " + today));

        // the row a user reads as 第2次产检 opens the check of that number
        clickRow(checks, indexOf(checks, "第2次产检"));
        final Activity second = follow(next());
        assertTrue(shows(second, "第2次产检"));
    }

    @Test
    public void checkRemindersSetAlarmsThatOpenTheAlert() throws Exception {
        // remind sets times up to two minutes ahead using only hour and minute wheels; after 23:57
        // that could pass midnight, so the test waits until the day has turned.
        while (LocalTime.now().isAfter(LocalTime.of(23, 57))) {   // the chosen times stay today
            Thread.sleep(1000);
        }
        login("{\"id\":508,\"mobile\":\"13900005081\",\"state\":1,\"lastMenstrual\":\"2026-10-01\",\"dueDate\":\"2027-07-08\"}");
        // Joins plan type 1 for account 508 by posting straight to the join URL, skipping the join
        // screen, so the plan opens with its checks already listed.
        List<NameValuePair> join = new ArrayList<>();
        join.add(new BasicNameValuePair("gravidaID", "508"));
        join.add(new BasicNameValuePair("planType", "1"));
        HTTPGetTool.getTool().post(URLUtils.URL_GRAVIDA_JOIN, join);
        Activity plan = openPlan();
        List<View> alerts = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        // Check k gets a reminder k minutes ahead, so the two alarms differ; times keeps each
        // expected trigger in epoch milliseconds.
        for (int k = 1; k <= 2; k++) {
            alerts.add(alertOf(plan, k));
            times.add(remind(alerts.get(k - 1), k));
        }
        AlarmManager alarms = (AlarmManager) plan.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
        assertEquals(2, set.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : set) {
            // Each scheduled trigger must equal one of the times remind computed, and firing its
            // PendingIntent must start the alarm alert screen.
            assertTrue(times.contains(alarm.getTriggerAtMs()));
            alarm.operation.send();
            idle();
            assertEquals(AlarmAlertActivity.class.getName(), next().getComponent().getClassName());
        }
        // A second tap on a reminded check cancels its alarm, leaving only the first check's
        // alarm.
        alerts.get(1).performClick();   // 不提醒
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // leaving the plan and opening it again keeps the first check's alarm; its 不提醒 cancels it
        plan.finish();
        Activity reopened = openPlan();
        // The one alarm left still triggers at the first check's time after the plan screen is
        // rebuilt.
        assertEquals(times.get(0).longValue(), shadowOf(alarms).getScheduledAlarms().get(0).getTriggerAtMs());
        // The row is rebuilt from the reopened screen's adapter; it is reminded again and then
        // tapped a second time, which cancels the alarm, so none is left.
        View first = alertOf(reopened, 1);
        remind(first, 1);
        first.performClick();   // 不提醒
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    /**
     * Opens the check plan from the home screen and waits for more than two rows, that is, the
     * header and at least the two checks that alertOf reads.
     */
    private Activity openPlan() throws Exception {
        openHomeEntry("产检计划");
        Activity plan = follow(next());
        ListView checks = ((PullToRefreshListView) plan.findViewById(R.id.ptrlv)).getRefreshableView();
        waitFor(() -> checks.getAdapter() != null && checks.getAdapter().getCount() > 2);
        return plan;
    }

    /**
     * Builds row k afresh from the adapter, which counts header rows, at position headers + k - 1;
     * with one header, k = 2 gives position 2. The view returned is that row's alert view, not a
     * view on screen.
     */
    private static View alertOf(Activity plan, int k) {
        ListView checks = ((PullToRefreshListView) plan.findViewById(R.id.ptrlv)).getRefreshableView();
        return checks.getAdapter().getView(checks.getHeaderViewsCount() + k - 1, null, checks).findViewById(R.id.tv_alert);
    }

    /** Taps 提醒 on a check and confirms a time k minutes ahead; answers that time. */
    private static long remind(View alert, int k) {
        alert.performClick();
        // The wheel dialog is taken as the latest dialog shown after the tap.
        View wheels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Seconds and nanoseconds are zeroed because the wheels set only hour and minute; the
        // millis returned must equal the alarm's trigger time exactly.
        LocalDateTime at = LocalDateTime.now().plusMinutes(k).withSecond(0).withNano(0);
        List<com.tortalix.wheelview.WheelView> hm = wheelsIn(wheels, new ArrayList<>());
        // The last two wheels found are taken as hour and minute, with item index equal to the
        // value, so 09:05 sets items 9 and 5; earlier wheels keep the date they propose.
        hm.get(hm.size() - 2).setCurrentItem(at.getHour());
        hm.get(hm.size() - 1).setCurrentItem(at.getMinute());
        Ui.tapInDialog("确认提醒");
        // Converted in the system zone to epoch milliseconds, the unit of
        // ScheduledAlarm.getTriggerAtMs.
        return at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * Collects every WheelView under v depth-first in child order, so the list follows the
     * dialog's layout order; it returns the same list it was given.
     */
    private static List<com.tortalix.wheelview.WheelView> wheelsIn(View v, List<com.tortalix.wheelview.WheelView> out) {
        if (v instanceof com.tortalix.wheelview.WheelView) {
            out.add((com.tortalix.wheelview.WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheelsIn(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void checkReminderOpensTheJoinedPlansItem() throws Exception {
        login("{\"id\":511,\"mobile\":\"13900005101\",\"name\":\"秦月\",\"state\":1,\"lastMenstrual\":\"2026-10-08\"}");
        // The plan screen is started first so that it is alive to reload when the join screen,
        // given an empty Gravida, joins the one plan offered.
        Activity plan = start(InspectPlanActivity.class);
        Activity join = start(JoinPlanActivity.class, new Intent().putExtra("gravida", new Gravida()));
        final ListView gravidaPlans = (ListView) join.findViewById(R.id.lv_gravida);
        waitFor(() -> gravidaPlans.getAdapter() != null && gravidaPlans.getAdapter().getCount() == 1);
        gravidaPlans.getAdapter().getView(0, null, gravidaPlans).findViewById(R.id.tv_join).performClick();
        final ListView checks = ((PullToRefreshListView) plan.findViewById(R.id.ptrlv)).getRefreshableView();
        final PlanBody[] first = new PlanBody[1];
        // The first check after the headers is captured through a one-element array, because the
        // lambda cannot assign a local; waiting stops once it is non-null.
        waitFor(() -> checks.getCount() > checks.getHeaderViewsCount()
                && (first[0] = (PlanBody) checks.getItemAtPosition(checks.getHeaderViewsCount())) != null);

        // the reminder of that check, as it reaches the message centre
        JSON.parseObject("{\"type\":\"INSPECT\",\"title\":\"产检提醒\",\"gravidaID\":511,\"receiveDate\":\"2026-12-15 09:00:00\"}", Conversation.class).save();
        // Together with the INSPECT conversation saved just above, this notification carries the
        // first check's id, stored as if it had been pushed, so the message tab can list it.
        JSON.parseObject("{\"summary\":\"第1次产检\",\"gravidaID\":511,\"id\":" + first[0].getId() + "}", InspectNotification.class).save();
        FragmentActivity main = start(MainActivity.class);
        // Discards every intent queued when the main screen started, so the next intent read is
        // the one the reminder opens.
        while (nextStarted() != null) {
            // the start-up pop-up
        }
        // Opens the message tab, then its only conversation at position 0, then the first reminder
        // row after that list's headers.
        click(main, R.id.ll_message);
        ((ListView) main.findViewById(R.id.smlv)).performItemClick(null, 0, 0);
        ListView reminders = (ListView) follow(next()).findViewById(android.R.id.list);
        reminders.performItemClick(null, reminders.getHeaderViewsCount(), 0);
        // The detail screen started must carry the plan item with the same id as the check
        // captured above.
        assertEquals(first[0].getId(), ((PlanBody) awaitNext().getSerializableExtra("planBody")).getId());
    }

    @Test
    public void babyTabJoinsTheVaccinePlanAndRecordsAVaccination() throws Exception {
        login(CHEN);
        FragmentActivity main = start(MainActivity.class);
        click(main, R.id.tv_health_plan);
        final Activity plans = follow(next());
        assertEquals(HealthPlanActivity.class, plans.getClass());
        final RadioGroup tabs = (RadioGroup) plans.findViewById(R.id.rg);
        // The tabs are built from the account's data; two are expected, the account's own (我) and
        // one child's.
        waitFor(() -> tabs.getChildCount() == 2);
        assertEquals("我", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("乐乐", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        idle();
        waitFor(() -> shows(plans, "疫苗接种计划"));
        // Finds the 加入 view inside the row that shows 疫苗接种计划, so a 加入 in any other row is not
        // taken.
        View joinButton = findText(root(plans), "加入", "疫苗接种计划");
        joinButton.performClick();
        // Once joined, the row offers 退出 instead.
        waitFor(() -> shows(plans, "退出"));

        findText(root(plans), "疫苗接种计划", null).performClick();   // a joined plan opens itself
        Intent vaccines = next();
        assertEquals(VaccinePlanActivity.class.getName(), vaccines.getComponent().getClassName());
        final Activity vaccinePlan = follow(vaccines);
        waitFor(() -> shows(vaccinePlan, "卡介苗"));
        assertTrue(shows(vaccinePlan, "出生时"));
        assertEquals(3, ((PullToRefreshListView) vaccinePlan.findViewById(R.id.ptrlv)).getRefreshableView().getAdapter().getCount() - 2);   // 0, 1, 2 months + the header and footer rows
        // findText returns the innermost row holding 卡介苗, which is that vaccine's own row in the
        // plan list.
        findText(root(vaccinePlan), "卡介苗", null).performClick();
        final Activity detail = follow(next());
        assertEquals(VaccineDetailActivity.class, detail.getClass());
        assertTrue(shows(detail, "预防结核病"));
        click(detail, R.id.btn_submit);
        Activity submit = follow(next());
        assertEquals(VaccineSubmitActivity.class, submit.getClass());
        // Tapping the time row sets a time, so this first submit succeeds, unlike the check test's
        // empty submit.
        click(submit, R.id.ll_time);
        click(submit, R.id.btn_submit);
        waitFor(submit::isFinishing);
        // Both the detail screen and the plan list beneath it must show the dose as given.
        waitFor(() -> shows(detail, "已接种"));
        waitFor(() -> shows(vaccinePlan, "已接种"));
    }

    /** The view showing text: the innermost list row holding it when inRowOf is null, else the text view in the row holding inRowOf. */
    private static View findText(View v, String text, String inRowOf) {
        // Hidden subtrees are skipped, and a plain view is never returned at this point: a text is
        // matched by the group that holds it.
        if (v.getVisibility() != View.VISIBLE || !(v instanceof ViewGroup)) {
            return null;
        }
        ViewGroup g = (ViewGroup) v;
        // The vaccine container counts as a list too, so rows nested in it can be returned as
        // rows.
        boolean list = g instanceof ListView || g.getId() == R.id.ll_vaccines;
        // A group whose parent is a ListView is a row; with inRowOf set, the first row showing
        // inRowOf answers through viewShowing, and its answer, even null, ends the search inside
        // that row.
        if (g.getParent() instanceof ListView && inRowOf != null && visibleTexts(g).contains(inRowOf)) {
            return viewShowing(g, text);
        }
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            // Children are searched before the group's own check, so the deepest match wins: a
            // vaccine row inside ll_vaccines is returned before the plan row holding it.
            View found = findText(c, text, inRowOf);
            if (found != null) {
                return found;
            }
            // With no inRowOf, a child of a list whose visible texts include text is returned as
            // the row.
            if (inRowOf == null && list && visibleTexts(c).contains(text)) {
                return c;
            }
        }
        return null;
    }
}
