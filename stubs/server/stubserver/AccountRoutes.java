/*
 * Endpoints of the pregnancy app for account, profile, family and place pickers (paths of util/URLUtils.java below the /app base), for the backend stand-in.
 * These are also the only implementations of the endpoints other areas' screens share: verification codes, the
 * profile change (URLXGYFZL), the area and hospital pickers, the family members (就诊人) and the health card's head.
 * Texts go through Store.sendCode / Store.sms (the sms file).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AccountRoutes {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    /** Fields of a user that only the account endpoints change. */
    private static final String[] OWN_FIELDS = {"id", "mobile", "password"};

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    public AccountRoutes(Store store) {
        this.store = store;
    }

    public void register(StubServer s) {
        // health cards named in the seed are records from the start
        for (Object o : store.seedList("healthCards")) {
            store.records("healthCards").add((JSONObject) o);
        }
        // so are the family members the hospitals' seed names
        for (Object o : store.seedList("members")) {
            store.records("members").add((JSONObject) o);
        }
        s.on("/iYxt/sendVerificationCode", form -> sendCode(form.get("mobileNo")));
        s.on("/iYxt/registEx", this::registerUser);
        s.on("/iYxt/findPassword", form -> findPassword(form.get("mobileNo"), form.get("verificationCode")));
        s.on("/iYxt/modifyPassword", form -> modifyPassword(form.get("mobileNo"), form.get("oldPassword"), form.get("newPassword")));
        s.on("/iYxt/perfectUser", form -> perfectUser(JSON.parseObject(form.get("gravidaView"))));
        s.on("/iPlat/modifyGravidaEx", form -> modifyGravida(form.get("gravidaJson"), false));
        s.on("/iPlat/completeGravida", form -> modifyGravida(form.get("gravidaJson"), true));
        s.on("/iPlat/startPregnancy", form -> startPregnancy(form.get("gravidaID"), JSON.parseObject(form.get("gravidaJson"))));

        s.on("/iYxt/province", form -> Store.ok(areas("1", null)));
        s.on("/iYxt/cityByProvince", form -> Store.ok(areas("2", form.get("provinceID"))));
        s.on("/iYxt/cityByLocated", form -> cityByLocated(form.get("locatedCityName")));
        s.on("/iYxt/hospitalByCity", form -> Store.ok(PregnancyRoutes.byField(store.seedList("hospitals"), "cityCode", form.get("cityCode"))));
        s.on("/iPlat/mch/city", form -> Store.ok(PregnancyRoutes.byField(store.seedList("regions"), "pCode",
                form.get("pCode") == null || form.get("pCode").isEmpty() ? "root" : form.get("pCode"))));

        s.on("/iYxt/searchJtcy", form -> searchMembers(form.get("hospitalCode"), form.get("mobile")));
        s.on("/iYxt/saveJtcy", form -> saveMember(JSON.parseObject(form.get("member"))));
        s.on("/iYxt/deleJtcy", form -> deleteMember(form.get("dlzh"), form.get("id"), form.get("hzgx")));


        s.on("/iPlat/listMenstrual", form -> Store.ok(menstruals(form.get("gravidaID"))));
        s.on("/iPlat/startMenstrual", form -> startMenstrual(form.get("gravidaID"), form.get("beginDate")));
        s.on("/iPlat/finishMenstrual", form -> finishMenstrual(form.get("gravidaID"), form.get("endDate")));
        s.on("/iPlat/mensualHealth/items", form -> Store.ok(store.seedList("menstrualItems")));
        s.on("/iPlat/mensualHealth/subsidiary", form -> Store.ok(dayRecords(form.get("gravidaID"), form.get("occurDate"))));
        s.on("/iPlat/mensualHealth/commitItems", form -> commitDay(form.get("gravidaID"), form.get("occurDate"), form.get("itemsJson")));

        s.on("/iPlat/saveChildren", form -> saveChild(JSON.parseObject(form.get("childrenJson"))));
        s.on("/iPlat/finishPregnancy", form -> finishPregnancy(form.get("gravidaID"), form.get("childrenJson")));
    }

    // ---------------------------------------------------------------- account

    private Object sendCode(String mobile) {
        if (mobile == null || !MOBILE.matcher(mobile).matches()) {
            return Store.fail(1, "手机号格式不正确");
        }
        store.sendCode(mobile);
        return ok("验证码已发送，请注意查收");
    }

    private Object registerUser(Map<String, String> form) {
        String mobile = form.get("mobile");
        String password = form.get("password");
        if (mobile == null || !MOBILE.matcher(mobile).matches()) {
            return Store.fail(1, "手机号格式不正确");
        }
        if (password == null || !PASSWORD.matcher(password).matches()) {
            return Store.fail(1, "密码须为6-16位字母和数字");
        }
        synchronized (store.users) {
            if (store.users.containsKey(mobile)) {
                return Store.fail(1, "该手机号已注册");
            }
            if (!store.useCode(mobile, form.get("verificationCode"))) {
                return Store.fail(1, "验证码错误");
            }
            JSONObject user = form.get("gravidaJson") == null ? new JSONObject() : JSON.parseObject(form.get("gravidaJson"));
            user.put("id", store.newId());
            user.put("mobile", mobile);
            user.put("password", password);
            user.put("integralBalance", 0);
            user.put("coinBalance", 0);
            // a state kept from before registering starts the account's period or pregnancy record
            openState(user);
            store.users.put(mobile, user);
            return Store.ok(withoutPassword(user));
        }
    }

    /** The chosen state opens its record: the period that began on lastMenstrual (state 0) or a pregnancy (state 1). */
    private void openState(JSONObject user) {
        if ("0".equals(String.valueOf(user.get("state"))) && user.getString("lastMenstrual") != null) {
            JSONObject m = new JSONObject();
            m.put("id", store.newId());
            m.put("gravidaID", user.get("id"));
            m.put("start", day(user.getString("lastMenstrual")) + " 00:00:00");
            m.put("end", "");
            store.records("menstruals").add(m);
            user.put("lastMenstrualID", m.get("id"));
        } else if ("1".equals(String.valueOf(user.get("state")))) {
            user.put("lastPregnancyID", store.newId());
        }
    }

    private Object findPassword(String mobile, String code) {
        JSONObject user = mobile == null ? null : store.users.get(mobile);
        if (user == null) {
            return Store.fail(1, "该手机号未注册");
        }
        if (!store.useCode(mobile, code)) {
            return Store.fail(1, "验证码错误");
        }
        StringBuilder pw = new StringBuilder();
        String chars = "abcdefghjkmnpqrstuvwxyz23456789";
        for (int i = 0; i < 8; i++) {
            pw.append(chars.charAt(random.nextInt(chars.length())));
        }
        user.put("password", pw.toString());
        Store.sms(mobile, "新密码 " + pw);
        return ok("新密码已通过短信发送到您的手机，请查收");
    }

    private Object modifyPassword(String mobile, String oldPassword, String newPassword) {
        JSONObject user = mobile == null ? null : store.users.get(mobile);
        if (user == null) {
            return Store.fail(1, "用户不存在");
        }
        if (!String.valueOf(oldPassword).equals(user.getString("password"))) {
            return Store.fail(1, "原密码错误");
        }
        if (newPassword == null || !PASSWORD.matcher(newPassword).matches()) {
            return Store.fail(1, "密码须为6-16位字母和数字");
        }
        user.put("password", newPassword);
        return ok("密码修改成功");
    }

    /** Member profile for the hospital services: the real name, and a hospital member id once. */
    private Object perfectUser(JSONObject view) {
        JSONObject user = view == null ? null : store.userById(String.valueOf(view.get("id")));
        if (user == null) {
            return Store.fail(1, "用户不存在，请重新登录");
        }
        String name = view.getString("patientName");
        if (name == null || name.trim().isEmpty()) {
            return Store.fail(1, "请填写真实姓名");
        }
        if (user.getString("hospitalCode") == null) {
            return Store.fail(1, "请选择医院");
        }
        synchronized (user) {
            user.put("patientName", name.trim());
            if (user.get("yxtMemberID") == null) {
                user.put("yxtMemberID", store.newId());
                // the mother herself is the first patient of her account
                JSONObject self = new JSONObject();
                self.put("name", name.trim());
                self.put("hzxm", name.trim());
                self.put("xb", 2);
                self.put("xbDis", "女");
                self.put("lxdh", user.getString("mobile"));
                self.put("hzgx", 0);
                self.put("dlzh", user.getString("mobile"));
                addMember(self, user);
            }
        }
        return Store.ok(withoutPassword(user));
    }

    /**
     * URLXGYFZL: the profile sent as gravidaJson replaces the stored user's fields (its id picks the user; id, mobile
     * and password stay); a chosen hospital (hospitalID) brings its code, name and hosts from the hospital directory.
     * data[0] is the stored profile without the password. URL_COMPLETE_GRAVIDA (complete) does the same, and the
     * state chosen opens its record as registering does.
     */
    private Object modifyGravida(String gravidaJson, boolean complete) {
        JSONObject gravida;
        try {
            gravida = JSON.parseObject(gravidaJson);
        } catch (Exception e) {
            gravida = null;
        }
        if (gravida == null || gravida.get("id") == null) {
            return Store.fail(1, "参数错误");
        }
        JSONObject user = store.userById(String.valueOf(gravida.get("id")));
        if (user == null) {
            return Store.fail(2, "用户不存在，请重新登录");
        }
        String nick = gravida.getString("nick");
        if (nick != null && nick.trim().isEmpty()) {
            return Store.fail(3, "昵称不能为空");
        }
        synchronized (user) {
            for (Map.Entry<String, Object> e : gravida.entrySet()) {
                if (!isOwnField(e.getKey())) {
                    user.put(e.getKey(), e.getValue());
                }
            }
            List<JSONObject> hospital = gravida.get("hospitalID") == null ? new ArrayList<JSONObject>()
                    : PregnancyRoutes.byField(store.seedList("hospitals"), "id", String.valueOf(gravida.get("hospitalID")));
            if (!hospital.isEmpty()) {
                JSONObject h = hospital.get(0);
                user.put("hospitalName", h.getString("yymc"));
                user.put("hospitalCode", h.getString("yydm"));
                user.put("hospitalHost", h.getString("visiturl"));
                user.put("hospitalGate", h.getString("qzjhost"));
                user.put("internalHospitalID", h.get("internalHospitalID"));
                user.put("mchOption", h.getString("mchOption"));
            }
            if (complete) {
                openState(user);
            }
            return Store.ok(withoutPassword(user));
        }
    }

    // ---------------------------------------------------------------- places

    private List<JSONObject> areas(String level, String parentID) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : store.seedList("areas")) {
            JSONObject a = (JSONObject) o;
            if (level.equals(String.valueOf(a.get("level")))
                    && (parentID == null || parentID.equals(String.valueOf(a.get("parentID"))))) {
                out.add(a);
            }
        }
        return out;
    }

    /** The cities whose name is the located city's, with or without the "市". */
    private Object cityByLocated(String name) {
        if (name == null || name.trim().isEmpty()) {
            return Store.fail(1, "未获取到当前城市");
        }
        String wanted = name.trim().replaceAll("市$", "");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : areas("2", null)) {
            if (a.getString("dzmc").replaceAll("市$", "").equals(wanted)) {
                out.add(a);
            }
        }
        return Store.ok(out);
    }

    // ---------------------------------------------------------------- patients

    private Object searchMembers(String hospitalCode, String mobile) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : PregnancyRoutes.byField(store.records("members"), "dlzh", mobile)) {
            if (String.valueOf(m.get("yydm")).equals(hospitalCode)) {
                out.add(m);
            }
        }
        return Store.ok(out);
    }

    private Object saveMember(JSONObject member) {
        JSONObject user = member == null || member.getString("dlzh") == null ? null : store.users.get(member.getString("dlzh"));
        if (user == null) {
            return Store.fail(1, "用户不存在，请重新登录");
        }
        if (isBlank(member.getString("name"))) {
            return Store.fail(1, "请填写姓名");
        }
        if (isBlank(member.getString("lxdh")) || !MOBILE.matcher(member.getString("lxdh")).matches()) {
            return Store.fail(1, "请填写正确的手机号");
        }
        if (user.getString("hospitalCode") == null) {
            return Store.fail(1, "请先选择医院");
        }
        for (JSONObject m : PregnancyRoutes.byField(store.records("members"), "dlzh", member.getString("dlzh"))) {
            if (member.getString("sfzh") != null && member.getString("sfzh").equalsIgnoreCase(m.getString("sfzh"))
                    && String.valueOf(m.get("yydm")).equals(user.getString("hospitalCode"))) {
                return Store.fail(1, "该就诊人已存在");
            }
        }
        return Store.ok(addMember(member, user));
    }

    private JSONObject addMember(JSONObject member, JSONObject user) {
        int id = store.newId();
        member.put("id", id);
        member.put("jtcyid", id);
        member.put("yydm", user.getString("hospitalCode"));
        member.put("yymc", user.getString("hospitalName"));
        store.records("members").add(member);
        return member;
    }

    private Object deleteMember(String dlzh, String id, String hzgx) {
        List<JSONObject> members = store.records("members");
        synchronized (members) {
            for (Iterator<JSONObject> it = members.iterator(); it.hasNext(); ) {
                JSONObject m = it.next();
                if (String.valueOf(m.get("id")).equals(id) && String.valueOf(m.get("dlzh")).equals(dlzh)) {
                    if ("0".equals(String.valueOf(m.get("hzgx")))) {
                        return Store.fail(1, "不能删除本人");
                    }
                    it.remove();
                    return ok("删除成功");
                }
            }
        }
        return Store.fail(1, "就诊人不存在");
    }

    // ---------------------------------------------------------------- health card

    /** Fields of a card's head that its pages do not change. */
    // ---------------------------------------------------------------- periods

    private List<JSONObject> menstruals(String gravidaID) {
        List<JSONObject> list = PregnancyRoutes.byField(store.records("menstruals"), "gravidaID", gravidaID);
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.getString("start").compareTo(b.getString("start"));
            }
        });
        return list;
    }

    private Object startMenstrual(String gravidaID, String beginDate) {
        JSONObject user = store.userById(gravidaID);
        if (user == null) {
            return Store.fail(1, "用户不存在，请重新登录");
        }
        if (beginDate == null || beginDate.length() < 10) {
            return Store.fail(1, "日期不正确");
        }
        synchronized (store.records("menstruals")) {
            List<JSONObject> list = menstruals(gravidaID);
            for (JSONObject m : list) {
                if (isBlank(m.getString("end"))) {
                    return Store.fail(1, "上次经期还没有结束");
                }
                if (day(m.getString("start")).compareTo(day(beginDate)) <= 0 && day(beginDate).compareTo(day(m.getString("end"))) <= 0) {
                    return Store.fail(1, "这一天已在经期内");
                }
            }
            JSONObject m = new JSONObject();
            m.put("id", store.newId());
            m.put("gravidaID", user.get("id"));
            m.put("start", beginDate);
            m.put("end", "");
            store.records("menstruals").add(m);
            if (list.isEmpty() || day(beginDate).compareTo(day(list.get(list.size() - 1).getString("start"))) > 0) {
                user.put("lastMenstrual", day(beginDate));
                user.put("lastMenstrualID", m.get("id"));
            }
        }
        return Store.ok(menstruals(gravidaID));
    }

    private Object finishMenstrual(String gravidaID, String endDate) {
        if (endDate == null || endDate.length() < 10) {
            return Store.fail(1, "日期不正确");
        }
        synchronized (store.records("menstruals")) {
            for (JSONObject m : menstruals(gravidaID)) {
                if (isBlank(m.getString("end"))) {
                    if (day(endDate).compareTo(day(m.getString("start"))) < 0) {
                        return Store.fail(1, "结束日期不能早于开始日期");
                    }
                    m.put("end", endDate);
                    return Store.ok(menstruals(gravidaID));
                }
            }
        }
        return Store.fail(1, "没有进行中的经期");
    }

    private List<JSONObject> dayRecords(String gravidaID, String occurDate) {
        List<JSONObject> out = new ArrayList<>();
        if (occurDate == null || occurDate.length() < 10) {
            return out;
        }
        for (JSONObject r : PregnancyRoutes.byField(store.records("mensRecords"), "gravidaID", gravidaID)) {
            if (day(r.getString("occurDate")).equals(day(occurDate))) {
                out.add(r);
            }
        }
        return out;
    }

    /** Replaces the records of one day by the items sent. */
    private Object commitDay(String gravidaID, String occurDate, String itemsJson) {
        JSONObject user = store.userById(gravidaID);
        if (user == null) {
            return Store.fail(1, "用户不存在，请重新登录");
        }
        if (occurDate == null || occurDate.length() < 10) {
            return Store.fail(1, "日期不正确");
        }
        JSONArray items = itemsJson == null ? new JSONArray() : JSON.parseArray(itemsJson);
        List<JSONObject> add = new ArrayList<>();
        for (Object o : items) {
            String itemID = String.valueOf(((JSONObject) o).get("itemID"));
            List<JSONObject> known = PregnancyRoutes.byField(store.seedList("menstrualItems"), "itemID", itemID);
            if (known.isEmpty()) {
                return Store.fail(1, "没有这个健康项目");
            }
            JSONObject r = new JSONObject();
            r.put("id", store.newId());
            r.put("gravidaID", user.get("id"));
            r.put("itemID", known.get(0).get("itemID"));
            r.put("itemName", known.get(0).get("itemName"));
            r.put("occurDate", occurDate);
            add.add(r);
        }
        List<JSONObject> records = store.records("mensRecords");
        synchronized (records) {
            records.removeAll(dayRecords(gravidaID, occurDate));
            records.addAll(add);
        }
        return Store.ok(dayRecords(gravidaID, occurDate));
    }

    // ---------------------------------------------------------------- babies

    private Object saveChild(JSONObject child) {
        JSONObject user = child == null ? null : store.userById(String.valueOf(child.get("gravidaID")));
        if (user == null) {
            return Store.fail(1, "用户不存在，请重新登录");
        }
        if (isBlank(child.getString("nick"))) {
            return Store.fail(1, "请填写宝宝昵称");
        }
        List<JSONObject> children = store.records("children");
        synchronized (children) {
            if (child.get("id") != null) {
                for (JSONObject c : children) {
                    if (String.valueOf(c.get("id")).equals(String.valueOf(child.get("id")))
                            && String.valueOf(c.get("gravidaID")).equals(String.valueOf(user.get("id")))) {
                        c.putAll(child);
                        c.put("lastModify", now());
                        return Store.ok(c);
                    }
                }
                return Store.fail(1, "宝宝不存在");
            }
            child.put("id", store.newId());
            child.put("activity", 1);
            child.put("createDate", now());
            child.put("lastModify", now());
            children.add(child);
        }
        return Store.ok(child);
    }

    /** 我怀孕了: a new pregnancy from the last period sent, with its due date, cycle and length. */
    private Object startPregnancy(String gravidaID, JSONObject gravida) {
        JSONObject user = store.userById(gravidaID);
        if (user == null) {
            return Store.fail(1, "用户不存在，请重新登录");
        }
        if (gravida == null || day(gravida.getString("lastMenstrual")).isEmpty()) {
            return Store.fail(1, "请设置末次月经");
        }
        synchronized (user) {
            user.put("state", 1);
            for (String key : new String[]{"lastMenstrual", "dueDate", "menstrualCycle", "menstrualLength"}) {
                user.put(key, gravida.get(key));
            }
            user.put("lastPregnancyID", store.newId());
        }
        return Store.ok(withoutPassword(user));
    }

    /** The babies are born: the pregnancy ends on their birthday and the mother's state becomes 2 (baby born). */
    private Object finishPregnancy(String gravidaID, String childrenJson) {
        JSONObject user = store.userById(gravidaID);
        if (user == null) {
            return Store.fail(1, "用户不存在，请重新登录");
        }
        if (!"1".equals(String.valueOf(user.get("state")))) {
            return Store.fail(1, "当前不是怀孕状态");
        }
        JSONArray babies = childrenJson == null ? new JSONArray() : JSON.parseArray(childrenJson);
        if (babies.isEmpty()) {
            return Store.fail(1, "请添加宝宝信息");
        }
        for (Object o : babies) {
            JSONObject b = (JSONObject) o;
            if (isBlank(b.getString("nick")) || b.get("sex") == null || day(b.getString("birthday")).isEmpty()) {
                return Store.fail(1, "宝宝信息不完整");
            }
        }
        String birthday = day(((JSONObject) babies.get(0)).getString("birthday"));
        synchronized (user) {
            for (Object o : babies) {
                JSONObject b = (JSONObject) o;
                b.put("id", store.newId());
                b.put("gravidaID", user.get("id"));
                b.put("pregnancyID", user.get("lastPregnancyID"));
                b.put("activity", 1);
                b.put("createDate", now());
                store.records("children").add(b);
            }
            user.put("state", 2);
            user.put("lastPregnancyEnd", birthday);
            user.put("babyBirthday", birthday);
            user.put("babySex", ((JSONObject) babies.get(0)).get("sex"));
        }
        return Store.ok(withoutPassword(user));
    }

    // ---------------------------------------------------------------- helpers

    /** Success with a message for the user and no data. */
    private static Object ok(String message) {
        Map<String, Object> reply = Store.ok(null);
        reply.put("err", message);
        return reply;
    }

    private static JSONObject withoutPassword(JSONObject user) {
        JSONObject copy = (JSONObject) user.clone();
        copy.remove("password");
        return copy;
    }

    private static boolean isOwnField(String key) {
        for (String f : OWN_FIELDS) {
            if (f.equals(key)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String day(String date) {
        return date == null || date.length() < 10 ? "" : date.substring(0, 10);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
