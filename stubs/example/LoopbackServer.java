package example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.gallarel.rustcomponents.sdk.Homeserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the update server (`https://updates.example/`, read by io.element.android.x.amin.AminUpdater):
 * a small HTTP server on loopback that serves, with GET, whatever the run has put at a path (the release
 * description `download/version.json` and the package file it names); any other path is 404. The app reaches it
 * through the system property `amin.updates.base` set to {@link #baseUrl()}. It also answers the app API's username
 * availability (`https://server.example/`, system property `amin.api.base`) from the SDK stand-in's accounts.
 */
public final class LoopbackServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();

    /** Starts the server on a free loopback port. */
    public LoopbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/username/available", LoopbackServer::usernameAvailable);
        server.createContext("/", exchange -> {
            byte[] body = "GET".equals(exchange.getRequestMethod())
                    ? bodies.get(exchange.getRequestURI().getPath().substring(1)) : null;
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type",
                        exchange.getRequestURI().getPath().endsWith(".json") ? "application/json" : "application/octet-stream");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /**
     * The app API's {@code GET api/username/available?username=NAME}: {@code {"available": bool}}, false when the
     * SDK stand-in's homeserver holds an account of that name; 400 without a name.
     */
    private static void usernameAvailable(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String name = query != null && query.startsWith("username=") ? query.substring(9) : "";
        if (name.isEmpty()) {
            exchange.sendResponseHeaders(400, -1);
        } else {
            byte[] body = ("{\"available\":" + !Homeserver.INSTANCE.isTaken(name) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The server's root, e.g. {@code http://127.0.0.1:41234/}. */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** Serves {@code body} at {@code baseUrl() + path} from now on. */
    public void put(String path, byte[] body) {
        bodies.put(path, body);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
