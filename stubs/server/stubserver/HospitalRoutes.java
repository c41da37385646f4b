/*
 * Endpoints of the pregnancy app for hospital services, health cards, patient cards and care plans (paths of util/URLUtils.java below the /app base), for the backend stand-in.
 */
package stubserver;

public class HospitalRoutes {

    private final Store store;

    public HospitalRoutes(Store store) {
        this.store = store;
    }

    public void register(StubServer s) {
    }
}
