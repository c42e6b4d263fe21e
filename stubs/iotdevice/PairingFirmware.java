// Stand-in for a device's pairing firmware: advertises itself as bindable, takes the app's login (0x7032/0x7034) when it has a binding key, takes the Wi-Fi network the app sends (0x7010) and answers with its keys and the code that binds it.
package iotdevice;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Frames and payload items as {@link TtlvDevice} reads and writes them. */
public class PairingFirmware {
    public static final int CMD_WIFI_CONFIG = 0x7010;
    /** The manufacturer id the app reads the device's advertisement under. */
    public static final int MANUFACTURER_ID = 0x5551;

    public final String productKey;
    /** Hex digits, as the advertisement carries them as bytes. */
    public final String deviceKey;
    /** The code the device gets from the cloud for the user who sent it the network; the cloud binds by it. */
    public final String bindingCode;
    /** The network the app sent, once it has. */
    public String ssid, password;
    /** The device's binding key (Base64, as the cloud hands it to the owner's app): a login with it turns on AES for the frames after it. */
    public String bindingKey;
    private String random;
    private byte[] aesKey;

    public PairingFirmware(String productKey, String deviceKey, String bindingCode) {
        this.productKey = productKey;
        this.deviceKey = deviceKey;
        this.bindingCode = bindingCode;
    }

    /** The advertisement's data under MANUFACTURER_ID: "EC" (the id's bytes make "QUEC"), version 2, pk, dk, status (bind allowed), flags. */
    public byte[] manufacturerData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('E');
        out.write('C');
        out.write(0);
        out.write(2);
        byte[] pk = productKey.getBytes(StandardCharsets.UTF_8);
        out.write(pk.length);
        out.write(pk, 0, pk.length);
        out.write(deviceKey.length() / 2);
        for (int i = 0; i + 1 < deviceKey.length(); i += 2) {
            out.write(Integer.parseInt(deviceKey.substring(i, i + 2), 16));
        }
        out.write(0x10);
        out.write(0);
        out.write(0);
        return out.toByteArray();
    }

    /** Answers the handshake (0x7033: a random), the login (0x7035: 0 when its code is sha256 of the key's hex, ";" and
     * the random) and the Wi-Fi order: accepted (item 4) with pk, dk and the binding code (items 7-9); other frames get no answer. */
    public synchronized byte[] handle(byte[] bytes) {
        TtlvDevice.Frame frame = TtlvDevice.parse(bytes);
        if (frame == null || bindingKey == null && (frame.cmd == 0x7032 || frame.cmd == 0x7034)) {
            return null;
        }
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        if (frame.cmd == 0x7032) {
            random = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            bytesItem(payload, 1, random);
        } else if (frame.cmd == 0x7034) {
            byte[] key = Base64.getDecoder().decode(bindingKey);
            StringBuilder hex = new StringBuilder();
            for (byte b : key) hex.append(String.format("%02x", b));
            boolean ok = sha256Hex(hex + ";" + random).equalsIgnoreCase(text(TtlvDevice.items(frame.payload).get(2)));
            payload.write(0);
            payload.write(1 << 3 | 2);
            payload.write(0);
            payload.write(ok ? 0 : 1);
            if (ok) aesKey = key;
        } else if (frame.cmd == CMD_WIFI_CONFIG) {
            Map<Integer, byte[]> items = TtlvDevice.items(aes(Cipher.DECRYPT_MODE, frame.payload));
            ssid = text(items.get(1));
            password = text(items.get(2));
            payload.write(0);
            payload.write(4 << 3 | 1);
            bytesItem(payload, 7, productKey);
            bytesItem(payload, 8, deviceKey);
            bytesItem(payload, 9, bindingCode);
        } else {
            return null;
        }
        return TtlvDevice.encode(new TtlvDevice.Frame(frame.packetId, frame.cmd + 1,
                frame.cmd == CMD_WIFI_CONFIG ? aes(Cipher.ENCRYPT_MODE, payload.toByteArray()) : payload.toByteArray()));
    }

    private static void bytesItem(ByteArrayOutputStream payload, int id, String value) {
        byte[] b = value.getBytes(StandardCharsets.UTF_8);
        payload.write(id >> 5);
        payload.write((id << 3 | 3) & 0xFF);
        payload.write(b.length >> 8);
        payload.write(b.length);
        payload.write(b, 0, b.length);
    }

    /** AES/CBC with the binding key and the random as IV, once a login has succeeded; the bytes as they are before. */
    private byte[] aes(int mode, byte[] data) {
        if (aesKey == null) return data;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(random.getBytes(StandardCharsets.UTF_8)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(byte[] item) {
        return item == null ? null : new String(item, 4, item.length - 4, StandardCharsets.UTF_8);
    }
}
