package example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.matrix.rustcomponents.sdk.Homeserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.LongSupplier;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the update server (`https://updates.example/`, read by io.element.android.x.amin.AminUpdater):
 * a small HTTP server on loopback that serves, with GET, whatever the run has put at a path (the release
 * description `download/version.json` and the package file it names); any other path is 404. The app reaches it
 * through the system property `amin.updates.base` set to {@link #baseUrl()}. It serves the web call app's stand-in
 * page ({@code call/index.html}, put there by the run, as text/html) the same way; the system property
 * `amin.call.base` points the app at it.
 * <p>
 * It also stands in for the app's own API (`https://server.example/`, read by features/home/impl/amin, reached through
 * the system property `amin.api.base`), answering from what runs post to it; every API call needs an
 * {@code Authorization: Bearer} token (401 without one):
 * <ul>
 * <li>{@code POST api/presence {"user_id", "presence": "online"|"offline"}} records the user's state at that moment;
 * {@code GET api/presence} gives each user's state and {@code last_active_ago}, the time since that post; an online
 * state that no post has renewed for 5 minutes reads as offline.</li>
 * <li>{@code POST api/calls {"room_id", "event": "start"|"answer"|"end", "outgoing"}} records the caller's (the
 * token's user's, or the token's when it is no session of the SDK stand-in) calls as they start, are answered and
 * end; {@code GET api/calls} gives that user's calls, newest first, with
 * the duration from answer to end; a call ended unanswered that was not outgoing is missed.</li>
 * <li>{@code POST api/disappearing {"room_id", "lifetime_ms"}} sets a room's message lifetime (0 turns it off);
 * {@code GET api/disappearing} gives them all.</li>
 * <li>{@code GET api/username/available?username=NAME} (no token needed) answers from the SDK stand-in's
 * accounts.</li>
 * </ul>
 */
public final class LoopbackServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final LongSupplier clock;
    /** Per user id: the posted state and the time of the post. */
    private final Map<String, Object[]> presence = new HashMap<>();
    /** Per user (see {@link #owner}): the calls, oldest first. */
    private final Map<String, List<JSONObject>> calls = new HashMap<>();
    private final Map<String, Long> disappearing = new HashMap<>();

    /** Starts the server on a free loopback port. */
    public LoopbackServer() throws IOException {
        this(System::currentTimeMillis);
    }

    /** Starts the server on a free loopback port, reading the time (ms) from {@code clock}. */
    public LoopbackServer(LongSupplier clock) throws IOException {
        this.clock = clock;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/username/available", LoopbackServer::usernameAvailable);
        server.createContext("/", exchange -> {
            byte[] body = "GET".equals(exchange.getRequestMethod())
                    ? bodies.get(exchange.getRequestURI().getPath().substring(1)) : null;
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type",
                        exchange.getRequestURI().getPath().endsWith(".json") ? "application/json"
                                : exchange.getRequestURI().getPath().endsWith(".html") ? "text/html" : "application/octet-stream");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.createContext("/api/", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            int status = 200;
            JSONObject answer = new JSONObject();
            try {
                if (token.isEmpty()) {
                    status = 401;
                } else if ("POST".equals(exchange.getRequestMethod())) {
                    JSONObject in = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    status = post(exchange.getRequestURI().getPath(), token, in);
                } else if ("GET".equals(exchange.getRequestMethod())) {
                    answer = get(exchange.getRequestURI().getPath(), token);
                    if (answer == null) status = 404;
                } else {
                    status = 405;
                }
            } catch (JSONException e) {
                status = 400;
            }
            if (status != 200 || answer == null) {
                exchange.sendResponseHeaders(status, -1);
            } else {
                send(exchange, answer.toString().getBytes(StandardCharsets.UTF_8));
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

    private synchronized int post(String path, String token, JSONObject in) throws JSONException {
        long now = clock.getAsLong();
        switch (path) {
            case "/api/presence":
                presence.put(in.getString("user_id"), new Object[] {in.getString("presence"), now});
                return 200;
            case "/api/calls": {
                List<JSONObject> list = calls.computeIfAbsent(owner(token), t -> new ArrayList<>());
                String roomId = in.getString("room_id");
                String event = in.getString("event");
                if ("start".equals(event)) {
                    list.add(new JSONObject().put("room_id", roomId).put("started_at", now).put("duration_s", 0)
                            .put("outgoing", in.optBoolean("outgoing")).put("missed", false).put("answered", false)
                            .put("ongoing", true));
                    return 200;
                }
                JSONObject call = null;
                for (JSONObject c : list) if (c.getString("room_id").equals(roomId) && c.getBoolean("ongoing")) call = c;
                if (call == null) return 404;
                if ("answer".equals(event)) {
                    call.put("answered", true).put("answered_at", now);
                } else if ("end".equals(event)) {
                    call.put("ongoing", false);
                    if (call.getBoolean("answered")) call.put("duration_s", (now - call.getLong("answered_at")) / 1000);
                    else call.put("missed", !call.getBoolean("outgoing"));
                } else {
                    return 400;
                }
                return 200;
            }
            case "/api/disappearing": {
                long lifetime = in.optLong("lifetime_ms");
                if (lifetime > 0) disappearing.put(in.getString("room_id"), lifetime);
                else disappearing.remove(in.getString("room_id"));
                return 200;
            }
            default:
                return 404;
        }
    }

    private synchronized JSONObject get(String path, String token) throws JSONException {
        long now = clock.getAsLong();
        switch (path) {
            case "/api/presence": {
                JSONObject users = new JSONObject();
                for (Map.Entry<String, Object[]> e : presence.entrySet()) {
                    long ago = now - (Long) e.getValue()[1];
                    boolean online = "online".equals(e.getValue()[0]) && ago < 5 * 60_000L;
                    users.put(e.getKey(), new JSONObject().put("presence", online ? "online" : "offline")
                            .put("currently_active", online).put("last_active_ago", ago));
                }
                return new JSONObject().put("presence", users);
            }
            case "/api/calls": {
                JSONArray out = new JSONArray();
                List<JSONObject> list = calls.getOrDefault(owner(token), List.of());
                for (int i = list.size() - 1; i >= 0; i--) {
                    JSONObject c = new JSONObject(list.get(i).toString());
                    c.remove("answered_at");
                    out.put(c);
                }
                return new JSONObject().put("calls", out);
            }
            case "/api/disappearing":
                return new JSONObject().put("rooms", new JSONObject(disappearing));
            default:
                return null;
        }
    }

    /** The user whose session {@code token} is at the SDK stand-in's homeserver, or the token itself when it is none. */
    private static String owner(String token) {
        String user = Homeserver.INSTANCE.sessionUser(token);
        return user != null ? user : token;
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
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
