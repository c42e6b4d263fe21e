/*
 * Converts between byte arrays, strings, hex text and input streams. Charset names pass through
 * resolveCharset, which falls back to UTF-8 for an empty or unsupported name. Any
 * UnsupportedEncodingException is logged before retrying with the platform default charset. Stream
 * reading is shared: readStreamToBytes delegates to readStreamToOutputStream, which drains and
 * closes the stream. Null input gives null from the string and stream methods but an empty string
 * from the hex methods.
 */
package com.galrenex.basic.common.utils;

import logger.Logger2;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class ByteUtils {
    private static final char[] HEX_UPPER_DIGITS;
    private static final char[] HEX_LOWER_DIGITS;

    public ByteUtils() {
    }

    public static byte[] readStreamToBytes(InputStream in) {
        if (in == null) {
            return null;
        } else {
            ByteArrayOutputStream out = readStreamToOutputStream(in);
            return out == null ? null : out.toByteArray();
        }
    }

    public static String bytesToString(byte[] bs, String charset) {
        if (bs == null) {
            return null;
        } else {
            String value;
            try {
                value = new String(bs, resolveCharset(charset));
            } catch (UnsupportedEncodingException e) {
                Logger2.error(e.getMessage());
                value = new String(bs);
            }

            return value;
        }
    }

    public static String toHexString(byte[] bs) {
        return bytesToHex(bs, true);
    }

    private static String resolveCharset(String charset) {
        return !TextUtils.isEmpty(charset) && Charset.isSupported(charset) ? charset : "UTF-8";
    }

    public static String bytesToHex(byte[] bs, boolean isUpper) {
        // Each byte becomes two characters, high nibble first. For byte 0x3A, 240 & 0x3A is 0x30,
        // shifted right by 4 gives 3, and 15 & 0x3A gives 10, so the output is "3A", or "3a" in
        // lower case. Masking before shifting keeps a negative byte such as -1 in the 0 to 15
        // range, yielding "FF".
        char[] hexTable = isUpper ? HEX_UPPER_DIGITS : HEX_LOWER_DIGITS;
        if (bs == null) {
            return "";
        } else {
            int len = bs.length;
            if (len <= 0) {
                return "";
            } else {
                // len << 1 doubles the length, one slot per nibble.
                char[] out = new char[len << 1];
                int i = 0;

                for(int pos = 0; i < len; ++i) {
                    out[pos++] = hexTable[(240 & bs[i]) >> 4];
                    out[pos++] = hexTable[15 & bs[i]];
                }

                return new String(out);
            }
        }
    }

    public static byte[] stringToBytes(String str, String charset) {
        if (str == null) {
            return null;
        } else {
            byte[] value;
            try {
                value = str.getBytes(resolveCharset(charset));
            } catch (UnsupportedEncodingException e) {
                Logger2.error(e.getMessage());
                value = str.getBytes();
            }

            return value;
        }
    }

    /**
     * Reads the whole stream and closes it; returns null if reading fails.
     */
    public static ByteArrayOutputStream readStreamToOutputStream(InputStream in) {
        if (in == null) {
            return null;
        } else {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];

                int len;
                // Reads in 8192-byte chunks until read returns -1 at end of stream. Only len bytes
                // are written each pass, since a read may fill just part of the buffer.
                while((len = in.read(buffer, 0, 8192)) != -1) {
                    out.write(buffer, 0, len);
                }

                return out;
            } catch (IOException e) {
                Logger2.error(e.getMessage());
            } finally {
                // The finally block closes the stream on success and on failure alike, so callers
                // do not close the stream they pass in.
                try {
                    in.close();
                } catch (IOException e) {
                    Logger2.error(e.getMessage());
                }

            }

            // Reached only when reading threw, after the stream is closed; any data already read
            // is discarded.
            return null;
        }
    }

    static {
        // Lookup tables indexed by a nibble value from 0 to 15.
        HEX_UPPER_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        HEX_LOWER_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    }
}
