/*
 * Maps device type code strings "1" to "6" onto SUGAR, PRESSURE, WEIGHT, TEMP, STEP and SLEEP in
 * that order, so "3" gives WEIGHT.
 */
package com.soltalio.bluetooth.util;

import com.soltalio.bluetooth.DeviceType;

public class DataChangeUtils {

    public static DeviceType typeChangeType(String deviceTypeCode) {

        if (deviceTypeCode.equals("1")) {
            return DeviceType.SUGAR;
        } else if (deviceTypeCode.equals("2")) {
            return DeviceType.PRESSURE;
        } else if (deviceTypeCode.equals("3")) {
            return DeviceType.WEIGHT;
        } else if (deviceTypeCode.equals("4")) {
            return DeviceType.TEMP;
        } else if (deviceTypeCode.equals("5")) {
            return DeviceType.STEP;
        } else if (deviceTypeCode.equals("6")) {
            return DeviceType.SLEEP;
        }
        // Any other code returns null; a null argument throws NullPointerException at the first
        // equals.
        return null;
    }

}
