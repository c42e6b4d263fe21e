/*
 * Converts between byte arrays and Base64 text using Android's NO_WRAP flag, so encoded text has
 * no line breaks; null or empty input returns an empty array or empty string without calling the
 * decoder.
 */
package com.galrenex.basic.common.utils;

import android.util.Base64;

public final class Base64Utils {
    public Base64Utils() {
    }

    public static byte[] decodeBase64(String base64str) {
        if (base64str != null && base64str.length() != 0) {
            return Base64.decode(base64str, Base64.NO_WRAP);
        } else {
            return new byte[0];
        }
    }

    public static String encodeBase64(byte[] b) {
        if (b != null && b.length != 0) {
            return Base64.encodeToString(b, Base64.NO_WRAP);
        } else {
            return "";
        }
    }
}
