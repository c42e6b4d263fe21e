/*
 * Puts a string entry into a map only when its value is neither null nor empty.
 */
package com.galrenex.app.smart_home_sdk.utils;

import android.text.TextUtils;

import java.util.Map;

public class MapUtils {
    public static void putIfNotEmpty(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
