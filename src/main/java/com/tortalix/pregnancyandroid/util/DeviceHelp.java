/*
 * Reads this app's versionName through the PackageManager of the Context held since construction.
 */
package com.tortalix.pregnancyandroid.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 本应用的安装信息。
 */
public class DeviceHelp {

    private final Context context;

    public DeviceHelp(Context context) {
        this.context = context;
    }

    /** 应用的版本名（versionName）；读不到时返回空串 */
    public String getPackageVersion() {
        try {
            // Flags 0 asks for basic package info only. A missing versionName and a lookup failure
            // both become an empty string, so callers never get null.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
