// Stand-in for a device's BLE firmware: advertises itself as bindable (or as bound from before), takes the Wi-Fi network the app sends (0x7010) and answers with the code that binds it (a network with no name it refuses), or is bound over BLE (0x7017, with the cloud's reset credentials where it needs them); names its firmware versions (0x7040); logs a bound app in, answers its heartbeat (0x7037), keeps the data points it writes, scans for Wi-Fi networks, takes a new network from it, then reaches the cloud and reports that it joined it.
package iotdevice;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import cloud.DeviceBroker;
import cloud.PairingApi;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Frames and payload items as {@link TtlvDevice} reads and writes them. */
public class PairingFirmware {
    public static final int CMD_WIFI_CONFIG = 0x7010;
    public static final int CMD_RANDOM = 0x7032;
    public static final int CMD_LOGIN = 0x7034;
    public static final int CMD_BIND = 0x7017;
    public static final int CMD_HEARTBEAT = 0x7039;
    /** The heartbeat the app sends while it keeps the device connected. */
    public static final int CMD_PING = 0x7037;
    public static final int CMD_WIFI_SCAN = 0x7051;
    public static final int CMD_VERSION = 0x7040;
    /** The manufacturer id the app reads the device's advertisement under. */
    public static final int MANUFACTURER_ID = 0x5551;

    public final String productKey;
    /** Hex digits, as the advertisement carries them as bytes. */
    public final String deviceKey;
    /** The code the device gets from the cloud for the user who sent it the network; the cloud binds by it. */
    public final String bindingCode;
    /** The network the app sent, once it has. */
    public String ssid, password;
    /** The device's license (Base64) the bound app logs in with; null until the device is bound. */
    public String authKey;
    /** The data points the logged-in app reads and writes. */
    public final TtlvDevice dataPoints;
    /** The Wi-Fi networks in the device's range, by name, with their signal strength (dBm); a scan (0x7051) finds them. */
    public final Map<String, Integer> networksInRange = new LinkedHashMap<>();
    /** The versions of its module's firmware (component "module", type 0) and of its MCUs' (by name, type 1); a query (0x7040) lists them. */
    public String version = "1.0.0";
    public final Map<String, String> mcuVersions = new LinkedHashMap<>();
    /** Its product's secret, which the cloud holds too: it checks reset credentials with it. */
    public String productSecret;
    /** The BLE version it advertises; version 3 sends its new license encrypted with the product's secret and takes a bind only with reset credentials. */
    public int bleVersion = 2;
    /** The capability bits it advertises (4: Bluetooth alone). */
    public int capabilities;
    /** Whether it holds a binding from before (advertised; not bindable then): it takes a bind only with reset credentials, which clear it. */
    public boolean bound;
    /** Where it sends the frames it makes on its own while the app is connected; the connection sets it. */
    public Consumer<byte[]> notifier;
    private int reportId = 0xFF00;
    /** The random of the running session; from the login on, each payload is encrypted with the license and it. */
    private String random;
    private byte[] sessionKey;

    public PairingFirmware(String productKey, String deviceKey, String bindingCode) {
        this.productKey = productKey;
        this.deviceKey = deviceKey;
        this.bindingCode = bindingCode;
        this.dataPoints = new TtlvDevice(productKey, deviceKey);
    }

    /** The advertisement's data under MANUFACTURER_ID: "EC" (the id's bytes make "QUEC"), its version, pk, dk, status (bound, or bind allowed), flags (its capabilities). */
    public byte[] manufacturerData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('E');
        out.write('C');
        out.write(0);
        out.write(bleVersion);
        byte[] pk = productKey.getBytes(StandardCharsets.UTF_8);
        out.write(pk.length);
        out.write(pk, 0, pk.length);
        out.write(deviceKey.length() / 2);
        for (int i = 0; i + 1 < deviceKey.length(); i += 2) {
            out.write(Integer.parseInt(deviceKey.substring(i, i + 2), 16));
        }
        out.write(bound ? 0x08 : 0x10);
        out.write(capabilities);
        out.write(0);
        return out.toByteArray();
    }

    /**
     * Answers the Wi-Fi order: accepted (item 4) with its pk, dk and the binding code (items 7-9), refused (item 4 false) for an
     * empty network name, as a device that can't join it; the session's random (0x7033) and the
     * login (0x7035, code 0 when item 2 is SHA-256 of "license hex;random"); a BLE bind (0x7017, item 1 = 1: a new license, 0x7018
     * with result 0 in item 2, the binding code in 3, the new license in 4 (version 3: encrypted with the product's secret), the
     * old one in 5 and a random in 10; a bound or version-3 device takes it only with reset credentials in item 7,
     * HMAC-SHA256(product secret, pk + dk) in hex, else answers result 1; the notice that the cloud unbound it, item 1 = 2, gets
     * no answer); the heartbeat setting (0x7039: 0x703A, item 3 = 0) and the heartbeat (0x7037: 0x7038); a Wi-Fi scan (0x7051:
     * 0x7052, then the report 0x7053 of the networks in range, item 4 a struct of one struct each: ssid 1, bssid 2, signal 3,
     * security 8); a version query (0x7040: 0x7041, item 1 a struct of one struct per component: name 1, version 2, type 3); once
     * logged in, data point reads and writes, a change of network (0x7055: ssid item 1, password item 5; 0x7056, and a second later the report that it joined it, 0x7014) and the status (0x0031: its network
     * in item 8). A network taken over the logged-in session (0x7010 or 0x7055) is joined with the device's key: the device comes
     * online to the cloud ({@link DeviceBroker#online}). Other frames get no answer.
     */
    public synchronized byte[] handle(byte[] bytes) {
        TtlvDevice.Frame frame = TtlvDevice.parse(bytes);
        if (frame == null) {
            return null;
        }
        if (sessionKey != null) {
            frame = new TtlvDevice.Frame(frame.packetId, frame.cmd, crypt(Cipher.DECRYPT_MODE, frame.payload));
        }
        if (frame.cmd == CMD_RANDOM) {
            random = String.format("%016x", new SecureRandom().nextLong());
            sessionKey = null;
            return TtlvDevice.encode(new TtlvDevice.Frame(frame.packetId, CMD_RANDOM + 1, item(1, 3, random.getBytes(StandardCharsets.UTF_8))));
        }
        if (frame.cmd == CMD_LOGIN) {
            byte[] license = Base64.getDecoder().decode(authKey);
            String expected = String.format("%064x", new BigInteger(1, sha256(String.format("%0" + license.length * 2 + "x",
                    new BigInteger(1, license)) + ";" + random)));
            String sent = text(TtlvDevice.items(frame.payload).get(2));
            boolean ok = random != null && expected.equalsIgnoreCase(sent);
            byte[] reply = TtlvDevice.encode(new TtlvDevice.Frame(frame.packetId, CMD_LOGIN + 1, item(1, 2, new byte[]{0, (byte) (ok ? 0 : 1)})));
            sessionKey = ok ? license : null;
            return reply;
        }
        if (frame.cmd == TtlvDevice.CMD_READ || frame.cmd == TtlvDevice.CMD_WRITE) {
            if (sessionKey == null) {
                return null;
            }
            ByteArrayOutputStream answers = new ByteArrayOutputStream();
            for (TtlvDevice.Frame reply : dataPoints.handle(TtlvDevice.encode(frame))) {
                answers.writeBytes(TtlvDevice.encode(new TtlvDevice.Frame(reply.packetId, reply.cmd, crypt(Cipher.ENCRYPT_MODE, reply.payload))));
            }
            return answers.size() == 0 ? null : answers.toByteArray();
        }
        if (frame.cmd == 0x7055 && sessionKey != null) {
            Map<Integer, byte[]> items = TtlvDevice.items(frame.payload);
            ssid = text(items.get(1));
            password = text(items.get(5));
            DeviceBroker.online(productKey, deviceKey);
            // joining the network takes it a moment: it reports that it joined after its answer
            CompletableFuture.delayedExecutor(1, TimeUnit.SECONDS).execute(() -> notifier.accept(joinedReport()));
            return TtlvDevice.encode(new TtlvDevice.Frame(frame.packetId, 0x7056, new byte[0]));
        }
        if (frame.cmd == CMD_BIND) {
            Map<Integer, byte[]> items = TtlvDevice.items(frame.payload);
            // item 1 = 2 is the app's notice that the cloud unbound the device, which it sends without waiting for an answer
            if (!TtlvDevice.value(items.get(1)).equals(java.math.BigDecimal.ONE)) {
                return null;
            }
            String reset = productSecret == null ? null : PairingApi.hmacHex(productSecret, productKey + deviceKey);
            if ((bound || bleVersion == 3) && (reset == null || !reset.equals(text(items.get(7))))) {
                return answer(frame.packetId, CMD_BIND + 1, TtlvDevice.number(2, java.math.BigDecimal.ONE));
            }
            bound = false;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.writeBytes(TtlvDevice.number(2, java.math.BigDecimal.ZERO));
            String old = authKey == null ? "" : new String(Base64.getDecoder().decode(authKey), StandardCharsets.UTF_8);
            String license = String.format("%016x", new SecureRandom().nextLong());
            authKey = Base64.getEncoder().encodeToString(license.getBytes(StandardCharsets.UTF_8));
            out.writeBytes(item(3, 3, bindingCode.getBytes(StandardCharsets.UTF_8)));
            String nonce = String.format("%016x", new SecureRandom().nextLong());
            out.writeBytes(item(4, 3, (bleVersion == 3 ? sealed(license, nonce) : license).getBytes(StandardCharsets.UTF_8)));
            out.writeBytes(item(5, 3, old.getBytes(StandardCharsets.UTF_8)));
            out.writeBytes(item(10, 3, nonce.getBytes(StandardCharsets.UTF_8)));
            return answer(frame.packetId, CMD_BIND + 1, out.toByteArray());
        }
        if (frame.cmd == CMD_HEARTBEAT) {
            return answer(frame.packetId, CMD_HEARTBEAT + 1, TtlvDevice.number(3, java.math.BigDecimal.ZERO));
        }
        if (frame.cmd == CMD_PING) {
            return answer(frame.packetId, CMD_PING + 1, new byte[0]);
        }
        if (frame.cmd == CMD_WIFI_SCAN) {
            ByteArrayOutputStream list = new ByteArrayOutputStream();
            int n = 0;
            for (Map.Entry<String, Integer> network : networksInRange.entrySet()) {
                list.writeBytes(struct(++n, item(1, 3, network.getKey().getBytes(StandardCharsets.UTF_8)),
                        item(2, 3, String.format("02:00:00:00:00:%02x", n).getBytes(StandardCharsets.UTF_8)),
                        TtlvDevice.number(3, java.math.BigDecimal.valueOf(network.getValue())), TtlvDevice.number(8, java.math.BigDecimal.ONE)));
            }
            ByteArrayOutputStream answers = new ByteArrayOutputStream();
            answers.writeBytes(answer(frame.packetId, CMD_WIFI_SCAN + 1, new byte[0]));
            reportId = reportId % 0xFFFF + 1;
            answers.writeBytes(answer(reportId, CMD_WIFI_SCAN + 2, struct(4, n, list.toByteArray())));
            return answers.toByteArray();
        }
        if (frame.cmd == CMD_VERSION) {
            ByteArrayOutputStream list = new ByteArrayOutputStream();
            list.writeBytes(component(1, "module", version, 0));
            int n = 1;
            for (Map.Entry<String, String> mcu : mcuVersions.entrySet()) {
                list.writeBytes(component(++n, mcu.getKey(), mcu.getValue(), 1));
            }
            return answer(frame.packetId, CMD_VERSION + 1, struct(1, n, list.toByteArray()));
        }
        if (frame.cmd == 0x0031 && sessionKey != null) {
            byte[] status = ssid == null ? new byte[0] : item(8, 3, ssid.getBytes(StandardCharsets.UTF_8));
            return TtlvDevice.encode(new TtlvDevice.Frame(frame.packetId, 0x0032, crypt(Cipher.ENCRYPT_MODE, status)));
        }
        if (frame.cmd != CMD_WIFI_CONFIG) {
            return null;
        }
        Map<Integer, byte[]> items = TtlvDevice.items(frame.payload);
        ssid = text(items.get(1));
        password = text(items.get(2));
        if (ssid == null || ssid.isEmpty()) {
            // a network with no name can't be joined: the order is refused (item 4 false), with no binding code
            return answer(frame.packetId, CMD_WIFI_CONFIG + 1, new byte[]{0, 4 << 3});
        }
        if (sessionKey != null) {
            DeviceBroker.online(productKey, deviceKey);
        }
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(0);
        payload.write(4 << 3 | 1);
        payload.writeBytes(item(7, 3, productKey.getBytes(StandardCharsets.UTF_8)));
        payload.writeBytes(item(8, 3, deviceKey.getBytes(StandardCharsets.UTF_8)));
        byte[] code = bindingCode.getBytes(StandardCharsets.UTF_8);
        payload.write(0);
        payload.write(9 << 3 | 3);
        payload.write(code.length >> 8);
        payload.write(code.length);
        payload.write(code, 0, code.length);
        return TtlvDevice.encode(new TtlvDevice.Frame(frame.packetId, CMD_WIFI_CONFIG + 1,
                sessionKey == null ? payload.toByteArray() : crypt(Cipher.ENCRYPT_MODE, payload.toByteArray())));
    }

    /** The report (0x7014) a device sends once it has joined the network the app changed it to: status (item 10) success. */
    private synchronized byte[] joinedReport() {
        byte[] status = item(10, 2, new byte[]{1, (byte) 0xFF, (byte) 0xFE});
        return TtlvDevice.encode(new TtlvDevice.Frame(0xFFF0, 0x7014, sessionKey == null ? status : crypt(Cipher.ENCRYPT_MODE, status)));
    }

    /** A frame of the device's, its payload encrypted while a session is logged in. */
    private byte[] answer(int packetId, int cmd, byte[] payload) {
        return TtlvDevice.encode(new TtlvDevice.Frame(packetId, cmd, sessionKey == null ? payload : crypt(Cipher.ENCRYPT_MODE, payload)));
    }

    /** A component of the version list: its name, version and type (0 the module, 1 an MCU). */
    private static byte[] component(int id, String name, String version, int type) {
        return struct(id, item(1, 3, name.getBytes(StandardCharsets.UTF_8)), item(2, 3, version.getBytes(StandardCharsets.UTF_8)),
                TtlvDevice.number(3, java.math.BigDecimal.valueOf(type)));
    }

    /** A struct item (type 4): its header, the count of its members, then the members. */
    private static byte[] struct(int id, byte[]... members) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] member : members) {
            out.writeBytes(member);
        }
        return struct(id, members.length, out.toByteArray());
    }

    private static byte[] struct(int id, int count, byte[] members) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(id >> 5);
        out.write((id << 3 | 4) & 0xFF);
        out.write(count >> 8);
        out.write(count);
        out.writeBytes(members);
        return out.toByteArray();
    }

    /** A payload item: its header, then the value (types 3 and 5 get their 2-byte length first). */
    private static byte[] item(int id, int type, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(id >> 5);
        out.write((id << 3 | type) & 0xFF);
        if (type == 3 || type == 5) {
            out.write(value.length >> 8);
            out.write(value.length);
        }
        out.write(value, 0, value.length);
        return out.toByteArray();
    }

    /** AES-CBC of a payload with the license as key and the session's random as IV; an empty payload stays empty. */
    private byte[] crypt(int mode, byte[] payload) {
        if (payload.length == 0) {
            return payload;
        }
        try {
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(mode, new SecretKeySpec(sessionKey, "AES"), new IvParameterSpec(random.getBytes(StandardCharsets.UTF_8)));
            return aes.doFinal(payload);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new license as a version-3 device sends it: AES-CBC with SHA-256 of the product's secret as key and the bind's random as IV, Base64. */
    private String sealed(String license, String nonce) {
        try {
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sha256(productSecret), "AES"), new IvParameterSpec(nonce.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(aes.doFinal(license.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(byte[] item) {
        return item == null ? null : new String(item, 4, item.length - 4, StandardCharsets.UTF_8);
    }
}
