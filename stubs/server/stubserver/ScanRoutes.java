/*
 * The scan service behind the robot doctor's QR codes, for the backend stand-in. CommonScanActivity posts the scanned
 * code {sid, code} with the user's userid, mobile and name to https://scan-service.example:9091/scan/scanQRCode (the
 * hosts file maps the host to this machine; the listener has the certificate of the 7062 one) and reads {error, message}
 * (error 0: the code is taken for that user; others: the message says why not).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ScanRoutes {

    public static final int PORT = 9091;

    private final Store store;

    public ScanRoutes(Store store) {
        this.store = store;
    }

    public void register(StubServer s) {
        Map<String, StubServer.Route> routes = new HashMap<>();
        routes.put("/scanQRCode", this::scan);
        s.listen(PORT, "/scan", routes);
    }

    private Object scan(Map<String, String> form) {
        Map<String, Object> reply = new HashMap<>();
        JSONObject user = store.userById(form.get("userid"));
        String sid = form.get("sid");
        if (sid == null || sid.isEmpty() || form.get("code") == null || form.get("code").isEmpty()) {
            reply.put("error", 1);
            reply.put("message", "二维码无效");
        } else if (user == null || !user.getString("mobile").equals(form.get("mobile"))) {
            reply.put("error", 2);
            reply.put("message", "用户不存在，请重新登录");
        } else {
            String name = form.get("name") == null || form.get("name").isEmpty() ? form.get("mobile") : form.get("name");
            reply.put("error", 0);
            reply.put("message", name + "，扫码成功");
        }
        return reply;
    }
}
