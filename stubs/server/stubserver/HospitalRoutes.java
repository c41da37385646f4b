/*
 * Endpoints of the pregnancy app for hospital services, health cards, patient cards and care plans (paths of util/URLUtils.java below the /app base), for the backend stand-in.
 * Reference lists (areas, hospitals, the hospitals' patient registers, plans, check items, vaccines, health-card
 * dictionaries, deafness-gene reports, screening scenes) come from seed-hospital.json; cards, plans, members and records
 * are what the app posts. The area and hospital pickers, the profile change, /iYxt/sendVerificationCode, the family members
 * (就诊人, records "members") and the health card's head are AccountRoutes' endpoints; verification codes are
 * texted and checked through the Store (Store.sendCode / useCode, the sms file).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HospitalRoutes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Keys of the build form (marryJson) and the names a card is read with (HealthCardMessage). */
    private static final String[][] CARD_NAMES = {{"wname", "name"}, {"wphone", "phone"}, {"wbirthday", "birthday"},
            {"wworkUnit", "workUnit"}, {"wunitTel", "unitTel"}, {"wcaid", "cardTypeCode"}, {"wcaname", "cardTypeName"},
            {"wnaid", "nationCode"}, {"wnaname", "nationName"}, {"whtid", "hjTypeCode"}, {"whtname", "hjTypeName"},
            {"hcaid", "hcardTypeCode"}, {"hcaname", "hcardTypeName"}, {"hnaid", "hnationCode"}, {"hnaname", "hnationName"},
            {"hhtid", "hhjTypeCode"}, {"hhtname", "hhjTypeName"}, {"hxzAddress", "hxzAddr"},
            {"wcoid", "countryCode"}, {"wconame", "countryName"}, {"wdeid", "degreeCode"}, {"wdename", "degreeName"},
            {"wprid", "professionCode"}, {"wprname", "professionName"}, {"whkcode", "hjApanageCode"}, {"whkAddress", "hjApanageName"},
            {"whaid", "hkRegionCode"}, {"whaname", "hkRegionName"}, {"hcoid", "hcountryCode"}, {"hconame", "hcountryName"},
            {"hdeid", "hdegreeCode"}, {"hdename", "hdegreeName"}, {"hprid", "hprofessionCode"}, {"hprname", "hprofessionName"},
            {"hhkcode", "hhjApanageCode"}, {"hkAddr", "hhjApanageName"}, {"hhaid", "hhkRegionCode"}, {"hhaname", "hhkRegionName"},
            {"yzWeek", "czYzWeek"}, {"yzqqksText", "yzqqksName"}, {"ycycsText", "ycycsName"}};

    private final Store store;

    public HospitalRoutes(Store store) {
        this.store = store;
    }

    public void register(StubServer s) {
        // the seed's children are records from the start, beside those the app saves
        for (Object o : store.seedList("children")) {
            store.records("children").add((JSONObject) o);
        }
        // 短信验证码
        s.on("/iPlat/mch/verification", form -> sendCode(form.get("mobile")));
        s.on("/iPlat/verificationCode/deafnessGenen", form -> sendCode(form.get("mobile")));
        // 就诊卡与就诊人
        s.on("/iYxt/patientCards", form -> patientCards(form.get("hospitalHost"), form.get("mobile"), form.get("name")));
        s.on("/iYxt/bindCard", form -> bindCard(JSON.parseObject(form.get("gravidaView")), form.get("verificationCode")));
        s.on("/iYxt/buildArchive", form -> buildArchive(JSON.parseObject(form.get("gravidaView")), form.get("verificationCode")));
        s.on("/iYxt/buildFiles", form -> buildFiles(JSON.parseObject(form.get("member")), form.get("hospitalHost")));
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
        // 耳聋基因报告
        s.on("/iPlat/deafnessGenen/list", form -> deafReports(form));
        // the report file itself, a PDF made from the report's record
        s.on("/iPlat/deafnessGenen/report", form -> {
            List<JSONObject> report = PregnancyRoutes.byField(store.seedList("deafReports"), "sampleId", form.get("reportID"));
            return report.isEmpty() ? Store.fail(1, "报告不存在") : pdf("耳聋基因筛查报告", "姓名：" + report.get(0).getString("name"),
                    "身份证号：" + report.get(0).getString("IDNum"), "样本编号：" + report.get(0).getString("sampleId"));
        });
        // 高危管理
        s.on("/iPlat/highRisk/check", form -> Store.ok(PregnancyRoutes.byField(PregnancyRoutes.byField(store.records("highRisks"),
                "gravidaID", form.get("gravidaID")), "hospitalID", form.get("hospitalID"))));
        s.on("/iPlat/highRisk/join", form -> joinHighRisk(JSON.parseObject(form.get("riskJson"))));
        // 产后抑郁筛查：扫码申请，回复筛查页的入口
        s.on("/iPlat/screen/apply/build", form -> applyScreen(form.get("gravidaID"), form.get("scene")));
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
        if (mobile == null || !mobile.matches("^1[3-9]\\d{9}$")) {
            return Store.fail(1, "手机号格式不正确");
        }
        store.sendCode(mobile);
        Map<String, Object> reply = Store.ok(null);
        reply.put("err", "验证码已发送，请注意查收");
        return reply;
    }

    /** The code must be the last one texted to that mobile; it is used up once checked. */
    private boolean codeMatches(String mobile, String code) {
        return store.useCode(mobile, code);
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

    private JSONObject memberById(Object id) {
        if (id == null) {
            return null;
        }
        List<JSONObject> list = PregnancyRoutes.byField(store.records("members"), "id", String.valueOf(id));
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
        for (String[] name : CARD_NAMES) {
            if (card.containsKey(name[0])) {
                card.put(name[1], card.remove(name[0]));
            }
        }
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
            List<JSONObject> child = PregnancyRoutes.byField(store.records("children"), "id", ownerId);
            if (child.isEmpty() || child.get(0).getString("birthday") == null) {
                return Store.fail(1, "请先填写宝宝生日");
            }
            start = LocalDate.parse(child.get(0).getString("birthday").substring(0, 10));   // the app saves it with its time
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

    // ---------- deafness-gene reports, high risk, screening ----------

    private Object deafReports(Map<String, String> form) {
        if (!codeMatches(form.get("mobile"), form.get("verificationCode"))) {
            return Store.fail(1, "验证码错误");
        }
        return Store.ok(PregnancyRoutes.byField(store.seedList("deafReports"), "IDNum", form.get("idCardNo")));
    }

    /** A one-page PDF showing the lines (in Adobe's STSong-Light, which PDF readers bring, so Chinese needs no embedded font). */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 72 770 Td 24 TL");
        for (String line : lines) {
            text.append(" <");
            for (char c : line.toCharArray()) {
                text.append(String.format("%04X", (int) c));
            }
            text.append("> Tj T*");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
                "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1)"
                        + " /Supplement 2 >> /FontDescriptor 7 0 R >>",
                "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0 /Ascent 880"
                        + " /Descent -120 /CapHeight 880 /StemV 93 >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** The screening page of the scene (seed "screenScenes") for this gravida, kept as her application (model Scene). */
    private Object applyScreen(String gravidaID, String scene) {
        JSONObject user = user(gravidaID);
        if (user == null) {
            return Store.fail(1, "用户不存在");
        }
        List<JSONObject> known = PregnancyRoutes.byField(store.seedList("screenScenes"), "sceneID", scene);
        if (known.isEmpty()) {
            return Store.fail(1, "没有这个筛查场景");
        }
        JSONObject apply = new JSONObject();
        apply.put("id", store.newId());
        apply.put("sceneID", known.get(0).get("sceneID"));
        apply.put("gravidaID", user.get("id"));
        apply.put("entranceURL", known.get(0).getString("entranceURL") + "?gravidaID=" + user.get("id"));
        apply.put("activity", 0);
        apply.put("createDate", LocalDateTime.now().format(TIME));
        store.records("screenApplies").add(apply);
        return Store.ok(apply);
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
}
