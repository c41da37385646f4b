/*
 * Stand-in for the Contec ear thermometer SDK (cn.com.contec.jar.eartemperture), which no
 * registry serves. Decodes the thermometer's replies (lines of the stand-in protocol, see
 * LineFrames) into the codes the SDK returns:
 *   ID <id>        -> 8  thermometer confirmed, set its clock
 *   TIMEOK         -> 3  clock set, ask for a reading
 *   TIMEFAIL       -> 4  clock not set
 *   DATA <records> -> 2  readings "celsius,yyyy-MM-dd HH:mm:ss" joined by ';', now in m_DeviceDatas
 *   NODATA         -> 7  no reading stored
 * 0 means no complete reply yet, or one not understood.
 */
package cn.com.contec.jar.eartemperture;

import android.util.Log;

import cn.com.contec.jar.LineFrames;

import java.util.ArrayList;

public class DevicePackManager {
    private static final String TAG = "eartemperture";

    public ArrayList<EarTempertureDataJar> m_DeviceDatas = new ArrayList<EarTempertureDataJar>();
    private final LineFrames frames = new LineFrames();

    public int arrangeMessage(byte[] bytes, int length) {
        String line = frames.take(bytes, length);
        if (line == null) {
            return 0;
        }
        String keyword = LineFrames.keyword(line);
        if ("ID".equals(keyword)) {
            return 8;
        } else if ("TIMEOK".equals(keyword)) {
            return 3;
        } else if ("TIMEFAIL".equals(keyword)) {
            return 4;
        } else if ("NODATA".equals(keyword)) {
            m_DeviceDatas.clear();
            return 7;
        } else if ("DATA".equals(keyword)) {
            m_DeviceDatas.clear();
            for (String[] record : LineFrames.numericRecords(LineFrames.argument(line), TAG)) {
                EarTempertureDataJar data = new EarTempertureDataJar();
                data.m_data = Double.parseDouble(record[0]);
                data.m_saveDate = record[1];
                m_DeviceDatas.add(data);
            }
            return 2;
        }
        Log.w(TAG, "unknown reply: " + line);
        return 0;
    }
}
