// Stand-in for a connected device's firmware: keeps its data points and answers TTLV read (0x0011) and write (0x0013) frames.
package iotdevice;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A frame is AA AA, length (2), checksum, packet id (2), cmd (2), payload; the length is the
 * payload size + 5, the checksum the low byte of the sum from the packet id on, and every AA after
 * the header that precedes AA or 55 is followed by a stuffed 55. Payload items start with a 2-byte header
 * (id << 3 | type): types 0/1 have no value, 2 a flag byte and (flag & 7) + 1 digits, 3 and 5 a
 * 2-byte length and bytes, 4 a 2-byte count and that many nested items.
 */
public class TtlvDevice {
    public static final int CMD_READ = 0x0011;
    public static final int CMD_READ_RESPONSE = 0x0012;
    public static final int CMD_WRITE = 0x0013;
    public static final int CMD_REPORT = 0x0014;
    public static final int CMD_WRITE_ACK = 0x7036;

    public final String productKey;
    public final String deviceKey;
    /** The encoded item of each data point, by id. */
    public final Map<Integer, byte[]> dataPoints = new LinkedHashMap<>();
    /** Every frame received, in order. */
    public final List<Frame> received = new ArrayList<>();
    private int packetId = 1;

    public TtlvDevice(String productKey, String deviceKey) {
        this.productKey = productKey;
        this.deviceKey = deviceKey;
    }

    public static final class Frame {
        public final int packetId;
        public final int cmd;
        public final byte[] payload;

        public Frame(int packetId, int cmd, byte[] payload) {
            this.packetId = packetId;
            this.cmd = cmd;
            this.payload = payload;
        }
    }

    /**
     * Answers a frame: a write is applied, acknowledged under its packet id (0x7036, item 1 = 0, as the app's channels
     * wait for it) and reported under a new one; a read is answered with the stored items. Returns the answers in order.
     */
    public synchronized List<Frame> handle(byte[] bytes) {
        List<Frame> answers = new ArrayList<>();
        Frame frame = parse(bytes);
        if (frame == null) {
            return answers;
        }
        received.add(frame);
        if (frame.cmd == CMD_WRITE) {
            dataPoints.putAll(items(frame.payload));
            answers.add(new Frame(frame.packetId, CMD_WRITE_ACK, number(1, BigDecimal.ZERO)));
            answers.add(new Frame(nextPacketId(), CMD_REPORT, frame.payload));
        }
        if (frame.cmd == CMD_READ) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i + 1 < frame.payload.length; i += 2) {
                byte[] item = dataPoints.get((frame.payload[i] & 0xFF) << 8 | (frame.payload[i + 1] & 0xFF));
                if (item != null) {
                    out.write(item, 0, item.length);
                }
            }
            answers.add(new Frame(frame.packetId, CMD_READ_RESPONSE, out.toByteArray()));
        }
        return answers;
    }

    /** Sets a numeric data point, as the device would after a local change. */
    public synchronized void setNumber(int id, long value) {
        dataPoints.put(id, number(id, BigDecimal.valueOf(value)));
    }

    /** A number item: its flag byte holds the sign, the decimal places and the size of the digits that follow. */
    public static byte[] number(int id, BigDecimal value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(id >> 5);
        out.write((id << 3 | 2) & 0xFF);
        int scale = Math.max(value.scale(), 0);
        long abs = value.setScale(scale).unscaledValue().abs().longValue();
        int size = 1;
        while (size < 8 && abs >> (8 * size) != 0) {
            size++;
        }
        out.write((value.signum() < 0 ? 0x80 : 0) | scale << 3 | (size - 1));
        for (int i = size - 1; i >= 0; i--) {
            out.write((int) (abs >> (8 * i)));
        }
        return out.toByteArray();
    }

    /** An item of type 0 or 1 (false, true: no value), 3 or 5 (text, raw: a 2-byte length and the bytes). */
    public static byte[] item(int id, int type, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(id >> 5);
        out.write((id << 3 | type) & 0xFF);
        if (type == 3 || type == 5) {
            out.write(value.length >> 8);
            out.write(value.length);
            out.write(value, 0, value.length);
        }
        return out.toByteArray();
    }

    /** The value of an item: a Boolean (types 0, 1), a BigDecimal (2), the bytes (3, 5); null for a struct (4). */
    public static Object value(byte[] item) {
        int type = item[1] & 0x07;
        if (type < 2) {
            return type == 1;
        }
        if (type == 2) {
            int flag = item[2] & 0xFF;
            long abs = 0;
            for (int i = 3; i < item.length; i++) {
                abs = abs << 8 | (item[i] & 0xFF);
            }
            return BigDecimal.valueOf((flag & 0x80) != 0 ? -abs : abs, flag >> 3 & 0x0F);
        }
        if (type == 3 || type == 5) {
            byte[] bytes = new byte[item.length - 4];
            System.arraycopy(item, 4, bytes, 0, bytes.length);
            return bytes;
        }
        return null;
    }

    /** A report frame of every data point, as the device sends on its own. */
    public synchronized byte[] report() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] item : dataPoints.values()) {
            out.write(item, 0, item.length);
        }
        return encode(new Frame(nextPacketId(), CMD_REPORT, out.toByteArray()));
    }

    private int nextPacketId() {
        packetId = packetId % 0xFFFF + 1;
        return packetId;
    }

    /** The items of a payload by data point id. */
    public static Map<Integer, byte[]> items(byte[] payload) {
        Map<Integer, byte[]> items = new LinkedHashMap<>();
        int pos = 0;
        while (pos + 1 < payload.length) {
            int end = itemEnd(payload, pos);
            byte[] item = new byte[end - pos];
            System.arraycopy(payload, pos, item, 0, item.length);
            items.put(((payload[pos] & 0xFF) << 8 | (payload[pos + 1] & 0xFF)) >> 3, item);
            pos = end;
        }
        return items;
    }

    private static int itemEnd(byte[] p, int pos) {
        int type = p[pos + 1] & 0x07;
        pos += 2;
        switch (type) {
            case 2:
                return pos + 1 + (p[pos] & 0x07) + 1;
            case 3:
            case 5:
                return pos + 2 + ((p[pos] & 0xFF) << 8 | (p[pos + 1] & 0xFF));
            case 4: {
                int count = (p[pos] & 0xFF) << 8 | (p[pos + 1] & 0xFF);
                pos += 2;
                for (int i = 0; i < count; i++) {
                    pos = itemEnd(p, pos);
                }
                return pos;
            }
            default:
                return pos;
        }
    }

    public static Frame parse(byte[] escaped) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < escaped.length; i++) {
            out.write(escaped[i]);
            if (i >= 2 && (escaped[i] & 0xFF) == 0xAA && i + 1 < escaped.length && escaped[i + 1] == 0x55) {
                i++;
            }
        }
        byte[] b = out.toByteArray();
        if (b.length < 9 || (b[0] & 0xFF) != 0xAA || (b[1] & 0xFF) != 0xAA) {
            return null;
        }
        int length = (b[2] & 0xFF) << 8 | (b[3] & 0xFF);
        byte[] payload = new byte[Math.min(length - 5, b.length - 9)];
        System.arraycopy(b, 9, payload, 0, payload.length);
        return new Frame((b[5] & 0xFF) << 8 | (b[6] & 0xFF), (b[7] & 0xFF) << 8 | (b[8] & 0xFF), payload);
    }

    public static byte[] encode(Frame frame) {
        byte[] b = new byte[frame.payload.length + 9];
        b[0] = (byte) 0xAA;
        b[1] = (byte) 0xAA;
        b[2] = (byte) ((frame.payload.length + 5) >> 8);
        b[3] = (byte) (frame.payload.length + 5);
        b[5] = (byte) (frame.packetId >> 8);
        b[6] = (byte) frame.packetId;
        b[7] = (byte) (frame.cmd >> 8);
        b[8] = (byte) frame.cmd;
        System.arraycopy(frame.payload, 0, b, 9, frame.payload.length);
        int sum = 0;
        for (int i = 5; i < b.length; i++) {
            sum += b[i];
        }
        b[4] = (byte) sum;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < b.length; i++) {
            out.write(b[i]);
            if (i >= 2 && (b[i] & 0xFF) == 0xAA && i + 1 < b.length && ((b[i + 1] & 0xFF) == 0xAA || b[i + 1] == 0x55)) {
                out.write(0x55);
            }
        }
        return out.toByteArray();
    }
}
