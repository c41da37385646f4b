/*
 * Endpoints of the pregnancy app for the frame's other screens (settings, web pages, pop-ups, update prompt) (paths of util/URLUtils.java below the /app base), for the backend stand-in.
 */
package stubserver;

public class FrameRoutes {

    private final Store store;

    public FrameRoutes(Store store) {
        this.store = store;
    }

    public void register(StubServer s) {
    }
}
