/*
 * Converts in both directions between org.json trees and React Native bridge maps and arrays,
 * recursing into nested objects and arrays so one call copies a whole tree. The JSON-to-bridge
 * direction picks the closest bridge setter for each Java value type and widens Long and Float to
 * double. The bridge-to-JSON direction reads every number as a double and narrows whole values
 * back to int or long. The map and array methods of each direction call each other for nested
 * containers, so a change to one type branch usually belongs in its sibling too.
 */
package com.talrotro.cardview.utils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json和rn的Map和列表相互转换
 */
public class ReactNativeJson {

    /**
     * 转换json对象为Map
     *
     * @param json 原始数据
     * @return rn适配的类型
     * @throws JSONException ex
     */
    public static WritableMap convertJsonToMap(JSONObject json) throws JSONException {
        WritableMap map = new WritableNativeMap();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                map.putMap(key, convertJsonToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.putArray(key, convertJsonToArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                // The bridge has no long type, so longs are sent as doubles. Values past 2^53 lose
                // precision: 9007199254740993 arrives as 9007199254740992.
                map.putDouble(key, (Long) value);
            } else if (value instanceof Float) {
                // Widening a float to double exposes its binary error, so 0.1f arrives as
                // 0.10000000149011612.
                map.putDouble(key, (Float) value);
            } else if (value instanceof Double) {
                map.putDouble(key, (double) value);
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else {
                // Reached for any type not matched above. JSONObject.NULL prints as "null", so
                // JSON nulls become bridge nulls, while other values such as a BigDecimal are sent
                // as their string form.
                if ("null".equals(value.toString()))
                    map.putNull(key);
                else
                    map.putString(key, value.toString());
            }
        }
        return map;
    }

    /**
     * 将Json数组转换为列表
     *
     * @param array 原始数据
     * @return rn适配的列表
     * @throws JSONException ex
     */
    public static WritableArray convertJsonToArray(JSONArray array) throws JSONException {
        WritableArray ary = new WritableNativeArray();
        // Index order is kept, so the output array lines up element for element with the input.
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONObject) {
                ary.pushMap(convertJsonToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                ary.pushArray(convertJsonToArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                ary.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                ary.pushInt((Integer) value);
            } else if (value instanceof Long) {
                ary.pushDouble((Long) value);
            } else if (value instanceof Float) {
                ary.pushDouble((Float) value);
            } else if (value instanceof Double) {
                ary.pushDouble((double) value);
            } else if (value instanceof String) {
                ary.pushString((String) value);
            } else {
                // JSON nulls keep their slot as bridge nulls, so indices don't shift. Other
                // unmatched types, such as BigInteger, are pushed as strings.
                if (value == null || "null".equals(value.toString()))
                    ary.pushNull();
                else
                    ary.pushString(value.toString());
            }
        }
        return ary;
    }

    /**
     * 转换rn返回的Map为json
     *
     * @param readableMap rn的map
     * @return json
     * @throws JSONException ex
     */
    public static JSONObject convertMapToJson(ReadableMap readableMap) throws JSONException {
        JSONObject object = new JSONObject();
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (readableMap.getType(key)) {
                case Null:
                    // JSONObject.NULL keeps the key present with a null value. Putting a Java null
                    // would remove the key instead.
                    object.put(key, JSONObject.NULL);
                    break;
                case Boolean:
                    object.put(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    // The bridge stores every number as a double, so whether it was integral has
                    // to be recovered from the value itself.
                    double temp = readableMap.getDouble(key);
                    // temp % 1 is zero only for whole numbers. For example, 3.0 gives 0 and is
                    // stored as int 3, while 3.5 gives 0.5 and stays a double.
                    double fa = temp % 1;
                    try {
                        if (fa == 0.00000) {
                            // Whole values outside the int range are kept as long so they aren't
                            // truncated. For example, 3000000000.0 becomes 3000000000L and
                            // -3000000000.0 becomes -3000000000L.
                            if (temp > Integer.MAX_VALUE || temp < Integer.MIN_VALUE)
                                object.put(key, (long) temp);
                            else
                                object.put(key, (int) temp);
                        } else {
                            object.put(key, temp);
                        }
                    } catch (Exception e) {
                        // If narrowing fails for any reason, it tries once more with the raw
                        // double.
                        object.put(key, temp);
                    }
                    break;
                case String:
                    object.put(key, readableMap.getString(key));
                    break;
                case Map:
                    // Recursion depth follows the nesting depth of the map, so very deep trees use
                    // a matching amount of stack.
                    object.put(key, convertMapToJson(readableMap.getMap(key)));
                    break;
                case Array:
                    object.put(key, convertArrayToJson(readableMap.getArray(key)));
                    break;
            }
        }
        return object;
    }

    /**
     * 将列表转换为json数组
     *
     * @param readableArray rn的列表
     * @return json数组
     * @throws JSONException ex
     */
    public static JSONArray convertArrayToJson(ReadableArray readableArray) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < readableArray.size(); i++) {
            switch (readableArray.getType(i)) {
                // Null elements are skipped, not stored, so the JSON array can be shorter than the
                // source and later indices shift down. For example, [1, null, 2] becomes [1, 2].
                case Null:
                    break;
                case Boolean:
                    array.put(readableArray.getBoolean(i));
                    break;
                case Number:
                    double temp = readableArray.getDouble(i);
                    double fa = temp % 1;
                    try {
                        // Uses the same whole-number test as the map version: 7.0 is put as int 7,
                        // 2.5 stays 2.5, and -4000000000.0 becomes a long.
                        if (fa == 0.00000) {
                            if (temp > Integer.MAX_VALUE || temp < Integer.MIN_VALUE)
                                array.put((long) temp);
                            else
                                array.put((int) temp);
                        } else {
                            array.put(temp);
                        }
                    } catch (Exception e) {
                        array.put(temp);
                    }
                    break;
                case String:
                    array.put(readableArray.getString(i));
                    break;
                case Map:
                    array.put(convertMapToJson(readableArray.getMap(i)));
                    break;
                case Array:
                    // Nested arrays recurse here and nested maps recurse through convertMapToJson,
                    // so a mixed tree is copied at every level.
                    array.put(convertArrayToJson(readableArray.getArray(i)));
                    break;
            }
        }
        return array;
    }
}
