package com.talrotro.cardview.utils;

import com.facebook.react.bridge.ReadableMap;

/**
 * Reads one value of a JS argument map; a missing or null key, or a value of another kind, gives
 * the default. Numbers are read as text too, whole ones without a decimal point.
 */
public class ParamsValueUtils {

    private static boolean has(ReadableMap map, String key) {
        return map != null && map.hasKey(key) && !map.isNull(key);
    }

    public static String getString(ReadableMap map, String key, String defaultValue) {
        if (!has(map, key)) return defaultValue;
        switch (map.getType(key)) {
            case String:
                return map.getString(key);
            case Number:
                double d = map.getDouble(key);
                return d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d);
            case Boolean:
                return String.valueOf(map.getBoolean(key));
            default:
                return defaultValue;
        }
    }

    public static int getInt(ReadableMap map, String key, int defaultValue) {
        if (has(map, key) && map.getType(key) == com.facebook.react.bridge.ReadableType.Number) {
            return (int) map.getDouble(key);
        }
        return defaultValue;
    }

    public static Double getDouble(ReadableMap map, String key, double defaultValue) {
        if (has(map, key) && map.getType(key) == com.facebook.react.bridge.ReadableType.Number) {
            return map.getDouble(key);
        }
        return defaultValue;
    }

    public static boolean getBoolean(ReadableMap map, String key, boolean defaultValue) {
        if (has(map, key) && map.getType(key) == com.facebook.react.bridge.ReadableType.Boolean) {
            return map.getBoolean(key);
        }
        return defaultValue;
    }
}
