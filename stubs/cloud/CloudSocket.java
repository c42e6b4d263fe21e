// Stand-in for the cloud's device WebSocket (wsUrl): cmd login/subscribe/unsubscribe/send, replies and device messages.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Frames are {cmd, data}. login {token} answers login_resp {code:1} for a valid access token, {code:4008} else;
 * subscribe/unsubscribe [{productKey, deviceKey, messageType}] answer one entry per device, code 1 or 4011 (not the
 * user's device); send {type:"WRITE-ATTR", productKey, deviceKey, kv:"[{code: value}]", msgId} writes the data points
 * to the device (DeviceBroker.write) and answers send_ack {msgId, status:"succ"}, or status "fail" when the device didn't
 * take them (or for another type, which no device takes); the device's report comes to its subscribers as a message
 * {type:"MATTR", subtype:"REPORT", data:{kv:{code: value}}}. Any command before a login, or after the token expired,
 * answers error {code:4010}, a send to a device not the user's error {code:4011}. The cloud keeps every device message
 * (messages), as its record of what the device reported.
 */
final class CloudSocket extends WebSocketServer {

    private static final class Session {
        CloudStub.Account account;
        String token;
        final Set<String> subscriptions = new LinkedHashSet<>();
    }

    private final CloudStub cloud;
    private final CountDownLatch started = new CountDownLatch(1);
    private final List<JsonObject> received = new ArrayList<>();
    /** Every device message sent out, in order: the cloud's record of what its devices reported. */
    final List<Map<String, Object>> messages = new ArrayList<>();

    CloudSocket(CloudStub cloud, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.cloud = cloud;
        setReuseAddr(true);
        setDaemon(true);
    }

    void open() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("websocket did not start");
    }

    void close() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    List<JsonObject> received() {
        synchronized (cloud) {
            return new ArrayList<>(received);
        }
    }

    void push(String productKey, String deviceKey, String type, Object data) {
        push(productKey, deviceKey, type, null, data);
    }

    /** Sends a device message (with a subtype when not null) to the device's subscribers. */
    void push(String productKey, String deviceKey, String type, String subtype, Object data) {
        Map<String, Object> message = CloudStub.row("type", type, "subtype", subtype, "productKey", productKey, "deviceKey", deviceKey,
                "createdAt", System.currentTimeMillis(), "data", data);
        String frame = frame("message", message);
        synchronized (cloud) {
            messages.add(message);
            for (WebSocket conn : getConnections()) {
                Session s = conn.getAttachment();
                if (s != null && s.subscriptions.contains(productKey + "/" + deviceKey)) conn.send(frame);
            }
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Session());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) started.countDown();
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        synchronized (cloud) {
            JsonObject in;
            try {
                in = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                conn.send(frame("error", CloudStub.row("code", 4000, "msg", "bad frame")));
                return;
            }
            received.add(in);
            Session s = conn.getAttachment();
            String cmd = in.has("cmd") ? in.get("cmd").getAsString() : "";
            JsonElement data = in.get("data");
            if (cmd.equals("login")) {
                String token = data != null && data.isJsonObject() && data.getAsJsonObject().has("token")
                        ? data.getAsJsonObject().get("token").getAsString() : null;
                s.account = cloud.accountOf(token);
                s.token = s.account == null ? null : token;
                conn.send(frame("login_resp", s.account == null ? CloudStub.row("code", 4008, "msg", "token validation failed")
                        : CloudStub.row("code", 1, "msg", "login success")));
                return;
            }
            if (s.account == null || cloud.accountOf(s.token) == null) {
                s.account = null;
                conn.send(frame("error", CloudStub.row("code", 4010, "msg", "not logged in, log in again")));
                return;
            }
            switch (cmd) {
                case "subscribe":
                case "unsubscribe": {
                    List<Map<String, Object>> out = new ArrayList<>();
                    JsonArray list = data != null && data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
                    for (JsonElement e : list) {
                        JsonObject d = e.getAsJsonObject();
                        String pk = str(d, "productKey"), dk = str(d, "deviceKey");
                        boolean mine = cloud.sees(s.account, pk, dk);
                        if (mine && cmd.equals("subscribe")) s.subscriptions.add(pk + "/" + dk);
                        if (cmd.equals("unsubscribe")) s.subscriptions.remove(pk + "/" + dk);
                        out.add(CloudStub.row("productKey", pk, "deviceKey", dk, "code", mine || cmd.equals("unsubscribe") ? 1 : 4011,
                                "msg", mine || cmd.equals("unsubscribe") ? cmd + " success" : "device not bound"));
                    }
                    conn.send(frame(cmd + "_resp", out));
                    break;
                }
                case "send": {
                    JsonObject d = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
                    String pk = str(d, "productKey"), dk = str(d, "deviceKey");
                    if (!cloud.sees(s.account, pk, dk)) {
                        conn.send(frame("error", CloudStub.row("code", 4011, "msg", "device not bound", "productKey", pk, "deviceKey", dk)));
                        break;
                    }
                    // a write is handed to the device as the MQTT path hands it; its report follows as a message
                    boolean done = "WRITE-ATTR".equals(str(d, "type")) && str(d, "kv") != null
                            && DeviceBroker.write(pk, dk, JsonParser.parseString(str(d, "kv")).getAsJsonArray());
                    Map<String, Object> ack = CloudStub.row("productKey", pk, "deviceKey", dk, "type", str(d, "type"), "status", done ? "succ" : "fail");
                    if (d.has("msgId")) ack.put("msgId", d.get("msgId"));
                    conn.send(frame("send_ack", ack));
                    break;
                }
                default:
                    conn.send(frame("error", CloudStub.row("code", 4000, "msg", "unknown cmd " + cmd)));
            }
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String frame(String cmd, Object data) {
        return CloudStub.GSON.toJson(CloudStub.row("cmd", cmd, "data", data));
    }
}
