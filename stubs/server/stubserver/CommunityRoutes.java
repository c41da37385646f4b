/*
 * Endpoints of the pregnancy app for community, handbook, diaries and babies (paths of util/URLUtils.java below the /app base), for the backend stand-in.
 */
package stubserver;

public class CommunityRoutes {

    private final Store store;

    public CommunityRoutes(Store store) {
        this.store = store;
    }

    public void register(StubServer s) {
    }
}
