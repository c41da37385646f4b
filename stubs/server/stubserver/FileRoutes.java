/*
 * The object storage behind the apps' file addresses, for the backend stand-in. The OSS SDK stand-in
 * (stubs/java/com/alibaba/sdk/android/oss) uploads an object with PUT http://oss.example/<object key>; the apps read
 * it back from their public addresses, http://<any of their file hosts>/<object key> (the hosts file maps each of them
 * to this listener on port 80). Objects that were never uploaded come from stubs/server/files/<object key>.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class FileRoutes {

    public static final int PORT = 80;

    private final File seedDir;
    /** Uploaded objects by key. */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    public FileRoutes(File serverDir) {
        this.seedDir = new File(serverDir, "files");
    }

    public void register(StubServer s) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.start();
        } catch (Exception e) {
            // without port 80 (not root) only the file addresses go unserved
            System.out.println("file routes did not start: " + e);
        }
    }

    private void handle(HttpExchange ex) {
        try {
            String key = ex.getRequestURI().getPath().replaceAll("/+", "/").substring(1);
            if ("PUT".equals(ex.getRequestMethod())) {
                objects.put(key, StubServer.readAll(ex.getRequestBody()));
                ex.sendResponseHeaders(200, -1);
                return;
            }
            byte[] body = objects.get(key);
            File seed = new File(seedDir, key);
            if (body == null && !key.contains("..") && seed.isFile()) {
                body = Files.readAllBytes(seed.toPath());
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }
}
