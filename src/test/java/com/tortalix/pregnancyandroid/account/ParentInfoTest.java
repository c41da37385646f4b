/*
 * Opens the mother's and father's health card pages directly with a card head as an intent extra,
 * edits fields and saves. Results are read from the Otto bus: onBusEvent keeps the HCResp of each
 * ON_HCRESP_UPDATE event in updated. The user is seeded and the test object registered before each
 * test, and unregistered after it. The first test saves the mother's page, feeds the returned head
 * into the father's page, and checks the server kept both. The second test checks a birthday after
 * today is refused on the page itself.
 */
package com.tortalix.pregnancyandroid.account;

import com.tortalix.pregnancyandroid.AppTestBase;

import static com.tortalix.pregnancyandroid.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.FatherBasicInfoActivity;
import com.tortalix.pregnancyandroid.activity.MotherBasicInfoActivity;
import com.tortalix.pregnancyandroid.model.HCResp;
import com.tortalix.pregnancyandroid.model.MCHead;
import com.tortalix.pregnancyandroid.otto.BusEvent;
import com.tortalix.pregnancyandroid.otto.BusProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The mother's and father's pages of the health card (opened from the card's 妈妈/爸爸 buttons with its head). */
public class ParentInfoTest extends AppTestBase {

    /**
     * Last card sent on the bus; null until a save broadcasts one.
     */
    private HCResp updated;

    @Subscribe
    public void onBusEvent(BusEvent event) {
        // Events with any other code are ignored.
        if ("ON_HCRESP_UPDATE".equals(event.getCode())) {
            updated = (HCResp) event.getData();
        }
    }

    @Before
    public void listen() {
        sp().edit().putString("user", "{\"id\":403,\"mobile\":\"13900004013\",\"state\":1,\"lastPregnancyID\":4301}").commit();
        // Registered before the activity starts, so no update from the save can be missed.
        BusProvider.getBus().register(this);
    }

    @After
    public void stopListening() {
        BusProvider.getBus().unregister(this);
    }

    /** The head of user 403's card as the server lists it. */
    private static MCHead head() {
        // Birthdays carry a time part; the mother's page shows only the date.
        return JSON.parseObject("{\"id\":4310,\"gravidaID\":403,\"pregnancyID\":4301,\"maName\":\"林乐\",\"maBirthday\":\"1995-03-02 00:00:00\","
                + "\"maIdCardNo\":\"330106199503020026\",\"maMobile\":\"13900004013\",\"baName\":\"周航\",\"baBirthday\":\"1993-06-15 00:00:00\","
                + "\"baIdCardNo\":\"330106199306150017\",\"baMobile\":\"13900004014\"}", MCHead.class);
    }

    private static Activity open(Class<? extends Activity> cls, MCHead head) {
        // putExtra accepts the head only as Serializable or Parcelable, so MCHead is one of those.
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("mcHead", head));
    }

    @Test
    public void motherThenFatherSaved() throws Exception {
        final Activity mother = open(MotherBasicInfoActivity.class, head());
        assertEquals("1995-03-02", ((TextView) mother.findViewById(R.id.tv_birth_date)).getText().toString());
        type(mother, R.id.et_work_company, "西湖小学");
        type(mother, R.id.et_address, "杭州市西湖区文三路1号");
        click(mother, R.id.tv_action_right);
        waitFor(() -> mother.isFinishing());
        assertEquals("西湖小学", updated.getBasic().getMaCompany());

        // The father's page is opened with the head returned by the mother's save, so it carries
        // the saved mother fields.
        final Activity father = open(FatherBasicInfoActivity.class, updated.getBasic());
        type(father, R.id.et_profession, "工程师");
        // Cleared so the asserts below read the father's save, not the mother's.
        updated = null;
        click(father, R.id.tv_action_right);
        waitFor(() -> father.isFinishing());
        assertEquals("工程师", updated.getBasic().getBaProfession());
        assertEquals("杭州市西湖区文三路1号", updated.getBasic().getMaAddress());   // the server kept the mother's page
    }

    @Test
    public void birthdayInTheFutureIsRefused() throws Exception {
        Activity mother = open(MotherBasicInfoActivity.class, head());
        ((TextView) mother.findViewById(R.id.tv_birth_date)).setText("2999-01-01");
        click(mother, R.id.tv_action_right);
        // Checked without a wait, since the date check refuses the save before any request; the
        // page staying open shows nothing was saved.
        assertEquals("生日不能在今天之后", ShadowToast.getTextOfLatestToast());
        assertFalse(mother.isFinishing());
    }
}
