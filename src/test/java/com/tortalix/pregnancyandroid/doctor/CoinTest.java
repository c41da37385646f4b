/*
 * Tests the coin screens reached from the My tab, using users seeded for the doctor tests.
 * openMyCoins reaches the coin screen, WXPayEntryActivity, and buyWithFirstRule picks the first
 * coin rule through CoinAmountSelectActivity and hands that result back to BuyCoinActivity by
 * hand. The purchase tests then expect the failure message and an unchanged balance of 500. The
 * history test first buys a text inquiry on the server, then expects the balance to be 25 lower
 * and a -25 row naming the team.
 */
package com.tortalix.pregnancyandroid.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.BuyCoinActivity;
import com.tortalix.pregnancyandroid.activity.CoinAmountSelectActivity;
import com.tortalix.pregnancyandroid.activity.HistoryTradeActivity;
import com.tortalix.pregnancyandroid.activity.MainActivity;
import com.tortalix.pregnancyandroid.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My coins: the balance, buying coins (the pay services never pay here) and the trade history. */
public class CoinTest extends DoctorTestBase {

    /**
     * The My tab's coin row starts WXPayEntryActivity, which acts both as the balance screen and
     * as the screen the pay answer comes back to; started skips any other screen started on the
     * way.
     */
    private Activity openMyCoins() throws Exception {
        Activity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        click(main, R.id.rel_yundou);
        Intent coins = started(WXPayEntryActivity.class);
        assertNotNull(coins);
        return follow(coins);
    }

    private static List<String> texts(Activity a) {
        return visibleTexts(a.getWindow().getDecorView());
    }

    /** Opens buying, picks the first coin rule as a user does, and comes back with it. */
    private Activity buyWithFirstRule(Activity coins) throws Exception {
        click(coins, R.id.rl_coin_buy);
        Activity buy = follow(started(BuyCoinActivity.class));
        click(buy, R.id.rl_select_amount);
        Intent pick = started(CoinAmountSelectActivity.class);
        Activity select = follow(pick);
        ListView rules = list(select, R.id.bug_coin_lv);
        // Waits for at least three rules; the first one is priced 6.00元.
        waitForRows(rules, 3);
        assertTrue(visibleTexts(row(rules, 0)).contains("6.00元"));
        tapRow(rules, 0);
        assertTrue(select.isFinishing());
        // The amount screen was started for result, so its code and Intent are passed back by
        // hand; idle lets BuyCoinActivity show 60 coins for 6.00元.
        shadowOf(buy).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        idle();
        assertTrue(texts(buy).toString(), texts(buy).contains("60个") && texts(buy).contains("金额:6.00元"));
        return buy;
    }

    @Test
    public void alipayPurchaseIsNotPaidAndTheBalanceStays() throws Exception {
        login("13900009001", "jiu900");
        Activity coins = openMyCoins();
        waitFor(() -> texts(coins).contains("500个"));
        Activity buy = buyWithFirstRule(coins);
        click(buy, R.id.rl_buy);
        // The default pay option must be confirmed in a dialog before it runs.
        assertEquals("请确认购买金额和支付方式。", dialogMessage());
        confirm();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Logging in again reads the balance fresh from the server, and it must still be 500.
        assertEquals(500, login("13900009001", "jiu900").getIntValue("coinBalance"));
    }

    @Test
    public void wechatPurchaseComesBackUnpaid() throws Exception {
        login("13900009001", "jiu900");
        Activity coins = openMyCoins();
        Activity buy = buyWithFirstRule(coins);
        // Switches to the second pay option before buying.
        click(buy, R.id.rl_wxpay);
        click(buy, R.id.rl_buy);
        confirm();
        // WeChat answers the app by opening its WXPayEntryActivity
        final Intent[] answer = new Intent[1];
        // The one-slot array lets the lambda keep the Intent it finds, because started consumes
        // every Intent it reads.
        waitFor(() -> (answer[0] = started(WXPayEntryActivity.class)) != null);
        Activity result = follow(answer[0]);
        assertEquals("支付失败", dialogMessage());
        waitFor(() -> texts(result).contains("500个"));
    }

    @Test
    public void buyingWithoutAnAmountAsksForOne() throws Exception {
        login("13900009001", "jiu900");
        Activity coins = openMyCoins();
        click(coins, R.id.rl_coin_buy);
        Activity buy = follow(started(BuyCoinActivity.class));
        click(buy, R.id.rl_buy);
        // With no amount chosen, a toast refuses the buy and no confirm dialog is shown, so
        // dialogMessage returns "".
        assertEquals("未选择购买数量，请检查！", ShadowToast.getTextOfLatestToast());
        assertEquals("", dialogMessage());
    }

    @Test
    public void tradeHistoryShowsWhatTheCoinsWereSpentOn() throws Exception {
        JSONObject user = login("13900009006", "jiu905");
        // Buying a text inquiry for team 901 as this user spends 25 coins on the server before the
        // screen opens.
        data0(server("/iPlat/inquiry/buy", "gravidaID", user.getString("id"), "teamID", "901"));
        Activity coins = openMyCoins();
        // The expected balance is the login balance minus 25; a login balance of 100, for example,
        // would show 75个.
        waitFor(() -> texts(coins).contains((user.getIntValue("coinBalance") - 25) + "个"));
        click(coins, R.id.rl_trade_history);
        Activity history = follow(started(HistoryTradeActivity.class));
        ListView trades = list(history, R.id.ptrlv);
        waitForRows(trades, 1);
        List<String> row = visibleTexts(row(trades, 0));
        // The first trade row shows the -25 together with the inquiry type and the team name.
        assertTrue(row.toString(), row.contains("-25个") && row.contains("图文咨询：滨江产科专家团"));
    }
}
