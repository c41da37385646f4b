/*
 * Opens the dialer with the number prefilled via ACTION_DIAL; this needs no call permission and
 * does not place the call itself.
 */
package com.selrozo.syslib.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class OtherUtil {

    /** 打开拨号界面，号码已填好 */
    public static void makeCall(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
