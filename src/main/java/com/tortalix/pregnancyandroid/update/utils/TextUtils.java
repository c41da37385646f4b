package com.tortalix.pregnancyandroid.update.utils;

/**
 * 文本判空（与 android.text.TextUtils.isEmpty 相同的规则，不依赖 Android 类）。
 */
public class TextUtils {

    /** null 或长度为 0 时为 true */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
