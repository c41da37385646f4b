/*
 * Endpoints of the pregnancy app for account, profile, family and place pickers (paths of util/URLUtils.java below the /app base), for the backend stand-in.
 */
package stubserver;

public class AccountRoutes {

    private final Store store;

    public AccountRoutes(Store store) {
        this.store = store;
    }

    public void register(StubServer s) {
    }
}
