/*
 * Converts between Date and text with a Locale.CHINA SimpleDateFormat built on each call, and does
 * calendar arithmetic in the default time zone. Day differences go through epochDay, which turns
 * the local year, month and day into a UTC day count, so the time of day and daylight-saving
 * shifts do not change the count. getDiffOfDate builds an age text by adding whole months to the
 * start through plusMonths and then counting the leftover days. String input that cannot be parsed
 * gives null, except in the String form of getDaysOfTowDiffDate, which throws.
 */
package com.tortalix.pregnancyandroid.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具：格式转换、两个日期相差的天数、加减天数，以及孕周、月龄、年龄的换算。
 * 天数的差按日历日计算（只看年月日，不看时分秒）。
 */
public class MyTimeUtil {

    public static final String yyyy_MM_dd = "yyyy-MM-dd";
    public static final String yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    public static final String yyyy_MM_dd_HH_mm = "yyyy-MM-dd HH:mm";
    public static final String yyyyMMdd = "yyyyMMdd";
    public static final String MMyddr = "MM月dd日";

    /**
     * 86,400,000 ms; used only by epochDay, where it divides a UTC midnight evenly.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** 按 pattern 格式化日期；date 为 null 时返回 null */
    public static String DateToStr(String pattern, Date date) {
        if (date == null) {
            return null;
        }
        // SimpleDateFormat is not thread-safe, so each call gets its own instance instead of
        // sharing one.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 按 pattern 解析日期（只要求开头部分符合 pattern，例如 "2020-01-02 10:00:00" 按 yyyy-MM-dd 解析为当天零点）。
     *
     * @return 解析出的日期；str 为空或不符合 pattern 时返回 null
     */
    public static Date strToDate(String pattern, String str) {
        if (str == null || str.trim().length() == 0) {
            return null;
        }
        try {
            // Leniency is left at its default, so an impossible date such as 2020-02-30 rolls over
            // to 2020-03-01 instead of failing; trimming lets leading spaces parse.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** 当前时间，格式 yyyy-MM-dd HH:mm:ss */
    public static String getCurrentTime() {
        return DateToStr(yyyy_MM_dd_HH_mm_ss, new Date());
    }

    /**
     * 两个 yyyy-MM-dd 日期相差的天数：to - from。例如 from 为 2020-01-01、to 为 2020-01-11 时返回 10。
     * 也接受带时分秒的字符串（只取日期部分）。
     *
     * @throws IllegalArgumentException 任一日期不是 yyyy-MM-dd 开头
     */
    public static long getDaysOfTowDiffDate(String from, String to) {
        Date a = strToDate(yyyy_MM_dd, from);
        Date b = strToDate(yyyy_MM_dd, to);
        if (a == null || b == null) {
            // When both dates fail, the message names from.
            throw new IllegalArgumentException("not a yyyy-MM-dd date: " + (a == null ? from : to));
        }
        return getDaysOfTowDiffDate(a, b);
    }

    /**
     * 两个日期相差的日历天数：to - from（忽略时分秒）。
     */
    public static long getDaysOfTowDiffDate(Date from, Date to) {
        // Subtracting day numbers rather than dividing elapsed milliseconds: 23:00 on one day to
        // 01:00 the next gives 1, although only two hours pass.
        return epochDay(to) - epochDay(from);
    }

    /** 日期加减天数后按 pattern 输出；date 无法按 pattern 解析时返回 null */
    public static String getPlusDays(String pattern, String date, long days) {
        Date d = strToDate(pattern, date);
        if (d == null) {
            return null;
        }
        return getPlusDays(pattern, d, days);
    }

    /** 日期加减天数后按 pattern 输出 */
    public static String getPlusDays(String pattern, Date date, long days) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add 只接受 int，大于 int 的天数分段加上
        long left = days;
        while (left != 0) {
            // The step is clamped to the int range, e.g. days = 3,000,000,000 adds 2,147,483,647
            // first and then 852,516,353; days = 0 skips the loop and just reformats the date.
            int step = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, left));
            calendar.add(Calendar.DAY_OF_MONTH, step);
            left -= step;
        }
        return DateToStr(pattern, calendar.getTime());
    }

    /**
     * 在 date（按 pattern 解析）上加 years 年、months 月、days 天，结果按 pattern 输出。
     *
     * @return 结果；date 无法按 pattern 解析时返回 null
     */
    public static String GetSysDate(String pattern, String date, int years, int months, int days) {
        Date d = strToDate(pattern, date);
        if (d == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // Years, then months, then days: "2020-01-31" with months 1 and days 1 first clamps to
        // 2020-02-29, then becomes 2020-03-01.
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return DateToStr(pattern, calendar.getTime());
    }

    /** 天数换算成整周数 */
    public static long getWeeksCount(long days) {
        // Division truncates toward zero: 283 days gives 40 weeks with getWeeksMod 3, and -10 days
        // gives -1 week with remainder -3.
        return days / 7;
    }

    /** 整周之外余下的天数 */
    public static long getWeeksMod(long days) {
        return days % 7;
    }

    /** 天数换算成月数（每月按 30 天） */
    public static long getMonthsCount(long days) {
        return days / 30;
    }

    /** 整月之外余下的天数（每月按 30 天） */
    public static long getMonthsMod(long days) {
        return days % 30;
    }

    /** 天数换算成年数（每年按 365 天） */
    public static long getYearsCount(long days) {
        return days / 365;
    }

    /**
     * 从 start 到 end 的年龄文字，按日历计算，例如 "1岁2个月3天"、"2个月5天"、"0天"。
     * 为 0 的年、月不显示；start 为 null 时返回空串。
     */
    public static String getDiffOfDate(Date start, Date end) {
        if (start == null || end == null) {
            return "";
        }
        // An end before start gives "0天", never a negative age.
        if (epochDay(end) < epochDay(start)) {
            return "0天";
        }
        // 从 start 起加整月，找出不超过 end 的最大月数；再算剩下的天数
        int totalMonths = 0;
        // Each test adds months to the original start rather than to the last result, so month-end
        // clamping does not drift: from 2020-01-31 to 2020-03-30, +1 gives 02-29 (counted) and +2
        // gives 03-31 (past end), so the result is "1个月30天".
        while (epochDay(plusMonths(start, totalMonths + 1)) <= epochDay(end)) {
            totalMonths++;
        }
        int years = totalMonths / 12;
        int months = totalMonths % 12;
        long days = epochDay(end) - epochDay(plusMonths(start, totalMonths));
        StringBuilder sb = new StringBuilder();
        if (years > 0) {
            sb.append(years).append("岁");
        }
        if (months > 0) {
            sb.append(months).append("个月");
        }
        // Days are shown when non-zero, or alone when nothing else was written, so equal dates
        // give "0天" while exactly twelve months gives "1岁".
        if (days > 0 || sb.length() == 0) {
            sb.append(days).append("天");
        }
        return sb.toString();
    }

    /**
     * Calendar.add clamps to the month's last day, e.g. 01-31 plus one month in a non-leap year is
     * 02-28.
     */
    private static Date plusMonths(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /** 毫秒数显示为 "分:秒"，例如 3599000 显示为 "59:59" */
    public static String format(long millis) {
        // Negative input is shown as "00:00".
        if (millis < 0) {
            millis = 0;
        }
        // Sub-second parts are dropped and minutes are not capped, so 3,600,000 ms shows "60:00".
        long totalSeconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /** 本地时区中 date 所在的那一天，换算成从 1970-01-01 起的天数 */
    private static long epochDay(Date date) {
        Calendar local = Calendar.getInstance();
        local.setTime(date);
        // The local date's fields are copied into a cleared UTC calendar, so its time is that
        // day's UTC midnight.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        // UTC 零点总是整天的毫秒数，所以整除没有余数
        return utc.getTimeInMillis() / DAY_MILLIS;
    }
}
