/*
 * Reads optional values from React Native maps with caller defaults, and copies string maps into
 * WritableMaps, turning numeric-looking values into numbers.
 */
package com.galrenex.smart.rnplugin.quecrnusermodule;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

public final class MapUtils {
    public static String getString(@NonNull ReadableMap readableMap, @NonNull String key, String defaultValue) {
        // The default applies only when the key is absent; if the key is present with another
        // type, the value is read as is and the bridge getter decides what happens.
        if (readableMap.hasKey(key)) {
            return readableMap.getString(key);
        }
        return defaultValue;
    }

    public static boolean getBoolean(@NonNull ReadableMap readableMap, @NonNull String key, boolean defaultValue) {
        if (readableMap.hasKey(key)) {
            return readableMap.getBoolean(key);
        }
        return defaultValue;
    }

    public static void putMapValues(Map<String, String> map, WritableMap writableMap) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                // 标识和名称类字段保留为字符串，其余字段尝试转为数字
                if (key.contains("deviceKey") || key.contains("productKey") || key.contains("pk") || key.contains("dk") || key.equals("name") || key.equals("deviceName")) {
                    writableMap.putString(key, value);
                } else {
                    // For example, count "12" becomes the number 12.0, while title "abc" or a null
                    // value throws here and the catch stores it as a string; pk "123" stays "123".
                    double douVal = Double.parseDouble(value);
                    writableMap.putDouble(key, douVal);
                }
            } catch (Exception e) {
                writableMap.putString(key, value);
            }
        }
    }

    public static int getInt(@NonNull ReadableMap readableMap, @NonNull String key, int defaultValue) {
        if (readableMap.hasKey(key)) {
            return readableMap.getInt(key);
        }
        return defaultValue;
    }
}
