/*
 * Endpoints of the pregnancy app for community, handbook, diaries and babies (paths of util/URLUtils.java below the /app base), for the backend stand-in.
 * Topics, comments, likes, favourites, diaries, handbooks and moments are kept as records of the Store; every list is
 * computed from them for the asking user (his likes and favourites, the counts and the latest comments).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CommunityRoutes {

    private static final int PREVIEW_COMMENTS = 3;

    private final Store store;

    public CommunityRoutes(Store store) {
        this.store = store;
    }

    public void register(StubServer s) {
        s.on("/iPlat/community/publicTopic", this::blockTopics);
        s.on("/iPlat/community/topicByGravidaPublish", form -> page(topics(form.get("gravidaID"), false, true), form, form.get("gravidaID")));
        s.on("/iPlat/community/topicByGravidaDiary", form -> page(topics(form.get("gravidaID"), true, true), form, form.get("gravidaID")));
        s.on("/iPlat/community/topicByGravidaFavorited", this::favoritedTopics);
        s.on("/iPlat/community/addPublicTopic", form -> addTopic(form.get("topicJson"), false));
        s.on("/iPlat/community/addPrivateTopic", form -> addTopic(form.get("topicJson"), true));
        s.on("/iPlat/community/communityByKey", this::topicByKey);
        s.on("/iPlat/community/delete", this::deleteTopic);
        s.on("/iPlat/community/topicComment", this::comments);
        s.on("/iPlat/community/addComment", form -> addComment(form.get("commentJson")));
        s.on("/iPlat/community/addLike", this::addLike);
        s.on("/iPlat/community/removeComment", this::removeComment);
        s.on("/iPlat/community/favorite", this::favorite);
        s.on("/iPlat/community/unfavorite", this::unfavorite);
        s.on("/iPlat/3partService/instantWeather", form -> weather(form.get("cityName")));

        s.on("/iPlat/healthCard/template", form -> Store.ok(store.seedList("mcTemplates")));
        s.on("/iPlat/healthCard/build", this::buildCard);
        s.on("/iPlat/healthCard/content", form -> {
            JSONObject card = byId(store.records("healthCards"), form.get("cardID"));
            return card == null ? Store.fail(1, "手册不存在") : Store.ok(content(card));
        });
        s.on("/iPlat/healthCard/save/head", form -> saveHead(form.get("cardJson")));
        s.on("/iPlat/healthCard/listMoment", this::moments);
        s.on("/iPlat/healthCard/save/moment", form -> saveMoment(form.get("momentJson")));
        s.on("/iPlat/listChildren", form -> Store.ok(children(form.get("gravidaID"))));
        s.on("/iPlat/healthCard/children/bind", this::bindChild);

    }

    // ------------------------------------------------------------------ topics

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JSONObject byId(List<JSONObject> list, Object id) {
        synchronized (list) {
            for (JSONObject o : list) {
                if (String.valueOf(o.get("id")).equals(String.valueOf(id))) {
                    return o;
                }
            }
        }
        return null;
    }

    private static boolean active(JSONObject o) {
        return o.getIntValue("activity") == 1;
    }

    /** Live topics, newest first; gravidaID null = everyone's. */
    private List<JSONObject> topics(String gravidaID, boolean diary, boolean mine) {
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> all = store.records("topics");
        synchronized (all) {
            for (JSONObject t : all) {
                if (active(t) && t.getBooleanValue("diary") == diary
                        && (!mine || String.valueOf(t.get("gravidaID")).equals(gravidaID))) {
                    out.add(t);
                }
            }
        }
        Collections.reverse(out);
        return out;
    }

    private Object blockTopics(Map<String, String> form) {
        String blockID = String.valueOf(form.get("blockID"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : topics(null, false, false)) {
            // block 0 is the app's "最新": every block's topics
            if ("0".equals(blockID) || String.valueOf(t.get("blockID")).equals(blockID)) {
                out.add(t);
            }
        }
        return page(out, form, form.get("gravidaID"));
    }

    private Object favoritedTopics(Map<String, String> form) {
        String gravidaID = form.get("gravidaID");
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> favs = new ArrayList<>(store.records("favorites"));
        Collections.reverse(favs);
        for (JSONObject f : favs) {
            JSONObject t = byId(store.records("topics"), f.get("communityID"));
            if (active(f) && String.valueOf(f.get("gravidaID")).equals(gravidaID) && t != null && active(t)) {
                out.add(t);
            }
        }
        return page(out, form, gravidaID);
    }

    /** One page (pageNo from 1; pageSize 0 = all) of the topics as the viewer sees them. */
    private Object page(List<JSONObject> list, Map<String, String> form, String viewer) {
        int pageNo = parse(form.get("pageNo"), 1);
        int pageSize = parse(form.get("pageSize"), 0);
        int from = pageSize <= 0 ? 0 : Math.max(0, (pageNo - 1) * pageSize);
        int to = pageSize <= 0 ? list.size() : Math.min(list.size(), from + pageSize);
        List<JSONObject> out = new ArrayList<>();
        for (int i = from; i < to; i++) {
            out.add(view(list.get(i), viewer));
        }
        return Store.ok(out);
    }

    private static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return dflt;
        }
    }

    /** A topic with the counts, the latest comments and the viewer's like and favourite record ids. */
    private JSONObject view(JSONObject topic, String viewer) {
        JSONObject v = (JSONObject) topic.clone();
        v.remove("diary");
        List<JSONObject> comments = commentsOf(topic.get("id"));
        int likes = 0;
        Object liked = null;
        for (JSONObject l : snapshot("likes")) {
            if (active(l) && sameId(l.get("communityID"), topic.get("id"))) {
                likes++;
                if (String.valueOf(l.get("gravidaID")).equals(viewer)) {
                    liked = l.get("id");
                }
            }
        }
        Object favorited = null;
        for (JSONObject f : snapshot("favorites")) {
            if (active(f) && sameId(f.get("communityID"), topic.get("id")) && String.valueOf(f.get("gravidaID")).equals(viewer)) {
                favorited = f.get("id");
            }
        }
        v.put("likeCount", likes);
        v.put("liked", liked);
        v.put("favorited", favorited);
        v.put("commentCount", comments.size());
        v.put("commentPreview", comments.subList(Math.max(0, comments.size() - PREVIEW_COMMENTS), comments.size()));
        return v;
    }

    private List<JSONObject> snapshot(String kind) {
        List<JSONObject> list = store.records(kind);
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private static boolean sameId(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    private List<JSONObject> commentsOf(Object communityID) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : snapshot("comments")) {
            if (active(c) && sameId(c.get("communityID"), communityID)) {
                out.add(c);
            }
        }
        return out;
    }

    private Object addTopic(String topicJson, boolean diary) {
        JSONObject in = topicJson == null ? null : JSON.parseObject(topicJson);
        if (in == null || in.get("gravidaID") == null) {
            return Store.fail(1, "缺少发布人");
        }
        if (!diary && in.get("blockID") == null) {
            return Store.fail(1, "请选择板块");
        }
        if (isBlank(in.getString("content")) && isBlank(in.getString("photos")) && isBlank(in.getString("title"))) {
            return Store.fail(1, "内容不能为空");
        }
        JSONObject t = new JSONObject();
        t.putAll(in);
        t.put("id", store.newId());
        t.put("diary", diary);
        t.put("level", 0);
        t.put("activity", 1);
        t.put("createDate", now());
        if (diary) {
            t.remove("blockID");
        }
        store.records("topics").add(t);
        return Store.ok(view(t, in.getString("gravidaID")));
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private Object topicByKey(Map<String, String> form) {
        JSONObject t = byId(store.records("topics"), form.get("communityID"));
        if (t == null) {
            t = byId(store.seedList("topics").toJavaList(JSONObject.class), form.get("communityID"));
        }
        if (t == null || !active(t)) {
            return Store.ok(new java.util.ArrayList<Object>());   // 该话题已被删除
        }
        return Store.ok(view(t, form.containsKey("gravidaID") ? form.get("gravidaID") : String.valueOf(t.get("gravidaID"))));
    }

    private Object deleteTopic(Map<String, String> form) {
        JSONObject t = byId(store.records("topics"), form.get("communityID"));
        if (t == null || !active(t)) {
            return Store.fail(1, "话题不存在");
        }
        if (!String.valueOf(t.get("gravidaID")).equals(form.get("gravidaID"))) {
            return Store.fail(1, "只能删除自己的话题");
        }
        t.put("activity", 0);
        JSONObject v = (JSONObject) t.clone();
        v.remove("diary");
        return Store.ok(v);
    }

    // ------------------------------------------------------------------ comments, likes, favourites

    private Object comments(Map<String, String> form) {
        List<JSONObject> all = commentsOf(form.get("communityID"));
        int pageNo = parse(form.get("pageNo"), 1);
        int pageSize = parse(form.get("pageSize"), 0);
        int from = pageSize <= 0 ? 0 : Math.min(all.size(), (pageNo - 1) * pageSize);
        int to = pageSize <= 0 ? all.size() : Math.min(all.size(), from + pageSize);
        return Store.ok(new ArrayList<>(all.subList(from, to)));
    }

    private Object addComment(String commentJson) {
        JSONObject in = commentJson == null ? null : JSON.parseObject(commentJson);
        if (in == null || in.get("gravidaID") == null) {
            return Store.fail(1, "缺少评论人");
        }
        JSONObject t = byId(store.records("topics"), in.get("communityID"));
        if (t == null || !active(t)) {
            return Store.fail(1, "话题已被删除");
        }
        if (isBlank(in.getString("comment")) && isBlank(in.getString("photos"))) {
            return Store.fail(1, "还没评论哦");
        }
        JSONObject c = new JSONObject();
        c.putAll(in);
        c.put("id", store.newId());
        c.put("level", commentsOf(t.get("id")).size() + 1);
        c.put("activity", 1);
        c.put("createDate", now());
        store.records("comments").add(c);
        return Store.ok(c);
    }

    private Object addLike(Map<String, String> form) {
        JSONObject t = byId(store.records("topics"), form.get("communityID"));
        if (t == null || !active(t)) {
            return Store.fail(1, "话题已被删除");
        }
        for (JSONObject l : snapshot("likes")) {
            if (active(l) && sameId(l.get("communityID"), t.get("id")) && sameId(l.get("gravidaID"), form.get("gravidaID"))) {
                return Store.fail(1, "已经赞过了");
            }
        }
        JSONObject l = new JSONObject();
        l.put("id", store.newId());
        l.put("communityID", t.get("id"));
        l.put("gravidaID", parse(form.get("gravidaID"), 0));
        l.put("activity", 1);
        l.put("createDate", now());
        store.records("likes").add(l);
        return Store.ok(l);
    }

    /** Takes back a comment or a like (both are comment records to the app). */
    private Object removeComment(Map<String, String> form) {
        JSONObject r = byId(store.records("likes"), form.get("commentID"));
        if (r == null) {
            r = byId(store.records("comments"), form.get("commentID"));
        }
        if (r == null || !active(r)) {
            return Store.fail(1, "记录不存在");
        }
        r.put("activity", 0);
        return Store.ok(r);
    }

    private Object favorite(Map<String, String> form) {
        JSONObject t = byId(store.records("topics"), form.get("communityID"));
        if (t == null || !active(t)) {
            return Store.fail(1, "话题已被删除");
        }
        for (JSONObject f : snapshot("favorites")) {
            if (active(f) && sameId(f.get("communityID"), t.get("id")) && sameId(f.get("gravidaID"), form.get("gravidaID"))) {
                return Store.ok(f);
            }
        }
        JSONObject f = new JSONObject();
        f.put("id", store.newId());
        f.put("communityID", t.get("id"));
        f.put("gravidaID", parse(form.get("gravidaID"), 0));
        f.put("activity", 1);
        store.records("favorites").add(f);
        return Store.ok(f);
    }

    private Object unfavorite(Map<String, String> form) {
        JSONObject f = byId(store.records("favorites"), form.get("collectionID"));
        if (f == null || !active(f)) {
            return Store.fail(1, "没有收藏");
        }
        f.put("activity", 0);
        return Store.ok(f);
    }

    private Object weather(String cityName) {
        for (Object o : store.seedList("weather")) {
            JSONObject w = (JSONObject) o;
            if (w.getString("city").equals(cityName)) {
                return Store.ok(w);
            }
        }
        return Store.fail(1, "暂无" + (cityName == null ? "" : cityName) + "的天气");
    }

    // ------------------------------------------------------------------ handbook

    private JSONObject template(Object id) {
        for (Object o : store.seedList("mcTemplates")) {
            if (sameId(((JSONObject) o).get("id"), id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private Object buildCard(Map<String, String> form) {
        JSONObject tpl = template(form.get("templateID"));
        if (tpl == null) {
            return Store.fail(1, "手册模板不存在");
        }
        if (form.get("gravidaID") == null || "0".equals(form.get("gravidaID"))) {
            return Store.fail(1, "请先登录");
        }
        JSONObject card = new JSONObject();
        int id = store.newId();
        card.put("id", id);
        card.put("gravidaID", parse(form.get("gravidaID"), 0));
        card.put("templateID", tpl.get("id"));
        card.put("templateName", tpl.get("templateName"));
        card.put("templateSummary", tpl.get("templateSummary"));
        card.put("templateIconUrl", tpl.get("templateIconUrl"));
        card.put("pregnancyID", -1);
        card.put("cardNo", new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
        card.put("createDate", now());
        card.put("lastModify", now());
        card.put("activity", 1);
        store.records("healthCards").add(card);
        return Store.ok(card);
    }

    /** The card's six parts: basic info, the template's actions and wikis, the gravida's children (with their vaccine plan items). */
    private JSONObject content(JSONObject card) {
        JSONObject tpl = template(card.get("templateID"));
        JSONObject resp = new JSONObject();
        resp.put("basic", card);
        resp.put("prepregnancy", acWi(tpl, "prepregnancy", card));
        resp.put("pregnancy", acWi(tpl, "pregnancy", card));
        JSONArray children = new JSONArray();
        JSONArray bound = card.getJSONArray("boundChildren");
        for (JSONObject child : children(String.valueOf(card.get("gravidaID")))) {
            if (bound == null || !bound.contains(child.get("id"))) {
                continue;
            }
            JSONObject c = (JSONObject) child.clone();
            c.put("childrenID", child.get("id"));
            c.put("healthCardID", card.get("id"));
            c.put("actions", tpl == null ? new JSONArray() : tpl.getJSONArray("childActions"));
            c.put("wikis", new JSONArray());
            c.put("plans", PregnancyRoutes.byField(store.records("planBodies"), "childrenID", String.valueOf(child.get("id"))));
            children.add(c);
        }
        resp.put("children", children);
        resp.put("vaccine", children);
        return resp;
    }

    /** A gravida's babies: those of the seed and those the app saved. */
    private List<JSONObject> children(String gravidaID) {
        return PregnancyRoutes.byField(store.records("children"), "gravidaID", gravidaID);
    }

    private Object bindChild(Map<String, String> form) {
        JSONObject card = byId(store.records("healthCards"), form.get("healthCardID"));
        if (card == null) {
            return Store.fail(1, "手册不存在");
        }
        JSONObject child = null;
        for (JSONObject c : children(String.valueOf(card.get("gravidaID")))) {
            if (sameId(c.get("id"), form.get("gravidaChildrenID"))) {
                child = c;
            }
        }
        if (child == null) {
            return Store.fail(1, "宝宝不存在");
        }
        JSONArray bound = card.getJSONArray("boundChildren");
        if (bound == null) {
            card.put("boundChildren", bound = new JSONArray());
        }
        if (!bound.contains(child.get("id"))) {
            bound.add(child.get("id"));
        }
        return Store.ok(content(card));
    }

    private JSONObject acWi(JSONObject tpl, String part, JSONObject card) {
        JSONObject acWi = new JSONObject();
        JSONObject src = tpl == null ? null : tpl.getJSONObject(part);
        JSONArray actions = new JSONArray();
        if (src != null && src.getJSONArray("actions") != null) {
            for (Object o : src.getJSONArray("actions")) {
                JSONObject a = (JSONObject) ((JSONObject) o).clone();
                a.put("healthCardID", card.get("id"));
                actions.add(a);
            }
        }
        acWi.put("actions", actions);
        acWi.put("wikis", src == null || src.getJSONArray("wikis") == null ? new JSONArray() : src.getJSONArray("wikis"));
        return acWi;
    }

    /** The fields a page of the handbook edits (mother, father, unit, photos) go into its head; a head without an id starts a handbook. */
    private Object saveHead(String cardJson) {
        JSONObject in = cardJson == null ? null : JSON.parseObject(cardJson);
        if (in == null || in.get("id") == null && in.get("gravidaID") == null) {
            return Store.fail(1, "请先登录");
        }
        JSONObject card = in.get("id") == null ? null : byId(store.records("healthCards"), in.get("id"));
        if (card == null) {
            if (in.get("id") != null) {
                return Store.fail(1, "手册不存在");
            }
            card = new JSONObject();
            card.put("id", store.newId());
            card.put("gravidaID", in.get("gravidaID"));
            card.put("createDate", now());
            card.put("activity", 1);
            store.records("healthCards").add(card);
        }
        for (String key : in.keySet()) {
            if (!CARD_OWN_FIELDS.contains(key)) {
                card.put(key, in.get(key));
            }
        }
        card.put("lastModify", now());
        return Store.ok(content(card));
    }

    private static final List<String> CARD_OWN_FIELDS = java.util.Arrays.asList("id", "gravidaID", "pregnancyID", "templateID", "createDate", "activity");

    private Object moments(Map<String, String> form) {
        List<JSONObject> list = PregnancyRoutes.byField(store.records("moments"), "healthCardID", form.get("healthCardID"));
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return String.valueOf(b.get("occurtDate")).compareTo(String.valueOf(a.get("occurtDate")));
            }
        });
        return Store.ok(list);
    }

    private Object saveMoment(String momentJson) {
        JSONObject in = momentJson == null ? null : JSON.parseObject(momentJson);
        if (in == null || byId(store.records("healthCards"), in.get("healthCardID")) == null) {
            return Store.fail(1, "手册不存在");
        }
        if (isBlank(in.getString("summary")) && isBlank(in.getString("photos"))) {
            return Store.fail(1, "内容不能为空");
        }
        JSONObject m = in.get("id") == null ? null : byId(store.records("moments"), in.get("id"));
        if (m == null) {
            m = new JSONObject();
            m.put("id", store.newId());
            m.put("createDate", now());
            store.records("moments").add(m);
        }
        m.put("healthCardID", in.get("healthCardID"));
        m.put("summary", in.get("summary"));
        m.put("photos", in.get("photos"));
        m.put("occurtDate", in.get("occurtDate") == null ? now() : in.get("occurtDate"));
        m.put("lastModify", now());
        return Store.ok(m);
    }
}
