/*
 * Opens the health-card bind screen, taps its right action button and checks that the notice
 * screen it starts shows its title, renders its HTML body to plain text and finishes when its left
 * action is tapped. The test only reads the screen's texts and the started intent; nothing is
 * stored.
 */
package com.tortalix.pregnancyandroid.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.HealthCardBindActivity;
import com.tortalix.pregnancyandroid.activity.HealthCardNotificationActivity;

import org.junit.Test;

/** The health-card notice, opened from the health-card screen's information button. */
public class HealthCardNotificationTest extends MessageTestBase {

    @Test
    public void informationButtonShowsTheNoticeAndBackCloses() throws Exception {
        login();
        Activity bind = start(HealthCardBindActivity.class);
        click(bind, R.id.iv_action_right);
        Intent intent = nextStarted();
        assertEquals(HealthCardNotificationActivity.class.getName(), intent.getComponent().getClassName());

        Activity notice = follow(intent);
        assertTrue(visibleTexts(notice.getWindow().getDecorView()).contains("保健卡办理须知"));
        // the notice is HTML: its markup is rendered, not shown
        String content = ((TextView) notice.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(content.contains("所需材料"));
        assertTrue(!content.contains("<b>"));
        click(notice, R.id.ll_action_left);
        assertTrue(notice.isFinishing());
    }
}
