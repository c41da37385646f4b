/*
 * Endpoints of the pregnancy app for fetal-heart monitoring, vital signs, scanner and self-records (paths of util/URLUtils.java below the /app base), for the backend stand-in.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MonitorRoutes {

    /** Vital-sign kinds: form field of /iPlat/monitor/sync -> list path -> record kind. */
    private static final String[][] VITALS = {
            {"bpData", "bp"}, {"bgData", "bg"}, {"wtData", "wt"}, {"tmpData", "tmp"}, {"ketData", "ket"},
            {"sleepData", "sleep"}, {"standData", "stand"}, {"walkData", "walk"}};

    private final Store store;

    public MonitorRoutes(Store store) {
        this.store = store;
    }

    public void register(StubServer s) {
        // fetal heart
        s.on("/iPlat/monitor/saveFetal", this::saveFetal);
        s.on("/iPlat/monitor/fetal", f -> page(fetalOf(f.get("gravidaID")), f));
        s.on("/iPlat/monitor/fetalByKey", this::fetalByKey);
        s.on("/iPlat/monitor/commit2LuckCome", this::commit2LuckCome);
        s.on("/iPlat/license/checkFetal", this::checkFetal);
        s.on("/iPlat/addGravida", this::addGravida);
        // vital signs
        s.on("/iPlat/monitor/sync", this::sync);
        for (String[] v : VITALS) {
            final String kind = v[1];
            s.on("/iPlat/monitor/" + kind, f -> page(vitalsOf(kind, f.get("gravidaID")), f));
        }
        // self records of the health card
        s.on("/iPlat/healthCard/listTooth", f -> Store.ok(teethOf(f.get("cardChildrenID"))));
        s.on("/iPlat/healthCard/save/tooth", this::saveTooth);
        s.on("/iPlat/healthCard/save/children", this::saveChildren);
        s.on("/iPlat/healthCard/listMovement", f -> page(movementsOf(f.get("healthCardID")), f));
        s.on("/iPlat/healthCard/save/movement", this::saveMovement);
        // scanner
        s.on("/iPlat/valueAdded/rechargeCoin", this::rechargeCoin);
    }

    // ------------------------------------------------------------------ fetal heart

    private Object saveFetal(Map<String, String> f) {
        JSONObject user = store.userById(f.get("gravidaID"));
        if (user == null) {
            return Store.fail(-1000, "用户不存在，请重新登录");
        }
        JSONObject fh = JSON.parseObject(f.get("fetalStr"));
        if (fh == null || fh.getString("fileUrl") == null || fh.getString("soundUrl") == null) {
            return Store.fail(-1, "胎心数据或声音文件未上传");
        }
        String now = now();
        fh.put("id", (long) store.newId());
        fh.put("monitorID", store.newId());
        fh.put("gravidaID", user.getInteger("id"));
        fh.put("recNo", fetalOf(f.get("gravidaID")).size() + 1);
        fh.put("createDate", now);
        fh.put("lastModify", now);
        fh.put("activity", 1);
        if (fh.getString("monitorDate") == null) {
            fh.put("monitorDate", now);
        }
        store.records("fetal").add(fh);
        return Store.ok(fh);
    }

    /** Seeded records (already read by a doctor) and uploaded ones, newest first. */
    private List<JSONObject> fetalOf(String gravidaID) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : store.seedList("monitorFetal")) {
            out.add((JSONObject) o);
        }
        synchronized (store.records("fetal")) {
            out.addAll(store.records("fetal"));
        }
        out.removeIf(r -> !String.valueOf(r.get("gravidaID")).equals(gravidaID));
        out.sort(Comparator.comparing((JSONObject r) -> String.valueOf(r.get("monitorDate"))).reversed());
        return out;
    }

    private JSONObject fetalById(String id) {
        List<JSONObject> all = new ArrayList<>();
        for (Object o : store.seedList("monitorFetal")) {
            all.add((JSONObject) o);
        }
        synchronized (store.records("fetal")) {
            all.addAll(store.records("fetal"));
        }
        for (JSONObject r : all) {
            if (String.valueOf(r.get("id")).equals(id)) {
                return r;
            }
        }
        return null;
    }

    private Object fetalByKey(Map<String, String> f) {
        JSONObject fh = fetalById(f.get("monitorFetalID"));
        return fh == null ? Store.fail(-1, "监护记录不存在") : Store.ok(fh);
    }

    private Object commit2LuckCome(Map<String, String> f) {
        JSONObject fh = fetalById(f.get("monitorFetalID"));
        if (fh == null) {
            return Store.fail(-1, "监护记录不存在");
        }
        if (!pendingLicenses(String.valueOf(fh.get("gravidaID"))).isEmpty()) {
            return Store.fail(-1, "请先确认孕妇资料并同意胎心判读协议");
        }
        if (fh.getString("luckComeInquiryID") == null) {
            fh.put("luckComeInquiryID", "LC" + store.newId());
            fh.put("lastModify", now());
        }
        return Store.ok(fh);
    }

    /** The fetal-reading licenses this gravida has not yet agreed to (agreeing = confirming her data). */
    private List<Object> pendingLicenses(String gravidaID) {
        List<Object> out = new ArrayList<>();
        for (JSONObject g : store.records("fetalGravida")) {
            if (String.valueOf(g.get("gravidaID")).equals(gravidaID)) {
                return out;
            }
        }
        out.addAll(store.seedList("fetalLicenses"));
        return out;
    }

    private Object checkFetal(Map<String, String> f) {
        if (store.userById(f.get("gravidaID")) == null) {
            return Store.fail(-1000, "用户不存在，请重新登录");
        }
        return Store.ok(pendingLicenses(f.get("gravidaID")));
    }

    private Object addGravida(Map<String, String> f) {
        JSONObject user = store.userById(f.get("gravidaID"));
        JSONObject g = JSON.parseObject(f.get("gravidaJson"));
        if (user == null || g == null) {
            return Store.fail(-1, "孕妇资料不完整");
        }
        if (isBlank(g.getString("name")) || isBlank(g.getString("idNo")) || isBlank(g.getString("mobile"))) {
            return Store.fail(-1, "请填写姓名、身份证号和手机号");
        }
        for (String key : new String[]{"name", "idNo", "mobile", "birthday"}) {
            if (g.get(key) != null) {
                user.put(key, g.get(key));
            }
        }
        JSONObject row = new JSONObject();
        row.put("gravidaID", user.get("id"));
        row.put("yxtHospitalID", f.get("yxtHospitalID"));
        row.put("gravida", g);
        row.put("createDate", now());
        store.records("fetalGravida").add(row);
        return Store.ok(user);
    }

    // ------------------------------------------------------------------ vital signs

    private Object sync(Map<String, String> f) {
        JSONObject user = store.userById(f.get("gravidaID"));
        if (user == null) {
            return Store.fail(-1000, "登录已失效，请重新登录");
        }
        List<JSONObject> saved = new ArrayList<>();
        for (String[] v : VITALS) {
            JSONArray items = f.get(v[0]) == null ? null : JSON.parseArray(f.get(v[0]));
            if (items == null) {
                continue;
            }
            for (Object o : items) {
                JSONObject item = (JSONObject) o;
                item.put("id", store.newId());
                item.put("gravidaID", user.getInteger("id"));
                item.put("createDate", now());
                item.put("lastModify", now());
                item.put("activity", 1);
                if (item.getString("monitorDate") == null) {
                    item.put("monitorDate", now());
                }
                store.records(v[1]).add(item);
                saved.add(item);
            }
        }
        if (saved.isEmpty()) {
            return Store.fail(-1, "没有可上传的数据");
        }
        return Store.ok(saved);
    }

    private List<JSONObject> vitalsOf(String kind, String gravidaID) {
        List<JSONObject> out;
        synchronized (store.records(kind)) {
            out = new ArrayList<>(store.records(kind));
        }
        out.removeIf(r -> !String.valueOf(r.get("gravidaID")).equals(gravidaID));
        out.sort(Comparator.comparing((JSONObject r) -> String.valueOf(r.get("monitorDate"))).reversed());
        return out;
    }

    // ------------------------------------------------------------------ health card self records

    private List<JSONObject> teethOf(String cardChildrenID) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (store.records("tooth")) {
            for (JSONObject t : store.records("tooth")) {
                if (String.valueOf(t.get("cardChildrenID")).equals(cardChildrenID)) {
                    out.add(t);
                }
            }
        }
        out.sort(Comparator.comparing((JSONObject r) -> String.valueOf(r.get("showDate"))));
        return out;
    }

    private Object saveTooth(Map<String, String> f) {
        JSONObject tooth = JSON.parseObject(f.get("toothJson"));
        if (tooth == null || tooth.get("cardChildrenID") == null || isBlank(tooth.getString("toothCode"))
                || isBlank(tooth.getString("showDate"))) {
            return Store.fail(-1, "请选择牙齿和出牙日期");
        }
        synchronized (store.records("tooth")) {
            // one record per tooth of a child: a new date replaces the old one
            store.records("tooth").removeIf(t -> String.valueOf(t.get("cardChildrenID")).equals(String.valueOf(tooth.get("cardChildrenID")))
                    && tooth.getString("toothCode").equals(t.getString("toothCode")));
            tooth.put("id", store.newId());
            store.records("tooth").add(tooth);
        }
        return Store.ok(teethOf(String.valueOf(tooth.get("cardChildrenID"))));
    }

    private Object saveChildren(Map<String, String> f) {
        JSONObject child = JSON.parseObject(f.get("childrenJson"));
        if (child == null) {
            return Store.fail(-1, "宝宝资料为空");
        }
        return Store.ok(upsert("hcChildren", child, "id"));
    }

    private List<JSONObject> movementsOf(String healthCardID) {
        List<JSONObject> out;
        synchronized (store.records("movement")) {
            out = new ArrayList<>(store.records("movement"));
        }
        out.removeIf(r -> !String.valueOf(r.get("healthCardID")).equals(healthCardID));
        out.sort(Comparator.comparing((JSONObject r) -> String.valueOf(r.get("startDate"))).reversed());
        return out;
    }

    private Object saveMovement(Map<String, String> f) {
        JSONObject m = JSON.parseObject(f.get("movementJson"));
        if (m == null || m.get("healthCardID") == null || m.getString("startDate") == null) {
            return Store.fail(-1, "胎动记录不完整");
        }
        m.put("id", store.newId());
        m.put("createDate", now());
        store.records("movement").add(m);
        return Store.ok(m);
    }

    // ------------------------------------------------------------------ scanner

    /** A recharge card (seed "rechargeCards": password, coins) adds its coins once. */
    private Object rechargeCoin(Map<String, String> f) {
        JSONObject user = store.userById(f.get("gravidaID"));
        if (user == null) {
            return Store.fail(-1000, "用户不存在，请重新登录");
        }
        String password = f.get("password");
        for (Object o : store.seedList("rechargeCards")) {
            JSONObject card = (JSONObject) o;
            if (card.getString("password").equals(password)) {
                synchronized (store.records("usedCards")) {
                    for (JSONObject used : store.records("usedCards")) {
                        if (password.equals(used.getString("password"))) {
                            return Store.fail(-1, "该充值卡已被使用");
                        }
                    }
                    JSONObject used = new JSONObject();
                    used.put("password", password);
                    used.put("gravidaID", user.get("id"));
                    store.records("usedCards").add(used);
                }
                int balance = user.getIntValue("coinBalance") + card.getIntValue("coins");
                user.put("coinBalance", balance);
                return Store.ok(user);
            }
        }
        return Store.fail(-1, "充值卡密码错误");
    }

    // ------------------------------------------------------------------ helpers

    /** Pages a list; pageNo starts at 1, pageSize 0 means all. */
    private static Object page(List<JSONObject> all, Map<String, String> f) {
        int pageNo = parse(f.get("pageNo"), 1);
        int pageSize = parse(f.get("pageSize"), 0);
        if (pageSize <= 0) {
            return Store.ok(all);
        }
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * pageSize);
        return Store.ok(from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private JSONObject upsert(String kind, JSONObject row, String key) {
        synchronized (store.records(kind)) {
            if (row.get(key) != null) {
                for (JSONObject r : store.records(kind)) {
                    if (String.valueOf(r.get(key)).equals(String.valueOf(row.get(key)))) {
                        r.putAll(row);
                        return r;
                    }
                }
            } else {
                row.put(key, store.newId());
            }
            row.put("createDate", now());
            store.records(kind).add(row);
            return row;
        }
    }

    private static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return dflt;
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
