/*
 * Stand-in for the Easemob chat UI demo library (com.easemob.chatuidemo), which no registry
 * serves. Only the SD-card check the app calls before taking pictures.
 */
package com.easemob.chatuidemo.utils;

import android.os.Environment;

public class CommonUtils {
    private CommonUtils() {
    }

    /** Whether external storage is mounted and writable. */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
