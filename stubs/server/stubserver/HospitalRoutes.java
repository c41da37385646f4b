/*
 * Endpoints of the pregnancy app for hospital services, health cards, patient cards and care plans (paths of util/URLUtils.java below the /app base), for the backend stand-in.
 * Reference lists (areas, hospitals, the hospitals' patient registers, plans, check items, vaccines, health-card
 * dictionaries, deafness-gene reports) come from seed-hospital.json; cards, plans, members and records are what the
 * app posts. Verification codes are "sent" by appending "<mobile> <code>" to the file named by -Dstub.sms.file
 * (default target/sms.log), which a test reads like a phone.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HospitalRoutes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;
    private final Random random = new Random();

    public HospitalRoutes(Store store) {
        this.store = store;
    }

    public void register(StubServer s) {
        // 地区与医院
        s.on("/iYxt/province", form -> Store.ok(store.seedList("provinces")));
        s.on("/iYxt/cityByProvince", form -> Store.ok(PregnancyRoutes.byField(store.seedList("cities"), "pid", form.get("provinceID"))));
        s.on("/iYxt/cityByLocated", form -> Store.ok(PregnancyRoutes.byField(store.seedList("cities"), "dzmc", form.get("locatedCityName"))));
        s.on("/iYxt/hospitalByCity", form -> Store.ok(PregnancyRoutes.byField(store.seedList("hospitals"), "cityCode", form.get("cityCode"))));
        s.on("/iPlat/modifyGravidaEx", form -> modifyGravida(JSON.parseObject(form.get("gravidaJson"))));
        // 短信验证码
        s.on("/iYxt/sendVerificationCode", form -> sendCode(form.get("mobileNo")));
        s.on("/iPlat/mch/verification", form -> sendCode(form.get("mobile")));
        s.on("/iPlat/verificationCode/deafnessGenen", form -> sendCode(form.get("mobile")));
        // 就诊卡与就诊人
        s.on("/iYxt/patientCards", form -> patientCards(form.get("hospitalHost"), form.get("mobile"), form.get("name")));
        s.on("/iYxt/bindCard", form -> bindCard(JSON.parseObject(form.get("gravidaView")), form.get("verificationCode")));
        s.on("/iYxt/buildArchive", form -> buildArchive(JSON.parseObject(form.get("gravidaView")), form.get("verificationCode")));
        s.on("/iYxt/buildFiles", form -> buildFiles(JSON.parseObject(form.get("member")), form.get("hospitalHost")));
        s.on("/iYxt/searchJtcy", form -> Store.ok(PregnancyRoutes.byField(members(), "dlzh", form.get("mobile"))));
        s.on("/iYxt/bindCardMember", form -> bindCardMember(JSON.parseObject(form.get("member")), form.get("verificationCode")));
        // 保健卡
        s.on("/iPlat/mch/info", form -> Store.ok(dictionaries()));
        s.on("/iPlat/mch/build/verification", form -> applyCheck(form));
        s.on("/iPlat/mch/build/marry", form -> buildHealthCard(form));
        s.on("/iPlat/mch/query/marry", form -> queryHealthCard(form.get("idCardNo")));
        s.on("/iPlat/mch/query/bind", form -> bindHealthCard(form));
        // 健康计划
        s.on("/iPlat/plan/gravida", form -> plans(1, "gravidaID", form.get("gravidaID")));
        s.on("/iPlat/plan/children", form -> plans(2, "childrenID", form.get("childrenID")));
        s.on("/iPlat/plan/gravida/join", form -> join(1, "gravidaID", form.get("gravidaID"), form.get("planType")));
        s.on("/iPlat/plan/children/join", form -> join(2, "childrenID", form.get("childrenID"), form.get("planType")));
        s.on("/iPlat/plan/giveup", form -> giveUp(form.get("planHeadID")));
        s.on("/iPlat/plan/gravida/inspect", form -> bodies(1, "gravidaID", form.get("gravidaID")));
        s.on("/iPlat/plan/children/vaccine", form -> bodies(2, "childrenID", form.get("childrenID")));
        s.on("/iPlat/plan/execute", form -> execute(form.get("planItemID"), form.get("executeDate"), form.get("executeJson")));
        s.on("/iPlat/inspectItems", form -> inspectItem(form.get("week")));
        s.on("/iPlat/listChildren", form -> Store.ok(PregnancyRoutes.byField(children(), "gravidaID", form.get("gravidaID"))));
        // 耳聋基因报告
        s.on("/iPlat/deafnessGenen/list", form -> deafReports(form));
        // The report file itself: StubServer answers every route with JSON, so this gives the report's record
        // (a PDF body needs a raw-bytes route in StubServer).
        s.on("/iPlat/deafnessGenen/report", form -> {
            List<JSONObject> report = PregnancyRoutes.byField(store.seedList("deafReports"), "sampleId", form.get("reportID"));
            return report.isEmpty() ? Store.fail(1, "报告不存在") : Store.ok(report.get(0));
        });
        // 高危管理
        s.on("/iPlat/highRisk/check", form -> Store.ok(PregnancyRoutes.byField(PregnancyRoutes.byField(store.records("highRisks"),
                "gravidaID", form.get("gravidaID")), "hospitalID", form.get("hospitalID"))));
        s.on("/iPlat/highRisk/join", form -> joinHighRisk(JSON.parseObject(form.get("riskJson"))));
        // 母子健康手册封面
        s.on("/iPlat/healthCard/save/head", form -> saveHead(JSON.parseObject(form.get("cardJson"))));
    }

    // ---------- users ----------

    private static JSONObject withoutPassword(JSONObject user) {
        JSONObject copy = (JSONObject) user.clone();
        copy.remove("password");
        return copy;
    }

    private JSONObject user(Object id) {
        return id == null ? null : store.userById(String.valueOf(id));
    }

    private static final String[] PROFILE_READ_ONLY = {"id", "mobile", "password"};

    /** 修改个人资料（含所选医院）：医院的接入信息取自医院目录 */
    private Object modifyGravida(JSONObject gravida) {
        JSONObject user = gravida == null ? null : user(gravida.get("id"));
        if (user == null) {
            return Store.fail(1, "用户不存在");
        }
        synchronized (user) {
            for (String key : gravida.keySet()) {
                if (!java.util.Arrays.asList(PROFILE_READ_ONLY).contains(key)) {
                    user.put(key, gravida.get(key));
                }
            }
            JSONObject hospital = hospitalById(gravida.get("hospitalID"));
            if (hospital != null) {
                user.put("hospitalName", hospital.getString("yymc"));
                user.put("hospitalCode", hospital.getString("yydm"));
                user.put("hospitalHost", hospital.getString("visiturl"));
                user.put("hospitalGate", hospital.getString("qzjhost"));
                user.put("internalHospitalID", hospital.get("internalHospitalID"));
                user.put("mchOption", hospital.getString("mchOption"));
            }
            return Store.ok(withoutPassword(user));
        }
    }

    private JSONObject hospitalById(Object id) {
        for (Object o : store.seedList("hospitals")) {
            JSONObject h = (JSONObject) o;
            if (id != null && String.valueOf(h.get("id")).equals(String.valueOf(id))) {
                return h;
            }
        }
        return null;
    }

    private JSONObject hospitalByHost(String host) {
        for (Object o : store.seedList("hospitals")) {
            JSONObject h = (JSONObject) o;
            if (host != null && host.equals(h.getString("visiturl"))) {
                return h;
            }
        }
        return null;
    }

    // ---------- verification codes ----------

    private Object sendCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Store.fail(1, "手机号不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        JSONObject sent = new JSONObject();
        sent.put("mobile", mobile);
        sent.put("code", code);
        store.records("smsCodes").add(sent);
        File file = new File(System.getProperty("stub.sms.file", "target/sms.log"));
        synchronized (HospitalRoutes.class) {
            try (Writer w = new FileWriter(file, StandardCharsets.UTF_8, true)) {
                w.write(mobile + " " + code + "\n");
            } catch (IOException e) {
                return Store.fail(1, "短信发送失败");
            }
        }
        Map<String, Object> reply = Store.ok(null);
        reply.put("err", "验证码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(7));
        return reply;
    }

    /** The code must be the last one sent to that mobile; it is used up once checked. */
    private boolean codeMatches(String mobile, String code) {
        List<JSONObject> codes = store.records("smsCodes");
        synchronized (codes) {
            for (int i = codes.size() - 1; i >= 0; i--) {
                JSONObject sent = codes.get(i);
                if (sent.getString("mobile").equals(mobile)) {
                    if (sent.getString("code").equals(code)) {
                        codes.remove(i);
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    // ---------- patient cards ----------

    /** The hospital's patient register (seed) plus the cards built through the app. */
    private List<JSONObject> cards() {
        List<JSONObject> cards = store.records("patientCards");
        synchronized (cards) {
            if (cards.isEmpty()) {
                for (Object o : store.seedList("patientCards")) {
                    cards.add((JSONObject) o);
                }
            }
        }
        return cards;
    }

    private Object patientCards(String hospitalHost, String mobile, String name) {
        JSONObject hospital = hospitalByHost(hospitalHost);
        if (hospital == null) {
            return Store.fail(1, "请先选择医院");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject card : PregnancyRoutes.byField(cards(), "yydm", hospital.getString("yydm"))) {
            if (card.getString("lxdh").equals(mobile) && (name == null || name.isEmpty() || name.equals(card.getString("hzxm")))) {
                found.add(card);
            }
        }
        return found.isEmpty() ? Store.fail(1001, "没有找到病人信息！") : Store.ok(found);
    }

    private Object bindCard(JSONObject view, String code) {
        JSONObject user = view == null ? null : user(view.get("id"));
        if (user == null) {
            return Store.fail(1, "用户不存在");
        }
        if (!codeMatches(user.getString("mobile"), code)) {
            return Store.fail(1, "验证码错误");
        }
        synchronized (user) {
            for (String key : new String[]{"hospitalID", "hospitalCode", "hospitalHost", "hospitalName", "patientID", "patientName",
                    "patientIdno", "patientMobile", "cardNo", "cardTypeDis", "medicalNo", "name", "idNo", "address"}) {
                if (view.containsKey(key)) {
                    user.put(key, view.get(key));
                }
            }
            return Store.ok(withoutPassword(user));
        }
    }

    /** 建档：孕妇把身份证号和预产期交给医院，医院建卡（病人ID）并记在账号上 */
    private Object buildArchive(JSONObject view, String code) {
        JSONObject user = view == null ? null : user(view.get("id"));
        if (user == null) {
            return Store.fail(1, "用户不存在");
        }
        if (!codeMatches(user.getString("mobile"), code)) {
            return Store.fail(1, "验证码错误");
        }
        String idNo = view.getString("patientIdno");
        if (idNo == null || !idNo.matches("\\d{17}[\\dxX]")) {
            return Store.fail(1, "请输入正确的身份证号");
        }
        synchronized (user) {
            for (String key : new String[]{"dueDate", "hospitalID", "hospitalCode", "hospitalHost", "hospitalName"}) {
                if (view.containsKey(key)) {
                    user.put(key, view.get(key));
                }
            }
            user.put("idNo", idNo);
            if (view.getString("patientName") != null && !view.getString("patientName").isEmpty()) {
                user.put("name", view.getString("patientName"));
            }
            if (user.get("patientID") == null) {
                int patid = store.newId();
                user.put("patientID", patid);
                user.put("patientName", user.getString("name"));
                user.put("patientIdno", user.getString("idNo"));
                user.put("medicalNo", "BL" + patid);
            }
            return Store.ok(withoutPassword(user));
        }
    }

    /** 自助建卡：医院给就诊人新建就诊卡 */
    private Object buildFiles(JSONObject member, String hospitalHost) {
        JSONObject hospital = hospitalByHost(hospitalHost);
        if (hospital == null) {
            return Store.fail(1, "请先选择医院");
        }
        if (member == null || member.getString("sfzh") == null || member.getString("lxdh") == null) {
            return Store.fail(1, "就诊人信息不全");
        }
        for (JSONObject card : PregnancyRoutes.byField(cards(), "yydm", hospital.getString("yydm"))) {
            if (member.getString("sfzh").equalsIgnoreCase(card.getString("sfzh"))) {
                return Store.fail(1, "该证件号已有就诊卡");
            }
        }
        int patid = store.newId();
        JSONObject card = (JSONObject) member.clone();
        card.put("patid", String.valueOf(patid));
        card.put("cardno", hospital.getString("yydm") + patid);
        card.put("cardtype", "1");
        card.put("cardtypeDis", "就诊卡");
        card.put("blh", "BL" + patid);
        card.put("ghrq", LocalDate.now().format(DAY));
        card.put("yydm", hospital.getString("yydm"));
        card.put("yymc", hospital.getString("yymc"));
        cards().add(card);
        JSONObject stored = memberById(member.get("id"));
        if (stored != null) {
            copyCard(card, stored);
        }
        return Store.ok(card);
    }

    private static void copyCard(JSONObject from, JSONObject to) {
        for (String key : new String[]{"patid", "cardno", "cardtype", "cardtypeDis", "blh", "ghrq", "yydm", "yymc"}) {
            to.put(key, from.get(key));
        }
    }

    /** Family members (就诊人) by login mobile: the seed list plus what the app saved. */
    private List<JSONObject> members() {
        List<JSONObject> members = store.records("members");
        synchronized (members) {
            if (members.isEmpty()) {
                for (Object o : store.seedList("members")) {
                    members.add((JSONObject) o);
                }
            }
        }
        return members;
    }

    private JSONObject memberById(Object id) {
        if (id == null) {
            return null;
        }
        List<JSONObject> list = PregnancyRoutes.byField(members(), "id", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    private Object bindCardMember(JSONObject member, String code) {
        JSONObject stored = member == null ? null : memberById(member.get("id"));
        if (stored == null) {
            return Store.fail(1, "就诊人不存在");
        }
        if (!codeMatches(stored.getString("lxdh"), code)) {
            return Store.fail(1, "验证码错误");
        }
        JSONObject card = null;
        for (JSONObject c : cards()) {
            if (String.valueOf(c.get("patid")).equals(String.valueOf(member.get("patid")))) {
                card = c;
            }
        }
        if (card == null) {
            return Store.fail(1, "就诊卡不存在");
        }
        synchronized (stored) {
            copyCard(card, stored);
            return Store.ok(stored);
        }
    }

    // ---------- health cards (孕妇保健卡) ----------

    private JSONObject dictionaries() {
        JSONArray list = store.seedList("healthCareDictionaries");
        return list.isEmpty() ? new JSONObject() : list.getJSONObject(0);
    }

    private List<JSONObject> healthCardsByIdCard(String idCardNo) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject card : healthCards()) {
            if (idCardNo != null && idCardNo.equalsIgnoreCase(card.getString("cardId"))) {
                out.add(card);
            }
        }
        return out;
    }

    /** Cards the hospitals hold (seed) plus those created through the app. */
    private List<JSONObject> healthCards() {
        List<JSONObject> cards = store.records("mchCards");
        synchronized (cards) {
            if (cards.isEmpty()) {
                for (Object o : store.seedList("mchCards")) {
                    cards.add((JSONObject) o);
                }
            }
        }
        return cards;
    }

    /** 申请前核对：验证码对了就返回该身份证已有的保健卡，空表示可以新建 */
    private Object applyCheck(Map<String, String> form) {
        if (!codeMatches(form.get("mobile"), form.get("verCode"))) {
            return Store.fail(1, "验证码错误");
        }
        return Store.ok(healthCardsByIdCard(form.get("idCardNo")));
    }

    private Object buildHealthCard(Map<String, String> form) {
        JSONObject user = user(form.get("gravidaID"));
        JSONObject marry = JSON.parseObject(form.get("marryJson"));
        if (user == null) {
            return Store.fail(1, "用户不存在");
        }
        if (marry == null) {
            return Store.fail(1, "请填写建卡信息");
        }
        if (form.get("idCardNo") == null || form.get("idCardNo").isEmpty()) {
            return Store.fail(1, "请填写孕妇身份证号");
        }
        if (!healthCardsByIdCard(form.get("idCardNo")).isEmpty()) {
            return Store.fail(1, "该身份证已建保健卡");
        }
        JSONObject card = new JSONObject();
        card.putAll(marry);
        card.put("cardId", form.get("idCardNo"));
        card.put("hospitalID", form.get("hospitalID"));
        String healthId = "BJK" + store.newId();
        card.put("healthId", healthId);
        card.put("healthCardIdNo", healthId);
        card.put("state", 0);
        healthCards().add(card);
        synchronized (user) {
            user.put("healthCardIdNo", healthId);
            return Store.ok(withoutPassword(user));
        }
    }

    /** One card per item, its fields at top level and again as baseInfo (the two reading screens take either shape). */
    private Object queryHealthCard(String idCardNo) {
        List<Object> data = new ArrayList<>();
        for (JSONObject card : healthCards()) {
            if (idCardNo != null && (idCardNo.equalsIgnoreCase(card.getString("cardId")) || idCardNo.equals(card.getString("healthId")))) {
                JSONObject item = (JSONObject) card.clone();
                item.put("baseInfo", card.clone());
                data.add(item);
            }
        }
        return data.isEmpty() ? Store.fail(1, "没有查到保健卡") : Store.ok(data);
    }

    private Object bindHealthCard(Map<String, String> form) {
        JSONObject user = user(form.get("gravidaID"));
        if (user == null) {
            return Store.fail(1, "用户不存在");
        }
        if (!codeMatches(form.get("mobile"), form.get("verCode"))) {
            return Store.fail(1, "验证码错误");
        }
        List<JSONObject> cards = healthCardsByIdCard(form.get("idCardNo"));
        if (cards.isEmpty()) {
            return Store.fail(1, "没有查到保健卡");
        }
        synchronized (user) {
            user.put("healthCardIdNo", cards.get(0).getString("healthId"));
            return Store.ok(withoutPassword(user));
        }
    }

    // ---------- plans ----------

    /** Children by mother: the seed list plus what the app saved. */
    private List<JSONObject> children() {
        List<JSONObject> children = store.records("children");
        synchronized (children) {
            if (children.isEmpty()) {
                for (Object o : store.seedList("children")) {
                    children.add((JSONObject) o);
                }
            }
        }
        return children;
    }

    private JSONObject joinedHead(int targetType, String ownerField, String ownerId, Object planType) {
        synchronized (store.records("planHeads")) {
            for (JSONObject head : store.records("planHeads")) {
                if (String.valueOf(head.get(ownerField)).equals(ownerId) && String.valueOf(head.get("planType")).equals(String.valueOf(planType))
                        && head.getIntValue("targetType") == targetType) {
                    return head;
                }
            }
        }
        return null;
    }

    private Object plans(int targetType, String ownerField, String ownerId) {
        List<Object> data = new ArrayList<>();
        for (JSONObject plan : PregnancyRoutes.byField(store.seedList("plans"), "targetType", String.valueOf(targetType))) {
            JSONObject head = joinedHead(targetType, ownerField, ownerId, plan.get("planType"));
            data.add(head != null ? head : plan);
        }
        return Store.ok(data);
    }

    private Object join(int targetType, String ownerField, String ownerId, String planType) {
        List<JSONObject> plan = PregnancyRoutes.byField(PregnancyRoutes.byField(store.seedList("plans"), "targetType", String.valueOf(targetType)),
                "planType", planType);
        if (plan.isEmpty()) {
            return Store.fail(1, "没有这个计划");
        }
        if (ownerId == null || !ownerId.matches("\\d+")) {
            return Store.fail(1, targetType == 1 ? "请先登录" : "请选择宝宝");
        }
        if (joinedHead(targetType, ownerField, ownerId, planType) != null) {
            return Store.fail(1, "已加入该计划");
        }
        LocalDate start;
        List<JSONObject> items;
        if (targetType == 1) {
            JSONObject user = user(ownerId);
            if (user == null) {
                return Store.fail(1, "用户不存在");
            }
            if (user.getString("lastMenstrual") == null || user.getString("lastMenstrual").isEmpty()) {
                return Store.fail(1, "请先填写末次月经");
            }
            start = LocalDate.parse(user.getString("lastMenstrual"));
            items = new ArrayList<>();
            for (Object o : store.seedList("inspectItems")) {
                items.add((JSONObject) o);
            }
        } else {
            List<JSONObject> child = PregnancyRoutes.byField(children(), "id", ownerId);
            if (child.isEmpty() || child.get(0).getString("birthday") == null) {
                return Store.fail(1, "请先填写宝宝生日");
            }
            start = LocalDate.parse(child.get(0).getString("birthday"));
            items = new ArrayList<>();
            for (Object o : store.seedList("vaccines")) {
                items.add((JSONObject) o);
            }
        }
        JSONObject head = (JSONObject) plan.get(0).clone();
        int headId = store.newId();
        head.put("planHeadID", headId);
        head.put(ownerField, Integer.valueOf(ownerId));
        head.put("joinDate", LocalDateTime.now().format(TIME));
        store.records("planHeads").add(head);
        for (JSONObject item : items) {
            JSONObject body = new JSONObject();
            body.put("id", store.newId());
            body.put("planHeadID", headId);
            body.put("planType", head.get("planType"));
            body.put("planName", head.get("planName"));
            body.put("createDate", LocalDateTime.now().format(TIME));
            body.put(ownerField, Integer.valueOf(ownerId));
            body.put("originJson", item.toJSONString());
            LocalDate planDate = targetType == 1 ? start.plusWeeks(item.getIntValue("startWeek"))
                    : start.plusMonths(item.getIntValue("startMonth"));
            LocalDate invalid = targetType == 1 ? start.plusWeeks(item.getIntValue("endWeek") + 1) : planDate.plusMonths(1);
            body.put("planDate", planDate.format(DAY) + " 00:00:00");
            body.put("invalidDate", invalid.format(DAY) + " 00:00:00");
            body.put("activity", 0);
            store.records("planBodies").add(body);
        }
        return Store.ok(head);
    }

    private Object giveUp(String planHeadID) {
        List<JSONObject> heads = store.records("planHeads");
        JSONObject head = null;
        synchronized (heads) {
            for (JSONObject h : heads) {
                if (String.valueOf(h.get("planHeadID")).equals(planHeadID)) {
                    head = h;
                }
            }
            if (head == null) {
                return Store.fail(1, "没有加入该计划");
            }
            heads.remove(head);
        }
        List<JSONObject> bodies = store.records("planBodies");
        synchronized (bodies) {
            bodies.removeIf(b -> String.valueOf(b.get("planHeadID")).equals(planHeadID));
        }
        for (JSONObject plan : PregnancyRoutes.byField(store.seedList("plans"), "planType", String.valueOf(head.get("planType")))) {
            if (plan.getIntValue("targetType") == head.getIntValue("targetType")) {
                return Store.ok(plan);
            }
        }
        return Store.ok(null);
    }

    private Object bodies(int targetType, String ownerField, String ownerId) {
        List<Object> data = new ArrayList<>();
        synchronized (store.records("planHeads")) {
            for (JSONObject head : store.records("planHeads")) {
                if (head.getIntValue("targetType") == targetType && String.valueOf(head.get(ownerField)).equals(ownerId)) {
                    data.addAll(PregnancyRoutes.byField(store.records("planBodies"), "planHeadID", String.valueOf(head.get("planHeadID"))));
                }
            }
        }
        return Store.ok(data);
    }

    private Object execute(String planItemID, String executeDate, String executeJson) {
        List<JSONObject> body = PregnancyRoutes.byField(store.records("planBodies"), "id", planItemID);
        if (body.isEmpty()) {
            return Store.fail(1, "计划项不存在");
        }
        if (executeDate == null || executeDate.isEmpty()) {
            return Store.fail(1, "请选择时间");
        }
        JSONObject b = body.get(0);
        synchronized (b) {
            b.put("excuteDate", executeDate);
            b.put("excuteJson", executeJson);
            b.put("activity", 1);
            return Store.ok(b);
        }
    }

    private Object inspectItem(String week) {
        int w;
        try {
            w = Integer.parseInt(week);
        } catch (NumberFormatException e) {
            return Store.fail(1, "孕周不正确");
        }
        for (Object o : store.seedList("inspectItems")) {
            JSONObject item = (JSONObject) o;
            if (item.getIntValue("startWeek") <= w && w <= item.getIntValue("endWeek")) {
                return Store.ok(item);
            }
        }
        return Store.ok(null);
    }

    // ---------- deafness-gene reports, high risk, handbook ----------

    private Object deafReports(Map<String, String> form) {
        if (!codeMatches(form.get("mobile"), form.get("verificationCode"))) {
            return Store.fail(1, "验证码错误");
        }
        return Store.ok(PregnancyRoutes.byField(store.seedList("deafReports"), "IDNum", form.get("idCardNo")));
    }

    private Object joinHighRisk(JSONObject risk) {
        if (risk == null || risk.get("gravidaID") == null) {
            return Store.fail(1, "请先登录");
        }
        if (risk.getString("name") == null || risk.getString("name").isEmpty() || risk.getString("idCardNo") == null || risk.getString("idCardNo").isEmpty()) {
            return Store.fail(1, "请填写姓名和身份证号");
        }
        if (!PregnancyRoutes.byField(store.records("highRisks"), "gravidaID", String.valueOf(risk.get("gravidaID"))).isEmpty()) {
            return Store.fail(1, "已加入高危管理");
        }
        JSONObject stored = (JSONObject) risk.clone();
        stored.put("id", store.newId());
        store.records("highRisks").add(stored);
        return Store.ok(stored);
    }

    /** 保存母子健康手册的建档信息：按 id 更新，没有 id 就新建 */
    private Object saveHead(JSONObject head) {
        if (head == null || head.get("gravidaID") == null) {
            return Store.fail(1, "请先登录");
        }
        List<JSONObject> cards = store.records("healthCards");
        JSONObject card = null;
        synchronized (cards) {
            for (JSONObject c : cards) {
                JSONObject basic = c.getJSONObject("basic");
                if (head.get("id") != null && basic != null && String.valueOf(basic.get("id")).equals(String.valueOf(head.get("id")))) {
                    card = c;
                }
            }
            if (card == null) {
                card = new JSONObject();
                if (head.get("id") == null) {
                    head.put("id", store.newId());
                }
                card.put("gravidaID", head.get("gravidaID"));
                cards.add(card);
            }
            head.put("lastModify", LocalDateTime.now().format(TIME));
            card.put("basic", head);
        }
        return Store.ok(card);
    }
}
