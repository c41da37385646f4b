/*
 * Part of the stand-ins for the Contec device SDKs (cn.com.contec.jar.*, com.contec.jar.*),
 * which no registry serves: the device end of the stand-in protocol (see LineFrames), for a
 * test or a demo to put behind the Bluetooth socket the app opens. The app never calls it.
 *
 * Its readings come from a file: the one given, or the one named by the system property
 * "contec.<kind>.readings" (contec.bg.readings, contec.temp.readings, contec.wt.readings,
 * contec.nibp.readings). One reading per line, "value[,yyyy-MM-dd HH:mm:ss]", where the value is
 * mmol/L (BG), degrees Celsius (TEMP), kg (WT) or "systolic/diastolic/pulse" (NIBP); a reading
 * without a date is stamped with the device's clock when sent. Blank lines and lines starting
 * with '#' are skipped. With no file, or an empty one, the device answers NODATA.
 *
 * Answers, one line per command:
 *   BG    READID -> "ID BG01"; TIME, TIMESS -> "TIMEOK"; GETDATA -> DATA (all readings) or NODATA
 *   TEMP  CONFIRM -> "ID TEMP"; TIME -> "TIMEOK"; GETONE -> DATA (the last reading) or NODATA
 *   WT    TIME -> "TIMEOK WT100"; GETDATA -> DATA (all readings) or NODATA
 *   NIBP  the six bytes 42 8F FF FE FD FC, TIMENOTICE, TIME, HANDSHAKE -> "HANDSHAKE";
 *         GETBP -> DATA (all readings) or NODATA; DELETE -> "DELETED"; ACK -> nothing
 * serve() keeps the link open until the app's side ends (end of stream or an IOException).
 */
package cn.com.contec.jar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StandInDevice {
    public enum Kind {
        BG, TEMP, WT, NIBP
    }

    private static final byte[] NIBP_HELLO = {0x42, (byte) 0x8f, (byte) 0xff, (byte) 0xfe, (byte) 0xfd, (byte) 0xfc};

    private final Kind kind;
    private final File readings;

    public StandInDevice(Kind kind, File readings) {
        this.kind = kind;
        this.readings = readings;
    }

    /** A device reading the file named by "contec.<kind>.readings" (none when unset). */
    public static StandInDevice fromSetting(Kind kind) {
        String path = System.getProperty(propertyFor(kind));
        return new StandInDevice(kind, path == null || path.trim().length() == 0 ? null : new File(path.trim()));
    }

    public static String propertyFor(Kind kind) {
        return "contec." + kind.name().toLowerCase(Locale.US) + ".readings";
    }

    /** Answers the commands read from fromApp on toApp until fromApp ends. */
    public void serve(InputStream fromApp, OutputStream toApp) {
        byte[] buffer = new byte[1024];
        StringBuilder pending = new StringBuilder();
        try {
            int n;
            while ((n = fromApp.read(buffer)) >= 0) {
                pending.append(new String(buffer, 0, n, StandardCharsets.ISO_8859_1));
                String hello = new String(NIBP_HELLO, StandardCharsets.ISO_8859_1);
                int end;
                while (true) {
                    String answer;
                    if (pending.indexOf(hello) == 0) {
                        pending.delete(0, hello.length());
                        answer = kind == Kind.NIBP ? "HANDSHAKE" : null;
                    } else if ((end = pending.indexOf("\n")) >= 0) {
                        String command = pending.substring(0, end).trim();
                        pending.delete(0, end + 1);
                        answer = answer(command);
                    } else {
                        break;
                    }
                    if (answer != null) {
                        toApp.write((answer + "\n").getBytes(StandardCharsets.ISO_8859_1));
                        toApp.flush();
                    }
                }
            }
        } catch (IOException e) {
            // the app closed the link
        }
    }

    /** The answer line to one command line, or null when the device does not answer it. */
    public String answer(String command) {
        String keyword = LineFrames.keyword(command);
        switch (kind) {
            case BG:
                if ("READID".equals(keyword)) {
                    return "ID BG01";
                } else if ("TIME".equals(keyword) || "TIMESS".equals(keyword)) {
                    return "TIMEOK";
                } else if ("GETDATA".equals(keyword)) {
                    return data(false);
                }
                return null;
            case TEMP:
                if ("CONFIRM".equals(keyword)) {
                    return "ID TEMP";
                } else if ("TIME".equals(keyword)) {
                    return "TIMEOK";
                } else if ("GETONE".equals(keyword)) {
                    return data(true);
                }
                return null;
            case WT:
                if ("TIME".equals(keyword)) {
                    return "TIMEOK WT100";
                } else if ("GETDATA".equals(keyword)) {
                    return data(false);
                }
                return null;
            default:
                if ("TIMENOTICE".equals(keyword) || "TIME".equals(keyword) || "HANDSHAKE".equals(keyword)) {
                    return "HANDSHAKE";
                } else if ("GETBP".equals(keyword)) {
                    return data(false);
                } else if ("DELETE".equals(keyword)) {
                    return "DELETED";
                }
                return null;
        }
    }

    /** "DATA r1;r2..." with every reading (or only the last), or "NODATA". */
    private String data(boolean lastOnly) {
        List<String> lines = readLines();
        if (lines.isEmpty()) {
            return "NODATA";
        }
        if (lastOnly) {
            lines = lines.subList(lines.size() - 1, lines.size());
        }
        StringBuilder sb = new StringBuilder("DATA ");
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (i > 0) {
                sb.append(';');
            }
            sb.append(line.indexOf(',') < 0 ? line + "," + LineFrames.now() : line);
        }
        return sb.toString();
    }

    private List<String> readLines() {
        List<String> lines = new ArrayList<String>();
        if (readings == null || !readings.isFile()) {
            return lines;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(readings), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("#")) {
                    lines.add(line.replace(";", ""));
                }
            }
        } catch (IOException e) {
            lines.clear();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
        return lines;
    }
}
