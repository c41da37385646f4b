/*
 * Stand-in for the Contec WT100 scale SDK (cn.com.contec.jar.wt100), which no registry serves.
 * The commands the phone sends, as lines of the stand-in protocol (see LineFrames):
 *   TIME yyyy-MM-dd HH:mm:ss   set the scale's clock
 *   GETDATA <version>          ask for the stored readings, naming the scale's protocol version
 */
package cn.com.contec.jar.wt100;

import cn.com.contec.jar.LineFrames;

public class DeviceCommand {
    private DeviceCommand() {
    }

    public static byte[] command_VerifyTime() {
        return LineFrames.command("TIME", LineFrames.now());
    }

    public static byte[] command_requestData(String version) {
        return version == null || version.length() == 0
                ? LineFrames.command("GETDATA") : LineFrames.command("GETDATA", version);
    }
}
