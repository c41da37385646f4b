/*
 * Validates a 15-digit or 18-character resident ID number and reads sex and birth date from a
 * valid one. IDCardValidate checks length, then digits, then birth date, then (for 18 characters)
 * the check character, and returns the message for the first check that fails. getPeople runs that
 * validation before parsing, so its indexing is safe. Both methods share birthDigits and
 * parseBirth, so a 15-digit number's year is always read as 19xx.
 */
package com.selrozo.syslib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号校验（18 位带校验码，或 15 位旧号），并从号码中读出性别与出生日期。
 */
public class CheckIdCard {

    /**
     * Weight for each of the first 17 digits; the weighted sum mod 11 picks the index into
     * CHECK_CODES.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 号码中的人 */
    public static class People {
        private String sex;
        private String birth;

        public People(String sex, String birth) {
            this.sex = sex;
            this.birth = birth;
        }

        /** "男" 或 "女" */
        public String getSex() {
            return sex;
        }

        /** yyyy-MM-dd */
        public String getBirth() {
            return birth;
        }
    }

    /**
     * @return "" 表示有效，否则为错误说明
     */
    public static String IDCardValidate(String idCard) {
        if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
            return "身份证号码长度应该为15位或18位。";
        }
        String body = idCard.length() == 18 ? idCard.substring(0, 17) : idCard;
        if (!body.matches("\\d+")) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
        }
        String birth = birthDigits(idCard);
        if (parseBirth(birth) == null) {
            return "身份证生日无效。";
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
            }
            char expected = CHECK_CODES[sum % 11];
            // For example, a weighted sum of 123 gives 123 % 11 = 2, which selects 'X'; a
            // lower-case 'x' also passes because the last character is upper-cased.
            if (Character.toUpperCase(idCard.charAt(17)) != expected) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }

    /** 有效号码中的性别与生日；无效时为 null */
    public static People getPeople(String idCard) {
        if (!"".equals(IDCardValidate(idCard))) {
            return null;
        }
        Date birth = parseBirth(birthDigits(idCard));
        // The sex digit is the 17th character of an 18-character number or the 15th of a 15-digit
        // one; an odd digit means male.
        char sexDigit = idCard.length() == 18 ? idCard.charAt(16) : idCard.charAt(14);
        String sex = (sexDigit - '0') % 2 == 1 ? "男" : "女";
        return new People(sex, new SimpleDateFormat("yyyy-MM-dd").format(birth));
    }

    private static String birthDigits(String idCard) {
        // An 18-character number holds yyyyMMdd at indexes 6 to 13; a 15-digit one holds yyMMdd at
        // 6 to 11, so "19" is prefixed.
        return idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
    }

    private static Date parseBirth(String digits) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
        fmt.setLenient(false);
        try {
            Date date = fmt.parse(digits);
            // Non-lenient parsing rejects impossible dates such as Feb 30, and dates before
            // 1900-01-01 or later than now also count as invalid.
            return date.after(new Date()) || date.before(fmt.parse("19000101")) ? null : date;
        } catch (ParseException e) {
            return null;
        }
    }
}
