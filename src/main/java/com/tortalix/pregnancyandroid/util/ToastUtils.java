/*
 * Shows a short Toast and silently does nothing when the context or the message is null.
 */
package com.tortalix.pregnancyandroid.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时 Toast。
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
