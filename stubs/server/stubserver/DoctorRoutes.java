/*
 * Endpoints of the pregnancy app for doctors and teams, online inquiry, home visits, coins (paths of util/URLUtils.java below the /app base), for the backend stand-in.
 *
 * Teams, doctors and coin rules come from seed-doctor.json; inquiries, their messages, home visits, comments,
 * recharge orders and coin trades are what the app posted. The doctors' side of a consultation (their own app,
 * which is not part of this project) acts through the /iDoctor/... endpoints: reply, end an inquiry, move a
 * visit on, close it.
 *
 * Inquiry states: 0 bought, no question yet; 1 waiting for a team doctor; 2 in consultation; 3 ended, not rated;
 * 4 rated. Visit states: 0 ordered, no complaint yet; 1 waiting for the visit; 2 doctor on the way; 3 in
 * service; 4 closed (rated or not).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DoctorRoutes {

    /** The WeChat app id the app registers (WXPayEntryActivity.APP_ID); a prepay order names it. */
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    public DoctorRoutes(Store store) {
        this.store = store;
    }

    public void register(StubServer s) {
        // home visits named in the seeds ("faces") are face records from the start;
        // /iPlat/face/faceByKey (here only) serves them and those the app books
        for (Object o : store.seedList("faces")) {
            store.records("faces").add((JSONObject) o);
        }
        // teams and doctors
        s.on("/iPlat/inquiry/dayAverageTeam", form -> page(teams(null, form.get("exceptHospitalID")), form));
        s.on("/iPlat/inquiry/hospitalTeam", form -> page(teams(form.get("hospitalID"), null), form));
        s.on("/iPlat/inquiry/hospitalScheduleWeekDoctor", form -> page(doctors(form.get("hospitalID")), form));
        s.on("/iPlat/comment/teamComment", form -> page(comments("teamID", form.get("teamID")), form));
        s.on("/iPlat/comment/doctorComment", form -> page(comments("doctorID", form.get("doctorID")), form));
        // inquiries
        s.on("/iPlat/inquiry/inquiryByGravidaTeamUnclosed", this::unclosedTeamInquiry);
        s.on("/iPlat/inquiry/buy", this::buyInquiry);
        s.on("/iPlat/inquiry/commitChiefComplaint", this::commitChiefComplaint);
        s.on("/iPlat/inquiry/inquiryByKey", form -> byKey("inquiries", form.get("inquiryID"), "该咨询不存在"));
        s.on("/iPlat/inquiry/content", form -> content(form, false));
        s.on("/iPlat/inquiry/singleContent", form -> content(form, true));
        s.on("/iPlat/inquiry/commitContent", this::commitContent);
        s.on("/iPlat/inquiry/inquiryByGravidaUnfinished", form -> page(ofGravida("inquiries", form.get("gravidaID"), 0, 2), form));
        s.on("/iPlat/inquiry/inquiryByGravidaFinished", form -> page(ofGravida("inquiries", form.get("gravidaID"), 3, 4), form));
        s.on("/iPlat/inquiry/comment", form -> comment("inquiries", form, 3));
        // home visits
        s.on("/iPlat/face/order", this::orderFace);
        s.on("/iPlat/face/commitChiefComplaint", this::commitFace);
        s.on("/iPlat/face/faceByKey", form -> byKey("faces", form.get("faceServiceID"), "该上门服务不存在"));
        s.on("/iPlat/face/faceByGravidaUnclosed", form -> page(ofGravida("faces", form.get("gravidaID"), 0, 3), form));
        s.on("/iPlat/face/faceByGravidaClosed", form -> page(ofGravida("faces", form.get("gravidaID"), 4, 4), form));
        s.on("/iPlat/face/comment", form -> comment("faces", form, 3));
        // coins
        s.on("/iPlat/valueAdded/queryCoinBuyRule", form -> Store.ok(new ArrayList<Object>(store.seedList("coinRules"))));
        s.on("/iPlat/valueAdded/buyCoin", form -> recharge(form, false));
        s.on("/iPlat/valueAdded/buyCoinWX", form -> recharge(form, true));
        s.on("/iPlat/valueAdded/queryCoinSubsidiary", form -> page(newestFirst(PregnancyRoutes.byField(store.records("trades"), "gravidaID", form.get("gravidaID"))), form));
        // the doctors' side
        s.on("/iDoctor/inquiry/reply", this::doctorReply);
        s.on("/iDoctor/inquiry/finish", form -> setState("inquiries", form.get("serviceID"), 1, 2, 3, null));
        s.on("/iDoctor/face/next", form -> nextFaceState(form.get("serviceID")));
        s.on("/iDoctor/face/close", form -> setState("faces", form.get("serviceID"), 1, 3, 4, form.get("closeSummary")));
    }

    // ------------------------------------------------------------------ lists

    /** Pages of pageSize rows (default 20), pageNo from 1; a page past the end is empty. */
    static Object page(List<JSONObject> rows, Map<String, String> form) {
        int pageNo = toInt(form.get("pageNo"), 1);
        int pageSize = toInt(form.get("pageSize"), 20);
        if (pageNo < 1 || pageSize < 1) {
            return Store.fail(1, "分页参数错误");
        }
        int from = (pageNo - 1) * pageSize;
        List<JSONObject> out = from >= rows.size() ? new ArrayList<JSONObject>()
                : new ArrayList<JSONObject>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
        return Store.ok(out);
    }

    /** Teams of a hospital, or (hospitalID null) all teams but those of exceptHospitalID, busiest first. */
    private List<JSONObject> teams(String hospitalID, String exceptHospitalID) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : store.seedList("teams")) {
            JSONObject team = (JSONObject) o;
            String hospital = String.valueOf(team.get("hospitalID"));
            if (hospitalID != null ? hospital.equals(hospitalID) : !hospital.equals(exceptHospitalID)) {
                out.add(withCounts(team, "teamID"));
            }
        }
        Collections.sort(out, (a, b) -> b.getIntValue("inquiryCount") - a.getIntValue("inquiryCount"));
        return out;
    }

    private List<JSONObject> doctors(String hospitalID) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject doctor : PregnancyRoutes.byField(store.seedList("doctors"), "hospitalID", hospitalID)) {
            JSONObject row = withCounts(doctor, "doctorID");
            row.put("faceCount", PregnancyRoutes.byField(store.records("faces"), "doctorID", String.valueOf(doctor.get("id"))).size());
            row.remove("password");
            out.add(row);
        }
        return out;
    }

    /** A copy of a team or doctor with its inquiry and comment counts from what was posted. */
    private JSONObject withCounts(JSONObject item, String key) {
        JSONObject row = (JSONObject) item.clone();
        String id = String.valueOf(item.get("id"));
        row.put("inquiryCount", PregnancyRoutes.byField(store.records("inquiries"), key, id).size());
        row.put("commentCount", comments(key, id).size());
        return row;
    }

    private List<JSONObject> comments(String key, String id) {
        return newestFirst(PregnancyRoutes.byField(store.records("comments"), key, id));
    }

    /** A gravida's inquiries or visits whose state lies in [low, high], newest first. */
    private List<JSONObject> ofGravida(String kind, String gravidaID, int low, int high) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : PregnancyRoutes.byField(store.records(kind), "gravidaID", gravidaID)) {
            int state = row.getIntValue("state");
            if (state >= low && state <= high) {
                out.add(row);
            }
        }
        return newestFirst(out);
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        Collections.sort(rows, (a, b) -> b.getIntValue("id") - a.getIntValue("id"));
        return rows;
    }

    private JSONObject find(String kind, String id) {
        List<JSONObject> rows = PregnancyRoutes.byField(store.records(kind), "id", id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private JSONObject seedItem(String list, String id) {
        List<JSONObject> rows = PregnancyRoutes.byField(store.seedList(list), "id", id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private Object byKey(String kind, String id, String missing) {
        JSONObject row = find(kind, id);
        return row == null ? Store.fail(1, missing) : Store.ok(row);
    }

    // ------------------------------------------------------------------ inquiries

    private Object unclosedTeamInquiry(Map<String, String> form) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : ofGravida("inquiries", form.get("gravidaID"), 0, 2)) {
            if (String.valueOf(row.get("teamID")).equals(form.get("teamID"))) {
                out.add(row);
            }
        }
        return Store.ok(out);
    }

    /** Buys a text inquiry with a team (teamID) or a doctor (doctorID); its price is taken from the coins. */
    private Object buyInquiry(Map<String, String> form) {
        JSONObject user = store.userById(form.get("gravidaID"));
        if (user == null) {
            return Store.fail(1, "用户不存在，请重新登录");
        }
        JSONObject team = form.get("teamID") == null ? null : seedItem("teams", form.get("teamID"));
        JSONObject doctor = form.get("doctorID") == null ? null : seedItem("doctors", form.get("doctorID"));
        if (team == null && doctor == null) {
            return Store.fail(1, "该医生或团队不存在");
        }
        JSONObject head = new JSONObject();
        int price;
        String name;
        if (team != null) {
            JSONObject master = seedItem("doctors", String.valueOf(team.get("masterDoctorID")));
            price = team.getIntValue("textServicePrice");
            name = team.getString("teamName");
            head.put("teamID", team.get("id"));
            head.put("teamName", name);
            head.put("teamLogo", team.get("teamLogo"));
            head.put("masterDoctorName", team.get("masterDoctorName"));
            head.put("memberCount", team.get("memberCount"));
            // the team's head doctor answers first and hands the inquiry on
            head.put("doctorMobile", master == null ? null : master.get("mobile"));
            head.put("doctorName", team.get("masterDoctorName"));
        } else {
            price = doctor.getIntValue("textServicePrice");
            name = doctor.getString("doctorName");
            putDoctor(head, doctor);
        }
        synchronized (store) {
            if (!pay(user, price, "图文咨询：" + name)) {
                return Store.fail(2, "孕豆余额不足，请先购买孕豆");
            }
            head.put("id", store.newId());
        }
        head.put("state", 0);
        head.put("gravidaID", user.get("id"));
        head.put("gravidaHeadPhoto", user.get("headPhoto"));
        head.put("createDate", now());
        store.records("inquiries").add(head);
        return Store.ok(head);
    }

    private static void putDoctor(JSONObject row, JSONObject doctor) {
        row.put("doctorID", doctor.get("id"));
        row.put("doctorMobile", doctor.get("mobile"));
        row.put("doctorName", doctor.get("doctorName"));
        row.put("doctorHeadPhoto", doctor.get("headPhoto"));
        row.put("departmentName", doctor.get("departmentName"));
        row.put("titleName", doctor.get("titleName"));
        row.put("hospitalName", doctor.get("hospitalName"));
    }

    /** Takes price coins from the user and writes the trade; false when the balance is short. */
    private boolean pay(JSONObject user, int price, String summary) {
        int balance = user.getIntValue("coinBalance");
        if (balance < price) {
            return false;
        }
        user.put("coinBalance", balance - price);
        trade(user.get("id"), -price, summary);
        return true;
    }

    private void trade(Object gravidaID, int value, String summary) {
        JSONObject trade = new JSONObject();
        trade.put("id", store.newId());
        trade.put("gravidaID", gravidaID);
        trade.put("occurDate", now());
        trade.put("occurValue", value);
        trade.put("summary", summary);
        store.records("trades").add(trade);
    }

    /** The question (contentJson) and the signs (signsJson) of a bought inquiry; it then waits for a doctor. */
    private Object commitChiefComplaint(Map<String, String> form) {
        JSONObject content = parse(form.get("contentJson"));
        if (content == null || content.getString("content") == null || content.getString("content").trim().isEmpty()) {
            return Store.fail(1, "请填写咨询内容");
        }
        JSONObject head = find("inquiries", String.valueOf(content.get("serviceID")));
        if (head == null || !String.valueOf(head.get("gravidaID")).equals(String.valueOf(content.get("gravidaID")))) {
            return Store.fail(1, "该咨询不存在");
        }
        synchronized (head) {
            if (head.getIntValue("state") != 0) {
                return Store.fail(1, "该咨询已提交过问题");
            }
            addMessage(head, content.getString("content"), 1, null);
            JSONObject signs = parse(form.get("signsJson"));
            if (signs != null && signs.getString("content") != null) {
                addMessage(head, signs.getString("content"), 3, null);
            }
            head.put("state", head.get("teamID") != null ? 1 : 2);
        }
        return Store.ok(head);
    }

    private static JSONObject parse(String json) {
        try {
            return json == null ? null : JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    /** A message of the inquiry: from its gravida when doctor is null, else from that doctor. */
    private JSONObject addMessage(JSONObject head, String text, int contentType, JSONObject doctor) {
        JSONObject message = new JSONObject();
        message.put("id", store.newId());
        message.put("serviceID", head.get("id"));
        if (doctor == null) {
            message.put("gravidaID", head.get("gravidaID"));
        } else {
            message.put("doctorID", doctor.get("id"));
            message.put("doctorName", doctor.get("doctorName"));
            message.put("doctorHeadPhoto", doctor.get("headPhoto"));
        }
        message.put("content", text);
        message.put("contentType", contentType);
        message.put("recNo", PregnancyRoutes.byField(store.records("messages"), "serviceID", String.valueOf(head.get("id"))).size() + 1);
        message.put("createDate", now());
        store.records("messages").add(message);
        return message;
    }

    /** All messages of an inquiry of this gravida, or (since) those after lastID; oldest first. */
    private Object content(Map<String, String> form, boolean since) {
        JSONObject head = find("inquiries", form.get("serviceID"));
        if (head == null || !String.valueOf(head.get("gravidaID")).equals(form.get("gravidaID"))) {
            return Store.fail(1, "该咨询不存在");
        }
        int lastID = since ? toInt(form.get("lastID"), 0) : 0;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : PregnancyRoutes.byField(store.records("messages"), "serviceID", form.get("serviceID"))) {
            if (m.getIntValue("id") > lastID) {
                out.add(m);
            }
        }
        Collections.sort(out, (a, b) -> a.getIntValue("id") - b.getIntValue("id"));
        return Store.ok(out);
    }

    private Object commitContent(Map<String, String> form) {
        JSONObject content = parse(form.get("contentJson"));
        if (content == null || content.getString("content") == null || content.getString("content").trim().isEmpty()) {
            return Store.fail(1, "消息内容不能为空");
        }
        JSONObject head = find("inquiries", String.valueOf(content.get("serviceID")));
        if (head == null || !String.valueOf(head.get("gravidaID")).equals(String.valueOf(content.get("gravidaID")))) {
            return Store.fail(1, "该咨询不存在");
        }
        int state = head.getIntValue("state");
        if (state == 0) {
            return Store.fail(1, "请先提交咨询问题");
        }
        if (state >= 3) {
            return Store.fail(1, "本次咨询已结束");
        }
        return Store.ok(addMessage(head, content.getString("content"), toInt(String.valueOf(content.get("contentType")), 1), null));
    }

    /** Rates an ended inquiry or visit (state ≥ minState) once; the comment is listed under its team and doctor. */
    private Object comment(String kind, Map<String, String> form, int minState) {
        JSONObject row = find(kind, form.get("serviceID"));
        if (row == null) {
            return Store.fail(1, "该服务不存在");
        }
        int level = toInt(form.get("level"), 0);
        if (level < 1 || level > 5) {
            return Store.fail(1, "请选择评价等级");
        }
        synchronized (row) {
            if (row.getIntValue("state") < minState) {
                return Store.fail(1, "服务尚未结束，不能评价");
            }
            if (row.getString("commentDate") != null) {
                return Store.fail(1, "该服务已评价");
            }
            String date = now();
            row.put("commentLevel", level);
            row.put("commentTag", form.get("tags"));
            row.put("commentText", form.get("text"));
            row.put("commentDate", date);
            row.put("state", 4);
            JSONObject user = store.userById(String.valueOf(row.get("gravidaID")));
            JSONObject comment = new JSONObject();
            comment.put("id", store.newId());
            comment.put("serviceID", row.get("id"));
            comment.put("gravidaID", row.get("gravidaID"));
            comment.put("gravidaNick", user == null ? null : user.get("name"));
            comment.put("gravidaHeadPhoto", user == null ? null : user.get("headPhoto"));
            comment.put("teamID", row.get("teamID"));
            comment.put("doctorID", row.get("doctorID"));
            comment.put("level", level);
            comment.put("tags", form.get("tags"));
            comment.put("text", form.get("text"));
            comment.put("commentDate", date);
            store.records("comments").add(comment);
        }
        return Store.ok(null);
    }

    // ------------------------------------------------------------------ home visits

    private Object orderFace(Map<String, String> form) {
        JSONObject user = store.userById(form.get("gravidaID"));
        if (user == null) {
            return Store.fail(1, "用户不存在，请重新登录");
        }
        JSONObject doctor = seedItem("doctors", form.get("doctorID"));
        if (doctor == null) {
            return Store.fail(1, "该医生不存在");
        }
        JSONObject face = new JSONObject();
        synchronized (store) {
            if (!pay(user, doctor.getIntValue("faceServicePrice"), "上门服务：" + doctor.getString("doctorName"))) {
                return Store.fail(2, "孕豆余额不足，请先购买孕豆");
            }
            face.put("id", store.newId());
        }
        putDoctor(face, doctor);
        face.put("gravidaID", user.get("id"));
        face.put("state", 0);
        // the code the doctor scans at the door
        face.put("verificationCode", String.format("%06d", random.nextInt(1000000)));
        face.put("createDate", now());
        store.records("faces").add(face);
        return Store.ok(face);
    }

    /** The complaint and the address of a visit (new, or still waiting for the doctor). */
    private Object commitFace(Map<String, String> form) {
        JSONObject face = find("faces", form.get("serviceID"));
        if (face == null) {
            return Store.fail(1, "该上门服务不存在");
        }
        String content = form.get("content");
        if (content == null || content.trim().isEmpty()) {
            return Store.fail(1, "请填写主诉");
        }
        synchronized (face) {
            if (face.getIntValue("state") > 1) {
                return Store.fail(1, "医生已出发，不能再修改");
            }
            // the first line is the complaint, the rest the vital signs the app appends
            String text = content.trim();
            int newline = text.indexOf('\n');
            face.put("title", newline < 0 ? text : text.substring(0, newline).trim());
            face.put("summary", newline < 0 ? "" : text.substring(newline + 1).trim());
            if (form.get("destinationJson") != null) {
                face.put("destination", form.get("destinationJson"));
            } else if (face.get("destination") == null) {
                return Store.fail(1, "请填写上门地址");
            }
            face.put("state", 1);
        }
        JSONObject info = new JSONObject();
        info.put("id", face.get("id"));
        info.put("verificationCode", face.get("verificationCode"));
        return Store.ok(info);
    }

    private Object nextFaceState(String serviceID) {
        JSONObject face = find("faces", serviceID);
        if (face == null) {
            return Store.fail(1, "该上门服务不存在");
        }
        synchronized (face) {
            int state = face.getIntValue("state");
            if (state < 1 || state > 2) {
                return Store.fail(1, "当前状态不能变更");
            }
            face.put("state", state + 1);
        }
        return Store.ok(face);
    }

    /** Moves an inquiry or visit from a state in [low, high] to the next one (with a closing summary). */
    private Object setState(String kind, String serviceID, int low, int high, int to, String closeSummary) {
        JSONObject row = find(kind, serviceID);
        if (row == null) {
            return Store.fail(1, "该服务不存在");
        }
        synchronized (row) {
            int state = row.getIntValue("state");
            if (state < low || state > high) {
                return Store.fail(1, "当前状态不能变更");
            }
            row.put("state", to);
            if (closeSummary != null) {
                row.put("closeSummary", closeSummary);
            }
        }
        return Store.ok(row);
    }

    /** A doctor answers an inquiry: a team inquiry waiting for a doctor is taken by the one who answers. */
    private Object doctorReply(Map<String, String> form) {
        JSONObject head = find("inquiries", form.get("serviceID"));
        JSONObject doctor = seedItem("doctors", form.get("doctorID"));
        if (head == null || doctor == null) {
            return Store.fail(1, "该咨询或医生不存在");
        }
        synchronized (head) {
            int state = head.getIntValue("state");
            if (state < 1 || state > 2) {
                return Store.fail(1, "当前状态不能回复");
            }
            if (state == 1) {
                putDoctor(head, doctor);
                head.put("state", 2);
            }
            return Store.ok(addMessage(head, form.get("content"), toInt(form.get("contentType"), 1), doctor));
        }
    }

    // ------------------------------------------------------------------ coins

    /**
     * A recharge order for a coin rule. The coins are added only when the pay service reports the order paid,
     * and no pay service reports here: the order stays unpaid.
     */
    private Object recharge(Map<String, String> form, boolean wechat) {
        JSONObject user = store.userById(form.get("gravidaID"));
        JSONObject rule = seedItem("coinRules", form.get("ruleID"));
        if (user == null || rule == null) {
            return Store.fail(1, user == null ? "用户不存在，请重新登录" : "购买规则不存在");
        }
        JSONObject order = new JSONObject();
        order.put("id", store.newId());
        order.put("gravidaID", user.get("id"));
        order.put("ruleID", rule.get("id"));
        order.put("amount", rule.get("amount"));
        order.put("coinValue", rule.get("coinValue"));
        order.put("paid", false);
        order.put("createDate", now());
        store.records("recharges").add(order);
        String tradeNo = "YB" + order.get("id");
        JSONObject reply = new JSONObject();
        if (wechat) {
            JSONObject req = new JSONObject(true);
            req.put("appid", WX_APP_ID);
            req.put("mch_id", "stand-in");
            req.put("prepay_id", "wx" + tradeNo);
            req.put("nonce_str", Long.toHexString(random.nextLong()));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("ext_package", "Sign=WXPay");
            // The sign is only the hex hash code of this JSON text. WeChat Pay's own sign is an
            // MD5 or HMAC-SHA256 digest over the sorted parameters and the merchant key, so this
            // value would not pass WeChat Pay's check.
            req.put("sign", Integer.toHexString(req.toJSONString().hashCode()));
            reply.put("wxPaySignture", req.toJSONString());
        } else {
            // The order string holds only the trade number, the subject and the amount with two
            // decimals, and it has no sign. An order string made for the Alipay SDK carries the
            // merchant's fields and a sign over them.
            reply.put("alipaySignture", "out_trade_no=\"" + tradeNo + "\"&subject=\"孕豆购买\"&total_fee=\""
                    + String.format("%.2f", rule.getDoubleValue("amount")) + "\"");
        }
        return Store.ok(reply);
    }

    // ------------------------------------------------------------------ helpers

    private static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return otherwise;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
