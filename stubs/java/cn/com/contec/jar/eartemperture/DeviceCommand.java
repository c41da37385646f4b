/*
 * Stand-in for the Contec ear thermometer SDK (cn.com.contec.jar.eartemperture), which no
 * registry serves. The commands the phone sends, as lines of the stand-in protocol (see
 * LineFrames):
 *   CONFIRM                    ask the thermometer to identify itself
 *   TIME yyyy-MM-dd HH:mm:ss   set its clock
 *   GETONE                     ask for the latest reading
 */
package cn.com.contec.jar.eartemperture;

import cn.com.contec.jar.LineFrames;

public class DeviceCommand {
    private DeviceCommand() {
    }

    public static byte[] commandConfirmEquipment() {
        return LineFrames.command("CONFIRM");
    }

    public static byte[] command_VerifyTime() {
        return LineFrames.command("TIME", LineFrames.now());
    }

    public static byte[] command_requestDataOlnyOne() {
        return LineFrames.command("GETONE");
    }
}
