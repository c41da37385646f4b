/*
 * Endpoints of the pregnancy app (paths of util/URLUtils.java below the /app base) for the backend stand-in.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PregnancyRoutes {

    private final Store store;

    public PregnancyRoutes(Store store) {
        this.store = store;
    }

    public void register(StubServer s) {
        s.on("/iPlat/menus", form -> menus(form.get("state")));
        s.on("/iPlat/community/block", form -> filter(store.seedList("blocks"), "areaID", form.get("areaID")));
        s.on("/iPlat/healthCard/list", form -> Store.ok(byField(store.records("healthCards"), "gravidaID", form.get("gravidaID"))));
        s.on("/iYxt/login", form -> login(form.get("mobileNo"), form.get("password")));
    }

    /** Home page menus for the given state (0 trying, 1 pregnant, 2 baby born); items without a state show for all. */
    private Object menus(String state) {
        List<Object> data = new ArrayList<>();
        for (Object o : store.seedList("menus")) {
            JSONObject item = (JSONObject) o;
            if (!item.containsKey("state") || String.valueOf(item.get("state")).equals(state)) {
                data.add(item);
            }
        }
        return Store.ok(data);
    }

    private Object filter(JSONArray list, String field, String value) {
        return Store.ok(byField(list, field, value));
    }

    static List<JSONObject> byField(List<?> list, String field, String value) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (list) {
            for (Object o : list) {
                JSONObject item = (JSONObject) o;
                if (String.valueOf(item.get(field)).equals(value)) {
                    out.add(item);
                }
            }
        }
        return out;
    }

    private Object login(String mobile, String password) {
        JSONObject user = mobile == null ? null : store.users.get(mobile);
        if (user == null || !String.valueOf(password).equals(user.getString("password"))) {
            return Store.fail(1, "手机号或密码错误");
        }
        JSONObject reply = (JSONObject) user.clone();
        reply.remove("password");
        return Store.ok(reply);
    }
}
