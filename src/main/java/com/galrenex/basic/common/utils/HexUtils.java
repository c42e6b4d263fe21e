/*
 * Converts between hex text and byte arrays, two hex digits per byte, looking each digit up in an
 * uppercase table.
 */
package com.galrenex.basic.common.utils;

/**
 * Hex工具类
 */
public class HexUtils {

    /**
     * @description 将16进制字符串转换为byte[]
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Only whole pairs are read, so an odd trailing character is ignored; "1a" becomes "1A"
        // and gives 1<<4 | 10 = 26.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (hexCharToByte(hexChars[pos]) << 4 | hexCharToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * @description 将byte[]转换为16进制字符串
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        for (byte aSrc : src) {
            // Always lowercase, and negative bytes print as two unsigned digits, e.g. -1 gives
            // "ff".
            stringBuilder.append(String.format("%02x", aSrc));
        }
        return stringBuilder.toString();
    }

    /**
     * @description Convert char to byte
     */
    public static byte hexCharToByte(char c) {
        // Any character not in the uppercase table gives -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static String toHexString(byte[] src) {
        return bytesToHexString(src);
    }
}
