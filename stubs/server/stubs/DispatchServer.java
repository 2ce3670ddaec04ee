/*
 * Stand-in for the company's dispatch server, which can't be had here. It speaks the app's wire
 * format on one TCP port (client frames: magic, command, fixed body; server frames: length,
 * command, body; little-endian ints, EUC-KR strings) and answers each command from an in-memory
 * state of riders, orders, money entries, board posts and notices, seeded from
 * stubs/dispatch-data.txt. Run it alone (with the web and FTP stand-ins) as the README says:
 * mvn -B -ntp test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
 *   && java -cp target/test-classes:$(cat target/cp.txt) stubs.DispatchServer
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DispatchServer {
    public static final int PORT = 9190;
    static final int MAGIC = 42453996;
    static final Charset EUC_KR = Charset.forName("EUC-KR");

    /** Body size of each client command; 5003 carries its own length. */
    static final Map<Integer, Integer> BODY = new HashMap<>();

    static {
        int[][] sizes = {{103, 56}, {3000, 0}, {3501, 16}, {8, 40}, {1032, 8}, {5006, 0}, {1001, 0}, {1002, 0},
                {1003, 0}, {6, 8}, {2003, 8}, {3401, 0}, {5004, 0}, {1031, 0}, {1024, 0}, {1020, 4}, {1013, 4},
                {1014, 4}, {1015, 28}, {1028, 4}, {1022, 16}, {1026, 0}, {1027, 4}, {7001, 400}, {11, 8},
                {5024, 8}, {5023, 8}, {3, 8}, {9, 8}, {5, 8}, {4, 8}, {5010, 8}, {1025, 28}, {14, 8}, {15, 8},
                {1033, 4}, {3400, 0}, {3410, 0}, {3600, 0}, {3601, 0}, {3602, 4}, {5026, 0}, {7, 84},
                {7011, 256}, {5031, 0}, {5025, 4}, {3200, 0}, {3001, 0}, {5018, 8}, {5008, 12}, {6000, 4},
                {6001, 4}, {5001, 8}, {5000, 44}, {5012, 0}, {5015, 584}, {5017, 4}};
        for (int[] s : sizes) {
            BODY.put(s[0], s[1]);
        }
    }

    public static class Rider {
        public String phone, name, accName, token = "";
        public int balance, programFee, tickets;
        /** The insurance kind that the login reports (12 and 13: KB insurance). */
        public int bohumKind;
        public boolean feeAgreed, kbAgreed, kbDesignAgreed, ticketInUse;
        public double lat, lon;
        public int radius = 200;
        public boolean autoCall;
        public int state = 1;
        /** The login's order-use restriction (above 0 refuses the orders tab) and the seconds the policy popup stays locked. */
        public int orderUse, policyPopup;
    }

    public static class Order {
        public int id, state = 1, cost, coupon;
        /** 1 for a car delivery (탁송) order, whose insured rider photographs the car. */
        public int taksong;
        /** 1 for a support order, which the support view lists. */
        public int caba;
        public String start, dest, memo, customer = "", customerPhone = "";
        public double lat, lon, dlat, dlon;
        public Rider rider;
        public java.time.LocalDate doneOn;
        public boolean cancelRequested;
        /** The reason id and text of the rider's cancel request (1025). */
        public int cancelReason;
        public String cancelText;
        /** When a rider took the order (System.currentTimeMillis), for the done countdown. */
        public long takenAt;
        public double doneLat;

        /** The office's fee: a fifth of the cost. */
        int fee() {
            return cost / 5;
        }
    }

    public static class Post {
        public int id, type;
        public String title, body;
        public Rider author;
    }

    public final List<Post> posts = new ArrayList<>();

    public Post post(int id) {
        for (Post p : posts) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    public static class Named {
        public int id, parent;
        public String name;
        public double lat, lon;
    }

    public final List<Rider> riders = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Named> districts = new ArrayList<>();
    public final List<Named> areas = new ArrayList<>();
    public final List<Named> cancelTypes = new ArrayList<>();
    /** Records of the web API's tables, as split from the data file. */
    public final List<String[]> addresses = new ArrayList<>(), shuttles = new ArrayList<>(), prices = new ArrayList<>(),
            sites = new ArrayList<>(), money = new ArrayList<>(), notices = new ArrayList<>(), apps = new ArrayList<>();
    /** The centre's record: its name, its number, and the seconds an order must be held before it may be reported done. */
    public String companyName, companyPhone;
    public volatile int doneMinimum;
    /** A message of the centre's administrator, sent to each rider who logs in while it is set. */
    public volatile String adminMessage;
    /** The programme version sent at login; the app wants 134. */
    public volatile int version = 134;
    /** The programme fee is a payment: it is reported paid only when a test's own call sets this. */
    public volatile boolean programFeePaid;
    /** While set, the centre can't be reached: each connection is closed as it comes. */
    public volatile boolean down;
    /** Every command received, in order, for the tests to read. */
    public final List<Integer> received = new CopyOnWriteArrayList<>();
    final List<Client> clients = new CopyOnWriteArrayList<>();
    private ServerSocket server;

    private static DispatchServer running;

    /** The stand-in on 127.0.0.1, started once for the process with the seed data. */
    public static synchronized DispatchServer get() throws IOException {
        if (running == null) {
            running = new DispatchServer();
            running.load("stubs/dispatch-data.txt");
            running.start(PORT);
        }
        return running;
    }

    /** Back to the seed data, as a new day of the centre; the riders' connections are dropped. */
    public synchronized void reload() throws IOException {
        dropAll();
        for (List<?> list : new List<?>[] {riders, orders, districts, areas, cancelTypes, addresses, shuttles, prices, sites, posts, money, notices, apps}) {
            list.clear();
        }
        if (WebServer.running != null) {
            WebServer.running.kbPhotos.clear();
            WebServer.running.requests.clear();
            WebServer.running.cardPaymentApproved = false;
        }
        received.clear();
        version = 134;
        adminMessage = null;
        programFeePaid = false;
        down = false;
        load("stubs/dispatch-data.txt");
    }

    public static void main(String[] args) throws Exception {
        WebServer.get();
        Thread.currentThread().join();
    }

    void load(String path) throws IOException {
        for (String line : Files.readAllLines(Paths.get(path), Charset.forName("UTF-8"))) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "rider": {
                    Rider r = new Rider();
                    r.phone = f[1];
                    r.name = f[2];
                    r.accName = f[3];
                    r.balance = Integer.parseInt(f[4]);
                    r.programFee = Integer.parseInt(f[5]);
                    r.tickets = Integer.parseInt(f[6]);
                    r.feeAgreed = f[7].equals("1");
                    r.bohumKind = Integer.parseInt(f[8]);
                    r.lat = Double.parseDouble(f[9]);
                    r.lon = Double.parseDouble(f[10]);
                    riders.add(r);
                    break;
                }
                case "order": {
                    Order o = new Order();
                    o.id = Integer.parseInt(f[1]);
                    o.start = f[2];
                    o.dest = f[3];
                    o.memo = f[4];
                    o.lat = Double.parseDouble(f[5]);
                    o.lon = Double.parseDouble(f[6]);
                    o.dlat = Double.parseDouble(f[7]);
                    o.dlon = Double.parseDouble(f[8]);
                    o.cost = Integer.parseInt(f[9]);
                    o.coupon = Integer.parseInt(f[10]);
                    o.customer = f[11];
                    o.customerPhone = f[12];
                    o.caba = Integer.parseInt(f[13]);
                    orders.add(o);
                    break;
                }
                case "district":
                case "area":
                case "cancel": {
                    Named n = new Named();
                    n.id = Integer.parseInt(f[1]);
                    n.name = f[2];
                    if (f.length > 3) {
                        n.parent = Integer.parseInt(f[3]);
                        n.lat = Double.parseDouble(f[4]);
                        n.lon = Double.parseDouble(f[5]);
                    }
                    (f[0].equals("district") ? districts : f[0].equals("area") ? areas : cancelTypes).add(n);
                    break;
                }
                case "company":
                    companyName = f[1];
                    companyPhone = f[2];
                    doneMinimum = Integer.parseInt(f[3]);
                    break;
                case "address":
                case "shuttle":
                case "price":
                case "site":
                case "money":
                case "notice":
                case "app":
                    (f[0].equals("app") ? apps : f[0].equals("notice") ? notices : f[0].equals("address") ? addresses : f[0].equals("shuttle") ? shuttles : f[0].equals("price") ? prices
                            : f[0].equals("site") ? sites : money).add(f);
                    break;
                default:
                    throw new IOException("unknown record: " + line);
            }
        }
    }

    public void start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Client c = new Client(server.accept());
                    if (down) {
                        c.close();
                        continue;
                    }
                    clients.add(c);
                    Thread t = new Thread(c, "dispatch-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "dispatch-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Drops every connection, as a network failure would. */
    public void dropAll() {
        for (Client c : clients) {
            c.close();
        }
    }

    /** 2007: the centre assigns the order to the rider without being asked. */
    public synchronized void assign(Order o, Rider r) {
        for (Client c : clients) {
            if (c.rider == r) {
                o.state = 3;
                o.rider = r;
                o.takenAt = System.currentTimeMillis();
                c.offer(o, 2007);
            }
        }
        pushAll(4002, new Frame().i(o.id, 1));
    }

    /** Sends a frame to every logged-in rider, as the centre does with its pushes. */
    public void pushAll(int cmd, Frame body) {
        for (Client c : clients) {
            if (c.rider != null) {
                c.send(cmd, body);
            }
        }
    }

    // ---------------------------------------------------------------- wire helpers

    public static class Frame {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        public Frame i(int... values) {
            for (int v : values) {
                out.write(v);
                out.write(v >> 8);
                out.write(v >> 16);
                out.write(v >> 24);
            }
            return this;
        }

        public Frame b(byte[] bytes) {
            out.write(bytes, 0, bytes.length);
            return this;
        }

        /** A zero-padded field of n bytes. */
        public Frame fix(String s, int n) {
            byte[] f = new byte[n];
            byte[] v = euc(s);
            System.arraycopy(v, 0, f, 0, Math.min(n, v.length));
            return b(f);
        }

        /** The length of every string, then their bytes, as the detail, rider info and support messages carry them. */
        public Frame texts(String... texts) {
            for (String t : texts) {
                i(euc(t).length);
            }
            for (String t : texts) {
                b(euc(t));
            }
            return this;
        }

        /** Length and bytes of each string, as most lists carry them. */
        public Frame str(String s) {
            byte[] v = euc(s);
            return i(v.length).b(v);
        }
    }

    public static byte[] euc(String s) {
        return s.getBytes(EUC_KR);
    }

    static int le(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }

    static String text(byte[] b, int off, int len) {
        int end = off;
        while (end < off + len && b[end] != 0) {
            end++;
        }
        return new String(b, off, end - off, EUC_KR);
    }

    public static int toX(double lon) {
        return (int) ((lon - 125.0) * 1000000);
    }

    public static int toY(double lat) {
        return (int) ((lat - 33.0) * 1000000);
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dy = (lat1 - lat2) * 111000;
        double dx = (lon1 - lon2) * 111000 * Math.cos(Math.toRadians(lat1));
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** The inverse of the client's phone-number scrambling ("$" + odd positions + even positions, shifted). */
    static String phone(String scrambled) {
        if (!scrambled.startsWith("$")) {
            return scrambled;
        }
        String s = scrambled.substring(1);
        int half = (s.length() + 1) / 2;
        StringBuilder plain = new StringBuilder();
        for (int n = 1; n <= s.length(); n++) {
            char c = n % 2 == 1 ? s.charAt((n - 1) / 2) : s.charAt(half + n / 2 - 1);
            int shift = n % 3 == 1 ? 33 : n % 3 == 2 ? (Character.isDigit(c) ? 0 : 65) : 65;
            plain.append((char) (c - shift));
        }
        return plain.toString();
    }

    public Order find(int id) {
        for (Order o : orders) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    /**
     * 5: the order's detail; the rider sees the customer's number once the order is his. The done
     * countdown is the centre's minimum less the seconds since the rider took the order; the receipts
     * are the centre's fifth of the cost, and the acceptance time is the time the rider took it.
     */
    Frame detail(Order o) {
        String taken = o.takenAt == 0 ? "" : LocalTime.ofInstant(java.time.Instant.ofEpochMilli(o.takenAt), java.time.ZoneId.systemDefault()).withNano(0).toString();
        String[] texts = {o.start, o.dest, companyName, "즉시", LocalTime.now().withNano(0).toString(), companyPhone,
                o.state >= 4 ? o.customerPhone : "", o.customer, "", o.memo, o.memo, taken, o.coupon == 1 ? "카드결제" : ""};
        int countdown = o.takenAt == 0 ? 0 : (int) Math.max(0, doneMinimum - (System.currentTimeMillis() - o.takenAt) / 1000);
        return new Frame().i(texts.length, o.id, o.state, 0, o.cost, o.fee(), o.caba, toX(o.lon), toY(o.lat), 1,
                o.cancelRequested ? 1 : 0, 0, 0, countdown, 0, o.coupon, 0, 0, 0, 0, 0, o.taksong, 0, 0, 0).texts(texts);
    }

    /** The rider of a scrambled phone number, found by the number only. */
    public Rider rider(String scrambled) {
        String number = phone(scrambled);
        for (Rider r : riders) {
            if (r.phone.equals(number)) {
                return r;
            }
        }
        return null;
    }

    /** An ORDER record; its third text is the fee as the list shows it, in thousands with two decimals once the client adds the dot. */
    public Frame order(Order o) {
        byte[] s = euc(o.start), d = euc(o.dest), m = euc(String.valueOf(o.cost / 10));
        return new Frame().i(o.id, o.state, o.caba, s.length, d.length, toX(o.lon), toY(o.lat), 1, 0, m.length,
                o.cost, 0, 0, o.coupon, 0, 0, 0).b(s).b(d).b(m);
    }

    Frame named(List<Named> list, boolean withPos) {
        Frame f = new Frame().i(list.size());
        for (Named n : list) {
            f.i(n.id);
            if (withPos) {
                f.i(toX(n.lon), toY(n.lat));
            }
            f.str(n.name);
        }
        return f;
    }

    /** The area nearest to a position, as the place name of a position report. */
    String placeName(double lat, double lon) {
        Named best = null;
        for (Named a : areas) {
            if (best == null || distance(lat, lon, a.lat, a.lon) < distance(lat, lon, best.lat, best.lon)) {
                best = a;
            }
        }
        if (best == null) {
            return "";
        }
        for (Named d : districts) {
            if (d.id == best.parent) {
                return d.name + " " + best.name;
            }
        }
        return best.name;
    }

    // ---------------------------------------------------------------- one connection

    class Client implements Runnable {
        final Socket socket;
        Rider rider;

        Client(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                byte[] head = new byte[8];
                while (true) {
                    in.readFully(head);
                    int cmd = le(head, 4);
                    if (le(head, 0) != MAGIC || !BODY.containsKey(cmd) && cmd != 5003) {
                        break;
                    }
                    byte[] body;
                    if (cmd == 5003) {
                        byte[] len = new byte[4];
                        in.readFully(len);
                        body = new byte[4 + le(len, 0)];
                        System.arraycopy(len, 0, body, 0, 4);
                        in.readFully(body, 4, body.length - 4);
                    } else {
                        body = new byte[BODY.get(cmd)];
                        in.readFully(body);
                    }
                    received.add(cmd);
                    synchronized (DispatchServer.this) {
                        handle(cmd, body);
                    }
                }
            } catch (IOException e) {
                // connection closed
            } finally {
                close();
            }
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }

        void send(int cmd, Frame body) {
            byte[] b = body.out.toByteArray();
            Frame f = new Frame().i(b.length, cmd).b(b);
            try {
                OutputStream out = socket.getOutputStream();
                synchronized (this) {
                    out.write(f.out.toByteArray());
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        void handle(int cmd, byte[] body) {
            switch (cmd) {
                case 103:
                    login(text(body, 0, 20));
                    break;
                case 3000:
                    send(3000, new Frame());
                    break;
                case 3501:
                    rider.lon = 125.0 + le(body, 0) / 1000000.0;
                    rider.lat = 33.0 + le(body, 4) / 1000000.0;
                    send(3501, new Frame().str(placeName(rider.lat, rider.lon)));
                    break;
                case 8:
                    if (le(body, 4) > 0) {
                        rider.lon = 125.0 + le(body, 4) / 1000000.0;
                        rider.lat = 33.0 + le(body, 8) / 1000000.0;
                    }
                    rider.autoCall = le(body, 12) > 0;
                    rider.radius = le(body, 20);
                    break;
                case 5006:
                    send(5006, new Frame().i(count(4), count(3), rider.balance, 0));
                    break;
                case 1001:
                case 1002: {
                    List<Order> list = new ArrayList<>();
                    for (Order o : orders) {
                        if (cmd == 1001 ? o.state == 1 : o.rider == rider) {
                            list.add(o);
                        }
                    }
                    Frame f = new Frame().i(list.size());
                    for (Order o : list) {
                        f.b(order(o).out.toByteArray());
                    }
                    send(cmd, f);
                    break;
                }
                case 5004:
                case 1031:
                    send(cmd, new Frame());
                    break;
                case 1024:
                    send(1024, named(cancelTypes, false));
                    break;
                case 1013:
                case 1020:
                    send(cmd, named(districts, false));
                    break;
                case 1026: {
                    Frame f = new Frame().i(apps.size());
                    for (String[] app : apps) {
                        f.i(Integer.parseInt(app[1]), Integer.parseInt(app[2])).str(app[3]);
                    }
                    send(1026, f);
                    break;
                }
                case 7001:
                    rider.token = text(body, 0, 400);
                    break;
                case 3600:
                    send(3600, new Frame().i(rider.ticketInUse ? 1 : 0, rider.tickets, rider.ticketInUse ? 1 : 0).str(""));
                    break;
                case 11:
                    request(le(body, 0));
                    break;
                case 5:
                case 3: {
                    Order o = find(le(body, 0));
                    if (o == null || o.rider != rider && o.state != 1) {
                        send(5007, new Frame().i(le(body, 0), 0));
                        break;
                    }
                    if (cmd == 3 && o.rider == rider && o.state == 3) {
                        o.state = 4;
                    }
                    send(5, detail(o));
                    break;
                }
                case 9: {
                    Order o = mine(le(body, 0));
                    if (o != null) {
                        o.state = 1;
                        o.rider = null;
                        send(4005, new Frame().i(o.id, 1, 1, 0));
                        pushOthers(2001, order(o));
                    }
                    break;
                }
                case 4: {
                    Order o = mine(le(body, 0));
                    if (o != null) {
                        o.state = 6;
                        o.doneOn = java.time.LocalDate.now();
                        rider.balance -= o.fee();
                        send(4, new Frame().i(o.id, 1));
                    }
                    break;
                }
                case 5010: {
                    Order o = mine(le(body, 0));
                    if (o != null) {
                        o.state = 5;
                        send(5010, new Frame().i(o.id, 5));
                    }
                    break;
                }
                case 1025: {
                    Order o = mine(le(body, 0));
                    if (o != null) {
                        o.cancelRequested = true;
                        o.cancelReason = le(body, 4);
                        o.cancelText = text(body, 8, 20);
                        byte[] m = euc("취소 요청이 접수되었습니다.");
                        send(1025, new Frame().i(1, m.length).b(m));
                    }
                    break;
                }
                case 14:
                case 15: {
                    Order o = mine(le(body, 0));
                    if (o != null && cmd == 15) {
                        o.cost = le(body, 4);
                    }
                    if (o != null && cmd == 14) {
                        o.coupon = 0;
                    }
                    send(cmd, new Frame().i(le(body, 0), o == null ? 0 : 1));
                    break;
                }
                case 1014:
                case 1028:
                case 1015: {
                    List<Named> list = new ArrayList<>();
                    String text = cmd == 1015 ? text(body, 8, 20) : "";
                    for (Named a : areas) {
                        if ((cmd == 1015 || a.parent == le(body, 0)) && a.name.contains(text)) {
                            list.add(a);
                        }
                    }
                    send(cmd, named(list, true));
                    break;
                }
                case 3601:
                    if (rider.tickets > 0 && !rider.ticketInUse) {
                        rider.tickets--;
                        rider.ticketInUse = true;
                        send(3601, new Frame().i(1).str("우선배차를 시작합니다."));
                    } else {
                        send(3601, new Frame().i(0).str("사용할 수 있는 우선배차권이 없습니다."));
                    }
                    break;
                case 3602:
                    rider.ticketInUse = false;
                    send(3602, new Frame().i(1).str("우선배차를 종료합니다."));
                    break;
                case 5026: {
                    Frame f = new Frame().i(sites.size());
                    for (String[] site : sites) {
                        byte[] n = euc(site[1]), u = euc(site[2]);
                        f.i(n.length, u.length).b(n).b(u);
                    }
                    send(5026, f);
                    break;
                }
                case 5001: {
                    List<String[]> list = new ArrayList<>();
                    for (String[] m : money) {
                        String day = m[4].replace(".", "");
                        if (m[1].equals(rider.phone) && day.compareTo(String.valueOf(le(body, 0))) >= 0
                                && day.compareTo(String.valueOf(le(body, 4))) <= 0) {
                            list.add(m);
                        }
                    }
                    Frame f = new Frame().i(list.size());
                    for (String[] m : list) {
                        f.i(Integer.parseInt(m[2]), Integer.parseInt(m[6])).fix(m[3], 40).fix(m[4], 40).fix(m[5], 40);
                    }
                    send(5001, f);
                    break;
                }
                case 5000:
                    money.add(new String[] {"money", rider.phone, String.valueOf(le(body, 0)), text(body, 4, 40),
                            java.time.LocalDate.now().toString().replace("-", "."), "입금 요청", "0"});
                    send(5000, new Frame().str(String.format("%,d원 입금 요청이 접수되었습니다.", le(body, 0))));
                    break;
                case 5003:
                    rider.accName = new String(body, 4, body.length - 4, EUC_KR);
                    send(5003, new Frame().str("입금자명이 [" + rider.accName + "](으)로 변경되었습니다."));
                    break;
                case 5012: {
                    Frame f = new Frame().i(posts.size());
                    for (Post p : posts) {
                        f.i(p.id, p.type, p.author == rider ? 1 : 0).str(p.title);
                    }
                    send(5012, f);
                    break;
                }
                case 5015: {
                    String title = text(body, 12, 60), content = text(body, 72, 512);
                    if (title.isEmpty()) {
                        send(5016, new Frame().i(0).str("제목을 입력해 주세요."));
                        break;
                    }
                    Post p = post(le(body, 0));
                    if (p == null) {
                        p = new Post();
                        p.id = posts.stream().mapToInt(q -> q.id).max().orElse(0) + 1;
                        p.author = rider;
                        posts.add(p);
                    } else if (p.author != rider) {
                        send(5016, new Frame().i(p.id).str("다른 기사의 글은 수정할 수 없습니다."));
                        break;
                    }
                    p.type = le(body, 4);
                    p.title = title;
                    p.body = content;
                    send(5015, new Frame().i(p.id, p.type, 1).str(p.title));
                    break;
                }
                case 5017: {
                    Post p = post(le(body, 0));
                    boolean own = p != null && p.author == rider;
                    if (own) {
                        posts.remove(p);
                    }
                    send(5017, new Frame().i(le(body, 0), own ? 1 : 0));
                    break;
                }
                case 3200: {
                    String[] info = {"이름", rider.name, "전화", rider.phone, "입금자명", rider.accName, "상태", rider.state == 1 ? "근무" : "휴무",
                            "우선배차권", String.valueOf(rider.tickets), "잔액", String.format("%,d", rider.balance)};
                    send(3200, new Frame().i(info.length).texts(info));
                    break;
                }
                case 5025:
                    // the app sends the state that the rider leaves: 1 (on duty) or 3 (off duty)
                    rider.state = le(body, 0) == 1 ? 3 : 1;
                    send(5025, new Frame().i(0).str(rider.state == 1 ? "근무 상태로 변경되었습니다." : "휴무 상태로 변경되었습니다."));
                    break;
                case 1022: {
                    boolean cancel = le(body, 0) == 0;
                    send(1022, new Frame().i(cancel ? 2 : 1).str(cancel ? "퇴근콜 요청이 취소되었습니다." : "퇴근콜 요청이 접수되었습니다."));
                    break;
                }
                case 7: {
                    // key and value pairs; the 8th and 10th are the numbers the rider may call
                    String[] texts = {"지원 요청", "접수", "접수 시각", LocalTime.now().withNano(0).toString(), "기사", rider.name,
                            companyName, companyPhone, "고객", text(body, 4, 40)};
                    send(12, new Frame().i(texts.length).texts(texts));
                    break;
                }
                case 7011: {
                    Order o = new Order();
                    o.id = 6000 + orders.size();
                    o.lon = 125.0 + le(body, 0) / 1000000.0;
                    o.lat = 33.0 + le(body, 4) / 1000000.0;
                    o.dlon = 125.0 + le(body, 8) / 1000000.0;
                    o.dlat = 33.0 + le(body, 12) / 1000000.0;
                    o.cost = le(body, 16);
                    o.start = text(body, 56, 80);
                    o.dest = text(body, 136, 80);
                    o.memo = text(body, 216, 40);
                    orders.add(o);
                    send(7011, new Frame().i(1).str("콜이 접수되었습니다."));
                    pushOthers(2001, order(o));
                    break;
                }
                case 1003: {
                    Frame f = new Frame().i(notices.size());
                    for (String[] n : notices) {
                        byte[] title = euc(n[3]);
                        f.i(Integer.parseInt(n[1]), Integer.parseInt(n[2]), title.length).b(title);
                    }
                    send(1003, f);
                    break;
                }
                case 6:
                    for (String[] n : notices) {
                        if (Integer.parseInt(n[1]) == le(body, 0)) {
                            byte[] title = euc(n[3]), date = euc(n[4]), text = euc(n[5]);
                            send(6, new Frame().i(le(body, 0), Integer.parseInt(n[2]), title.length, date.length, text.length)
                                    .b(title).b(date).b(text));
                        }
                    }
                    break;
                case 5031:
                    if (programFeePaid) {
                        rider.balance -= rider.programFee;
                        rider.programFee = 0;
                    }
                    send(5031, new Frame().i(rider.programFee, rider.state).str(programFeePaid
                            ? "프로그램 사용료가 처리되었습니다." : "프로그램 사용료가 처리되지 않았습니다. 센터에 문의해 주세요."));
                    break;
                case 3001: {
                    // today's and this month's figures: balance, sum, fee, deposits, count (x2), insurance, fee due
                    LocalDate today = LocalDate.now();
                    int[] day = figures(done(today, today), deposits(today, today));
                    int[] month = figures(done(today.withDayOfMonth(1), today), deposits(today.withDayOfMonth(1), today));
                    send(3001, new Frame().i(11, rider.balance, day[0], day[1], day[2], day[3], month[0], month[1], month[2], month[3],
                            0, rider.programFee));
                    break;
                }
                case 5018: {
                    LocalDate from = day(le(body, 0)), to = day(le(body, 4));
                    int[] f = figures(done(from, to), deposits(from, to));
                    byte[] name = euc(rider.name);
                    send(5018, new Frame().i(rider.balance, f[3], f[0], f[2], f[0] - f[1], f[1], 0, riders.indexOf(rider) + 1,
                            name.length, 0, 0).b(name));
                    break;
                }
                case 6000: {
                    List<Order> list = done(day(le(body, 0)), day(le(body, 0)));
                    Frame f = new Frame().i(list.size());
                    for (Order o : list) {
                        byte[] d = euc(o.start), a = euc(o.dest), st = euc("완료");
                        f.i(o.cost, d.length, a.length, st.length).b(d).b(a).b(st);
                    }
                    send(6000, f);
                    break;
                }
                case 6001: {
                    List<String[]> list = deposits(day(le(body, 0)), day(le(body, 0)));
                    Frame f = new Frame().i(list.size());
                    int sum = 0;
                    for (String[] m : list) {
                        sum += Integer.parseInt(m[2]);
                        byte[] memo = euc(m[5]);
                        f.i(Integer.parseInt(m[2]), sum, memo.length).b(memo);
                    }
                    send(6001, f);
                    break;
                }
                case 5008: {
                    // type 2: the rider's done orders a day; otherwise the money entries, a row each
                    java.time.format.DateTimeFormatter md = java.time.format.DateTimeFormatter.ofPattern("MM.dd");
                    LocalDate from = day(le(body, 0)), to = day(le(body, 4));
                    List<Frame> rows = new ArrayList<>();
                    for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                        if (le(body, 8) == 2) {
                            List<Order> list = done(day, day);
                            if (!list.isEmpty()) {
                                rows.add(ledgerRow(list.size(), 0, day.format(md), String.format("%,d", figures(list, List.of())[0])));
                            }
                        } else {
                            for (String[] m : deposits(day, day)) {
                                rows.add(ledgerRow(Integer.parseInt(m[2]), 1, day.format(md), m[5]));
                            }
                        }
                    }
                    Frame f = new Frame().i(rows.size());
                    for (Frame row : rows) {
                        f.b(row.out.toByteArray());
                    }
                    send(5008, f);
                    break;
                }
                default:
                    // commands that need no answer
                    break;
            }
        }

        /** The rider's orders done within the days. */
        List<Order> done(LocalDate from, LocalDate to) {
            List<Order> list = new ArrayList<>();
            for (Order o : orders) {
                if (o.rider == rider && o.doneOn != null && !o.doneOn.isBefore(from) && !o.doneOn.isAfter(to)) {
                    list.add(o);
                }
            }
            return list;
        }

        /** The rider's money entries within the days. */
        List<String[]> deposits(LocalDate from, LocalDate to) {
            List<String[]> list = new ArrayList<>();
            for (String[] m : money) {
                LocalDate on = LocalDate.parse(m[4].replace('.', '-'));
                if (m[1].equals(rider.phone) && !on.isBefore(from) && !on.isAfter(to)) {
                    list.add(m);
                }
            }
            return list;
        }

        /** Sum of fees, the office's fee (a fifth), deposits and count. */
        int[] figures(List<Order> done, List<String[]> deposits) {
            int[] f = {0, 0, 0, done.size()};
            for (Order o : done) {
                f[0] += o.cost;
                f[1] += o.fee();
            }
            for (String[] m : deposits) {
                f[2] += Integer.parseInt(m[2]);
            }
            return f;
        }

        LocalDate day(int yyyymmdd) {
            return LocalDate.of(yyyymmdd / 10000, yyyymmdd / 100 % 100, yyyymmdd % 100);
        }

        Frame ledgerRow(int p1, int p2, String date, String memo) {
            byte[] d = euc(date), m = euc(memo);
            return new Frame().i(p1, p2, 0, 0, d.length, m.length).b(d).b(m);
        }

        Order mine(int id) {
            Order o = find(id);
            return o != null && o.rider == rider ? o : null;
        }

        /** 11: an open order goes to the first rider who asks for it, and leaves the others' lists. */
        void request(int id) {
            Order o = find(id);
            if (o == null || o.state != 1) {
                byte[] m = euc("이미 배차된 오더입니다.");
                send(4003, new Frame().i(id, 15, m.length).b(m));
                return;
            }
            if (rider.programFee > 0) {
                byte[] m = euc("프로그램 사용료 미납으로 배차할 수 없습니다.");
                send(4003, new Frame().i(id, 25, m.length).b(m));
                return;
            }
            o.state = 3;
            o.rider = rider;
            o.takenAt = System.currentTimeMillis();
            offer(o, 2002);
            pushAll(4002, new Frame().i(o.id, 1));
        }

        /** 2002 (asked for) or 2007 (assigned by the centre): the order offered to this rider. */
        void offer(Order o, int cmd) {
            byte[] s = euc(o.start), d = euc(o.dest), m = euc(String.valueOf(o.cost / 10)), t = euc("일반");
            send(cmd, new Frame().i(o.id, o.state, o.caba, s.length, d.length, toX(o.lon), toY(o.lat), 1, o.coupon, m.length,
                    o.cost, 0, 0, 0, 0, 0, 0, 0, o.fee(), (int) distance(rider.lat, rider.lon, o.lat, o.lon),
                    LocalTime.now().toSecondOfDay(), t.length, 0).b(s).b(d).b(m).b(t));
        }

        void pushOthers(int cmd, Frame body) {
            for (Client c : clients) {
                if (c != this && c.rider != null) {
                    c.send(cmd, body);
                }
            }
        }

        int count(int state) {
            int n = 0;
            for (Order o : orders) {
                if (o.rider == rider && o.state == state) {
                    n++;
                }
            }
            return n;
        }

        void login(String scrambled) {
            rider = rider(scrambled);
            if (rider == null) {
                send(2005, new Frame().i(euc("로그인 실패").length, euc("등록되지 않은 기사입니다.").length)
                        .b(euc("로그인 실패")).b(euc("등록되지 않은 기사입니다.")));
                return;
            }
            if (version != 134) {
                send(4001, new Frame().i(version));
                return;
            }
            byte[] title = euc("환영합니다"), msg = euc(rider.name + " 기사님, 안전운행 하세요.");
            send(4001, new Frame().i(134, 12, LocalTime.now().toSecondOfDay(), 60, 1, rider.orderUse, rider.state, 30, 0, 0, rider.bohumKind, rider.policyPopup,
                    rider.programFee, 10, 0, 0, title.length, msg.length).fix(rider.accName, 20).b(title).b(msg));
            if (adminMessage != null) {
                byte[] notice = euc(adminMessage);
                send(8572, new Frame().i(0, euc("관리자 메시지").length, notice.length).b(euc("관리자 메시지")).b(notice));
            }
        }
    }
}
