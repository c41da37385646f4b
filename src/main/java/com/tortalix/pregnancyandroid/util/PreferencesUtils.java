/*
 * Thin wrappers that open the shared preferences file in MODE_PRIVATE on every call, so no handle
 * is cached between calls.
 */
package com.tortalix.pregnancyandroid.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写公共配置。与 BaseActivity.sp 使用同一个文件（WinningSoftPregnancyCommon），
 * 所以两边写入的 "user" 等键彼此可见。
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "WinningSoftPregnancyCommon";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** 读取字符串，没有时返回 null。 */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    /** 读取字符串，没有时返回 defaultValue。 */
    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    /** 写入字符串，写入成功返回 true。 */
    public static boolean putString(Context context, String key, String value) {
        // commit writes synchronously and reports success; passing a null value removes the key.
        return getPreferences(context).edit().putString(key, value).commit();
    }
}
