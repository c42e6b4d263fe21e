/*
 * Turns typed data into framed binary messages for a TTLV command protocol. Values are packed as
 * TTLV bytes and, when encryption is on, AES-encrypted with the stored key and IV. The result is
 * then wrapped in a frame: 0xAA 0xAA header, 2-byte length, checksum, packet ID, command code and
 * payload. encodeCommand and encodeFrameTtlv build the payload through encodePayloads, or
 * encodeIds for two command codes, while encodeTransparent frames raw payload bytes as given. Both
 * paths fill the checksum, run escapeFrame and return the escaped frame with a key built from
 * command and packet ID. Encryption settings and the packet counter live on one shared instance,
 * so they must be set before encoding and affect every later call.
 */
package com.galrenex.basic.common.utils.ttlv;

import com.galrenex.basic.common.utils.AesUtils;
import com.galrenex.basic.common.utils.ttlv.model.DoubleNeedValue;
import com.galrenex.basic.common.utils.ttlv.model.EncodeResult;
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvTransparentModel;
import com.galrenex.basic.common.utils.ttlv.model.TTLVData;

import logger.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Callers reach it through getInstance, so the encryption flag, key, IV and counter are shared by
 * everyone using that instance.
 */
public class TtlvEncoder {
    /**
     * 包计数器（递增、循环）
     */
    private short packetCounter = 0;
    /**
     * 是否加密，默认false不启用加密
     */
    private boolean encryptEnabled = false;

    /**
     * Handed to AesUtils.encrypt together with key on every encode made while encryption is
     * enabled.
     */
    private String iv;

    private byte[] key;

    private static TtlvEncoder instance;

    public static TtlvEncoder getInstance() {
        // Double-checked locking: the inner null test stops a second thread that also saw null
        // from creating another instance once it gets the lock.
        if (instance == null) {
            synchronized (TtlvEncoder.class) {
                if (instance == null) {
                    instance = new TtlvEncoder();
                }
            }
        }
        return instance;
    }

    /**
     * 编码结构化数组,返回List<Byte>类型的Nested
     */
    private List<Byte> encodeNested(TTLVData ttlvData) {
        List<Byte> result = new ArrayList<>();
        List<TTLVData> nestedData;
        // Null, an empty string or the text "null" all count as an empty array, so only the header
        // and a zero count are emitted.
        if (null == ttlvData.getData() || "".equals(ttlvData.getData())
                || "null".equals(ttlvData.getData())) {
            nestedData = new ArrayList<>();
        } else {
            // Elements are taken only when the data's class simple name is ArrayList; any other
            // non-empty object also yields an empty element list.
            if (ttlvData.getData().getClass().getSimpleName().equals("ArrayList")) {
                //结构化数组
                nestedData = (List<TTLVData>) ttlvData.getData();
            } else {
                nestedData = new ArrayList<>();
            }
        }
        //TTLV编码
        short id = (short) ttlvData.id;
        short type = (short) ttlvData.type;
        // Packs the ID into the upper 13 bits and the type into the low 3: ID 5 with type 4 gives
        // (5<<3)|4 = 0x002C, written as 00 2C.
        short temp = (short) (id << 3);
        temp = (short) (temp & 0xFFF8);
        temp = (short) (temp + (type & 0x7));
        result.addAll(toByteList(shortToBytes(temp)));//下一级ID-type
        // The count holds the list size, taken before the loop below filters elements on their
        // ttlv flag.
        result.addAll(toByteList(shortToBytes(nestedData.size())));//下一级数据长度占2字节
        for (int i = 0; i < nestedData.size(); i++) {//value值编码
            TTLVData nestData = nestedData.get(i);
            // Elements whose ttlv flag is false add no bytes at all.
            if (nestData.ttlv) {
                byte[] data;
                List<Byte> nestBytes;
                id = (short) nestData.id;
                type = (short) nestData.type;
                temp = (short) (id << 3);
                temp = (short) (temp & 0xFFF8);
                temp = (short) (temp + (type & 0x7));
                nestBytes = toByteList(shortToBytes(temp));
                //往下一级继续编码
                switch (nestData.type) {
                    case 0:
                        //TTLV协议定义type为0-bool，只包含'ID-type'类型数据
                        result.addAll(nestBytes);
                        break;
                    case 1:
                        //TTLV协议定义type为1-NULL，只包含'ID-type'类型数据
                        result.addAll(nestBytes);
                        break;
                    // Numeric element: its own ID-type header followed by the flag byte and
                    // minimal value bytes from encodeValue.
                    case 2:
                        byte[] dataValueBytes = toByteArray(encodeValue(nestData));
                        result.addAll(nestBytes);
                        result.addAll(toByteList(dataValueBytes));
                        break;
                    // Byte element: header, then a 2-byte length and the raw bytes; encodeBytes
                    // throws for data that is not a byte array.
                    case 3:
                        data = toByteArray(encodeBytes(nestData));
                        result.addAll(nestBytes);
                        result.addAll(toByteList(data));
                        break;
                    default:
                        //外层为结构化数组时，其余类型递归调用处理为byte数组
                        if (ttlvData.type == 4) {
                            result.addAll(encodeNested(nestData));
                        }
                        break;
                }
            }
        }
        return result;
    }

    /**
     * 编码long的最小数据部分
     */
    private List<Byte> toMinimalBytes(long l) {
        List<Byte> value = new ArrayList<>();
        // Zero has no non-zero byte, so it returns early as a single 00 instead of an empty list.
        if (l == 0) {
            value.add((byte) 0x00);
            return value;
        }
        // Lays the long out big-endian: 300 becomes 00 00 00 00 00 00 01 2C.
        byte[] bytes = new byte[8];
        for (int i = 0; i < bytes.length; i++) {
            int offset = i * 8;
            bytes[7 - i] = (byte) ((l >> offset) & 0xff);
        }
        boolean isStart = false;
        // Copies from the first non-zero byte on, so 300 yields 01 2C and 0x0100 yields 01 00,
        // keeping inner zeros.
        for (int i = 0; i < bytes.length; i++) {
            //遍历字节数组，找到第一个大于0的数据位开始，将后续数据加入集合中，即将前补零去除
            Byte aByte = bytes[i];
            if (isStart) {
                value.add(aByte);
            } else {
                int iByte = aByte & 0xff;
                if (iByte > 0) {
                    isStart = true;
                    value.add(aByte);
                }
            }
        }
        return value;
    }

    /**
     * Flag bit 7 holds the sign, count<<3 puts the number of decimal digits from bit 3 up, and the
     * low 3 bits hold value length minus one; 12.5 gives value 125 with one digit, so 08 7D, and
     * -1.25 gives 90 7D.
     */
    private Byte[] encodeDouble(String strData) {
        double data = Double.parseDouble(strData);
        byte[] bytes = new byte[1];
        byte flag;
        List<Byte> value;
        // Only the magnitude goes to splitDecimal; the sign lives solely in bit 7 of the flag.
        if (data < 0) {
            flag = (byte) 0x80;
            data = 0 - data;
        } else {
            flag = 0x00;
        }
        DoubleNeedValue doubleNeedValue = splitDecimal(data);
        value = toMinimalBytes(doubleNeedValue.getValue());
        flag = (byte) (flag | ((byte) (doubleNeedValue.getCount() << 3)));
        flag = (byte) (flag | ((byte) (value.size() - 1)));
        bytes[0] = flag;
        List<Byte> encodeList = new ArrayList<>();
        encodeList.add(bytes[0]);
        encodeList.addAll(value);
        return toByteObjects(encodeList.toArray());
    }

    /**
     * Strings are routed by whether they contain a dot, so "3.14" is encoded as a decimal and "42"
     * as an integer; Long and Double objects go by type, and Integer or any other class throws.
     */
    private Byte[] encodeValue(TTLVData ttlvData) {
        // Null, "" and "null" produce no value bytes, so the caller emits the header alone.
        if (null == ttlvData.getData() || "".equals(ttlvData.getData())
                || "null".equals(ttlvData.getData())) {
            return new Byte[]{};
        }
        String dataClassSimpleName = ttlvData.getData().getClass().getSimpleName();
        if (dataClassSimpleName.equals("String")) {
            if (ttlvData.getData().toString().contains(".")) {
                return encodeDouble(ttlvData.getData().toString());
            } else {
                return encodeLong(ttlvData.getData().toString());
            }

        } else if (dataClassSimpleName.equals("Long")) {
            return encodeLong(ttlvData.getData().toString());
        } else if (dataClassSimpleName.equals("Double")) {
            return encodeDouble(ttlvData.getData().toString());
        } else {
            throw new IllegalArgumentException("Illegal data parameter type");
        }
    }

    /**
     * 将Byte[]转换为byte[]
     */
    private byte[] toByteArray(Byte[] byteObjects) {
        byte[] b = new byte[byteObjects.length];
        for (int i = 0; i < byteObjects.length; i++) {
            b[i] = byteObjects[i];
        }
        return b;
    }

    /**
     * 数组拷贝build 为list
     */
    private List<Byte> toByteList(byte[] byteObjects) {
        int slen = byteObjects.length;
        List<Byte> s = new ArrayList<>();
        for (int i = 0; i < slen; i++) {
            s.add(new Byte(byteObjects[i]));
        }
        return s;
    }

    /**
     * Writes the low 16 bits of the int big-endian via DataOutputStream.writeShort: 300 becomes 01
     * 2C and 70000 becomes 11 70; on an IOException the message is logged and null is returned.
     */
    private byte[] shortToBytes(int data) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(buf);
        byte[] dataByteArray = null;
        try {
            dos.writeShort(data);
            dataByteArray = buf.toByteArray();
            dos.close();
            buf.close();
        } catch (IOException e) {
            Logger2.e(e.getMessage());
        }
        return dataByteArray;
    }

    private Byte[] encodeBytes(TTLVData ttlvData) {
        // Only byte arrays or null pass; a String, even an empty one, throws here before the
        // emptiness check below is reached.
        if (ttlvData.getData() != null && !ttlvData.getData().getClass().getSimpleName().equals("byte[]")) {
            throw new IllegalArgumentException("Illegal data parameter type");
        }
        if (null == ttlvData.getData() || "" == ttlvData.getData()
                || "null".equals(ttlvData.getData())) {
            return new Byte[]{};
        }
        byte[] data = (byte[]) ttlvData.getData();
        // The prefix is the low 16 bits of the array length, so a 3-byte array becomes 00 03
        // followed by its bytes.
        byte[] dataLengthByteArray = shortToBytes(data.length);//长度占2字节
        List<Byte> value = new ArrayList<>();
        value.addAll(toByteList(dataLengthByteArray));
        value.addAll(toByteList(data));
        return toByteObjects(value.toArray());
    }

    /**
     * 分割小数（配合encodeDouble()编码）
     */
    private DoubleNeedValue splitDecimal(Double decimal) {
        DoubleNeedValue modelReturn = new DoubleNeedValue();
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(15);
        numberFormat.setGroupingUsed(false);
        String doubleStr = numberFormat.format(decimal);
        try {
            // The comma is swapped for a dot so locales that print a comma as decimal separator
            // split the same way.
            String[] strs = doubleStr.replace(",", ".").split("\\.");
            String intNum = strs[0];
            if (strs.length == 1) {
                modelReturn.setValue(Long.parseLong(intNum));
                modelReturn.setCount(0);
                return modelReturn;
            }
            String decimalNum = strs[1];
            long decimalNum2 = Long.parseLong(decimalNum);
            // This IllegalArgumentException is not a NumberFormatException, so the generic catch
            // below logs it and the default-constructed model is returned.
            if (decimalNum2 <= 0) {
                throw new IllegalArgumentException("Illegal parameter type");
            } else {
                decimalNum = decimalNum.replaceAll("0+$", "");
                modelReturn.setValue(Long.parseLong(intNum + decimalNum));
                modelReturn.setCount(decimalNum.length());
                return modelReturn;
            }
        } catch (NumberFormatException e) {
            // NumberFormatException from Long.parseLong reaches the caller, for example when the
            // joined digits exceed the long range.
            throw e;
        } catch (Exception e) {
            Logger2.e(e.getMessage());
        }
        return modelReturn;
    }

    /**
     * 整型类编码
     * 将实际数据分为正负号、附加量和最小数据部分，然后再拼接成byte数组
     */
    private Byte[] encodeLong(String strData) {
        Long data = Long.parseLong(strData);
        byte[] bytes = new byte[1];
        byte flag;
        List<Byte> value;
        if (data < 0) {
            flag = (byte) 0x80;      // 负整数
            data = 0 - data;
        } else {
            flag = 0x00;               // 非负整数
        }
        if (data != 0) {
            value = toMinimalBytes(data);
        } else {
            value = new ArrayList<>();
            value.add((byte) 0x00);
        }
        // Value length minus one goes in the low bits of the flag, so an 8-byte value sets 7.
        flag = (byte) (flag | ((byte) (value.size() - 1)));
        bytes[0] = flag;
        List<Byte> encodeList = new ArrayList<>();
        encodeList.add(bytes[0]);
        encodeList.addAll(value);
        return toByteObjects(encodeList.toArray());
    }

    /**
     * 将Object[]转换为Byte[]
     */
    private Byte[] toByteObjects(Object[] o) {
        // Each element must already be a Byte, otherwise the cast throws ClassCastException.
        Byte[] b = new Byte[o.length];
        for (int i = 0; i < o.length; i++) {
            b[i] = (Byte) o[i];
        }
        return b;
    }

    public EncodeResult encodeTransparent(QuecTtlvTransparentModel requestTtlvTransparent) {
        byte[] payloads = requestTtlvTransparent.getPayloads();
        // Unlike encodeFrameTtlv, even an empty payload is encrypted here; any encryption failure
        // is logged and rethrown as IllegalStateException.
        if (encryptEnabled) {
            try {
                payloads = AesUtils.encrypt(payloads, key, iv);
            } catch (Exception e) {
                Logger2.e(e.getMessage());
                throw new IllegalStateException(e.getMessage(), e);
            }
        }

        Integer packetID = requestTtlvTransparent.getPacketID();
        short cmd = requestTtlvTransparent.getCmd();
        // Nine fixed bytes: 2 header, 2 length, 1 checksum, 2 packet ID and 2 command.
        byte[] dataFrameTtlv = new byte[payloads.length + 9];
        //1.帧头(2byte)
        dataFrameTtlv[0] = (byte) 0xAA;
        dataFrameTtlv[1] = (byte) 0xAA;
        //2.帧长，指帧头、帧长、校验和字段之外部分的长度
        short frameLength = (short) (payloads.length + 5);
        dataFrameTtlv[2] = (byte) ((frameLength >> 8) & 0xFF);
        dataFrameTtlv[3] = (byte) ((frameLength) & 0xFF);
        //3.校验和
        //4.帧载荷
        //4.1 Packet ID
        short packetId;
        // A given packet ID keeps only its low 16 bits; otherwise the shared counter supplies the
        // next one.
        if (packetID != null) {
            //使用指定的id
            packetId = (short) (packetID & 0xFFFF);
        } else {
            packetId = nextPacketId();
        }
        dataFrameTtlv[5] = (byte) ((packetId >> 8) & 0xFF);
        dataFrameTtlv[6] = (byte) ((packetId) & 0xFF);
        //4.2 Cmd code
        dataFrameTtlv[7] = (byte) ((cmd >> 8) & 0xFF);
        dataFrameTtlv[8] = (byte) ((cmd) & 0xFF);
        //4.3 透传数据
        if (payloads.length > 0) {
            System.arraycopy(payloads, 0, dataFrameTtlv, 9, payloads.length);
        }
        // The checksum covers packet ID to end and is stored at index 4 only after all those bytes
        // are in place.
        byte[] crcData = Arrays.copyOfRange(dataFrameTtlv, 5, dataFrameTtlv.length);
        dataFrameTtlv[4] = checksum(crcData, crcData.length);
        // Escaping runs last, so length and checksum describe the unescaped frame.
        byte[] serviceDataBytes = escapeFrame(dataFrameTtlv);
        EncodeResult encodeResult = new EncodeResult();
        // The key puts the command in the upper 16 bits and the packet ID in the lower: command
        // 0x13 with packet 1000 gives 0x001303E8.
        encodeResult.setCmdKey((cmd << 16) | (packetId & 0xFFFF));
        encodeResult.setCmdData(serviceDataBytes);
        encodeResult.setCmd(cmd);
        encodeResult.setPacketId(packetId);
        return encodeResult;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    /**
     * Affects every later encode on the shared instance; key and IV are read at each encode, so
     * they need to be set before then.
     */
    public void enableEncryption() {
        this.encryptEnabled = true;
    }

    public void disableEncryption() {
        this.encryptEnabled = false;
    }

    /**
     * Always takes the packet ID from the counter, never from the model.
     */
    public EncodeResult encodeCommand(QuecTtlvCommandModel quecTtlvCommandModel) {
        return encodeFrameTtlv(quecTtlvCommandModel, false);
    }

    /**
     * Writes only each element's ID as 2 bytes, ignoring type and data: IDs 1 and 300 give 00 01
     * 01 2C.
     */
    public byte[] encodeIds(List<TTLVData> ttlvDataList) {
        List<Byte> encodeList = new ArrayList<>();
        for (int i = 0; i < ttlvDataList.size(); i++) {
            TTLVData ttlvData = ttlvDataList.get(i);
            encodeList.addAll(toByteList(shortToBytes(ttlvData.id)));
        }
        return toByteArray(toByteObjects(encodeList.toArray()));
    }

    public byte[] encodePayloads(List<TTLVData> ttlvDataList) {
        List<Byte> encodeList = new ArrayList<>();
        for (int i = 0; i < ttlvDataList.size(); i++) {
            TTLVData data = ttlvDataList.get(i);
            boolean ttlv = data.ttlv;
            byte[] dataValueBytes;
            List<Byte> dataBytes;
            // Entries whose ttlv flag is false contribute their bare 2-byte ID without type bits
            // or a value.
            if (!ttlv) {
                dataBytes = toByteList(shortToBytes(data.id));
                encodeList.addAll(dataBytes);
            } else {
                short id = (short) data.id;
                short type = (short) data.type;
                short temp = (short) (id << 3);
                temp = (short) (temp & 0xFFF8);
                temp = (short) (temp + (type & 0x7));
                dataBytes = toByteList(shortToBytes(temp));
                match:
                switch (data.type) {
                    case 3:
                        dataValueBytes = toByteArray(encodeBytes(data));
                        encodeList.addAll(dataBytes);
                        encodeList.addAll(toByteList(dataValueBytes));
                        break;
                    case 2:
                        dataValueBytes = toByteArray(encodeValue(data));
                        encodeList.addAll(dataBytes);
                        encodeList.addAll(toByteList(dataValueBytes));
                        break;
                    // Types 1 and 0 carry no value bytes, only the ID-type header.
                    case 1:
                        //NULL
                        encodeList.addAll(dataBytes);
                        break;
                    case 0:
                        //bool
                        encodeList.addAll(dataBytes);
                        break;
                    // encodeNested writes its own header and count, so dataBytes is not added
                    // first.
                    case 4:
                        //结构化数组
                        encodeList.addAll(encodeNested(data));
                        break;
                    // Type 5 goes through encodeBytes as well, so it also needs byte[] data and
                    // gets a 2-byte length prefix.
                    case 5:
                        //数组
                        byte[] data2 = toByteArray(encodeBytes(data));
                        encodeList.addAll(dataBytes);
                        encodeList.addAll(toByteList(data2));
                        break match;
                    // Any type other than 0 to 5 adds nothing, not even its header.
                    default:
                        break match;
                }
            }
        }
        return toByteArray(toByteObjects(encodeList.toArray()));
    }

    /**
     * Adds the signed bytes and keeps the low 8 bits, which equals the unsigned sum modulo 256: 03
     * E8 00 13 gives 3 - 24 + 0 + 19 = -2, so 0xFE. Only the first length bytes are summed; length
     * 0 gives 0.
     */
    public byte checksum(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            if (i == 0) {
                sum = data[0];
            } else {
                sum += data[i];
            }
        }
        return (byte) (sum & 0xFF);
    }

    public short getPacketCounter() {
        return packetCounter;
    }

    /**
     * Being a short, the counter never reaches 0xFFFF; after 32767 it wraps negative and the
     * under-1000 test resets it, so IDs run 1000 to 32767 and the first call returns 1000 because
     * 0+1 is below 1000.
     */
    public synchronized short nextPacketId() {
        packetCounter = (short) (packetCounter + 1);
        if (packetCounter < 1000 || packetCounter >= 0xFFFF) {
            packetCounter = 1000;
        }
        return packetCounter;
    }

    /**
     * Commands 0x11 and 0x31 carry only IDs and all others full TTLV payloads; an empty payload is
     * left unencrypted, and useModelPacketId picks the model's packet ID over the counter.
     */
    public EncodeResult encodeFrameTtlv(QuecTtlvCommandModel quecTtlvCommandModel, boolean useModelPacketId) {
        List<TTLVData> ttlvDataList = quecTtlvCommandModel.getPayloads();
        short cmd = (short) quecTtlvCommandModel.getCmd();
        EncodeResult encodeResult = new EncodeResult();
        byte[] dataTTLV;
        if (cmd == 0x11 || cmd == 0x31) {
            dataTTLV = encodeIds(ttlvDataList);
        } else {
            dataTTLV = encodePayloads(ttlvDataList);
        }
        byte[] payloads = dataTTLV;
        // The length check keeps an empty ID list or payload from being passed to
        // AesUtils.encrypt.
        if (encryptEnabled && dataTTLV.length > 0) {
            try {
                payloads = AesUtils.encrypt(dataTTLV, key, iv);
            } catch (Exception e) {
                Logger2.e(e.getMessage());
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
        byte[] dataFrameTTLV = new byte[payloads.length + 9];
        //1.帧头(2byte)
        dataFrameTTLV[0] = (byte) 0xAA;
        dataFrameTTLV[1] = (byte) 0xAA;
        //2.帧长，指帧头、帧长、校验和字段之外部分的长度
        short frameLength = (short) (payloads.length + 5);
        dataFrameTTLV[2] = (byte) ((frameLength >> 8) & 0xFF);
        dataFrameTTLV[3] = (byte) ((frameLength) & 0xFF);
        //3.校验和
        //4.帧载荷
        //4.1 Packet ID
        short packetId;
        if (useModelPacketId) {
            //使用指定的id
            packetId = (short) (quecTtlvCommandModel.getPacketID() & 0xFFFF);
        } else {
            packetId = nextPacketId();
        }
        dataFrameTTLV[5] = (byte) ((packetId >> 8) & 0xFF);
        dataFrameTTLV[6] = (byte) ((packetId) & 0xFF);
        //4.2 Cmd code
        dataFrameTTLV[7] = (byte) ((cmd >> 8) & 0xFF);
        dataFrameTTLV[8] = (byte) ((cmd) & 0xFF);
        //4.3 TLV数据
        if (payloads.length > 0) {
            for (int i = 0; i < payloads.length; i++) {
                dataFrameTTLV[9 + i] = payloads[i];
            }
        }
        // Same as the transparent path: sum from packet ID to end, stored at index 4, then
        // escaped.
        byte[] crcData = Arrays.copyOfRange(dataFrameTTLV, 5, dataFrameTTLV.length);

        byte crc = checksum(crcData, crcData.length);
        dataFrameTTLV[4] = crc;
        byte[] serviceDataBytes = escapeFrame(dataFrameTTLV);
        // Same layout as in encodeTransparent: command in the upper 16 bits, packet ID in the
        // lower.
        encodeResult.setCmdKey(cmd << 16 | (packetId & 0xFFFF));
        encodeResult.setCmdData(serviceDataBytes);
        encodeResult.setCmd(cmd);
        encodeResult.setPacketId(packetId);
        return encodeResult;
    }

    /**
     * Starting after the 2-byte header, inserts 0x55 after each 0xAA that is followed by 0x55 or
     * 0xAA, so AA AA becomes AA 55 AA and AA 55 becomes AA 55 55; a trailing 0xAA is left as is.
     */
    public byte[] escapeFrame(byte[] dataFrameTTLV) {
        List<Byte> encodeList = toByteList(Arrays.copyOfRange(dataFrameTTLV, 0, dataFrameTTLV.length));
        // The bound is re-read on each pass because insertions grow the list.
        for (int i = 2; i < encodeList.size() - 1; i++) {
            Byte byte1 = encodeList.get(i);
            Byte byte2 = encodeList.get(i + 1);
            if ((byte1 == (byte) 0xAA && byte2 == 0x55) || (byte1 == (byte) 0xAA && byte2 == (byte) 0xAA)) {
                Logger2.d("add 55");
                encodeList.add(i + 1, (byte) 0x55);
                // Steps onto the inserted 0x55 so it is not tested; the loop increment then lands
                // on the original next byte, which is still checked, so AA AA AA becomes AA 55 AA
                // 55 AA.
                i++;
            }
        }
        return toByteArray(toByteObjects(encodeList.toArray()));
    }
}
