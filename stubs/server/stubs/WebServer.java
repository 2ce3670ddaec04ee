/*
 * Stand-in for the company's web API and the outside HTTP services that the app calls, which
 * can't be had here. The app's server_host setting sends each URL to
 * http://<host>:8090/<original host>/<original path>?<query>; this server answers from the
 * dispatch stand-in's state (DispatchServer) in the JSON shapes that ReceiveManager.recv reads:
 * a JSON array of rows for the company's procedures. Started with the dispatch stand-in.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebServer {
    public static final int PORT = 8090;

    final DispatchServer state;
    /** Every path asked for, in order, for the tests to read. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private static WebServer running;

    public static synchronized WebServer get() throws IOException {
        if (running == null) {
            running = new WebServer(DispatchServer.get());
            running.start(PORT);
        }
        return running;
    }

    WebServer(DispatchServer state) {
        this.state = state;
    }

    void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.createContext("/", this::handle);
        server.start();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String reply;
        int status = 200;
        synchronized (state) {
            reply = answer(path.substring(path.lastIndexOf('/') + 1), q);
        }
        if (reply == null) {
            status = 404;
            reply = "";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The reply to one procedure, computed from the request and the state; null when unknown. */
    String answer(String name, Map<String, String> q) {
        DispatchServer.Rider rider = state.rider(q.getOrDefault("_RPda", ""));
        switch (name) {
            case "ie_RIDER_AGREEMENT":
                return rider == null ? "[]" : "[{\"RetCd\":" + (rider.feeAgreed ? 1 : 0) + "}]";
            case "ie_RIDER_AGREEMENTFEEOK":
                if (rider == null) {
                    return "[{\"RetCd\":-1,\"RetMsg\":" + quote("등록되지 않은 기사입니다.") + "}]";
                }
                rider.feeAgreed = true;
                return "[{\"RetCd\":1}]";
            default:
                return null;
        }
    }
}
