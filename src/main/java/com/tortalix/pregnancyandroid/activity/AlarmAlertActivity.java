/*
 * Exists only to show a reminder dialog with the app icon, and the activity closes when that
 * dialog's single button is pressed.
 */
package com.tortalix.pregnancyandroid.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.tortalix.pregnancyandroid.R;

public class AlarmAlertActivity extends BaseActivity {

    @Override
    protected int layoutResId() {
        return R.layout.activity_alarm_alert;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // With setCancelable(false), back presses and outside taps do nothing, so the positive
        // button is the only way to dismiss the dialog and finish.
        new AlertDialog.Builder(oThis)
                .setIcon(R.drawable.app_icon)
                .setTitle("优孕宝产检计划提醒")
                .setMessage("体检时间到了")
                .setPositiveButton("关掉它", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                }).setCancelable(false).show();

    }
}
