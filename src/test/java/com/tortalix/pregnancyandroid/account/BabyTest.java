/*
 * Covers adding and editing a baby's card, the baby-born flow and the checks on empty newborn
 * rows. Each step drives the real screens and their dialogs. answerDialog types into the newest
 * dialog's first edit field and taps 确定; firstEdit finds that field depth-first. The first two
 * tests seed a pregnant user in preferences, start the main screen and wait on background saves
 * with waitFor before checking what was stored or started.
 */
package com.tortalix.pregnancyandroid.account;

import com.tortalix.pregnancyandroid.AppTestBase;

import static com.tortalix.pregnancyandroid.account.MemberTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.BabyBornPopupActivity;
import com.tortalix.pregnancyandroid.activity.JoinPlanActivity;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.activity.SaveBabiesActivity;
import com.tortalix.pregnancyandroid.activity.SaveBabyActivity;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.GravidaChildren;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A baby's card (add and edit) and the newborns recorded when the baby is born. */
public class BabyTest extends AppTestBase {

    /** Types into the dialog that is open and confirms it. */
    static void answerDialog(String text) {
        // Works on the most recently shown dialog only; if none has been shown, getLatestDialog()
        // is null and this throws.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A null text leaves the dialog's proposed value, as for the birthday picker in
        // babyBornEndsPregnancy.
        if (text != null) {
            firstEdit(root).setText(text);
        }
        clickText(root, "确定");
    }

    /**
     * Depth-first in child order, so the first EditText in layout order wins. It returns null when
     * the dialog has none, and setText would then throw.
     */
    private static EditText firstEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    @Test
    public void addThenEditBaby() throws Exception {
        // The user is pregnant (state 1) and has a lastPregnancyID, both in the user JSON and in
        // the separate state key.
        sp().edit().putString("user", "{\"id\":403,\"mobile\":\"13900004013\",\"state\":1,\"lastPregnancyID\":4301}").putInt("state", 1).commit();
        FragmentActivity main = start(MainActivity.class);
        click(main, R.id.tv_add_baby);
        final Activity save = next(SaveBabyActivity.class);
        click(save, R.id.rl_nickname);
        answerDialog("豆豆");
        assertEquals("豆豆", ((TextView) save.findViewById(R.id.tv_nickname)).getText().toString());
        click(save, R.id.btn_submit);
        // Saving waits on a server reply, so the test runs the looper until the screen closes.
        waitFor(() -> save.isFinishing());
        Intent plan = nextStarted();
        assertEquals(JoinPlanActivity.class.getName(), plan.getComponent().getClassName());
        // The new baby is handed to the plan screen as the "baby" extra; a non-null id shows the
        // server gave it one.
        GravidaChildren baby = (GravidaChildren) plan.getSerializableExtra("baby");
        assertNotNull(baby.getId());
        assertEquals(Integer.valueOf(1), baby.getSex());             // 小王子 unless changed

        // Editing passes the saved baby under "gravidaChildren", and the screen fills its fields
        // from it.
        final Activity edit = start(SaveBabyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaveBabyActivity.class).putExtra("gravidaChildren", baby));
        assertEquals("豆豆", ((TextView) edit.findViewById(R.id.tv_nickname)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_address)).setText("杭州市西湖区文三路1号");
        click(edit, R.id.btn_submit);
        waitFor(() -> edit.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Drains every intent started during the edit, so a plan screen anywhere in the queue
        // fails the test.
        for (Intent started = nextStarted(); started != null; started = nextStarted()) {
            assertNotEquals("an edited baby joins no plan again", JoinPlanActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void babyBornEndsPregnancy() throws Exception {
        // A seeded lastMenstrual date is part of what this test needs for the baby-born button to
        // be shown.
        sp().edit().putString("user", "{\"id\":404,\"mobile\":\"13900004017\",\"state\":1,\"lastPregnancyID\":4401}")
                .putInt("state", 1).putString("lastMenstrual", "2026-03-20").commit();
        FragmentActivity main = start(MainActivity.class);
        assertTrue(main.findViewById(R.id.tv_baby_born).isShown());
        click(main, R.id.tv_baby_born);
        Activity popup = next(BabyBornPopupActivity.class);
        click(popup, R.id.btn);
        Activity babies = next(SaveBabiesActivity.class);
        click(babies, R.id.iv_add);
        ListView rows = (ListView) babies.findViewById(R.id.ptrlv);
        // The row is built off screen and never attached, so taps go straight to its child views
        // rather than through click(), which looks views up by id in the activity.
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.tv_nick).performClick();
        answerDialog("小米");
        row.findViewById(R.id.tv_birthday).performClick();
        answerDialog(null);                                           // the picker proposes today
        // The newborns screen finishes at once, but the state change arrives later; state 2 is
        // waited for before being checked.
        click(babies, R.id.tv_action_right);
        assertTrue(babies.isFinishing());
        waitFor(() -> sp().getInt("state", -1) == 2);
        assertEquals(Integer.valueOf(2), MyApplication.getInstance().getUser_2().getState());
        // The main screen that stayed open updates itself to show the birth.
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("宝宝出生啦"));
    }

    @Test
    public void newbornsNeedAName() throws Exception {
        Activity babies = start(SaveBabiesActivity.class);
        click(babies, R.id.tv_action_right);
        // With no rows, the complaint comes as a dialog, read through PasswordTest's helpers.
        assertEquals("请添加宝宝信息!", PasswordTest.message(PasswordTest.awaitDialog()));
        click(babies, R.id.iv_add);
        click(babies, R.id.tv_action_right);
        // After one empty row is added, the check moves on to the name and complains with a toast
        // instead.
        assertEquals("请填写宝宝姓名", ShadowToast.getTextOfLatestToast());
    }
}
