/*
 * Stand-in for the Contec CONTEC08A blood pressure monitor SDK (com.contec.jar.contec08a), which
 * no registry serves. Decodes the monitor's replies (lines of the stand-in protocol, see
 * cn.com.contec.jar.LineFrames) into the codes the SDK returns. The step the app passes (mType)
 * does not change the decoding.
 *   HANDSHAKE      -> 0x48  handshake answered
 *   ASKTIME        -> 0x30  the monitor asks for the clock
 *   ASKHANDSHAKE   -> 0x40  the monitor asks for a handshake
 *   DATA <records> -> 0x46  readings "systolic/diastolic/pulse,yyyy-MM-dd HH:mm:ss" joined by ';',
 *                           now in mDeviceData.mData_blood
 *   NODATA         -> 0x46  with mDeviceData.mData_blood empty
 *   DELETED        -> 0x50  stored readings deleted
 * 0 means no complete reply yet, or one not understood.
 */
package com.contec.jar.contec08a;

import android.util.Log;

import cn.com.contec.jar.LineFrames;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DevicePackManager {
    private static final String TAG = "contec08a";

    public DeviceData mDeviceData = new DeviceData();
    private final LineFrames frames = new LineFrames();

    public int arrangeMessage(byte[] bytes, int length, int mType) {
        String line = frames.take(bytes, length);
        if (line == null) {
            return 0;
        }
        String keyword = LineFrames.keyword(line);
        if ("HANDSHAKE".equals(keyword)) {
            return 0x48;
        } else if ("ASKTIME".equals(keyword)) {
            return 0x30;
        } else if ("ASKHANDSHAKE".equals(keyword)) {
            return 0x40;
        } else if ("DELETED".equals(keyword)) {
            mDeviceData.mData_blood.clear();
            return 0x50;
        } else if ("NODATA".equals(keyword)) {
            mDeviceData.mData_blood.clear();
            return 0x46;
        } else if ("DATA".equals(keyword)) {
            mDeviceData.mData_blood.clear();
            for (String[] record : LineFrames.records(LineFrames.argument(line))) {
                byte[] packed = pack(record[0], record[1]);
                if (packed != null) {
                    mDeviceData.mData_blood.add(packed);
                }
            }
            return 0x46;
        }
        Log.w(TAG, "unknown reply: " + line);
        return 0;
    }

    /** "120/80/72" and its date in the SDK's byte layout, or null when either cannot be read. */
    private static byte[] pack(String value, String date) {
        String[] parts = value.split("/");
        if (parts.length != 3 || date == null) {
            Log.w(TAG, "bad reading: " + value + "," + date);
            return null;
        }
        Calendar when = Calendar.getInstance();
        try {
            int systolic = Integer.parseInt(parts[0].trim());
            int diastolic = Integer.parseInt(parts[1].trim());
            int pulse = Integer.parseInt(parts[2].trim());
            when.setTime(new SimpleDateFormat(LineFrames.DATE_FORMAT, Locale.US).parse(date));
            return new byte[]{
                    (byte) (systolic >> 8), (byte) systolic, (byte) diastolic, (byte) pulse, 0,
                    (byte) (when.get(Calendar.YEAR) - 2000), (byte) (when.get(Calendar.MONTH) + 1),
                    (byte) when.get(Calendar.DAY_OF_MONTH), (byte) when.get(Calendar.HOUR_OF_DAY),
                    (byte) when.get(Calendar.MINUTE), (byte) when.get(Calendar.SECOND)};
        } catch (NumberFormatException e) {
            Log.w(TAG, "bad reading: " + value);
        } catch (ParseException e) {
            Log.w(TAG, "bad date: " + date);
        }
        return null;
    }
}
