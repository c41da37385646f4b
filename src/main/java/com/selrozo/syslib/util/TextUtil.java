/*
 * Small text checks plus an MD5 hex digest; every method accepts null input without throwing.
 */
package com.selrozo.syslib.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;

/**
 * 文本校验与摘要
 */
public class TextUtil {

    /** null、空串或只有空白 */
    public static boolean isNull(String text) {
        // trim() strips characters up to and including space, so a string of only tabs or newlines
        // also counts as null.
        return text == null || text.trim().length() == 0;
    }

    /** 11 位、以 1 开头的手机号 */
    public static boolean isMobileNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /** 密码至少 6 位 */
    public static boolean isPassword(String text) {
        return text != null && text.length() >= 6;
    }

    /** 小写十六进制的 MD5 */
    public static String stringToMD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff stops sign extension, so each of the 16 digest bytes becomes
                // exactly two lowercase hex digits, 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
