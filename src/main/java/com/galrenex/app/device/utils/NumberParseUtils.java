/*
 * Lenient number conversions that return 0 instead of throwing on null or unparsable input.
 */
package com.galrenex.app.device.utils;

public class NumberParseUtils {
    public static long parseLongSafe(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e1) {
            // Fallback for decimal or exponent text: "12.6" fails Long.parseLong, parses as 12.6
            // and rounds to 13; "abc" fails both and yields 0.
            try {
                double d = Double.parseDouble(value);
                return Math.round(d);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }


    public static long toLong(Object value) {
        try {
            // Boxed floats are truncated, not rounded: Double 12.9 gives 12, unlike the string
            // "12.9", which gives 13. Null or any other type, such as Short, falls through to 0.
            if (value instanceof Double) {
                return ((Double) value).longValue();
            } else if (value instanceof Float) {
                return ((Float) value).longValue();
            } else if (value instanceof Integer) {
                return ((Integer) value).longValue();
            } else if (value instanceof Long) {
                return (Long) value;
            } else if (value instanceof String)

            {
                return parseLongSafe((String) value);
            }
        } catch (Exception e) {

        }

        return 0L;

    }

    public static double parseDoubleSafe(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e1) {
            return 0;
        }
    }
}
