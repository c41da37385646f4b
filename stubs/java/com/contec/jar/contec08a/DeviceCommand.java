/*
 * Stand-in for the Contec CONTEC08A blood pressure monitor SDK (com.contec.jar.contec08a), which
 * no registry serves. The commands the phone sends, as lines of the stand-in protocol (see
 * cn.com.contec.jar.LineFrames). The app opens the exchange itself with the six raw bytes
 * 42 8F FF FE FD FC; the monitor answers HANDSHAKE.
 *   TIMENOTICE                 announce a clock correction (correct_time_notice)
 *   TIME yyyy-MM-dd HH:mm:ss   the corrected clock
 *   HANDSHAKE                  answer the monitor's handshake request
 *   GETBP                      ask for the stored readings
 *   DELETE                     delete the stored readings
 *   ACK                        acknowledge a reply that held no reading
 */
package com.contec.jar.contec08a;

import cn.com.contec.jar.LineFrames;

public class DeviceCommand {
    public static final byte[] correct_time_notice = LineFrames.command("TIMENOTICE");

    private DeviceCommand() {
    }

    public static byte[] Correct_Time() {
        return LineFrames.command("TIME", LineFrames.now());
    }

    public static byte[] REQUEST_HANDSHAKE() {
        return LineFrames.command("HANDSHAKE");
    }

    public static byte[] REQUEST_BLOOD_PRESSURE() {
        return LineFrames.command("GETBP");
    }

    public static byte[] DELETE_BP() {
        return LineFrames.command("DELETE");
    }

    public static byte[] REPLAY_CONTEC08A() {
        return LineFrames.command("ACK");
    }
}
