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

    static WebServer running;

    public static synchronized WebServer get() throws IOException {
        if (running == null) {
            running = new WebServer(DispatchServer.get());
            running.start(PORT);
            try {
                FtpStandIn.start();
            } catch (org.apache.ftpserver.ftplet.FtpException e) {
                throw new IOException(e);
            }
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
        if (path.contains("/images/")) {
            // the photos the FTP stand-in received
            java.io.File photo = new java.io.File(FtpStandIn.HOME, "DSKBBohum/" + path.substring(path.lastIndexOf('/') + 1));
            byte[] bytes = photo.isFile() ? java.nio.file.Files.readAllBytes(photo.toPath()) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(photo.isFile() ? 200 : 404, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        String raw = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> q = query(raw);
        String reply;
        int status = 200;
        synchronized (state) {
            reply = answer(path, q);
        }
        if (reply == null) {
            status = path.contains("/tmap/") ? 401 : 404;
            reply = status == 401 ? "{\"error\":\"invalid appKey\"}" : "";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A JSON object of the given keys and values; strings are quoted, numbers are not. */
    static String row(Object... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append(quote((String) kv[i])).append(':')
                    .append(kv[i + 1] instanceof String ? quote((String) kv[i + 1]) : String.valueOf(kv[i + 1]));
        }
        return sb.append('}').toString();
    }

    static String rows(List<String> rows) {
        return "[" + String.join(",", rows) + "]";
    }

    static double number(Map<String, String> q, String key) {
        try {
            return Double.parseDouble(q.getOrDefault(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A Kakao local API document of an address record. */
    static String kakaoAddress(String[] a) {
        return row("address_name", a[1], "x", a[6], "y", a[5], "address",
                new Raw(row("address_name", a[1], "region_1depth_name", a[2], "region_2depth_name", a[3],
                        "region_3depth_name", a[4], "x", a[6], "y", a[5])));
    }

    /** Text that goes into a JSON document as it is. */
    static class Raw {
        final String json;

        Raw(String json) {
            this.json = json;
        }

        @Override
        public String toString() {
            return json;
        }
    }

    /** Set by a test's own call only: the card payment stand-in answers unpaid otherwise. */
    public volatile boolean cardPaymentApproved;
    /** Sides of each order's insurance photos: order id -> side -> upload date ("" when none). */
    public final Map<String, Map<String, String>> kbPhotos = new HashMap<>();

    /** The reply to one request, computed from the request and the state; null when unknown. */
    String answer(String path, Map<String, String> q) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        DispatchServer.Rider rider = state.rider(q.getOrDefault("_RPda", q.getOrDefault("_PDANUM", q.getOrDefault("_PdaNum", q.getOrDefault("PDANUM", "")))));
        List<String> out = new java.util.ArrayList<>();
        // Kakao's local API answers 401 to a request without a KakaoAK Authorization header, but
        // this stub reads no headers. It also puts every matching entry into one documents array,
        // with no meta object and no paging.
        if (path.contains("dapi.kakao.com")) {
            String query = q.getOrDefault("query", "");
            String[] nearest = null;
            for (String[] a : state.addresses) {
                double d = DispatchServer.distance(Double.parseDouble(a[5]), Double.parseDouble(a[6]), number(q, "y"), number(q, "x"));
                if (nearest == null || d < DispatchServer.distance(Double.parseDouble(nearest[5]), Double.parseDouble(nearest[6]), number(q, "y"), number(q, "x"))) {
                    nearest = a;
                }
                // a search finds the entries that hold every word of the query
                boolean found = !query.isEmpty() && java.util.Arrays.stream(query.split(" ")).allMatch((a[1] + " " + a[7])::contains);
                if (name.equals("address.json") && found) {
                    out.add(kakaoAddress(a));
                } else if (name.equals("keyword.json") && found) {
                    out.add(row("address_name", a[1], "place_name", a[7], "x", a[6], "y", a[5]));
                }
            }
            // Kakao's coord2address documents hold only address and road_address objects, with no
            // top-level address_name, x or y. This stub returns the same document shape as its
            // address search.
            if (name.equals("coord2address.json") && nearest != null) {
                out.add(kakaoAddress(nearest));
            }
            return "{\"documents\":" + rows(out) + "}";
        }
        if (path.contains("/tmap/")) {
            // T map's key check is a licence check: this stand-in always refuses the key.
            return null;
        }
        switch (name) {
            case "ie_RIDER_AGREEMENT":
            case "ie_RIDER_AGREEMENTFEEOK":
                if (rider == null) {
                    return "[" + row("RetCd", -1, "RetMsg", "등록되지 않은 기사입니다.") + "]";
                }
                if (name.equals("ie_RIDER_AGREEMENT")) {
                    return "[" + row("RetCd", rider.feeAgreed ? 1 : 0) + "]";
                }
                rider.feeAgreed = true;
                return "[" + row("RetCd", 1) + "]";
            case "apw_InsertRiderSelfReg_1":
                if (rider != null) {
                    return "[" + row("RName", rider.name, "RPda", rider.phone, "RetCd", 0, "RetMsg", "등록된 기사입니다.") + "]";
                }
                return "[" + row("RName", q.getOrDefault("_PName", ""), "RPda", q.getOrDefault("_RPda", ""), "RetCd", 1,
                        "RetMsg", "기사 가입이 필요합니다.") + "]";
            case "apw_BohumTel":
                return "[" + row("RetCd", 1, "RetMsg", "053-000-0000") + "]";
            case "ie_GetRiderPos_2": {
                double lon = 125.0 + number(q, "XPos") / 1000000.0, lat = 33.0 + number(q, "YPos") / 1000000.0;
                for (DispatchServer.Rider r : state.riders) {
                    if (DispatchServer.distance(lat, lon, r.lat, r.lon) <= number(q, "Radius")) {
                        out.add(row("XPos", DispatchServer.toX(r.lon), "YPos", DispatchServer.toY(r.lat),
                                "RiderNum", state.riders.indexOf(r) + 1, "RPda", r.phone, "RHp", r.phone, "RiderName", r.name));
                    }
                }
                return rows(out);
            }
            case "apw_RiderMonthStats":
                for (int month = 1; month <= 12; month++) {
                    int count = 0, cost = 0;
                    for (DispatchServer.Order o : state.orders) {
                        if (o.rider == rider && o.doneOn != null && o.doneOn.getYear() == (int) number(q, "_YEAR")
                                && o.doneOn.getMonthValue() == month) {
                            count++;
                            cost += o.cost;
                        }
                    }
                    if (count > 0) {
                        out.add(row("YEAR", q.get("_YEAR"), "MONTH", String.valueOf(month), "CNT", count, "COST", cost, "RECEIPTS", cost / 5));
                    }
                }
                return rows(out);
            case "ie_KB_RequestInfo_1":
            case "ie_KB_RequestInfo_4": {
                boolean design = name.endsWith("_1");
                if ("1".equals(q.get("_isCheck")) && rider != null) {
                    if (design) {
                        rider.kbDesignAgreed = true;
                    } else {
                        rider.kbAgreed = true;
                    }
                }
                boolean agreed = rider != null && (design ? rider.kbDesignAgreed : rider.kbAgreed);
                return "[" + row("Token", agreed ? "동의 완료" : "KB-" + (design ? "D" : "A") + "-" + q.getOrDefault("_IP", ""),
                        "URL", agreed ? "" : "http://agreement.example/kb/" + (design ? "design" : "agreement"),
                        "driver_id", q.getOrDefault("_IP", ""), "proxy_code", "D01") + "]";
            }
            case "GetCarGps":
                for (String[] s : state.shuttles) {
                    out.add(row("Name", s[1], "Memo", s[2], "Lat", s[3], "Lon", s[4]));
                }
                return rows(out);
            case "":
                if (path.contains("/price/")) {
                    for (String[] p : state.prices) {
                        if (p[1].contains(q.getOrDefault("start", "")) && p[2].contains(q.getOrDefault("dest", ""))) {
                            out.add(row("Cost", Integer.parseInt(p[3]), "Start", p[1], "Dest", p[2]));
                        }
                    }
                    return rows(out);
                }
                return null;
            case "Default.aspx":
                if (path.contains("boarddetail")) {
                    DispatchServer.Post post = state.post((int) number(q, "MID"));
                    return post == null ? "[]" : "[" + row("m_ID", post.id, "m_Type", post.type, "m_Mode", post.author == rider ? 1 : 0,
                            "m_Title", post.title, "m_Name", post.author == null ? "" : post.author.name, "m_Body", post.body) + "]";
                }
                // the position where an order was done
                for (DispatchServer.Order o : state.orders) {
                    if (String.valueOf(o.id).equals(q.get("order"))) {
                        o.doneLat = 33.0 + number(q, "ypos") / 1000000.0;
                        return "[" + row("RetCd", 1) + "]";
                    }
                }
                return "[" + row("RetCd", 0) + "]";
            case "INIRiderAppReqrealbill2": {
                // only an order that a rider holds, at its fee
                DispatchServer.Order o = state.find((int) number(q, "order_id"));
                boolean approved = cardPaymentApproved && o != null && o.rider != null && (o.state == 4 || o.state == 5)
                        && number(q, "price") == o.cost;
                return "[" + (approved ? row("RetCd", 1, "RetMsg", "결제 완료")
                        : row("RetCd", 0, "RetMsg", "카드 결제가 승인되지 않았습니다.")) + "]";
            }
            case "ie_NewApp_Rider_GetLocation":
                for (String[] a : state.addresses) {
                    if (a[1].contains(q.getOrDefault("_Addr", "")) || a[7].contains(q.getOrDefault("_Addr", ""))) {
                        out.add(row("formatted_address", a[1], "place_name", a[7], "nLat", DispatchServer.toY(Double.parseDouble(a[5])),
                                "nLng", DispatchServer.toX(Double.parseDouble(a[6])), "Depth1", a[2], "Depth2", a[3], "Depth3", a[4]));
                    }
                }
                return rows(out);
            case "ie_NewApp_Rider_FeeRequest": {
                // 10,000 won up to 3 km, then 1,000 won a km, rounded up to 1,000 won
                double km = DispatchServer.distance(33 + number(q, "_YPos") / 1e6, 125 + number(q, "_XPos") / 1e6,
                        33 + number(q, "_DYPos") / 1e6, 125 + number(q, "_DXPos") / 1e6) / 1000;
                return "[" + row("Fee", 10000 + (int) Math.ceil(Math.max(0, km - 3)) * 1000) + "]";
            }
            case "ie_KB_ImgUploadGET":
            case "ie_KB_ImgUploadEdit":
            case "ie_KB_ImgUploadPopup": {
                Map<String, String> sides = kbPhotos.computeIfAbsent(q.getOrDefault("_OrderID", ""), k -> new HashMap<>());
                if (name.endsWith("Popup")) {
                    return "[" + row("nPopup", sides.size() < 4 ? 1 : 0) + "]";
                }
                for (String side : new String[] {"front", "back", "left", "right"}) {
                    if ("1".equals(q.get("img_" + side + "_state"))) {
                        sides.put(side, q.getOrDefault("img_" + side + "_dt", ""));
                    }
                    if ("1".equals(q.get("delete_flag")) && "0".equals(q.get("img_" + side + "_state"))) {
                        sides.remove(side);
                    }
                }
                return "[" + row("front_state", sides.containsKey("front") ? 1 : 0, "back_state", sides.containsKey("back") ? 1 : 0,
                        "left_state", sides.containsKey("left") ? 1 : 0, "right_state", sides.containsKey("right") ? 1 : 0,
                        "front_dt", sides.getOrDefault("front", ""), "back_dt", sides.getOrDefault("back", ""),
                        "left_dt", sides.getOrDefault("left", ""), "right_dt", sides.getOrDefault("right", "")) + "]";
            }
            default:
                return null;
        }
    }
}
