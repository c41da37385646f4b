/*
 * Endpoints of the pregnancy app for fetal-heart monitoring, vital signs, scanner and self-records (paths of util/URLUtils.java below the /app base), for the backend stand-in.
 */
package stubserver;

public class MonitorRoutes {

    private final Store store;

    public MonitorRoutes(Store store) {
        this.store = store;
    }

    public void register(StubServer s) {
    }
}
