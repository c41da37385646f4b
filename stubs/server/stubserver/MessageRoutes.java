/*
 * Endpoints of the pregnancy app for the message centre's look-ups (paths of util/URLUtils.java below the /app base), for the backend stand-in.
 * A tapped notification names a record by its id; the reply is that record as the server stores it: the records the apps
 * posted (Store.records) and the seed lists of the same name (seed-message.json).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MessageRoutes {

    private final Store store;

    public MessageRoutes(Store store) {
        this.store = store;
    }

    public void register(StubServer s) {
        // the items of the plans joined (HospitalRoutes' planBodies) and the seeded ones
        s.on("/iPlat/plan/item", form -> one(form.get("planItemID"), "该计划不存在", "planBodies", "planItems"));
    }

    /** The stored record of these kinds with this id, or a failure the app shows as its err. */
    private Object one(String id, String missing, String... kinds) {
        List<JSONObject> found = new ArrayList<>();
        for (String kind : kinds) {
            found.addAll(byId(kind, id));
        }
        return found.isEmpty() ? Store.fail(1, missing) : Store.ok(found.get(0));
    }

    private List<JSONObject> byId(String kind, String id) {
        List<JSONObject> found = PregnancyRoutes.byField(store.records(kind), "id", id);
        found.addAll(PregnancyRoutes.byField(store.seedList(kind), "id", id));
        return found;
    }
}
