/* Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: its logger.
 * As in ActiveAndroid, it writes to android.util.Log under the tag "ActiveAndroid" only while logging
 * is enabled (ActiveAndroid.setLoggingEnabled), and is silent by default. */
package com.activeandroid.util;

public final class Log {

    private static final String TAG = "ActiveAndroid";

    private static boolean sEnabled = false;

    private Log() {
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static int d(String msg) {
        return sEnabled ? android.util.Log.d(TAG, String.valueOf(msg)) : 0;
    }

    public static int e(String msg) {
        return sEnabled ? android.util.Log.e(TAG, String.valueOf(msg)) : 0;
    }

    public static int e(String msg, Throwable tr) {
        return sEnabled ? android.util.Log.e(TAG, String.valueOf(msg), tr) : 0;
    }
}
