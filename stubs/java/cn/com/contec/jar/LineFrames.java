/*
 * Part of the stand-ins for the Contec device SDKs (cn.com.contec.jar.*, com.contec.jar.*),
 * which no registry serves; shared by their DeviceCommand and DevicePackManager classes.
 *
 * The real devices speak closed binary protocols. The stand-ins speak a plain one instead:
 * every command and every reply is one line of ASCII text ending in '\n', a keyword followed by
 * space-separated arguments. Readings travel in DATA replies as "value,yyyy-MM-dd HH:mm:ss"
 * records joined by ';'. The readings thus come from whatever is on the other end of the
 * Bluetooth socket (StandInDevice, which reads them from a file, or a test), never from the SDK
 * itself. The device answers each command with at most one line.
 */
package cn.com.contec.jar;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LineFrames {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final StringBuilder pending = new StringBuilder();

    /**
     * Adds the bytes read from the socket and returns the first complete line without its line
     * end, or null while no line is complete (also for length <= 0). Bytes after that line stay
     * for the next call.
     */
    public String take(byte[] bytes, int length) {
        if (bytes != null && length > 0) {
            pending.append(new String(bytes, 0, Math.min(length, bytes.length), StandardCharsets.ISO_8859_1));
        }
        int end = pending.indexOf("\n");
        if (end < 0) {
            return null;
        }
        String line = pending.substring(0, end).trim();
        pending.delete(0, end + 1);
        return line;
    }

    /** The keyword of a reply line, upper case ("" for an empty line). */
    public static String keyword(String line) {
        int space = line.indexOf(' ');
        return (space < 0 ? line : line.substring(0, space)).trim().toUpperCase(Locale.US);
    }

    /** What follows the keyword ("" when nothing does). */
    public static String argument(String line) {
        int space = line.indexOf(' ');
        return space < 0 ? "" : line.substring(space + 1).trim();
    }

    /** Splits a DATA argument into {value, date} pairs; the date is null when a record has none. */
    public static List<String[]> records(String argument) {
        List<String[]> list = new ArrayList<String[]>();
        for (String record : argument.split(";")) {
            record = record.trim();
            if (record.length() == 0) {
                continue;
            }
            int comma = record.indexOf(',');
            String value = (comma < 0 ? record : record.substring(0, comma)).trim();
            String date = comma < 0 ? null : record.substring(comma + 1).trim();
            list.add(new String[]{value, date == null || date.length() == 0 ? null : date});
        }
        return list;
    }

    /** As records(), keeping only the records whose value is a number; the others are logged. */
    public static List<String[]> numericRecords(String argument, String tag) {
        List<String[]> list = new ArrayList<String[]>();
        for (String[] record : records(argument)) {
            try {
                Double.parseDouble(record[0]);
                list.add(record);
            } catch (NumberFormatException e) {
                Log.w(tag, "bad reading: " + record[0]);
            }
        }
        return list;
    }

    /** A command line: the words joined by spaces, ending in '\n'. */
    public static byte[] command(String... words) {
        StringBuilder sb = new StringBuilder();
        for (String word : words) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(word);
        }
        return sb.append('\n').toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The phone's clock, as sent with the time commands. */
    public static String now() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }
}
