/*
 * Stand-in server for the app's six web services (backend, mos, soap, gift, wallet, event), which can't be had
 * here. One small HTTP server on 127.0.0.1 answers each call the app makes, and only those, at
 * /<environment>/<service>/<call>: the request model comes as a JSON body, the response model goes back as JSON.
 * Catalogue data comes from the data files (server-data/ on the class path); members, cards, vouchers, gift
 * cards, orders and plays live in memory and change with each call. Tests start it in process; so does the start.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {

    /** One service of the server: answers a call by name, or null when it has no such call. */
    public interface Service {
        JsonElement call(String name, JsonObject body);
    }

    /**
     * Thrown by a service to refuse a call: answered with this HTTP status, which the app reads as the error
     * code (e.g. 441, 662), and the message as the body.
     */
    /** A call refused with the service's own error code and message (sent as HTTP 400, {"code", "message"}). */
    public static class Refusal extends RuntimeException {
        final String code;

        public Refusal(int code, String message) {
            super(message);
            this.code = String.valueOf(code);
        }
    }

    private static StandInServer instance;

    private final HttpServer http;
    private final Map<String, Service> services = new HashMap<>();
    private World world;

    /** Starts the server once per JVM and points the app at it (the "mosorder.server" setting). */
    public static synchronized StandInServer start() throws IOException {
        if (instance == null) {
            instance = new StandInServer();
            System.setProperty("mosorder.server", instance.url());
        }
        return instance;
    }

    private StandInServer() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public World world() {
        return world;
    }

    /** Forgets every member, card, order and play: the state of a new server. */
    public synchronized void reset() {
        world = new World();
        services.clear();
        services.put("backend", world.backend);
        services.put("mos", world.mos);
        services.put("soap", world.soap);
        services.put("gift", world.gift);
        services.put("wallet", world.wallet);
        services.put("event", world.event);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 404;
        String answer = "no such call";
        String[] path = exchange.getRequestURI().getPath().split("/");
        // path: "", environment, service, call
        if (path.length == 4 && "POST".equals(exchange.getRequestMethod())) {
            JsonObject body;
            try (InputStream in = exchange.getRequestBody()) {
                JsonElement parsed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                body = null;
            }
            if (body == null) {
                status = 400;
                answer = "malformed body";
            } else {
                try {
                    JsonElement result;
                    synchronized (this) {
                        Service service = services.get(path[2]);
                        result = service == null ? null : service.call(path[3], body);
                    }
                    if (result != null) {
                        status = 200;
                        answer = new Gson().toJson(result);
                    }
                } catch (Refusal refusal) {
                    JsonObject error = new JsonObject();
                    error.addProperty("code", refusal.code);
                    error.addProperty("message", refusal.getMessage());
                    status = 400;
                    answer = error.toString();
                }
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 404 ? "text/plain" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
