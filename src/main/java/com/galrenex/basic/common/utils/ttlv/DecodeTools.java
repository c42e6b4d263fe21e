/*
 * Reassembles and decodes TTLV frames from a byte stream that arrives in arbitrary chunks. receive
 * or receiveBuffered unescape each new chunk (0xAA 0x55 becomes 0xAA, with lastRawAA carrying an
 * escape split across chunks) and append it to buffer. They then cut out complete frames that
 * start with 0xAA 0xAA followed by a two-byte big-endian length. dispatch or dispatchCommand check
 * the one-byte checksum at index 4 and reject command 0x0000 or 0xFFFF, then call parseCommand or
 * parseTransparent. Those read the packet id and command, optionally pass the message through
 * AesUtils.decrypt, and for commands walk it with readNum, readBinary and readStruct. buffer and
 * lastRawAA persist between calls until clear() resets them, so bytes of two streams fed to one
 * instance would be interleaved.
 */
package com.galrenex.basic.common.utils.ttlv;

import com.galrenex.basic.common.utils.AesUtils;
import com.galrenex.basic.common.utils.HexUtils;
import com.galrenex.basic.common.utils.ttlv.model.ParseBinaryData;
import com.galrenex.basic.common.utils.ttlv.model.ParseNumData;
import com.galrenex.basic.common.utils.ttlv.model.ParseStructData;
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvTransparentModel;
import com.galrenex.basic.common.utils.ttlv.model.TTLVData;

import logger.Logger2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DecodeTools {

    /**
     * Two-byte frame start pattern 0xAA 0xAA, searched for with Collections.indexOfSubList.
     */
    private List<Byte> header = null;

    /**
     * Unescaped bytes received so far that do not yet form a complete frame; shared by receive and
     * receiveBuffered and shortened only by framing, header-loss handling or clear().
     */
    private List<Byte> buffer = null;

    /**
     * Whether the last raw byte received, before unescaping, was 0xAA.
     */
    private boolean lastRawAA = false;

    public DecodeTools() {
        header = new ArrayList<>();
        header.add((byte) 0xAA);
        header.add((byte) 0xAA);
        buffer = new ArrayList<>();
    }

    /**
     * Unboxes the list into a new array; a null list yields null and an empty one an empty array.
     */
    private byte[] toByteArray(List<Byte> list) {
        if (list == null || list.size() < 0) {
            return null;
        }

        byte[] bytes = new byte[list.size()];
        int i = 0;
        for (Byte aByte : list) {
            bytes[i++] = aByte;
        }
        return bytes;
    }

    /**
     * Casts each element, so objects must hold only Byte values; used with List.toArray() to get a
     * Byte[].
     */
    private Byte[] toByteWrapperArray(Object[] objects) {
        Byte[] bytes = new Byte[objects.length];

        for (int i = 0; i < objects.length; i++) {
            bytes[i] = (Byte) objects[i];
        }
        return bytes;
    }

    /**
     * Unboxing copy; a null element would throw NullPointerException.
     */
    private byte[] toPrimitiveArray(Byte[] objects) {
        byte[] bytes = new byte[objects.length];

        for (int i = 0; i < objects.length; i++)
            bytes[i] = objects[i];

        return bytes;
    }

    /**
     * Boxes each byte into a new list; null input returns null.
     */
    private List<Byte> toByteList(byte[] aData) {
        if (aData == null || aData.length < 0) {
            return null;
        }
        List<Byte> byteList = new ArrayList<>();

        for (byte aDatum : aData) {
            byteList.add(new Byte(aDatum));
        }
        return byteList;
    }

    /**
     * Same as toByteList but without the null check, so a null array throws NullPointerException,
     * which receive and receiveBuffered catch and report.
     */
    private List<Byte> toList(byte[] aData) {

        int len = aData.length;
        List<Byte> byteList = new ArrayList<>();

        for (int i = 0; i < len; i++) {
            byteList.add(new Byte(aData[i]));
        }
        return byteList;
    }

    /**
     * Reads two bytes as a big-endian signed short widened to int, so 0xFF 0xFE gives -2 and
     * callers mask with 0xFFFF when they need 0..65535. Shorter input is padded with zeros at the
     * end, so a single byte 0x12 reads as 0x1200; bytes past the second are ignored.
     */
    private int bytesToShort(byte[] bytes) {

        if (bytes.length < 2) {
            byte[] temp = new byte[2];

            for (int i = 0; i < bytes.length; i++) {
                temp[i] = bytes[i];
            }
            bytes = temp;
        }

        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        DataInputStream dis = new DataInputStream(bis);

        short ret = 0;
        try {
            ret = dis.readShort();
            dis.close();
            bis.close();
        } catch (IOException e) {
            Logger2.error(e.getMessage());
        }
        return ret;
    }

    /**
     * Reads a big-endian long, padding shorter input with leading zeros so the value is kept: 0x04
     * 0xD2 becomes 1234. Longer input is read from its first eight bytes only.
     */
    private long bytesToLong(byte[] bytes) {

        if (bytes.length < 8) {
            List<Byte> temp = new ArrayList<>();

            for (int i = 0; i < 8 - bytes.length; i++) {
                temp.add((byte) 0x00);
            }

            temp.addAll(toList(bytes));

            bytes = toPrimitiveArray(toByteWrapperArray(temp.toArray()));
        }

        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        DataInputStream dis = new DataInputStream(bis);
        long ret = 0;
        try {
            ret = dis.readLong();
            dis.close();
            bis.close();
        } catch (IOException e) {
            Logger2.error(e.getMessage());
        }
        return ret;
    }

    private void logDebug(String str) {
        Logger2.debug("DecodeTools", str);
    }

    /**
     * When true, parseCommand and parseTransparent pass a non-empty message through
     * AesUtils.decrypt with key and transFormation before using it.
     */
    private boolean enableEncrypt = false;
    private byte[] key;
    private String transFormation;

    public void setKey(byte[] key) {
        this.key = key;
    }

    /**
     * Stores the string later passed as the third argument of AesUtils.decrypt.
     */
    public void setIv(String transFormation) {
        this.transFormation = transFormation;
    }

    public void enableEncryption() {
        enableEncrypt = true;
    }

    public void disableEncryption() {
        enableEncrypt = false;
    }

    /**
     * Adds the first len bytes as signed values and keeps the low eight bits, which equals the
     * unsigned sum modulo 256: 0xF0 + 0x20 is -16 + 32 = 16, returned as 0x10. len 0 returns 0;
     * dispatch compares the result with the byte at frame index 4.
     */
    public byte checksum(byte[] buf, int len) {

        int sum = 0;

        for (int i = 0; i < len; i++) {
            if (i == 0) {
                sum = buf[i];
            } else {
                sum += buf[i];
            }
        }
        return (byte) (sum & 0xff);
    }

    /**
     * Reads a two-byte big-endian length at offset and copies that many following bytes; the
     * returned offset points just past them. Example: 00 03 41 42 43 at offset 10 gives three
     * bytes and offset 15. A length of zero, or one with its top bit set (negative as a signed
     * short), returns null, and callers then step over only the two length bytes.
     */
    public ParseBinaryData readBinary(List<Byte> byteList, int offset) {

        byte[] temp = new byte[2];
        temp[0] = byteList.get(offset);
        temp[1] = byteList.get(offset + 1);

        int L = bytesToShort(temp);

        List<Byte> subList;
        byte[] data;                        // 二进制数据

        offset += 2;

        if (L > 0) {
            subList = new ArrayList<>(byteList.subList(offset, offset + L));
            offset += L;
            data = toPrimitiveArray(toByteWrapperArray(subList.toArray()));

            ParseBinaryData readBinaryData = new ParseBinaryData();
            readBinaryData.setData(data);
            readBinaryData.setOffset(offset);
            return readBinaryData;
        }
        return null;
    }

    /**
     * Decodes a number whose first byte packs a sign bit (bit 7), a decimal-place count T (bits 3
     * to 6) and L (bits 0 to 2), followed by L + 1 big-endian magnitude bytes. Example: 0x91 gives
     * sign set, T = 2, L = 1; the following 04 D2 is 1234, so the result is -12.34 as a Double and
     * the offset moves by 3.
     */
    public ParseNumData readNum(List<Byte> byteList, int offset) {

        byte temp = byteList.get(offset);
        offset += 1;

        int T = (temp >> 3) & 0x0f;
        int L = temp & 0x07;

        // 数值数据
        List<Byte> subList = new ArrayList<>(byteList.subList(offset, offset + L + 1));
        List<Byte> A = new ArrayList<>();
        A.addAll(subList);
        long number = bytesToLong(toPrimitiveArray(toByteWrapperArray(A.toArray())));

        // Uses bit 7 of the unsigned first byte; the magnitude bytes never carry the sign.
        if (((temp & 0xff) >>> 7) > 0) {
            number = 0 - number;
        }

        offset += L + 1;

        // T = 0 yields a Long; callers tell the two results apart through the simple name of
        // getFType.
        if (T > 0) {
            ParseNumData<Double> readData = new ParseNumData<Double>() {
            };
            readData.setOffset(offset);

            // Divides by 10^T at scale T with rounding mode 4 (half up); Math.pow returns a double
            // whose string form, such as 100.0, BigDecimal accepts.
            BigDecimal dividend = new BigDecimal(String.valueOf(number));
            BigDecimal divisor = new BigDecimal(String.valueOf(Math.pow(10, T)));
            readData.setData(Double.parseDouble(dividend.divide(divisor, T, 4).toString()));
            return readData;
        } else {
            ParseNumData<Long> readData = new ParseNumData<Long>() {
            };
            readData.setOffset(offset);
            readData.setData(number);
            return readData;
        }
    }

    /**
     * Decodes a struct: a two-byte element count, then that many elements, each a two-byte header
     * (id T in the top 13 bits, type in the low 3) followed by a body that depends on the type.
     * Nested structs recurse with level + 1; levels above 20 or counts outside 0..100 throw.
     * Returns the TTLVData list and the offset just past the last element.
     */
    public ParseStructData readStruct(List<Byte> byteList, int offset, int level) {

        if (level > 20) {
            throw new RuntimeException("struct 嵌套过深，疑似异常数据");
        }

        byte[] temp = new byte[2];
        temp[0] = byteList.get(offset);
        temp[1] = byteList.get(offset + 1);

        int elementNum = bytesToShort(temp);

        if (elementNum < 0 || elementNum > 100) {
            throw new RuntimeException("非法 eleNum: " + elementNum);
        }

        offset += 2;

        List<TTLVData> payloads = new ArrayList<>();

        if (elementNum > 0) {
            do {
                temp = new byte[2];
                temp[0] = byteList.get(offset);
                temp[1] = byteList.get(offset + 1);

                int val = bytesToShort(temp);

                offset += 2;

                // Example: header 00 0A is 10, giving id 1 and type 2, a number.
                int T = (val >> 3) & 0x1FFF;
                int TYPE = val & 0x07;

                // Decremented before the type branches so that the continue below still counts
                // this element toward the loop condition.
                elementNum--;

                // Only types 0 to 5 are handled; for 6 and 7 just the two header bytes are
                // consumed and no element is recorded.
                if (TYPE == 3 || TYPE == 5) {

                    ParseBinaryData parseData = readBinary(byteList, offset);
                    if (parseData == null) {
                        // 长度为 0，跳过长度字段
                        offset += 2;
                    } else {
                        offset = parseData.getOffset();
                        TTLVData data = new TTLVData(T, TYPE, parseData.getData());
                        payloads.add(data);
                    }
                } else if (TYPE == 0 || TYPE == 1) {
                    // Types 0 and 1 have no body; the type itself is the boolean, false for 0 and
                    // true for 1.
                    TTLVData data = new TTLVData(T, TYPE, Boolean.valueOf(TYPE == 0x01));
                    payloads.add(data);
                } else if (TYPE == 2) {
                    ParseNumData parseData = readNum(byteList, offset);
                    offset = parseData.getOffset();
                    TTLVData data;
                    Class fType = parseData.getFType();
                    String name = fType.getSimpleName();
                    if ("Double".equals(name)) {
                        data = new TTLVData(T, TYPE, (Double) parseData.getData());
                    } else if ("Long".equals(name)) {
                        data = new TTLVData(T, TYPE, (Long) parseData.getData());
                    } else {
                        continue;
                    }
                    payloads.add(data);
                } else if (TYPE == 4) {
                    int offsetBefore = offset;
                    ParseStructData parseData = readStruct(byteList, offset, level + 1);
                    offset = parseData.getOffset();

                    // A nested struct consumes at least its two count bytes, so an offset that did
                    // not move stops decoding instead of reading the same bytes again.
                    if (offset <= offsetBefore) {
                        throw new RuntimeException("offset 未推进，数据异常 old=" + offsetBefore + " new=" + offset);
                    }
                    TTLVData data = new TTLVData(T, TYPE, parseData.getData());
                    payloads.add(data);
                }
            } while (elementNum > 0);
        }
        ParseStructData structData = new ParseStructData();
        structData.setOffset(offset);
        structData.setData(payloads);
        return structData;

    }

    /***
     * 去除转义："AA" "55" => "AA"
     */
    public List<Byte> removeEscape(List<Byte> message) {
        // Works on a copy, leaving message unchanged. Walks adjacent pairs and removes the 0x55 of
        // each 0xAA 0x55 through the iterator; that removed 0x55 is still held in next and becomes
        // cur, so it cannot start a pair. Example: AA 55 AA 55 becomes AA AA, and AA 55 55 becomes
        // AA 55.
        List<Byte> bytes = new ArrayList<>(message);
        Byte cur = null;
        Byte next = null;

        Iterator<Byte> it = bytes.iterator();
        while (it.hasNext()) {
            if (cur == null) {
                cur = it.next();
                if (it.hasNext()) {
                    next = it.next();
                }
            } else {
                cur = next;
                next = it.next();
            }

            if (cur == null || next == null) {
                continue;
            }

            if (cur == (byte) 0xAA && next == 0x55) {
                Logger2.info("remove 55");
                it.remove();
            }
        }
        return bytes;
    }

    /**
     * If the previous raw chunk ended in 0xAA and this one starts with 0x55, that 0x55 completes a
     * split escape and is dropped first. lastRawAA is taken from the raw data, not the unescaped
     * copy; an empty chunk leaves it unchanged.
     */
    private List<Byte> removeEscapeChunk(List<Byte> data) {
        List<Byte> bytes = new ArrayList<>(data);
        if (lastRawAA && !bytes.isEmpty() && bytes.get(0) == (byte) 0x55) {
            bytes.remove(0);
        }
        if (!data.isEmpty()) {
            lastRawAA = data.get(data.size() - 1) == (byte) 0xAA;
        }
        return removeEscape(bytes);
    }

    /**
     * Indexes the whole frame, including the 0xAA 0xAA start: bytes 5 and 6 form the packet id, 7
     * and 8 the command, and everything from index 9 is the message, kept as raw bytes (decrypted
     * when encryption is on) without TTLV parsing.
     */
    public QuecTtlvTransparentModel parseTransparent(List<Byte> byteList) {
        int LEN = 5;
        int PID = 6;
        int CMD = 8;
        int MSG = 9;

        QuecTtlvTransparentModel model = new QuecTtlvTransparentModel();
        int packetID;
        int cmdId;

        // ---------- 解析PID ----------
        byte[] temp = new byte[2];
        temp[0] = byteList.get(LEN);
        temp[1] = byteList.get(PID);
        packetID = bytesToShort(temp);

        // ---------- 解析CMD ----------
        byte[] command = new byte[2];
        command[0] = byteList.get(CMD - 1);
        command[1] = byteList.get(CMD);
        cmdId = bytesToShort(command);

        model.setPacketID(packetID);
        // The command is narrowed to short here, while parseCommand keeps the int.
        model.setCmd((short) cmdId);

        // ---------- 解密前的数据 ----------
        List<Byte> encryptedList = new ArrayList<>(byteList.subList(MSG, byteList.size()));

        // ---------- 最终 payload ----------
        List<Byte> finalPayload = new ArrayList<>();

        // As in parseCommand, an empty message skips decryption and a decrypt failure throws.
        if (enableEncrypt && !encryptedList.isEmpty()) {
            byte[] finalBytes = new byte[0];

            try {
                byte[] encrypted = toByteArray(encryptedList);
                finalBytes = AesUtils.decrypt(encrypted, key, transFormation);

                logDebug("decrypt data: " + HexUtils.bytesToHexString(finalBytes));
            } catch (Exception e) {
                Logger2.error(e.getMessage());
                throw new RuntimeException(e);
            }
            finalPayload.addAll(toByteList(finalBytes));
        } else {
            finalPayload.addAll(encryptedList);
        }


        model.setPayloads(toByteArray(finalPayload));

        return model;
    }

    /**
     * Uses the same frame layout as parseTransparent, then reads the message as a flat sequence of
     * TTLV items up to its end, each a two-byte header (id in the top 13 bits, type in the low 3)
     * followed by a body decoded by readNum, readBinary or readStruct. Top-level structs start at
     * nesting level 1. Payloads are set only when the message is non-empty.
     */
    public QuecTtlvCommandModel parseCommand(List<Byte> byteList) {

        int LEN = 5;
        int PID = 6;
        int CMD = 8;
        int MSG = 9;

        QuecTtlvCommandModel model = new QuecTtlvCommandModel();
        int packetID;
        int cmdId;
        List<TTLVData> payloads = new ArrayList<>();

        // ---------- 解析PID ----------
        byte[] temp = new byte[2];
        temp[0] = byteList.get(LEN);
        temp[1] = byteList.get(PID);
        packetID = bytesToShort(temp);

        // ---------- 解析CMD ----------
        byte[] command = new byte[2];
        command[0] = byteList.get(CMD - 1);
        command[1] = byteList.get(CMD);
        cmdId = bytesToShort(command);

        model.setPacketID(packetID);
        model.setCmd(cmdId);

        // ---------- 解密前的数据 ----------
        List<Byte> encryptedList = new ArrayList<>(byteList.subList(MSG, byteList.size()));

        // ---------- 最终 payload ----------
        List<Byte> finalPayload = new ArrayList<>();
        // An empty message skips decryption; a decrypt failure throws, and nothing is parsed.
        if (enableEncrypt && !encryptedList.isEmpty()) {
            byte[] finalBytes = new byte[0];

            try {
                byte[] encrypted = toByteArray(encryptedList);
                finalBytes = AesUtils.decrypt(encrypted, key, transFormation);

                logDebug("decrypt data: " + HexUtils.bytesToHexString(finalBytes));
            } catch (Exception e) {
                Logger2.error(e.getMessage());
                throw new RuntimeException(e);
            }
            finalPayload.addAll(toByteList(finalBytes));
        } else {
            finalPayload.addAll(encryptedList);
        }

        if (finalPayload.size() > 0) {
            // i advances only inside the body: past the header, then to the offset each reader
            // returns.
            for (int i = 0; i < finalPayload.size(); ) {
                temp = new byte[2];
                temp[0] = finalPayload.get(i);
                temp[1] = finalPayload.get(i + 1);
                int val = bytesToShort(temp);

                i += 2;

                int T = (val >> 3) & 0x1FFF;
                int TYPE = val & 0x07;

                // As in readStruct, types 6 and 7 consume only their header and add nothing.
                if (TYPE == 3 || TYPE == 5) {

                    ParseBinaryData parseData = readBinary(finalPayload, i);
                    if (parseData == null) {
                        // 长度为 0，跳过长度字段
                        i += 2;
                    } else {
                        i = parseData.getOffset();
                        TTLVData data = new TTLVData(T, TYPE, parseData.getData());
                        payloads.add(data);
                    }
                } else if (TYPE == 0 || TYPE == 1) {
                    TTLVData data = new TTLVData(T, TYPE, Boolean.valueOf(TYPE == 0x01));
                    payloads.add(data);
                } else if (TYPE == 2) {
                    ParseNumData parseData = readNum(finalPayload, i);
                    i = parseData.getOffset();
                    TTLVData data;

                    Class fType = parseData.getFType();
                    String name = fType.getSimpleName();
                    if ("Double".equals(name)) {
                        data = new TTLVData(T, TYPE, (Double) parseData.getData());
                    } else if ("Long".equals(name)) {
                        data = new TTLVData(T, TYPE, (Long) parseData.getData());
                    } else {
                        // A number whose type is neither Double nor Long is not added; i has
                        // already moved past it.
                        continue;
                    }
                    payloads.add(data);
                } else if (TYPE == 4) {
                    ParseStructData parseData = readStruct(finalPayload, i, 1);
                    i = parseData.getOffset();
                    TTLVData data = new TTLVData(T, TYPE, parseData.getData());
                    payloads.add(data);
                }
            }

            model.setPayloads(payloads);
        }

        return model;
    }

    /***
     * 接收数据：对新数据去除转义后分包
     */
    public void receiveBuffered(byte[] buf, TtlvListeners.MessageCallback callback) {

        // Any exception while framing or parsing, including a null buf, is caught below and
        // reported through callback.onError, leaving buffer as it was at that point.
        try {
            List<Byte> receiveData = toList(buf);

            // Only the new chunk is unescaped; bytes kept from earlier calls are already unescaped.
            buffer.addAll(removeEscapeChunk(receiveData));

            while (!buffer.isEmpty()) {
                // Nine bytes is the shortest frame the parsers index into: start pattern, length,
                // checksum, two id bytes and two command bytes.
                if (buffer.size() < 9) {
                    logDebug("数据长度不够");
                    return;
                }

                // Bytes before pos are noise and are dropped together with the frame once it is
                // complete.
                int pos = Collections.indexOfSubList(buffer, header);
                if (pos == -1 || pos >= buffer.size()) {
                    if (buffer.size() >= 1) {
                        // A trailing 0xAA may be the first half of the next start pattern, so only
                        // it is kept.
                        if ((buffer.get(buffer.size() - 1)) == (byte) 0xAA) {
                            if (buffer.size() > 1) {
                                buffer.subList(0, buffer.size() - 1).clear();
                                return;
                            } else {
                                return;
                            }
                        }
                    }
                    buffer.clear();
                    return;
                }


                byte[] temp = new byte[2];
                temp[0] = buffer.get(pos + 2);
                temp[1] = buffer.get(pos + 3);
                // The length counts the unescaped bytes after the two length bytes, so a whole
                // frame is payloadLen + 4 bytes long: for AA AA 00 07 it is 11.
                int payloadLen = bytesToShort(temp) & 0xFFFF;

                if (buffer.size() < pos + payloadLen + 4) {
                    logDebug("数据长度不够,继续接收数据, payloadLen: " + payloadLen);
                    //丢弃0起始位置数据
                    if (pos > 0) {
                        buffer.subList(0, pos).clear();
                    }
                    return;
                }

                //复制有效数据
                List<Byte> bytes = new ArrayList<>(buffer.subList(pos, pos + payloadLen + 4));
                //丢弃有效数据
                buffer.subList(0, pos + payloadLen + 4).clear();
                //业务处理
                dispatchCommand(bytes, callback);
            }

        } catch (Exception e) {
            Logger2.warn("DecodeTools", "packetSlice Exception: " + e.getMessage());
            Logger2.warn("DecodeTools", "packetSlice Exception: " + Arrays.toString(e.getStackTrace()));
            if (callback != null) {
                callback.onError("Exception error:" + e.getMessage());
            }
        }

    }

    /**
     * Like receiveBuffered, but frames go to dispatch.
     */
    public void receive(byte[] buf, TtlvListeners.PacketListener listener) {

        // Frames exactly like receiveBuffered on the same buffer; only the consumer of each frame
        // and the error sink differ.
        try {
            List<Byte> receiveData = toList(buf);

            buffer.addAll(removeEscapeChunk(receiveData));

            while (!buffer.isEmpty()) {
                if (buffer.size() < 9) {
                    logDebug("数据长度不够");
                    return;
                }

                int pos = Collections.indexOfSubList(buffer, header);
                // No header anywhere, so the buffer is dropped except a trailing 0xAA.
                if (pos == -1 || pos >= buffer.size()) {
                    if (!buffer.isEmpty() && buffer.get(buffer.size() - 1) == (byte) 0xAA) {
                        buffer.subList(0, buffer.size() - 1).clear();
                        return;
                    }
                    buffer.clear();
                    return;
                }


                byte[] temp = new byte[2];
                temp[0] = buffer.get(pos + 2);
                temp[1] = buffer.get(pos + 3);
                int payloadLen = bytesToShort(temp) & 0xFFFF;

                if (buffer.size() < pos + payloadLen + 4) {
                    logDebug("数据长度不够,继续接收数据，receiveData-len=" + buffer.size());
                    //丢弃0起始位置数据
                    if (pos > 0) {
                        buffer.subList(0, pos).clear();
                    }
                    return;
                }

                //复制有效数据
                List<Byte> bytes = new ArrayList<>(buffer.subList(pos, pos + payloadLen + 4));
                //丢弃有效数据
                buffer.subList(0, pos + payloadLen + 4).clear();
                //业务处理
                dispatch(bytes, listener);
            }

        } catch (Exception e) {
            Logger2.warn("DecodeTools", "packetSlice Exception: " + e.getMessage());
            Logger2.warn("DecodeTools", "packetSlice Exception: " + Arrays.toString(e.getStackTrace()));
            if (listener != null) {
                listener.onError("Exception error:" + e.getMessage());
            }
        }

    }

    /**
     * Checks one complete frame and hands it to parseCommand. The checksum covers every byte from
     * index 5 to the end and must equal the byte at index 4; a mismatch, or a command of 0x0000 or
     * 0xFFFF, reports onError and stops. Unlike dispatch, every accepted command, 0x0024 and
     * 0x0026 included, is parsed as TTLV.
     */
    public void dispatchCommand(List<Byte> remainingData, TtlvListeners.MessageCallback callback) {

        List<Byte> subList = new ArrayList<>(remainingData.subList(5, remainingData.size()));

        byte[] buf = toPrimitiveArray(toByteWrapperArray(subList.toArray()));

        byte checksum = checksum(buf, buf.length);

        if (checksum != remainingData.get(4)) {
            if (callback != null) {
                callback.onError("crc error");
            }
            logDebug("crc error=");
            return;
        }

        byte[] ver = new byte[2];
        ver[0] = remainingData.get(5);
        ver[1] = remainingData.get(6);
        // The value of bytes 5 and 6 is computed and discarded; parseCommand reads the same bytes
        // as the packet id.
        bytesToShort(ver);

        byte[] cmd = new byte[2];
        cmd[0] = remainingData.get(7);
        cmd[1] = remainingData.get(8);

        int cmd_ = bytesToShort(cmd);

        // bytesToShort sign-extends, so 0xFFFF arrives as -1 and the mask restores 0xFFFF for the
        // comparison.
        if (cmd_ == 0x00 || (cmd_ & 0xFFFF) == 0xFFFF) {

            logDebug("=cmd 非法=");
            if (callback != null) {
                callback.onError("cmd 非法");
            }
            return;
        }

        QuecTtlvCommandModel quecTtlvCommandModel = parseCommand(remainingData);
        if (callback != null) {
            callback.onCommand(quecTtlvCommandModel);
        }
    }

    /**
     * Applies the same checksum and command checks as dispatchCommand, then routes by command:
     * 0x0024 and 0x0026 go through parseTransparent as raw bytes, all others are parsed as TTLV.
     * With a null listener nothing is parsed after the checks.
     */
    public void dispatch(List<Byte> remainingData, TtlvListeners.PacketListener listener) {

        List<Byte> subList = new ArrayList<>(remainingData.subList(5, remainingData.size()));

        byte[] buf = toPrimitiveArray(toByteWrapperArray(subList.toArray()));

        byte checksum = checksum(buf, buf.length);

        if (checksum != remainingData.get(4)) {
            if (listener != null) {
                listener.onError("crc error");
            }
            logDebug("crc error=");
            return;
        }

        byte[] ver = new byte[2];
        ver[0] = remainingData.get(5);
        ver[1] = remainingData.get(6);
        bytesToShort(ver);

        byte[] cmd = new byte[2];
        cmd[0] = remainingData.get(7);
        cmd[1] = remainingData.get(8);

        int cmd_ = bytesToShort(cmd);

        if (cmd_ == 0x00 || (cmd_ & 0xFFFF) == 0xFFFF) {

            logDebug("=cmd 非法=");
            if (listener != null) {
                listener.onError("cmd 非法");
            }
            return;
        }


        if (listener != null) {
            if (cmd_ == 0x0024) {           // 透传
                QuecTtlvTransparentModel model = parseTransparent(remainingData);
                listener.onTransparent(model);
            } else if (cmd_ == 0x0026) {    // 透传应答

                QuecTtlvTransparentModel model = parseTransparent(remainingData);
                listener.onTransparentAck(model);
            } else {
                QuecTtlvCommandModel quecTtlvCommandModel = parseCommand(remainingData);
                listener.onCommand(quecTtlvCommandModel);
            }
        }
    }

    /**
     * Drops any partial frame and the pending split-escape flag, both of which would otherwise
     * carry into the next received chunk.
     */
    public void clear() {
        logDebug("clear");
        buffer.clear();
        lastRawAA = false;
    }

}
