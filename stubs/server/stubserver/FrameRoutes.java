/*
 * Endpoints of the pregnancy app for the frame's other screens (settings, web pages, pop-ups, update prompt) (paths of util/URLUtils.java below the /app base), for the backend stand-in.
 * The profile change the settings post (URLXGYFZL, /iPlat/modifyGravidaEx) is AccountRoutes'.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class FrameRoutes {

    private final Store store;

    public FrameRoutes(Store store) {
        this.store = store;
    }

    public void register(StubServer s) {
        s.on("/iPlat/comm/today", form -> today(form.get("firstRun"), form.get("gravidaID")));
    }

    /**
     * URLUPDATE: today's common data. data[0].version is the newest published release (seed "appVersions",
     * the highest versionCode), absent when none is published; its note is also the reply's err text, which
     * the update prompt shows. A first run (firstRun=true) is counted as an install of the user (0 = guest).
     */
    private Object today(String firstRun, String gravidaID) {
        if ("true".equals(firstRun)) {
            JSONObject install = new JSONObject();
            install.put("gravidaID", gravidaID == null ? "0" : gravidaID);
            install.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.records("installs").add(install);
        }
        JSONObject latest = null;
        for (Object o : store.seedList("appVersions")) {
            JSONObject v = (JSONObject) o;
            if (latest == null || v.getIntValue("versionCode") > latest.getIntValue("versionCode")) {
                latest = v;
            }
        }
        JSONObject today = new JSONObject();
        today.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", 0);
        reply.put("err", "");
        if (latest != null) {
            today.put("version", latest);
            reply.put("err", "发现新版本" + latest.getString("versionName") + "：" + latest.getString("note"));
        }
        JSONArray data = new JSONArray();
        data.add(today);
        reply.put("data", data);
        return reply;
    }
}
