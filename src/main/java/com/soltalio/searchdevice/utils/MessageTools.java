/*
 * Shows short toasts from either a string resource or plain text.
 */
package com.soltalio.searchdevice.utils;

import android.content.Context;
import android.widget.Toast;

public class MessageTools {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        // A null text is dropped with no toast instead of being passed to Toast.
        if (text == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
