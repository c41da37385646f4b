/*
 * Endpoints of the pregnancy app for the message centre's look-ups (paths of util/URLUtils.java below the /app base), for the backend stand-in.
 */
package stubserver;

public class MessageRoutes {

    private final Store store;

    public MessageRoutes(Store store) {
        this.store = store;
    }

    public void register(StubServer s) {
    }
}
