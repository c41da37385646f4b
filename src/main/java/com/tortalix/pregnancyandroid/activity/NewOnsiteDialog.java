/*
 * Shows a confirmation dialog over a translucent activity for the message passed in the "message"
 * extra. Confirming opens MainActivity with newOnsite set to 1. Cancelling, or pressing back,
 * closes the activity.
 */
package com.tortalix.pregnancyandroid.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.dialog.AlertDialog;

public class NewOnsiteDialog extends BaseActivity {

    AlertDialog dialog;
    String message;

    @Override
    protected int layoutResId() {
        return R.layout.translucent;
    }

    @Override
    public void initView() {
        // If the extra is absent, message is null and the dialog text starts with "null".
        message=getIntent().getStringExtra("message");
        showConflictDialog();
    }

    private void showConflictDialog(){
        // builder() is called before any setter here, and the rest of the setup follows that
        // order.
        dialog = new AlertDialog(oThis);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg(message+"是否立即查看？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(oThis,MainActivity.class);
                intent.putExtra("newOnsite",1);
                oThis.startActivity(intent);
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The dialog cannot be closed by touching outside it; only its buttons or the back key end
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The key listener is attached after show().
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Checking for a repeat count of zero acts on the first back event only, not on a
                // held key.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    oThis.finish();
                }
                // Returning false leaves the key event unconsumed, so the dialog's own handling
                // still runs after dismiss.
                return false;
            }
        });
    }
}
