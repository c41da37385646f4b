/*
 * Stand-in for the Contec glucose meter SDK (cn.com.contec.jar.cmssxt), which no registry
 * serves. Decodes the meter's replies (lines of the stand-in protocol, see LineFrames) into the
 * codes the SDK returns:
 *   ID <id>        -> 8  meter identified, set its clock with command_VerifyTime
 *   ID <id> SS     -> 9  meter identified, set its clock with command_VerifyTimeSS
 *   TIMEOK         -> 3  clock set, ask for data
 *   TIMEFAIL       -> 4  clock not set
 *   DATA <records> -> 1  readings "mmol/L,yyyy-MM-dd HH:mm:ss" joined by ';', now in m_DeviceDatas
 *   NODATA         -> 7  the meter holds no reading
 * 0 means no complete reply yet, or one not understood.
 */
package cn.com.contec.jar.cmssxt;

import android.util.Log;

import cn.com.contec.jar.LineFrames;

import java.util.ArrayList;

public class DevicePackManager {
    private static final String TAG = "cmssxt";

    public ArrayList<DeviceData> m_DeviceDatas = new ArrayList<DeviceData>();
    private final LineFrames frames = new LineFrames();

    public int arrangeMessage(byte[] bytes, int length) {
        String line = frames.take(bytes, length);
        if (line == null) {
            return 0;
        }
        String keyword = LineFrames.keyword(line);
        String argument = LineFrames.argument(line);
        if ("ID".equals(keyword)) {
            return argument.toUpperCase().endsWith(" SS") || argument.equalsIgnoreCase("SS") ? 9 : 8;
        } else if ("TIMEOK".equals(keyword)) {
            return 3;
        } else if ("TIMEFAIL".equals(keyword)) {
            return 4;
        } else if ("NODATA".equals(keyword)) {
            m_DeviceDatas.clear();
            return 7;
        } else if ("DATA".equals(keyword)) {
            m_DeviceDatas.clear();
            for (String[] record : LineFrames.numericRecords(argument, TAG)) {
                DeviceData data = new DeviceData();
                data.m_data = Double.parseDouble(record[0]);
                data.m_saveDate = record[1];
                m_DeviceDatas.add(data);
            }
            return 1;
        }
        Log.w(TAG, "unknown reply: " + line);
        return 0;
    }
}
