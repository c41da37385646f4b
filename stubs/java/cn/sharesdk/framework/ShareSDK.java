/* Stand-in for ShareSDK (cn.sharesdk), which no registry serves. Nothing is sent anywhere: the one-key share
 * shows a dialog naming the content and the share targets, and a target tapped is only reported back. */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ShareSDK {

    private static final List<String> PLATFORMS = Arrays.asList(QQ.NAME, QZone.NAME);

    private static Context sContext;

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    public static void initSDK(Context context, String appKey) {
        initSDK(context);
    }

    public static boolean isInitialized() {
        return sContext != null;
    }

    /** 本替身认识的平台名 */
    public static List<String> getPlatformNames() {
        return new ArrayList<String>(PLATFORMS);
    }

    public static void stopSDK(Context context) {
        sContext = null;
    }
}
