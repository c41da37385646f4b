/*
 * Endpoints of the device-search app (com.soltalio.*) for the backend stand-in. That app speaks its own protocol:
 * plain HTTP, JSON bodies, and replies {code, body, msg} (200 = OK). Its bases are the fields of
 * com.soltalio.devicehttp.config.CommonValue, which the host's part points at this listener
 * (http://service.example:7063, see DeviceAppTestBase):
 *   POST /ehealth-base-test/logon/login          the login object {uid, rid, pwd (MD5), forAccessToken}
 *   POST /ehealth-base-test/*.jsonRequest        eh.* services, argument array; headers X-Service-Id, X-Service-Method
 *   POST /healthSer-base/*.jsonRequest           hs.* services, the same way
 *   GET  /healthWeb-base/views/device/history.html?userId&appId&type   the history page of one kind of reading
 *   GET  /healthWeb-base/views/encyc.html?id=N   a health article
 * Every reply is computed from the request and the state here: users (seed "deviceUsers" and registrations),
 * verification codes, device bindings and readings; reference lists come from seed-device.json.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class DeviceRoutes {

    /** The device app's listener (plain HTTP, as the app's own addresses are). */
    public static final int PORT = 7063;
    private static final String DATE = "yyyy-MM-dd HH:mm:ss";
    private static final String[] KIND_NAMES = {"", "血糖", "血压", "体重", "体温", "运动", "睡眠"};
    private static final String[] PERIODS = {"早餐前", "早餐后2小时", "午餐前", "午餐后2小时", "晚餐前", "晚餐后2小时", "睡前"};

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** Users by mobile. */
    private final Map<String, JSONObject> users = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());
    /** Verification codes last sent, by mobile. */
    private final Map<String, String> codes = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private final List<JSONObject> bindings = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final List<JSONObject> readings = Collections.synchronizedList(new ArrayList<JSONObject>());
    private int nextUser = 50;
    private int nextId = 1;

    public DeviceRoutes(Store store) {
        this.store = store;
        for (Object o : store.seedList("deviceUsers")) {
            JSONObject u = (JSONObject) ((JSONObject) o).clone();
            users.put(u.getString("mobile"), u);
        }
    }

    /** Starts the device app's own listener (the apps' shared HTTPS server keeps only the pregnancy app's routes). */
    public void register(StubServer s) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException("device routes did not start", e);
        }
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String body = new String(StubServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String host = ex.getRequestHeaders().getFirst("Host");
            String contentType = "application/json;charset=UTF-8";
            String reply;
            if (path.endsWith("/views/device/history.html")) {
                reply = history(StubServer.parse(ex.getRequestURI().getRawQuery()));
                contentType = "text/html;charset=UTF-8";
            } else if (path.endsWith("/views/encyc.html")) {
                reply = article(StubServer.parse(ex.getRequestURI().getRawQuery()).get("id"));
                contentType = "text/html;charset=UTF-8";
            } else if (path.endsWith("/logon/login")) {
                reply = JSON.toJSONString(login(JSON.parseObject(body)));
            } else if (path.endsWith(".jsonRequest")) {
                String service = ex.getRequestHeaders().getFirst("X-Service-Id");
                String method = ex.getRequestHeaders().getFirst("X-Service-Method");
                JSONArray args = body.trim().startsWith("[") ? JSON.parseArray(body) : new JSONArray();
                reply = JSON.toJSONString(call(service, method, args, "http://" + host));
            } else {
                reply = JSON.toJSONString(fail(404, "no such endpoint: " + path));
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    static Map<String, Object> ok(Object body) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 200);
        reply.put("msg", "");
        reply.put("body", body);
        return reply;
    }

    /** A refusal: code and msg, and no body (the login screens read any reply with a body as a login). */
    static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private Object call(String service, String method, JSONArray args, String base) {
        JSONObject a = args.size() > 0 && args.get(0) instanceof JSONObject ? args.getJSONObject(0) : new JSONObject();
        String key = service + "/" + method;
        switch (key) {
            case "eh.unLoginSevice/sendVCodeForNotRegisterPatient":
                return sendCodeForNew(args.getString(0));
            case "eh.unLoginSevice/createPatientUser":
                return createUser(a, args.size() > 1 ? args.getString(1) : null);
            case "eh.validateCode/sendValidateCode":
                return sendCodeForUser(args.getString(0));
            case "eh.changePwdService/doChangePwd":
                return changePwd(args.getString(0), args.getString(1), args.getString(2), args.getString(3));
            case "hs.deviceGuideService/findAllMachineTypes":
                return ok(types());
            case "hs.deviceGuideService/getDeviceUserType":
                return userTypes(a.getString("userId"));
            case "hs.deviceGuideService/saveUserTypes":
                return saveTypes(a);
            case "hs.deviceGuideService/toGuidePage":
                return guide(a.getString("userId"));
            case "hs.deviceService/findMachinesByType":
                return ok(machines(a.getString("deviceType")));
            case "hs.deviceService/getMachineById":
                return machine(a.getString("deviceId"));
            case "hs.deviceService/bindMachines":
            case "hs.deviceService/bindMachinesForKangkang":
                return bind(a);
            case "hs.deviceService/getBindMachineInfo":
                return myDevices(a);
            case "hs.deviceService/findDeviceListByType":
                return devicesOfType(a.getString("userId"), a.getString("deviceType"));
            case "hs.deviceService/deviceUnbound":
                return unbind(a.getString("deviceBindId"));
            case "hs.deviceDataService/getDeviceUserRecords":
                return records(a.getString("userId"));
            case "hs.deviceDataService/getBloodSugarDetail":
                return detail(a.getString("measureId"), "1", base);
            case "hs.deviceDataService/getBloodPressureDetail":
                return detail(a.getString("measureId"), "2", base);
            case "hs.deviceDataService/getWeightDetail":
                return detail(a.getString("measureId"), "3", base);
            case "hs.deviceDataService/getTemperatureDetail":
                return detail(a.getString("measureId"), "4", base);
            case "hs.deviceDataService/getStepDetail":
                return detail(a.getString("measureId"), "5", base);
            case "hs.deviceDataService/getSleepDetail":
                return detail(a.getString("measureId"), "6", base);
            case "hs.deviceDataService/findEncycListById":
                return ok(encyc(a.getString("encycType"), base));
            case "hs.deviceDataService/updateUserHeight":
                return height(a.getString("userId"), a.getString("height"));
            case "hs.deviceDataService/upLoadDeviceSugarData":
                return upload("1", a);
            case "hs.deviceDataService/upLoadDevicePressureData":
                return upload("2", a);
            case "hs.deviceDataService/upLoadDeviceWeightData":
                return upload("3", a);
            case "hs.deviceDataService/upLoadDeviceTemperatureData":
                return upload("4", a);
            case "hs.deviceDataService/upLoadDeviceStepData":
                return upload("5", a);
            case "hs.deviceDataService/upLoadDeviceSleepData":
                return upload("6", a);
            default:
                return fail(404, "no such method: " + key);
        }
    }

    // ---------------------------------------------------------------- accounts

    private JSONObject userById(String mpiId) {
        synchronized (users) {
            for (JSONObject u : users.values()) {
                if (u.getString("mpiId").equals(mpiId)) {
                    return u;
                }
            }
        }
        return null;
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private String newCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        Store.sms(mobile, code);
        return code;
    }

    private Object login(JSONObject req) {
        String uid = req == null ? null : req.getString("uid");
        JSONObject u = uid == null ? null : users.get(uid);
        if (u == null) {
            return fail(404, "user[" + uid + "] not found.");
        }
        if (!u.getString("pwd").equalsIgnoreCase(String.valueOf(req.getString("pwd")))) {
            return fail(501, "PasswordNotRight");
        }
        String token = UUID.randomUUID().toString();
        u.put("token", token);
        JSONObject patient = patient(u);
        patient.put("state", 1);
        JSONObject props = new JSONObject();
        props.put("patient", patient);
        JSONObject body = new JSONObject(true);
        body.put("userId", uid);
        body.put("userName", uid);
        body.put("displayName", u.getString("patientName"));
        body.put("roleId", req.getString("rid"));
        body.put("properties", props);
        Map<String, Object> reply = ok(body);
        if (req.getBooleanValue("forAccessToken")) {
            JSONObject tokens = new JSONObject();
            tokens.put("accessToken", token);
            reply.put("properties", tokens);
        }
        return reply;
    }

    private static JSONObject patient(JSONObject u) {
        JSONObject p = new JSONObject(true);
        for (String k : new String[]{"mpiId", "mobile", "patientName", "idcard", "birthday", "patientSex", "homeArea"}) {
            if (u.get(k) != null) {
                p.put(k, u.get(k));
            }
        }
        return p;
    }

    private Object sendCodeForNew(String mobile) {
        if (!isMobile(mobile)) {
            return fail(601, "手机号格式不正确");
        }
        if (users.containsKey(mobile)) {
            return fail(609, "该手机号已注册，请直接登录");
        }
        return ok(newCode(mobile));
    }

    private Object createUser(JSONObject p, String pwd) {
        String mobile = p.getString("mobile");
        if (!isMobile(mobile) || codes.get(mobile) == null) {
            return fail(608, "请先获取验证码");
        }
        if (users.containsKey(mobile)) {
            return fail(600, "该手机号已注册");
        }
        if (pwd == null || pwd.length() < 6) {
            return fail(602, "密码至少6位");
        }
        String idcard = p.getString("idcard");
        synchronized (users) {
            for (JSONObject u : users.values()) {
                if (idcard != null && idcard.equalsIgnoreCase(u.getString("idcard"))) {
                    // the mobile of the account that holds this ID card
                    return fail(609, u.getString("mobile"));
                }
            }
        }
        JSONObject u = new JSONObject(true);
        u.putAll(p);
        u.put("pwd", md5(pwd));
        synchronized (this) {
            u.put("mpiId", String.format("10%02d", nextUser++));
        }
        u.put("height", "");
        u.put("types", new JSONArray());
        users.put(mobile, u);
        codes.remove(mobile);
        return ok(patient(u));
    }

    private Object sendCodeForUser(String mobile) {
        if (!users.containsKey(mobile)) {
            Map<String, Object> r = fail(609, "该手机号尚未注册");
            r.put("body", "该手机号尚未注册");
            return r;
        }
        return ok(newCode(mobile));
    }

    private Object changePwd(String mobile, String code, String pwd, String again) {
        JSONObject u = users.get(mobile);
        if (u == null) {
            return fail(609, "该手机号尚未注册");
        }
        if (code == null || !code.equals(codes.get(mobile))) {
            return fail(608, "验证码不正确");
        }
        if (pwd == null || !pwd.equals(again)) {
            return fail(607, "两次输入的密码不一致");
        }
        u.put("pwd", pwd);
        codes.remove(mobile);
        return ok("");
    }

    static String md5(String s) {
        try {
            byte[] h = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- types and devices

    private List<JSONObject> types() {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : store.seedList("deviceTypes")) {
            JSONObject t = (JSONObject) o;
            JSONObject c = new JSONObject(true);
            c.put("deviceTypeId", t.get("deviceTypeId"));
            c.put("deviceTypeName", t.get("deviceTypeName"));
            c.put("deviceTypeCode", t.get("deviceTypeCode"));
            out.add(c);
        }
        return out;
    }

    private JSONObject type(String id) {
        for (Object o : store.seedList("deviceTypes")) {
            if (((JSONObject) o).getString("deviceTypeId").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private Object userTypes(String userId) {
        JSONObject u = userById(userId);
        if (u == null) {
            return fail(404, "用户不存在");
        }
        JSONArray chosen = u.getJSONArray("types");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : types()) {
            JSONObject c = new JSONObject(true);
            c.put("typeId", t.get("deviceTypeId"));
            c.put("typeName", t.get("deviceTypeName"));
            c.put("flag", chosen.contains(t.getString("deviceTypeId")) ? "1" : "0");
            list.add(c);
        }
        JSONObject body = new JSONObject();
        body.put("typeList", list);
        return ok(body);
    }

    private Object saveTypes(JSONObject a) {
        JSONObject u = userById(a.getString("userId"));
        if (u == null) {
            return fail(404, "用户不存在");
        }
        JSONArray list = a.getJSONArray("typeList");
        if (list == null || list.isEmpty()) {
            return fail(400, "请最少选择一项");
        }
        JSONArray chosen = new JSONArray();
        for (Object o : list) {
            String id = ((JSONObject) o).getString("deviceTypeId");
            if (type(id) == null) {
                return fail(400, "没有这个监测项: " + id);
            }
            if (!chosen.contains(id)) {
                chosen.add(id);
            }
        }
        Collections.sort((List) chosen);
        u.put("types", chosen);
        return ok(null);
    }

    private Object guide(String userId) {
        JSONObject u = userById(userId);
        if (u == null) {
            return fail(404, "用户不存在");
        }
        JSONObject body = new JSONObject();
        body.put("flag", u.getJSONArray("types").isEmpty() ? 1 : 0);
        return ok(body);
    }

    private List<JSONObject> machines(String type) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : store.seedList("deviceMachines")) {
            JSONObject m = (JSONObject) o;
            if (m.getString("deviceType").equals(type)) {
                out.add(m);
            }
        }
        return out;
    }

    private JSONObject machineById(String id) {
        for (Object o : store.seedList("deviceMachines")) {
            if (((JSONObject) o).getString("deviceId").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private Object machine(String id) {
        JSONObject m = machineById(id);
        if (m == null) {
            return fail(404, "没有这个设备");
        }
        JSONObject body = new JSONObject(true);
        body.put("deviceName", m.get("deviceName"));
        body.put("devicePic", m.get("devicePic"));
        body.put("picList", m.get("picList"));
        return ok(body);
    }

    /** Binds a model to a user: deviceCode of the request is the device's own name or serial (deviceBluetooth). */
    private Object bind(JSONObject a) {
        JSONObject u = userById(a.getString("userId"));
        JSONObject m = machineById(a.getString("deviceId"));
        String serial = a.getString("deviceCode");
        if (u == null) {
            return fail(404, "用户不存在");
        }
        if (m == null) {
            return fail(404, "没有这个设备");
        }
        if (serial == null || serial.isEmpty()) {
            return fail(400, "设备编号为空");
        }
        synchronized (bindings) {
            for (JSONObject b : bindings) {
                if (b.getString("deviceBluetooth").equals(serial) && b.getString("deviceId").equals(m.getString("deviceId"))) {
                    return fail(602, b.getString("userId").equals(u.getString("mpiId")) ? "您已绑定该设备" : "该设备已被他人绑定");
                }
            }
            JSONObject b = new JSONObject(true);
            b.put("deviceBindId", "B" + newId());
            b.put("userId", u.getString("mpiId"));
            b.put("appId", a.getString("appId"));
            b.put("deviceId", m.get("deviceId"));
            b.put("deviceName", m.get("deviceName"));
            b.put("deviceCode", m.get("deviceCode"));
            b.put("deviceBrand", m.get("deviceBrand"));
            b.put("deviceTypeCode", m.get("deviceType"));
            b.put("devicePic", m.get("devicePic"));
            b.put("devicePicIcon", m.get("devicePicIcon"));
            b.put("deviceBluetooth", serial);
            b.put("conType", m.get("conType"));
            b.put("createTime", new SimpleDateFormat(DATE).format(new Date()));
            bindings.add(b);
        }
        return ok(null);
    }

    private synchronized int newId() {
        return nextId++;
    }

    private Object myDevices(JSONObject a) {
        String userId = a.getString("userId");
        String appId = a.getString("appId");
        if (userById(userId) == null) {
            return fail(404, "用户不存在");
        }
        List<JSONObject> mine = new ArrayList<>();
        synchronized (bindings) {
            for (JSONObject b : bindings) {
                if (b.getString("userId").equals(userId) && (appId == null || appId.equals(b.getString("appId")))) {
                    mine.add(b);
                }
            }
        }
        int start = Math.max(0, a.getIntValue("start"));
        int limit = a.containsKey("limit") ? a.getIntValue("limit") : 20;
        return ok(mine.subList(Math.min(start, mine.size()), Math.min(start + limit, mine.size())));
    }

    private Object devicesOfType(String userId, String type) {
        if (userById(userId) == null) {
            return fail(404, "用户不存在");
        }
        List<JSONObject> mine = new ArrayList<>();
        synchronized (bindings) {
            for (JSONObject b : bindings) {
                if (b.getString("userId").equals(userId) && b.getString("deviceTypeCode").equals(type)) {
                    mine.add(b);
                }
            }
        }
        return ok(mine);
    }

    private Object unbind(String bindId) {
        synchronized (bindings) {
            for (JSONObject b : bindings) {
                if (b.getString("deviceBindId").equals(bindId)) {
                    bindings.remove(b);
                    return ok(null);
                }
            }
        }
        return fail(404, "没有这条绑定");
    }

    // ---------------------------------------------------------------- readings

    private Object height(String userId, String height) {
        JSONObject u = userById(userId);
        if (u == null) {
            return fail(404, "用户不存在");
        }
        Double h = number(height);
        if (h == null || h < 50 || h > 250) {
            return fail(400, "身高应在50～250cm之间");
        }
        u.put("height", height);
        return ok(null);
    }

    private static Double number(String s) {
        try {
            return s == null ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Date date(String s) {
        if (s == null) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat(DATE);
        f.setLenient(false);
        try {
            return f.parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Checks one reading of the given kind and stores it; the reply carries its measureId. */
    private Object upload(String kind, JSONObject a) {
        JSONObject u = userById(a.getString("userId"));
        if (u == null) {
            return fail(404, "用户不存在");
        }
        JSONObject r = new JSONObject(true);
        String error = null;
        switch (kind) {
            case "1":
                error = range(a, "bloodSugar", 0.5, 40, "血糖");
                int period = a.getIntValue("timeType");
                if (error == null && (period < 0 || period >= PERIODS.length)) {
                    error = "时段不正确";
                }
                r.put("bloodSugar", a.getString("bloodSugar"));
                r.put("timeType", period);
                break;
            case "2":
                error = range(a, "bloodPressureHigh", 40, 300, "收缩压");
                if (error == null) {
                    error = range(a, "bloodPressureLow", 20, 200, "舒张压");
                }
                if (error == null) {
                    error = range(a, "pulse", 20, 250, "脉搏");
                }
                if (error == null && number(a.getString("bloodPressureLow")) >= number(a.getString("bloodPressureHigh"))) {
                    error = "舒张压应低于收缩压";
                }
                r.put("bloodPressureHigh", a.getString("bloodPressureHigh"));
                r.put("bloodPressureLow", a.getString("bloodPressureLow"));
                r.put("pulse", a.getString("pulse"));
                break;
            case "3":
                error = range(a, "weight", 2, 300, "体重");
                r.put("weight", a.getString("weight"));
                String h = a.getString("height");
                r.put("height", h == null || h.isEmpty() ? u.getString("height") : h);
                break;
            case "4":
                error = range(a, "temp", 30, 45, "体温");
                r.put("temp", a.getString("temp"));
                break;
            case "5":
                error = range(a, "step", 0, 200000, "步数");
                r.put("step", a.getString("step"));
                break;
            default:
                Date begin = date(a.getString("timeBegin"));
                Date end = date(a.getString("timeEnd"));
                if (begin == null || end == null) {
                    error = "睡眠时间不正确";
                } else if (!end.after(begin)) {
                    error = "结束时间应晚于开始时间";
                } else if (end.getTime() - begin.getTime() > 24L * 3600 * 1000) {
                    error = "睡眠时间不能超过24小时";
                }
                r.put("timeBegin", a.getString("timeBegin"));
                r.put("timeEnd", a.getString("timeEnd"));
                a.put("measureDate", a.getString("timeEnd"));
                break;
        }
        if (error == null && date(a.getString("measureDate")) == null) {
            error = "测量时间不正确";
        }
        if (error != null) {
            return fail(400, error);
        }
        r.put("measureId", "M" + newId());
        r.put("kind", kind);
        r.put("userId", u.getString("mpiId"));
        r.put("type", a.getIntValue("type"));
        r.put("measureDate", a.getString("measureDate"));
        for (String k : new String[]{"deviceType", "deviceBrand", "deviceCode", "deviceId"}) {
            if (a.get(k) != null) {
                r.put(k, a.get(k));
            }
        }
        readings.add(r);
        JSONObject body = new JSONObject();
        body.put("measureId", r.getString("measureId"));
        return ok(body);
    }

    private static String range(JSONObject a, String field, double min, double max, String name) {
        Double v = number(a.getString(field));
        if (v == null) {
            return name + "不是数字";
        }
        if (v < min || v > max) {
            return name + "超出范围";
        }
        return null;
    }

    private JSONObject latest(String userId, String kind) {
        JSONObject best = null;
        synchronized (readings) {
            for (JSONObject r : readings) {
                if (r.getString("userId").equals(userId) && r.getString("kind").equals(kind)
                        && (best == null || r.getString("measureDate").compareTo(best.getString("measureDate")) >= 0)) {
                    best = r;
                }
            }
        }
        return best;
    }

    /** The health home: one row per monitored kind, with its latest reading (contentFlag 0 when there is none). */
    private Object records(String userId) {
        JSONObject u = userById(userId);
        if (u == null) {
            return fail(404, "用户不存在");
        }
        List<JSONObject> list = new ArrayList<>();
        for (Object o : u.getJSONArray("types")) {
            String kind = (String) o;
            JSONObject row = new JSONObject(true);
            row.put("type", kind);
            row.put("name", KIND_NAMES[Integer.parseInt(kind)]);
            JSONObject r = latest(userId, kind);
            if (r == null) {
                row.put("contentFlag", 0);
                row.put("valueA", "暂无数据");
                row.put("unitA", "");
            } else {
                JSONObject v = values(r, u);
                row.put("id", r.getString("measureId"));
                row.put("contentFlag", 1);
                row.put("valueA", v.get("valueA"));
                row.put("unitA", v.get("unitA"));
                row.put("valueB", kind.equals("2") ? v.get("valueB") : "");
                row.put("unitB", kind.equals("2") ? v.get("unitB") : "");
                row.put("measureDate", r.getString("measureDate"));
            }
            list.add(row);
        }
        JSONObject body = new JSONObject();
        body.put("recordList", list);
        return ok(body);
    }

    /** Shown values of a reading: valueA/unitA, valueB/unitB, valueC, status and its colour, suggestion. */
    private JSONObject values(JSONObject r, JSONObject u) {
        JSONObject v = new JSONObject(true);
        String status;
        String color = "#333";
        String suggestion;
        switch (r.getString("kind")) {
            case "1": {
                double s = r.getDoubleValue("bloodSugar");
                int period = r.getIntValue("timeType");
                boolean fasting = period % 2 == 0 && period != 6;
                double high = fasting ? 6.1 : 7.8;
                v.put("valueA", r.getString("bloodSugar"));
                v.put("unitA", "mmol/L");
                v.put("valueB", PERIODS[period]);
                if (s < 3.9) {
                    status = "偏低";
                    color = "#f39c12";
                    suggestion = "血糖偏低，请及时补充含糖食物，必要时就医。";
                } else if (s > high) {
                    status = "偏高";
                    color = "#e74c3c";
                    suggestion = PERIODS[period] + "血糖高于" + high + "mmol/L，请控制饮食并复测。";
                } else {
                    status = "正常";
                    suggestion = "";
                }
                break;
            }
            case "2": {
                int hi = r.getIntValue("bloodPressureHigh");
                int lo = r.getIntValue("bloodPressureLow");
                v.put("valueA", hi + "/" + lo);
                v.put("unitA", "mmHg");
                v.put("valueB", r.getString("pulse"));
                v.put("unitB", "次/分");
                if (hi >= 140 || lo >= 90) {
                    status = "偏高";
                    color = "#e74c3c";
                    suggestion = "血压高于140/90mmHg，请少盐饮食、保持休息，持续偏高请就医。";
                } else if (hi < 90 || lo < 60) {
                    status = "偏低";
                    color = "#f39c12";
                    suggestion = "血压低于90/60mmHg，起身时请放慢动作。";
                } else {
                    status = "正常";
                    suggestion = "";
                }
                break;
            }
            case "3": {
                double w = r.getDoubleValue("weight");
                String hText = u.getString("height") == null || u.getString("height").isEmpty() ? r.getString("height") : u.getString("height");
                Double h = number(hText);
                v.put("valueA", r.getString("weight"));
                v.put("unitA", "Kg");
                v.put("valueB", h == null ? "" : hText);
                v.put("unitB", "cm");
                if (h == null) {
                    status = "";
                    suggestion = "请填写身高，以计算BMI。";
                } else {
                    double bmi = w / Math.pow(h / 100, 2);
                    String bmiText = new BigDecimal(bmi).setScale(1, RoundingMode.HALF_UP).toPlainString();
                    v.put("valueC", "BMI " + bmiText);
                    if (bmi < 18.5) {
                        status = "偏瘦";
                        color = "#f39c12";
                        suggestion = "BMI " + bmiText + "，低于18.5，请注意营养。";
                    } else if (bmi >= 24) {
                        status = "偏胖";
                        color = "#e74c3c";
                        suggestion = "BMI " + bmiText + "，高于24，请控制饮食、多运动。";
                    } else {
                        status = "正常";
                        suggestion = "";
                    }
                }
                break;
            }
            case "4": {
                double t = r.getDoubleValue("temp");
                v.put("valueA", r.getString("temp"));
                v.put("unitA", "℃");
                if (t > 37.3) {
                    status = "发热";
                    color = "#e74c3c";
                    suggestion = "体温超过37.3℃，请多喝水、注意休息，持续发热请就医。";
                } else if (t < 36.0) {
                    status = "偏低";
                    color = "#f39c12";
                    suggestion = "体温低于36℃，请注意保暖并复测。";
                } else {
                    status = "正常";
                    suggestion = "";
                }
                break;
            }
            case "5": {
                int s = r.getIntValue("step");
                v.put("valueA", String.valueOf(s));
                v.put("unitA", "步");
                status = s >= 6000 ? "达标" : "未达标";
                suggestion = s >= 6000 ? "" : "今天还差" + (6000 - s) + "步达到6000步。";
                break;
            }
            default: {
                long minutes = (date(r.getString("timeEnd")).getTime() - date(r.getString("timeBegin")).getTime()) / 60000;
                v.put("valueA", (minutes / 60) + "小时" + (minutes % 60) + "分");
                v.put("unitA", r.getString("timeBegin").substring(11, 16) + "-" + r.getString("timeEnd").substring(11, 16));
                if (minutes < 7 * 60) {
                    status = "不足";
                    color = "#f39c12";
                    suggestion = "睡眠少于7小时，请早些休息。";
                } else if (minutes > 9 * 60) {
                    status = "偏多";
                    color = "#f39c12";
                    suggestion = "睡眠多于9小时。";
                } else {
                    status = "正常";
                    suggestion = "";
                }
                break;
            }
        }
        v.put("status", status);
        v.put("warningColor", color);
        v.put("suggestion", suggestion);
        return v;
    }

    private Object detail(String measureId, String kind, String base) {
        JSONObject r = null;
        synchronized (readings) {
            for (JSONObject x : readings) {
                if (x.getString("measureId").equals(measureId)) {
                    r = x;
                }
            }
        }
        if (r == null || !r.getString("kind").equals(kind)) {
            return fail(404, "没有这条" + KIND_NAMES[Integer.parseInt(kind)] + "记录");
        }
        JSONObject u = userById(r.getString("userId"));
        JSONObject body = values(r, u);
        body.put("date", r.getString("measureDate"));
        String device = r.getString("deviceId");
        String name = "手动录入";
        synchronized (bindings) {
            for (JSONObject b : bindings) {
                // a Kangkang reading carries the bound model's code, not the binding or Bluetooth name
                if (b.getString("deviceBindId").equals(device) || b.getString("deviceBluetooth").equals(r.getString("deviceCode"))
                        || b.getString("userId").equals(r.getString("userId")) && b.getString("deviceCode").equals(r.getString("deviceCode"))) {
                    name = b.getString("deviceName");
                }
            }
        }
        body.put("deviceName", name);
        body.put("encycList", encyc(kind, base));
        return ok(body);
    }

    private List<JSONObject> encyc(String type, String base) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = store.seedList("deviceEncyc");
        for (int i = 0; i < all.size(); i++) {
            JSONObject e = all.getJSONObject(i);
            if (e.getString("encycType").equals(type)) {
                JSONObject c = (JSONObject) e.clone();
                c.put("encycHtml", base + "/healthWeb-base/views/encyc.html?id=" + i);
                out.add(c);
            }
        }
        return out;
    }

    private String article(String id) {
        JSONArray all = store.seedList("deviceEncyc");
        int i;
        try {
            i = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            i = -1;
        }
        if (i < 0 || i >= all.size()) {
            return "<html><body><p>文章不存在</p></body></html>";
        }
        JSONObject e = all.getJSONObject(i);
        return "<html><head><meta charset=\"utf-8\"><title>" + esc(e.getString("encycName")) + "</title></head><body><h1>"
                + esc(e.getString("encycName")) + "</h1><p>" + esc(e.getString("encycBrief")) + "</p></body></html>";
    }

    /** The readings of one kind of a user, newest first, as an HTML table. */
    private String history(Map<String, String> q) {
        String userId = q.get("userId");
        String kind = q.get("type");
        JSONObject u = userById(userId);
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>历史数据</title></head><body>");
        if (u == null || kind == null || !kind.matches("[1-6]")) {
            return sb.append("<p>没有数据</p></body></html>").toString();
        }
        List<JSONObject> mine = new ArrayList<>();
        synchronized (readings) {
            for (JSONObject r : readings) {
                if (r.getString("userId").equals(userId) && r.getString("kind").equals(kind)) {
                    mine.add(r);
                }
            }
        }
        mine.sort((x, y) -> y.getString("measureDate").compareTo(x.getString("measureDate")));
        sb.append("<h1>").append(KIND_NAMES[Integer.parseInt(kind)]).append("历史</h1><table>");
        for (JSONObject r : mine) {
            JSONObject v = values(r, u);
            sb.append("<tr><td>").append(esc(r.getString("measureDate"))).append("</td><td>")
                    .append(esc(v.getString("valueA"))).append(' ').append(esc(v.getString("unitA")))
                    .append("</td><td>").append(esc(v.getString("status"))).append("</td></tr>");
        }
        return sb.append("</table></body></html>").toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
