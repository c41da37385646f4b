/*
 * Opens the consent dialog on a settings screen and checks the description's two clickable links.
 * Each link must open the agreement screen with its own "from" value, title and opening text, and
 * closing that screen must finish it. Finally, tapping agree must run the positive button's
 * callback.
 */
package com.tortalix.pregnancyandroid.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.tortalix.pregnancyandroid.AppTestBase;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.activity.AgreementActivity;
import com.tortalix.pregnancyandroid.activity.SettingActivity;
import com.tortalix.pregnancyandroid.dialog.AgreementAlertDialog;

import org.junit.Test;

import java.util.Arrays;

/** The consent dialog registration shows, its two links and the agreement screen they open. */
public class AgreementTest extends AppTestBase {

    @Test
    public void consentDialogLinksOpenTheAgreementAndThePrivacyPolicy() throws Exception {
        // RegisterActivity shows the dialog like this when the agreement box is not ticked
        Activity host = start(SettingActivity.class);
        // A one-element array lets the lambda record that the positive button ran.
        final boolean[] agreed = {false};
        new AgreementAlertDialog(host).builder().setNegButton(v -> { }).setPosButton(v -> agreed[0] = true)
                .setCancelable(false).show();
        TextView des = (TextView) Ui.dialog().findViewById(R.id.txt_des);
        ClickableSpan[] links = ((Spanned) des.getText()).getSpans(0, des.getText().length(), ClickableSpan.class);
        // Exactly two links are expected, and the loop relies on getSpans returning them in text
        // order.
        assertEquals(2, links.length);

        String[] titles = {"孕乐宝协议", "隐私政策"};
        String[] starts = {"孕乐宝用户协议", "孕乐宝隐私政策"};
        // For link i the span text must be the title in 《》 and the screen gets "from" = i + 1, so
        // the agreement gives "1" and the privacy policy gives "2".
        for (int i = 0; i < 2; i++) {
            int at = ((Spanned) des.getText()).getSpanStart(links[i]);
            assertEquals("《" + titles[i] + "》", des.getText().subSequence(at, ((Spanned) des.getText()).getSpanEnd(links[i])).toString());
            links[i].onClick(des);
            Intent intent = nextStarted();
            assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("from"));
            Activity agreement = follow(intent);
            TextView content = (TextView) agreement.findViewById(R.id.tv_content);
            assertTrue(visibleTexts(agreement.getWindow().getDecorView()).contains(titles[i]));
            assertTrue(content.getText().toString().startsWith(starts[i]));
            click(agreement, R.id.ll_action_left);
            assertTrue(agreement.isFinishing());
        }
        Ui.tapInDialog("同意");
        assertTrue(agreed[0]);
    }
}
