/*
 * Endpoints of the pregnancy app for doctors and teams, online inquiry, home visits, coins (paths of util/URLUtils.java below the /app base), for the backend stand-in.
 */
package stubserver;

public class DoctorRoutes {

    private final Store store;

    public DoctorRoutes(Store store) {
        this.store = store;
    }

    public void register(StubServer s) {
    }
}
