/*
 * Stand-in for the Contec glucose meter SDK (cn.com.contec.jar.cmssxt), which no registry
 * serves. The commands the phone sends, as lines of the stand-in protocol (see LineFrames):
 *   READID                     ask the meter to identify itself
 *   TIME yyyy-MM-dd HH:mm:ss   set the meter's clock (0x08 form)
 *   TIMESS yyyy-MM-dd HH:mm:ss set the meter's clock (seconds form, 0x09)
 *   GETDATA                    ask for the stored readings
 */
package cn.com.contec.jar.cmssxt;

import cn.com.contec.jar.LineFrames;

public class DeviceCommand {
    private DeviceCommand() {
    }

    public static byte[] command_ReadID() {
        return LineFrames.command("READID");
    }

    public static byte[] command_VerifyTime() {
        return LineFrames.command("TIME", LineFrames.now());
    }

    public static byte[] command_VerifyTimeSS() {
        return LineFrames.command("TIMESS", LineFrames.now());
    }

    public static byte[] command_requestData() {
        return LineFrames.command("GETDATA");
    }
}
