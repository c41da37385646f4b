/*
 * Maps a clock hour to one of six day-period buckets, numbered 0 to 5, and maps a bucket back to a
 * representative time. getTimePeriod and getTimeType apply the same hour ranges. getTimePeriod
 * reads the second whitespace-separated token of its input, and getTimeType reads a bare HH:mm
 * string. Each time from getTimeForPeriod falls back into its own bucket: "17:00" gives 4.
 */
package com.soltalio.devicehttp.util;

import android.content.Context;

import com.soltalio.devicehttp.model.TimePeriod;
import com.soltalio.searchdevice.R;

public class DeviceUtils {

    public static TimePeriod getTimePeriod(Context context, String time) {
        // The time_period array needs at least six entries, one per bucket; with fewer, choosing a
        // late bucket throws ArrayIndexOutOfBoundsException.
        String[] timePeriodArray = context.getResources().getStringArray(R.array.time_period);
        String[] timeArray = time.split("\\s+");
        // Input without whitespace has no second token and throws ArrayIndexOutOfBoundsException;
        // a non-numeric hour throws NumberFormatException below.
        String timeValue = timeArray[1];
        String[] hourParts = timeValue.split(":");
        TimePeriod timePeriod = new TimePeriod();
        // Branches are tested in order, so a boundary hour goes to the earlier bucket: 9 gives 0,
        // 11 gives 1, 13 gives 2, 16 gives 3 and 18 gives 4. For "x 14:30" the hour 14 selects id
        // 3, and one branch runs for every integer hour.
        if (Integer.parseInt(hourParts[0]) <= 9) {
            timePeriod.setId("0");
            timePeriod.setPeriod(timePeriodArray[0]);
            timePeriod.setTime(timeValue);
        } else if (Integer.parseInt(hourParts[0]) >= 9 && Integer.parseInt(hourParts[0]) <= 11) {
            timePeriod.setId("1");
            timePeriod.setPeriod(timePeriodArray[1]);
            timePeriod.setTime(timeValue);
        } else if (Integer.parseInt(hourParts[0]) >= 11 && Integer.parseInt(hourParts[0]) <= 13) {
            timePeriod.setId("2");
            timePeriod.setPeriod(timePeriodArray[2]);
            timePeriod.setTime(timeValue);
        } else if (Integer.parseInt(hourParts[0]) >= 13 && Integer.parseInt(hourParts[0]) <= 16) {
            timePeriod.setId("3");
            timePeriod.setPeriod(timePeriodArray[3]);
            timePeriod.setTime(timeValue);
        } else if (Integer.parseInt(hourParts[0]) >= 16 && Integer.parseInt(hourParts[0]) <= 18) {
            timePeriod.setId("4");
            timePeriod.setPeriod(timePeriodArray[4]);
            timePeriod.setTime(timeValue);
        } else if (Integer.parseInt(hourParts[0]) >= 18) {
            timePeriod.setId("5");
            timePeriod.setPeriod(timePeriodArray[5]);
            timePeriod.setTime(timeValue);
        }
        return timePeriod;
    }

    public static int getTimeType(String time) {
        int becaseType = 0;
        String[] hourParts = time.split(":");
        // Uses the same buckets as getTimePeriod, but splits the whole input, so it expects HH:mm
        // with no date part.
        if (Integer.parseInt(hourParts[0]) <= 9) {
            becaseType = 0;
        } else if (Integer.parseInt(hourParts[0]) >= 9 && Integer.parseInt(hourParts[0]) <= 11) {
            becaseType = 1;
        } else if (Integer.parseInt(hourParts[0]) >= 11 && Integer.parseInt(hourParts[0]) <= 13) {
            becaseType = 2;
        } else if (Integer.parseInt(hourParts[0]) >= 13 && Integer.parseInt(hourParts[0]) <= 16) {
            becaseType = 3;
        } else if (Integer.parseInt(hourParts[0]) >= 16 && Integer.parseInt(hourParts[0]) <= 18) {
            becaseType = 4;
        } else if (Integer.parseInt(hourParts[0]) >= 18) {
            becaseType = 5;
        }
        return becaseType;
    }

    public static String getTimeForPeriod(String str) {
        String time = null;
        // Any id outside 0 to 5 returns null, and a null str throws NullPointerException.
        if (str.equals("0")) {
            time = "08:00";
        } else if (str.equals("1")) {
            time = "10:00";
        } else if (str.equals("2")) {
            time = "12:00";
        } else if (str.equals("3")) {
            time = "14:00";
        } else if (str.equals("4")) {
            time = "17:00";
        } else if (str.equals("5")) {
            time = "20:00";
        }
        return time;
    }
}
