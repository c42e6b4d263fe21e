/*
 * Converts a loosely typed value to a Boolean or Integer chosen by a string type code. It returns
 * the caller's default when the value is null, of another type, or cannot be parsed.
 */
package app.matter.sync;

import logger.Logger2;

public class DataConverter {

    public static <T> T convert(String type, Object value, T defVal) {
        if (value == null) {
            Logger2.info("DataUtils", "error value null ");
            return defVal;
        }
        try {
            // A null type makes the switch throw, which the catch turns into defVal; an unknown
            // code matches no case and also yields defVal.
            switch (type) {
                case "1":
                    if (value instanceof String) {
                        // Boolean.valueOf is true only for "true" in any case; any other string
                        // gives false, not defVal.
                        return (T) Boolean.valueOf(String.valueOf(value));
                    } else if (value instanceof Boolean) {
                        return (T) value;
                    }
                    break;
                case "2":
                    if (value instanceof String) {
                        // Non-numeric text such as "12a" throws NumberFormatException, which ends
                        // in defVal.
                        return (T) Integer.valueOf(String.valueOf(value));
                    } else if (value instanceof Integer) {
                        return (T) value;
                    }
            }
        } catch (Exception e) {
            // unparsable value: fall back to the default
        }
        return defVal;
    }
}
