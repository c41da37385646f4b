/*
 * Stand-in for the Contec WT100 scale SDK (cn.com.contec.jar.wt100), which no registry serves.
 * Decodes the scale's replies (lines of the stand-in protocol, see LineFrames) into the map the
 * SDK returns; "result" is always present:
 *   TIMEOK <version> -> result 3, version  clock set, ask for data with that version
 *   TIMEFAIL         -> result 4           clock not set
 *   DATA <records>   -> result 2           readings "kg,yyyy-MM-dd HH:mm:ss" joined by ';', now in m_DeviceDatas
 *   NODATA           -> result 6           no reading stored
 * result 0 means no complete reply yet, or one not understood.
 */
package cn.com.contec.jar.wt100;

import android.util.Log;

import cn.com.contec.jar.LineFrames;

import java.util.ArrayList;
import java.util.HashMap;

public class DevicePackManager {
    private static final String TAG = "wt100";

    public ArrayList<WTDeviceDataJar> m_DeviceDatas = new ArrayList<WTDeviceDataJar>();
    private final LineFrames frames = new LineFrames();

    public HashMap<String, String> arrangeMessage(byte[] bytes, int length) {
        HashMap<String, String> result = new HashMap<String, String>();
        result.put("result", "0");
        String line = frames.take(bytes, length);
        if (line == null) {
            return result;
        }
        String keyword = LineFrames.keyword(line);
        String argument = LineFrames.argument(line);
        if ("TIMEOK".equals(keyword)) {
            result.put("result", "3");
            result.put("version", argument);
        } else if ("TIMEFAIL".equals(keyword)) {
            result.put("result", "4");
        } else if ("NODATA".equals(keyword)) {
            m_DeviceDatas.clear();
            result.put("result", "6");
        } else if ("DATA".equals(keyword)) {
            m_DeviceDatas.clear();
            for (String[] record : LineFrames.numericRecords(argument, TAG)) {
                WTDeviceDataJar data = new WTDeviceDataJar();
                data.m_data = record[0];
                data.m_saveDate = record[1];
                m_DeviceDatas.add(data);
            }
            result.put("result", "2");
        } else {
            Log.w(TAG, "unknown reply: " + line);
        }
        return result;
    }
}
