/*
 * Stand-in for the Luckcome fetal monitor (com.luckcome), which no registry serves: the device end of
 * the Bluetooth link, for a test or a demo to put behind the socket that service.BluetoothService opens.
 * The app never calls it. It speaks the frame format documented at the top of BluetoothService:
 *   0x55 0xAA | type | len | payload | checksum (= type + len + payload, & 0xFF)
 *   type 0x01: fhr1, fhr2, toco, afm, fhrSignal, devicePower, flags, reserved
 *   type 0x02: 16-bit little-endian mono PCM at 4000 Hz
 *
 * Its readings come from a file: the one given, or the one named by the system property
 * "luckcome.fhr.readings". One reading per line, "fhr1,toco[,fm]" (fm 1 = the mother pressed the
 * movement key on the device); blank lines and lines starting with '#' are skipped. Each reading is
 * sent as one heart-rate frame followed by a quarter second of heart sound (a short knock at the
 * reading's rate), the way the monitor sends about four frames a second.
 */
package com.luckcome.lmtpdecorder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class StandInMonitor {

    public static final String PROPERTY = "luckcome.fhr.readings";

    private static final int SAMPLE_RATE = 4000;
    private static final int SAMPLES_PER_READING = SAMPLE_RATE / 4;
    private static final int SAMPLES_PER_FRAME = 125;
    /** Battery level the device reports (percent). */
    private static final int POWER = 80;

    private final File readings;
    private long sampleClock = 0;

    public StandInMonitor(File readings) {
        this.readings = readings;
    }

    /** A monitor reading the file named by "luckcome.fhr.readings" (none when unset). */
    public static StandInMonitor fromSetting() {
        String path = System.getProperty(PROPERTY);
        return new StandInMonitor(path == null || path.trim().length() == 0 ? null : new File(path.trim()));
    }

    /**
     * Sends every reading of the file to the app, waiting pauseMillis between readings (0 for none).
     * Returns the number of readings sent.
     */
    public int serve(OutputStream toApp, long pauseMillis) throws IOException {
        int sent = 0;
        for (int[] r : readLines()) {
            send(toApp, fhrFrame(r[0], r[1], r[2] == 1));
            byte[] pcm = heartSound(r[0]);
            for (int off = 0; off < pcm.length; off += SAMPLES_PER_FRAME * 2) {
                int len = Math.min(SAMPLES_PER_FRAME * 2, pcm.length - off);
                byte[] payload = new byte[len];
                System.arraycopy(pcm, off, payload, 0, len);
                send(toApp, frame(0x02, payload));
            }
            sent++;
            if (pauseMillis > 0) {
                try {
                    Thread.sleep(pauseMillis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return sent;
    }

    /** One frame at a time, flushed, as the radio link delivers it. */
    private static void send(OutputStream toApp, byte[] frame) throws IOException {
        toApp.write(frame);
        toApp.flush();
    }

    private static byte[] fhrFrame(int fhr, int toco, boolean fm) {
        int flags = (fhr > 0 ? 0x01 : 0) | 0x04 | (fm ? 0x40 : 0);
        int signal = fhr > 0 ? 3 : 0;
        return frame(0x01, new byte[]{(byte) fhr, 0, (byte) toco, 0, (byte) signal, (byte) POWER, (byte) flags, 0});
    }

    private static byte[] frame(int type, byte[] payload) {
        byte[] f = new byte[payload.length + 5];
        f[0] = 0x55;
        f[1] = (byte) 0xAA;
        f[2] = (byte) type;
        f[3] = (byte) payload.length;
        int sum = type + payload.length;
        for (int i = 0; i < payload.length; i++) {
            f[4 + i] = payload[i];
            sum += payload[i] & 0xFF;
        }
        f[f.length - 1] = (byte) sum;
        return f;
    }

    /** A quarter second of sound: a 150 Hz knock of 40 ms at each beat of the given rate. */
    private byte[] heartSound(int fhr) {
        byte[] pcm = new byte[SAMPLES_PER_READING * 2];
        double beat = fhr > 0 ? SAMPLE_RATE * 60.0 / fhr : 0;
        for (int i = 0; i < SAMPLES_PER_READING; i++, sampleClock++) {
            double v = 0;
            if (beat > 0) {
                double inBeat = sampleClock % beat;
                if (inBeat < SAMPLE_RATE * 0.04) {
                    v = Math.sin(2 * Math.PI * 150 * inBeat / SAMPLE_RATE) * 12000;
                }
            }
            short s = (short) v;
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        return pcm;
    }

    private List<int[]> readLines() throws IOException {
        List<int[]> out = new ArrayList<int[]>();
        if (readings == null || !readings.isFile()) {
            return out;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(readings), StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                String[] p = line.split(",");
                try {
                    out.add(new int[]{Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()),
                            p.length > 2 ? Integer.parseInt(p[2].trim()) : 0});
                } catch (RuntimeException e) {
                    // not a reading: skipped
                }
            }
        } finally {
            reader.close();
        }
        return out;
    }
}
