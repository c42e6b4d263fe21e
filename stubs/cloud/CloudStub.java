// Stand-in for the cloud: a plain in-memory HTTP + WebSocket server on 127.0.0.1 that the app and the tests start in-process.
package cloud;

/*
 * How a part adds its endpoints (without touching this file):
 * write one class per service area in this folder (package cloud), e.g. FamilyApi.java, that implements
 * CloudStub.Area and has a public no-argument constructor. start() finds every Area class in this package,
 * makes a fresh instance (so its fields, the area's state, start empty) and calls register(cloud):
 *
 *   public final class FamilyApi implements CloudStub.Area {
 *       final List<Map<String, Object>> families = new ArrayList<>();
 *       public void register(CloudStub cloud) {
 *           cloud.on("POST", "/v2/family/enduserapi/addFamily", call -> {
 *               Map<String, Object> family = CloudStub.row("fid", cloud.newId(), "familyName", call.need("familyName"),
 *                       "uid", call.user().uid);
 *               families.add(family);
 *               return null;                       // data of {code:200,msg,data}; throw new CloudStub.Fail(code, msg) for an error
 *           });
 *       }
 *   }
 *
 * A handler reads call.param(name) (query, form and top-level JSON fields alike), call.json / call.body(Class),
 * call.header(name), and call.user() (the account of the Authorization token; it answers 5032 itself when the token
 * has expired, 5106 when it is unknown). Every handler runs under the lock of the CloudStub, so areas share state
 * freely: another area is cloud.area(FamilyApi.class), accounts are cloud.accounts, tables shared by several areas
 * are cloud.table(name). Table "devices": one row per (user, device) that the user sees (bound or shared), with
 * "uid", "productKey", "deviceKey"; the WebSocket side lets a user subscribe and send to those devices only.
 * Tests: CloudStub.start() / stop(), get().received() (every HTTP call, in order), get().last(path),
 * get().expireAccessTokens(), get().push(productKey, deviceKey, type, data) and get().wsReceived() for the WebSocket.
 * start() also sets the system properties "cloud.baseUrl" and "cloud.wsUrl" that point the app here.
 */

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;

public final class CloudStub {

    /** A service area: registers its routes on a fresh instance at each start. */
    public interface Area {
        void register(CloudStub cloud);
    }

    public interface Handler {
        /** Returns the reply's data (null for none). */
        Object handle(Call call) throws Fail;
    }

    /** An error reply {code, msg}. */
    public static final class Fail extends Exception {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static final class Account {
        public final long uid;
        public final String userDomain;
        public String phone, internationalCode, email, password, nikeName, headimg;
        public final long registerTime = System.currentTimeMillis();

        Account(long uid, String userDomain) {
            this.uid = uid;
            this.userDomain = userDomain;
        }
    }

    static final class Token {
        final Account account;
        final boolean refresh;
        long expiresAt; // epoch seconds
        String pair;    // the other token of the same login

        Token(Account account, boolean refresh, long expiresAt) {
            this.account = account;
            this.refresh = refresh;
            this.expiresAt = expiresAt;
        }
    }

    /** One HTTP request as received. */
    public final class Call {
        public final String method, path, body;
        public final Map<String, List<String>> headers;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The body parsed as JSON, or null when it is not JSON. */
        public final JsonElement json;

        Call(String method, String path, Map<String, List<String>> headers, String query, String contentType, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
            parseForm(query, params);
            JsonElement parsed = null;
            if (contentType != null && contentType.contains("json") && !body.isEmpty()) {
                parsed = JsonParser.parseString(body);
                if (parsed.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } else if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
                parseForm(body, params);
            }
            json = parsed;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** A parameter that must be present and non-empty. */
        public String need(String name) throws Fail {
            String v = params.get(name);
            if (v == null || v.isEmpty()) throw new Fail(4000, name + " is required");
            return v;
        }

        public <T> T body(Class<T> type) {
            return GSON.fromJson(body, type);
        }

        /** The account of the Authorization token (sent as the bare token, no "Bearer"). */
        public Account user() throws Fail {
            Token t = tokens.get(String.valueOf(header("Authorization")));
            if (t == null || t.refresh) throw new Fail(5106, "token invalid");
            if (t.expiresAt <= now()) throw new Fail(5032, "token expired");
            return t.account;
        }
    }

    public static final Gson GSON = new Gson();
    private static CloudStub current;

    /** Access and refresh token lifetimes, seconds. */
    public long accessTtl = 7200, refreshTtl = 30L * 24 * 3600;
    public final List<Account> accounts = new ArrayList<>();
    /** userDomain to domain secret: form calls signed with sha256(fields + secret) are checked when it is known. */
    public final Map<String, String> domainSecrets = new LinkedHashMap<>();
    final Map<String, Token> tokens = new LinkedHashMap<>();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<Class<?>, Area> areas = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final List<Call> received = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;
    private HttpServer http;
    CloudSocket socket;

    public static synchronized CloudStub start() {
        if (current == null) {
            CloudStub cloud = new CloudStub();
            cloud.open(Integer.getInteger("cloud.port", 0));
            current = cloud;
        }
        return current;
    }

    public static synchronized void stop() {
        if (current != null) {
            current.close();
            current = null;
        }
    }

    public static synchronized CloudStub get() {
        return current;
    }

    private void open(int port) {
        try {
            for (Class<?> c : areaClasses()) {
                Area area = (Area) c.getDeclaredConstructor().newInstance();
                areas.put(c, area);
                area.register(this);
            }
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/", this::serve);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "cloud-stub-http");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            socket = new CloudSocket(this, port == 0 ? 0 : port + 1);
            socket.open();
        } catch (Exception e) {
            close();
            throw new IllegalStateException("cloud stand-in did not start", e);
        }
        System.setProperty("cloud.baseUrl", baseUrl());
        System.setProperty("cloud.wsUrl", wsUrl());
    }

    private void close() {
        if (http != null) http.stop(0);
        if (socket != null) socket.close();
        System.clearProperty("cloud.baseUrl");
        System.clearProperty("cloud.wsUrl");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + socket.getPort() + "/ws/v1";
    }

    /** Registers a handler; method "*" takes any method, a path ending in "*" any path with that prefix. */
    public synchronized void on(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Area> T area(Class<T> type) {
        return (T) areas.get(type);
    }

    public synchronized List<Map<String, Object>> table(String name) {
        // tests read the tables while the server's threads write them
        return tables.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    public synchronized long newId() {
        return ++nextId;
    }

    /** A started server on a port of its own of 127.0.0.1, for an area that the app reaches at its own endpoint. */
    static HttpServer serveOnOwnPort(HttpHandler handler) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", handler);
            server.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- accounts and tokens ----

    public synchronized Account newAccount(String userDomain) {
        Account a = new Account(newId(), userDomain);
        accounts.add(a);
        return a;
    }

    /** The account of userDomain whose phone or email is the given name, or null. */
    public synchronized Account findAccount(String userDomain, String phoneOrEmail) {
        for (Account a : accounts) {
            if (a.userDomain.equals(String.valueOf(userDomain))
                    && (phoneOrEmail.equals(a.phone) || phoneOrEmail.equalsIgnoreCase(String.valueOf(a.email)))) return a;
        }
        return null;
    }

    public synchronized Account findAccount(long uid) {
        for (Account a : accounts) if (a.uid == uid) return a;
        return null;
    }

    /** A new access/refresh token pair, as the login data {accessToken:{token,expirationTime}, refreshToken:{...}}. */
    public synchronized Map<String, Object> issueTokens(Account a) {
        String access = randomHex(16), refresh = randomHex(16);
        Token at = new Token(a, false, now() + accessTtl), rt = new Token(a, true, now() + refreshTtl);
        at.pair = refresh;
        rt.pair = access;
        tokens.put(access, at);
        tokens.put(refresh, rt);
        return row("accessToken", row("token", access, "expirationTime", at.expiresAt),
                "refreshToken", row("token", refresh, "expirationTime", rt.expiresAt));
    }

    /** Swaps a valid refresh token for a new pair; the old pair stops working. */
    public synchronized Map<String, Object> refresh(String refreshToken) throws Fail {
        Token t = tokens.get(String.valueOf(refreshToken));
        if (t == null || !t.refresh || t.expiresAt <= now()) throw new Fail(5032, "refresh token invalid");
        revoke(refreshToken);
        return issueTokens(t.account);
    }

    /** Drops a token and the other token of its login. */
    public synchronized void revoke(String token) {
        Token t = tokens.remove(String.valueOf(token));
        if (t != null && t.pair != null) tokens.remove(t.pair);
    }

    public synchronized void revokeAll(Account a) {
        tokens.values().removeIf(t -> t.account == a);
    }

    /** The account of a valid access token, or null. */
    synchronized Account accountOf(String accessToken) {
        Token t = tokens.get(String.valueOf(accessToken));
        return t == null || t.refresh || t.expiresAt <= now() ? null : t.account;
    }

    /** Lets every access token expire now (the refresh tokens stay valid). */
    public synchronized void expireAccessTokens() {
        for (Token t : tokens.values()) if (!t.refresh) t.expiresAt = now() - 1;
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    // ---- what was received ----

    public synchronized List<Call> received() {
        return new ArrayList<>(received);
    }

    /** The last call whose path ends with pathEnd, or null. */
    public synchronized Call last(String pathEnd) {
        for (int i = received.size() - 1; i >= 0; i--) if (received.get(i).path.endsWith(pathEnd)) return received.get(i);
        return null;
    }

    public List<JsonObject> wsReceived() {
        return socket.received();
    }

    /** Sends a device message {cmd:"message", data:{type, productKey, deviceKey, createdAt, data}} to its subscribers. */
    public void push(String productKey, String deviceKey, String type, Object data) {
        socket.push(productKey, deviceKey, type, data);
    }

    /** Whether the user sees the device (a row of table "devices"). */
    public synchronized boolean sees(Account a, String productKey, String deviceKey) {
        for (Map<String, Object> d : table("devices")) {
            if (String.valueOf(a.uid).equals(String.valueOf(d.get("uid"))) && String.valueOf(productKey).equals(d.get("productKey"))
                    && String.valueOf(deviceKey).equals(d.get("deviceKey"))) return true;
        }
        return false;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, List<String>> headers = new LinkedHashMap<>(ex.getRequestHeaders());
            synchronized (this) {
                Call call = new Call(method, path, headers, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), body);
                received.add(call);
                Handler h = route(method, path);
                if (h == null) {
                    status = 404;
                    System.err.println("cloud stand-in: no endpoint " + method + " " + path);
                    reply = GSON.toJson(row("code", 404, "msg", "no such endpoint: " + path));
                } else {
                    try {
                        reply = GSON.toJson(row("code", 200, "msg", "success", "data", h.handle(call)));
                    } catch (Fail f) {
                        reply = GSON.toJson(row("code", f.code, "msg", f.getMessage()));
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = GSON.toJson(row("code", 500, "msg", String.valueOf(e)));
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Handler route(String method, String path) {
        Handler h = routes.get(method + " " + path);
        if (h == null) h = routes.get("* " + path);
        if (h != null) return h;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String key = e.getKey();
            if (!key.endsWith("*")) continue;
            int sp = key.indexOf(' ');
            String m = key.substring(0, sp), prefix = key.substring(sp + 1, key.length() - 1);
            if ((m.equals(method) || m.equals("*")) && path.startsWith(prefix)) return e.getValue();
        }
        return null;
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The Area classes of this package, found in the folder or jar that holds it. */
    private static List<Class<?>> areaClasses() throws IOException, ClassNotFoundException {
        ClassLoader cl = CloudStub.class.getClassLoader();
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> urls = cl.getResources("cloud");
        for (URL url : Collections.list(urls)) {
            if (url.getProtocol().equals("file")) {
                String[] files = new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8)).list();
                if (files != null) for (String f : files) names.add(f);
            } else if (url.getProtocol().equals("jar")) {
                for (JarEntry e : Collections.list(((JarURLConnection) url.openConnection()).getJarFile().entries())) {
                    String n = e.getName();
                    if (n.startsWith("cloud/") && n.indexOf('/', 6) < 0) names.add(n.substring(6));
                }
            }
        }
        List<Class<?>> out = new ArrayList<>();
        for (String f : names) {
            if (!f.endsWith(".class") || f.contains("$")) continue;
            Class<?> c = Class.forName("cloud." + f.substring(0, f.length() - 6), false, cl);
            if (Area.class.isAssignableFrom(c) && !c.isInterface()) out.add(c);
        }
        return out;
    }
}
