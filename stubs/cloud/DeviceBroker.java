// Stand-in for the cloud's device MQTT broker (southWsUrl, MQTT 3.1.1 over WebSocket): the user's devices answer on it as TtlvDevice firmware.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import iotdevice.TtlvDevice;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A client logs in with its access token as the password, or without one under the client id
 * "qu_{uid}_{time}" of a known user (CONNACK 5 otherwise), and may subscribe to the topics of the
 * devices that user sees. A TTLV frame published to q/1/d/qd{pk}{dk}/bus (or /sys) reaches that
 * device; its answer is published to q/2/d/qd{pk}{dk}/bus. Tests reach a device through
 * device(productKey, deviceKey). The devices are always connected: subscribing to a device's
 * q/2/d/qd{pk}{dk}/onl_ gets its online state there. Sets the system property "cloud.southWsUrl".
 * The cloud keeps a device's write ack (0x7036) and answers each frame it handed on with a SENDACK
 * ({type, msgId: the frame's packet id, status "succ" when the device took it, else "fail"}) on
 * q/2/d/qd{pk}{dk}/ack_, as the app's cloud channel waits for it. The other areas hand data points
 * in the cloud's JSON form ([{code: value}]) to a device through write(): the product's TSL (table
 * "products") gives each code's id and data type. Whichever way a device is written, its report goes
 * to the MQTT subscribers of its bus topic and, keyed by code, to its WebSocket subscribers as a
 * MATTR REPORT message {kv: {code: value}}. A device that joined a network with its key comes online
 * (online()): the cloud marks it verified.
 */
public final class DeviceBroker implements CloudStub.Area {
    private static Server server;
    private static CloudStub cloud;
    private static final Map<String, TtlvDevice> devices = new ConcurrentHashMap<>();
    private static final AtomicInteger packetId = new AtomicInteger();

    @Override
    public void register(CloudStub stub) {
        synchronized (DeviceBroker.class) {
            cloud = stub;
            devices.clear();
            if (server == null) {
                server = new Server();
                server.start();
                try {
                    server.started.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            System.setProperty("cloud.southWsUrl", "ws://127.0.0.1:" + server.getPort() + "/ws/v2");
        }
    }

    /** The firmware of a device, made on first use. */
    public static TtlvDevice device(String productKey, String deviceKey) {
        return devices.computeIfAbsent(productKey + "_" + deviceKey, k -> new TtlvDevice(productKey, deviceKey));
    }

    /**
     * A device has joined a network with its own key and connected to the cloud: the cloud has seen it prove who it is, so
     * every user's row of it is verified ("1"), as the app's verify waits for.
     */
    public static void online(String productKey, String deviceKey) {
        synchronized (cloud) {
            for (Map<String, Object> d : cloud.table("devices")) {
                if (productKey.equals(d.get("productKey")) && deviceKey.equals(d.get("deviceKey"))) d.put("verified", "1");
            }
        }
    }

    /**
     * Writes data points [{code: value}] to a device as a TTLV write (a code its product doesn't name is left out);
     * returns whether the device acked it.
     */
    public static boolean write(String productKey, String deviceKey, JsonArray kv) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        for (JsonElement e : kv) {
            for (Map.Entry<String, JsonElement> point : e.getAsJsonObject().entrySet()) {
                JsonObject property = property(productKey, point.getKey(), null);
                byte[] item = property == null ? null : item(property, point.getValue().getAsString());
                if (item != null) payload.write(item, 0, item.length);
            }
        }
        if (payload.size() == 0) return false;
        int id = packetId.incrementAndGet() % 0xFFFF + 1;
        boolean acked = false;
        for (TtlvDevice.Frame answer : hand(productKey, deviceKey, TtlvDevice.encode(new TtlvDevice.Frame(id, TtlvDevice.CMD_WRITE,
                payload.toByteArray())))) {
            acked |= answer.cmd == TtlvDevice.CMD_WRITE_ACK && BigDecimal.ZERO.equals(TtlvDevice.value(answer.payload));
        }
        return acked;
    }

    /** Hands a frame to a device; its report goes to its subscribers. Returns the device's answers. */
    private static List<TtlvDevice.Frame> hand(String productKey, String deviceKey, byte[] frame) {
        List<TtlvDevice.Frame> answers = device(productKey, deviceKey).handle(frame);
        for (TtlvDevice.Frame answer : answers) {
            if (answer.cmd != TtlvDevice.CMD_REPORT) continue;
            server.deliver("q/2/d/qd" + productKey + deviceKey + "/bus", TtlvDevice.encode(answer));
            Map<String, Object> kv = new LinkedHashMap<>();
            for (Map.Entry<Integer, byte[]> item : TtlvDevice.items(answer.payload).entrySet()) {
                JsonObject property = property(productKey, null, item.getKey());
                Object value = TtlvDevice.value(item.getValue());
                if (property != null && value != null) kv.put(property.get("code").getAsString(), value instanceof byte[]
                        ? new String((byte[]) value, StandardCharsets.UTF_8) : value);
            }
            if (!kv.isEmpty()) cloud.socket.push(productKey, deviceKey, "MATTR", "REPORT", CloudStub.row("kv", kv));
        }
        return answers;
    }

    /**
     * The TSL property of the product with that code or id (table "products", its "properties"), or null; from the
     * product's newest row, as the device lists take it.
     */
    static JsonObject property(String productKey, String code, Integer id) {
        JsonObject found = null;
        for (Map<String, Object> p : cloud.table("products")) {
            if (!productKey.equals(p.get("productKey")) || !(p.get("properties") instanceof JsonArray)) continue;
            found = null;
            for (JsonElement e : (JsonArray) p.get("properties")) {
                JsonObject property = e.getAsJsonObject();
                if (code != null ? code.equals(property.get("code").getAsString()) : id == property.get("id").getAsInt()) found = property;
            }
        }
        return found;
    }

    /** The payload item of a value of a property, by its data type (BOOL, INT, ENUM, DATE, FLOAT, DOUBLE, TEXT), or null. */
    private static byte[] item(JsonObject property, String value) {
        int id = property.get("id").getAsInt();
        switch (property.get("dataType").getAsString().toUpperCase()) {
            case "BOOL":
                return TtlvDevice.item(id, Boolean.parseBoolean(value) ? 1 : 0, null);
            case "INT":
            case "ENUM":
            case "DATE":
            case "FLOAT":
            case "DOUBLE":
                return TtlvDevice.number(id, new BigDecimal(value));
            case "TEXT":
                return TtlvDevice.item(id, 3, value.getBytes(StandardCharsets.UTF_8));
            default:
                return null;
        }
    }

    private static final class Session {
        final ByteArrayOutputStream in = new ByteArrayOutputStream();
        CloudStub.Account account;
        final Set<String> topics = new LinkedHashSet<>();
    }

    private static final class Server extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Server() {
            super(new InetSocketAddress("127.0.0.1", 0),
                    Collections.singletonList(new Draft_6455(Collections.emptyList(), Collections.singletonList(new Protocol("mqtt")))));
            setReuseAddr(true);
            setDaemon(true);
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
        public void onMessage(WebSocket conn, String message) {
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer bytes) {
            Session s = conn.getAttachment();
            byte[] chunk = new byte[bytes.remaining()];
            bytes.get(chunk);
            s.in.write(chunk, 0, chunk.length);
            byte[] buf = s.in.toByteArray();
            int pos = 0;
            while (true) {
                int len = 0, mul = 1, i = pos + 1;
                while (i < buf.length && (buf[i] & 0x80) != 0) {
                    len += (buf[i++] & 0x7F) * mul;
                    mul *= 128;
                }
                if (i >= buf.length) break;
                len += (buf[i++] & 0x7F) * mul;
                if (i + len > buf.length) break;
                byte[] body = new byte[len];
                System.arraycopy(buf, i, body, 0, len);
                packet(conn, s, buf[pos] & 0xFF, body);
                pos = i + len;
            }
            s.in.reset();
            s.in.write(buf, pos, buf.length - pos);
        }

        private void packet(WebSocket conn, Session s, int header, byte[] b) {
            int type = header >> 4;
            if (type == 1) { // CONNECT: protocol name, level, flags, keep alive, client id, [will], [user, [password]]
                int flags = b[2 + u16(b, 0) + 1] & 0xFF;
                int pos = 2 + u16(b, 0) + 4;
                String clientId = new String(b, pos + 2, u16(b, pos), StandardCharsets.UTF_8);
                pos += 2 + u16(b, pos);
                if ((flags & 0x04) != 0) {
                    pos += 2 + u16(b, pos);
                    pos += 2 + u16(b, pos);
                }
                if ((flags & 0x80) != 0) pos += 2 + u16(b, pos);
                String password = (flags & 0x40) != 0 ? new String(b, pos + 2, u16(b, pos), StandardCharsets.UTF_8) : null;
                s.account = password != null ? cloud.accountOf(password) : accountOfClientId(clientId);
                send(conn, 0x20, new byte[] {0, (byte) (s.account == null ? 5 : 0)});
            } else if (s.account == null) {
                conn.close();
            } else if (type == 8 || type == 10) { // SUBSCRIBE / UNSUBSCRIBE
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(b, 0, 2);
                int pos = 2;
                Set<String> online = new LinkedHashSet<>();
                while (pos < b.length) {
                    String topic = new String(b, pos + 2, u16(b, pos), StandardCharsets.UTF_8);
                    pos += 2 + u16(b, pos) + (type == 8 ? 1 : 0);
                    if (type == 10) {
                        s.topics.remove(topic);
                    } else if (allowed(s, topic)) {
                        s.topics.add(topic);
                        if (topic.endsWith("/onl_")) online.add(topic);
                        out.write(1);
                    } else {
                        out.write(0x80);
                    }
                }
                send(conn, type == 8 ? 0x90 : 0xB0, type == 8 ? out.toByteArray() : new byte[] {b[0], b[1]});
                for (String topic : online) {
                    deliver(topic, "{\"type\":\"ONLINE\",\"data\":{\"value\":\"1\"}}".getBytes(StandardCharsets.UTF_8));
                }
            } else if (type == 3) { // PUBLISH
                int qos = (header >> 1) & 3;
                String topic = new String(b, 2, u16(b, 0), StandardCharsets.UTF_8);
                int pos = 2 + u16(b, 0);
                if (qos > 0) {
                    send(conn, 0x40, new byte[] {b[pos], b[pos + 1]});
                    pos += 2;
                }
                byte[] payload = new byte[b.length - pos];
                System.arraycopy(b, pos, payload, 0, payload.length);
                if (topic.startsWith("q/1/d/qd") && (topic.endsWith("/bus") || topic.endsWith("/sys")) && allowed(s, topic)) {
                    String key = topic.substring(8, topic.length() - 4);
                    List<TtlvDevice.Frame> answers = hand(key.substring(0, 6), key.substring(6), payload);
                    boolean took = !answers.isEmpty();
                    for (TtlvDevice.Frame answer : answers) {
                        if (answer.cmd == TtlvDevice.CMD_READ_RESPONSE) deliver("q/2/d/qd" + key + "/bus", TtlvDevice.encode(answer));
                        if (answer.cmd == TtlvDevice.CMD_WRITE_ACK) took &= BigDecimal.ZERO.equals(TtlvDevice.value(answer.payload));
                    }
                    TtlvDevice.Frame sent = TtlvDevice.parse(payload);
                    if (sent != null) {
                        deliver("q/2/d/qd" + key + "/ack_", CloudStub.GSON.toJson(CloudStub.row("type", "SENDACK", "msgId", sent.packetId,
                                "status", took ? "succ" : "fail")).getBytes(StandardCharsets.UTF_8));
                    }
                }
            } else if (type == 12) { // PINGREQ
                send(conn, 0xD0, new byte[0]);
            } else if (type == 14) { // DISCONNECT
                conn.close();
            }
        }

        private static CloudStub.Account accountOfClientId(String clientId) {
            String[] parts = clientId.split("_");
            try {
                return parts.length == 3 && parts[0].equals("qu") ? cloud.findAccount(Long.parseLong(parts[1])) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** Topics are q/{v}/d/qd{pk}{dk}/...; a user reaches the devices the cloud shows them. */
        private boolean allowed(Session s, String topic) {
            String[] parts = topic.split("/");
            if (parts.length < 4 || !parts[2].equals("d") || !parts[3].startsWith("qd") || parts[3].length() < 9) return true;
            String key = parts[3].substring(2);
            return cloud.sees(s.account, key.substring(0, 6), key.substring(6));
        }

        private void deliver(String topic, byte[] payload) {
            byte[] t = topic.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(t.length >> 8);
            body.write(t.length);
            body.write(t, 0, t.length);
            body.write(payload, 0, payload.length);
            for (WebSocket conn : getConnections()) {
                Session s = conn.getAttachment();
                if (s != null && s.topics.contains(topic)) send(conn, 0x30, body.toByteArray());
            }
        }

        private static void send(WebSocket conn, int header, byte[] body) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(header);
            int len = body.length;
            do {
                int d = len % 128;
                len /= 128;
                out.write(len > 0 ? d | 0x80 : d);
            } while (len > 0);
            out.write(body, 0, body.length);
            if (conn.isOpen()) conn.send(out.toByteArray());
        }

        private static int u16(byte[] b, int pos) {
            return (b[pos] & 0xFF) << 8 | (b[pos + 1] & 0xFF);
        }
    }
}
