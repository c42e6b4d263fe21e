// Stand-in for a new device's pairing firmware: advertises itself as bindable, takes the Wi-Fi network the app sends (0x7010) and answers with the code that binds it.
package iotdevice;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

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

    /** Answers the Wi-Fi order: accepted (item 4) with the binding code (item 9); other frames get no answer. */
    public synchronized byte[] handle(byte[] bytes) {
        TtlvDevice.Frame frame = TtlvDevice.parse(bytes);
        if (frame == null || frame.cmd != CMD_WIFI_CONFIG) {
            return null;
        }
        Map<Integer, byte[]> items = TtlvDevice.items(frame.payload);
        ssid = text(items.get(1));
        password = text(items.get(2));
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(0);
        payload.write(4 << 3 | 1);
        byte[] code = bindingCode.getBytes(StandardCharsets.UTF_8);
        payload.write(0);
        payload.write(9 << 3 | 3);
        payload.write(code.length >> 8);
        payload.write(code.length);
        payload.write(code, 0, code.length);
        return TtlvDevice.encode(new TtlvDevice.Frame(frame.packetId, CMD_WIFI_CONFIG + 1, payload.toByteArray()));
    }

    private static String text(byte[] item) {
        return item == null ? null : new String(item, 4, item.length - 4, StandardCharsets.UTF_8);
    }
}
