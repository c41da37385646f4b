/*
 * Formats the current device time as yyyy-MM-dd HH:mm:ss in the default time zone, creating a new
 * formatter on each call so concurrent callers share no formatter state.
 */
package com.soltalio.bluetooth.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
