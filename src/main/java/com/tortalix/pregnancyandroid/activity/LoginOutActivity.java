/*
 * Shows a forced-logout notice on a translucent layout. On opening it clears the saved "user",
 * logs out through MyApplication and shows a dialog with the conflict message. Its only button
 * clears the saved password and cycle data, logs out again and opens SelectStateActivity in a new
 * task with back disabled.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.dialog.AlertDialog;
import com.tortalix.pregnancyandroid.util.PreferencesUtils;

public class LoginOutActivity extends BaseActivity {

    AlertDialog dialog;

    @Override
    protected int layoutResId() {
        return R.layout.translucent;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showConflictDialog();
    }

    private void showConflictDialog() {
        // The logout happens before the dialog appears, so the session ends even if the button is
        // never pressed.
        PreferencesUtils.putString(oThis, "user", "");
        MyApplication.getInstance().logout(null);
        String st = getResources().getString(R.string.Logoff_notification);
        String msg = getResources().getString(R.string.connect_conflict);
        dialog = new AlertDialog(oThis);
        dialog.builder();
        dialog.setTitle(st);
        dialog.setMsg(msg);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtils.putString(oThis,"user","");
                // The password is cleared but the account under "dlzh" is kept, so the login
                // screen would refill only the number.
                PreferencesUtils.putString(oThis,"dlmm","");
                // Removes the same cycle keys that LoginActivity writes to sp after a login.
                sp.edit().remove("state").commit();
                sp.edit().remove("lastMenstrual").commit();
                sp.edit().remove("dueDate").commit();
                sp.edit().remove("menstrualCycle").commit();
                sp.edit().remove("menstrualLength").commit();
                sp.edit().remove("lastPregnancyEnd").commit();
                MyApplication.getInstance().logout(null);
                // NEW_TASK with CLEAR_TASK clears every existing activity, so SelectStateActivity
                // becomes the only screen.
                startActivity(new Intent(oThis, SelectStateActivity.class)
                        .putExtra("backEnabled", false)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

}
