/*
 * State of the backend stand-in: the seed data file (reference lists) and what the apps post (users, records),
 * and the verification codes texted to mobiles.
 *
 * Text messages: there is no phone network, so every message the server "sends" (verification codes, a new
 * password) is appended as a line "sms to <mobile>: <text>" to the file named by the system property
 * stub.sms.file (default target/sms.log), where a test reads it as a phone would; a code is the text's last word.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** Reference lists read from seed.json: menus, blocks, hospitals, areas ... */
    public final JSONObject seed;
    /** Registered users by mobile number. */
    public final Map<String, JSONObject> users = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());
    /** Records the apps post, by kind. */
    public final Map<String, List<JSONObject>> records = Collections.synchronizedMap(new LinkedHashMap<String, List<JSONObject>>());
    private int nextId = 1000;
    /** The last verification code texted to each mobile, until it is used (one set for every area's endpoints). */
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** Reads every seed*.json of the server's folder; their lists are joined by name, "users" go to the users. */
    public Store() {
        seed = new JSONObject();
        File[] files = new File(System.getProperty("stub.server.dir", "stubs/server")).listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (!f.getName().startsWith("seed") || !f.getName().endsWith(".json")) {
                continue;
            }
            try {
                JSONObject part = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                for (String key : part.keySet()) {
                    JSONArray list = seed.getJSONArray(key);
                    if (list == null) {
                        seed.put(key, list = new JSONArray());
                    }
                    list.addAll(part.getJSONArray(key));
                }
            } catch (Exception e) {
                throw new IllegalStateException(f + " not readable", e);
            }
        }
        for (Object o : seedList("users")) {
            JSONObject user = (JSONObject) o;
            users.put(user.getString("mobile"), user);
        }
    }

    public synchronized int newId() {
        return ++nextId;
    }

    public List<JSONObject> records(String kind) {
        synchronized (records) {
            List<JSONObject> list = records.get(kind);
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<JSONObject>());
                records.put(kind, list);
            }
            return list;
        }
    }

    /** Texts a new six-digit verification code to the mobile; it replaces the one sent before. */
    public void sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (codes) {
            codes.put(mobile, code);
        }
        sms(mobile, code);
    }

    /** True when code is the one last texted to mobile; a code serves once. */
    public boolean useCode(String mobile, String code) {
        synchronized (codes) {
            String sent = mobile == null ? null : codes.get(mobile);
            if (sent == null || !sent.equals(code)) {
                return false;
            }
            codes.remove(mobile);
            return true;
        }
    }

    /** "Sends" a text: one line "sms to <mobile>: <text>" in the sms file. */
    public static synchronized void sms(String mobile, String text) {
        File file = new File(System.getProperty("stub.sms.file", "target/sms.log"));
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            out.write("sms to " + mobile + ": " + text + "\n");
        } catch (Exception e) {
            throw new IllegalStateException("sms not written", e);
        }
    }

    public JSONArray seedList(String name) {
        JSONArray list = seed.getJSONArray(name);
        return list == null ? new JSONArray() : list;
    }

    public JSONObject userById(String id) {
        synchronized (users) {
            for (JSONObject u : users.values()) {
                if (String.valueOf(u.get("id")).equals(id)) {
                    return u;
                }
            }
        }
        return null;
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", 0);
        reply.put("err", "");
        reply.put("data", data instanceof List ? data : data == null ? new JSONArray() : Collections.singletonList(data));
        return reply;
    }

    public static Map<String, Object> fail(int code, String err) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", code);
        reply.put("err", err);
        reply.put("data", new JSONArray());
        return reply;
    }
}
