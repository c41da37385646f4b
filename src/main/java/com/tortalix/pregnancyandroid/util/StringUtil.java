/*
 * Validates strings with precompiled regular expressions. isReallyIDCard builds on isIDCard with a
 * strict birth-date parse and then compares the last character with the check character that
 * getLastIDCardX computes. isEmpty treats whitespace-only text as empty, and isNotEmpty is its
 * exact negation.
 */
package com.tortalix.pregnancyandroid.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 字符串校验：空值、手机号、密码、身份证号。
 */
public class StringUtil {

    /** 11 位手机号：1 开头，第二位 3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 密码：6-16 位字母和数字 */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    /** 18 位身份证号的格式：6 位地区码、8 位出生日期、3 位顺序码、1 位校验码 */
    private static final Pattern ID_CARD = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");

    /** GB 11643 / ISO 7064 MOD 11-2 的加权因子 */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 余数 0..10 对应的校验码，10 记为小写 x */
    private static final char[] ID_CHECK_CHARS = {'1', '0', 'x', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** null、空串或只有空白时为 true */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** 两个字符串相同（都为 null 也算相同） */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** 是否为 11 位手机号 */
    public static boolean isMobile(String mobile) {
        // The mobile number is trimmed before matching, but isPassword does not trim, so a
        // password with a leading space fails.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /** 是否为 6-16 位字母和数字组成的密码 */
    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /** 18 位身份证号的格式是否正确（不校验出生日期是否存在和校验码） */
    public static boolean isIDCard(String idCard) {
        return idCard != null && ID_CARD.matcher(idCard.trim()).matches();
    }

    /**
     * 真正的身份证号校验：格式、出生日期真实存在且不晚于今天、最后一位与 ISO 7064 MOD 11-2 校验码一致
     * （X 大小写均可）。
     */
    public static boolean isReallyIDCard(String idCard) {
        if (!isIDCard(idCard)) {
            return false;
        }
        String id = idCard.trim();
        // Characters 6 to 13 are the yyyyMMdd birth date.
        String birth = id.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates such as 19900230 that the regex accepts.
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            // The parsed midnight is compared with now, so a birth date of today still passes.
            if (date.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        char check = getLastIDCardX(id.substring(0, 17));
        // The result 0 marks invalid input; the ID's last character is lower-cased because the
        // table holds a lowercase x.
        return check != 0 && Character.toLowerCase(id.charAt(17)) == check;
    }

    /**
     * 由身份证号的前 17 位计算第 18 位校验码（ISO 7064 MOD 11-2）。
     * 余数对应 10 时返回小写 'x'，其余返回数字字符。
     *
     * 调用方在输入框的 TextWatcher 里调用，所以输入不合法时不抛异常。
     *
     * @param first17 身份证号前 17 位（多于 17 位时只取前 17 位）
     * @return 校验码；不足 17 位或前 17 位中有非数字时返回 0（'\0'）
     */
    public static char getLastIDCardX(String first17) {
        if (first17 == null || first17.length() < 17) {
            return 0;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = first17.charAt(i);
            if (c < '0' || c > '9') {
                return 0;
            }
            // Each digit is multiplied by its position's weight; the sum's remainder mod 11
            // indexes the table, e.g. remainder 0 gives '1' and remainder 2 gives 'x'.
            sum += (c - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CHARS[sum % 11];
    }
}
