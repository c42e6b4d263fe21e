/*
 * Converts data both ways between org.json trees and React Native bridge maps and arrays,
 * recursing into nested objects and arrays. Toward the bridge, longs and floats become doubles and
 * unrecognised types become their string form. Coming back from the bridge, whole numbers become
 * int or long while fractions stay double. toHashMap chains the bridge-to-JSON step with GsonUtils
 * to produce a string map, and returns an empty map on null input or on a JSON failure.
 */
package reactnative.json;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.galrenex.basic.common.utils.GsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logger.Logger2;

public class ReactJsonConverter {

    /**
     * Walks each key of the object and copies its value into a new bridge map, picking the put
     * method by the value's runtime type. Nested objects and arrays are converted by recursive
     * calls, so the recursion is as deep as the JSON nesting.
     */
    public static WritableMap toWritableMap(JSONObject jsonObject) throws JSONException {
        WritableMap writableMap = Arguments.createMap();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = jsonObject.get(key);
            if (value instanceof JSONObject) {
                writableMap.putMap(key, toWritableMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                writableMap.putArray(key, toWritableArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                writableMap.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                // Longs are stored as doubles, so values above 2^53 lose precision:
                // 9007199254740993 is stored as 9007199254740992.
                writableMap.putDouble(key, Long.valueOf((Long) value));
            } else if (value instanceof Float) {
                writableMap.putDouble(key, Float.valueOf((Float) value));
            } else if (value instanceof Double) {
                writableMap.putDouble(key, (Double) value);
            } else if (value instanceof String) {
                writableMap.putString(key, (String) value);
            } else if ("null".equals(value.toString())) {
                writableMap.putNull(key);
            } else {
                // Any other value type falls back to its toString form.
                writableMap.putString(key, value.toString());
            }
        }
        return writableMap;
    }

    /**
     * Applies the same type dispatch as toWritableMap to each index in turn, so element order is
     * kept and nested containers are converted recursively.
     */
    public static WritableArray toWritableArray(JSONArray jsonArray) throws JSONException {
        WritableArray writableArray = Arguments.createArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONObject) {
                writableArray.pushMap(toWritableMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                writableArray.pushArray(toWritableArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                writableArray.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                writableArray.pushInt((Integer) value);
            } else if (value instanceof Long) {
                writableArray.pushDouble(Long.valueOf((Long) value));
            } else if (value instanceof Float) {
                writableArray.pushDouble(Float.valueOf((Float) value));
            } else if (value instanceof Double) {
                writableArray.pushDouble((Double) value);
            } else if (value instanceof String) {
                writableArray.pushString((String) value);
            } else if (value == null || "null".equals(value.toString())) {
                writableArray.pushNull();
            } else {
                writableArray.pushString(value.toString());
            }
        }
        return writableArray;
    }

    /**
     * Reads each element's bridge type and appends the matching JSON value. Bridge nulls become
     * JSONObject.NULL, so the array keeps its length and positions.
     */
    public static JSONArray toJsonArray(ReadableArray readableArray) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < readableArray.size(); i++) {
            switch (readableArray.getType(i)) {
                case Null:
                    jsonArray.put(JSONObject.NULL);
                    break;
                case Boolean:
                    jsonArray.put(readableArray.getBoolean(i));
                    break;
                case Number:
                    // Whole numbers are stored as int, or as long above the int range
                    double d = readableArray.getDouble(i);
                    // A zero remainder marks a whole number: 3.0 % 1 is 0, while 3.5 % 1 is 0.5.
                    double remainder = d % 1;
                    try {
                        if (remainder == 0) {
                             // Whole values outside the int range go in as long. For example,
                             // 3000000000.0 becomes 3000000000L, where an int cast would clamp it
                             // to Integer.MAX_VALUE.
                             if (d > Integer.MAX_VALUE || d < Integer.MIN_VALUE) {
                                jsonArray.put((long) (d));
                            } else {
                                jsonArray.put((int) (d));
                            }
                        } else {
                            // Values with a fractional part stay doubles.
                            jsonArray.put(d);
                        }
                    } catch (Exception ex) {
                        jsonArray.put(d);
                    }
                    break;
                case String:
                    jsonArray.put(readableArray.getString(i));
                    break;
                case Map:
                    jsonArray.put(toJsonObject(readableArray.getMap(i)));
                    break;
                case Array:
                    jsonArray.put(toJsonArray(readableArray.getArray(i)));
                    break;
            }
        }
        return jsonArray;
    }

    /**
     * Performs the same conversion as toJsonArray but by key: each key from the bridge map's
     * iterator receives its converted value, and nested maps and arrays recurse.
     */
    public static JSONObject toJsonObject(ReadableMap readableMap) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        ReadableMapKeySetIterator readableMapKeySetIterator = readableMap.keySetIterator();
        while (readableMapKeySetIterator.hasNextKey()) {
            String nextKey = readableMapKeySetIterator.nextKey();
            switch (readableMap.getType(nextKey)) {
                case Null:
                    // Storing JSONObject.NULL instead of a Java null keeps the key present,
                    // because org.json's put with a null value removes the key.
                    jsonObject.put(nextKey, JSONObject.NULL);
                    break;
                case Boolean:
                    jsonObject.put(nextKey, readableMap.getBoolean(nextKey));
                    break;
                case Number:
                    // Whole numbers are stored as int, or as long above the int range
                    double d = readableMap.getDouble(nextKey);
                    double remainder = d % 1;
                    try {
                        if (remainder == 0) {
                            // Uses the same int/long split as toJsonArray: -3000000000.0 goes in
                            // as a long, and -5.0 goes in as the int -5.
                            if (d > Integer.MAX_VALUE || d < Integer.MIN_VALUE) {
                                jsonObject.put(nextKey, (long) (d));
                            } else {
                                jsonObject.put(nextKey, (int) (d));
                            }
                        } else {
                            jsonObject.put(nextKey, d);
                        }
                    } catch (Exception ex) {
                        jsonObject.put(nextKey, d);
                    }
                    break;
                case String:
                    jsonObject.put(nextKey, readableMap.getString(nextKey));
                    break;
                case Map:
                    jsonObject.put(nextKey, toJsonObject(readableMap.getMap(nextKey)));
                    break;
                case Array:
                    jsonObject.put(nextKey, toJsonArray(readableMap.getArray(nextKey)));
                    break;
            }
        }
        return jsonObject;
    }

    /**
     * Converts the bridge map to JSON text and has GsonUtils parse it as a String-to-String map.
     * If the argument is null, or the JSON conversion throws, the empty map created first is
     * returned; a failure is also logged.
     */
    public static Map<String, String> toHashMap(ReadableMap readableMap) {
        Map<String, String> hashMap = new HashMap<>();
        if (readableMap != null) {
            try {
                JSONObject json = ReactJsonConverter.toJsonObject(readableMap);
                hashMap = GsonUtils.INSTANCE.mapFromJson(json.toString(), String.class, String.class);
            } catch (JSONException e) {
                Logger2.error("ReactNativeJson", "toHashMap:" + e.getMessage());
            }
        }
        return hashMap;
    }
}
