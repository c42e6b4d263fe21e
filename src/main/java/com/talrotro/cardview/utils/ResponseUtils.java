/*
 * Turns a server reply string of the form code, msg and data into a settled React Native promise.
 * Code 200 resolves with a map holding the result under "data". Any other code rejects with the
 * code as a string and msg as the message. Invalid JSON, a missing field or a non-numeric code
 * rejects with the JSON error code and the exception.
 */
package com.talrotro.cardview.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析返回数据工具类
 */
public class ResponseUtils {

    /**
     * On success it resolves with an empty map under "data" and ignores any data in the reply, so
     * JavaScript always sees data as an empty object.
     */
    public static void handlerResponseWithoutData(Promise promise, String datas) {
        try {
            JSONObject response = new JSONObject(datas);
            int code = response.getInt("code");
            if (code == 200) {
                WritableMap map = Arguments.createMap();
                map.putMap("data", Arguments.createMap());
                promise.resolve(map);
            } else {
                // If msg is missing, getString throws, and the catch rejects with the JSON error
                // code instead of the server's code.
                promise.reject(String.valueOf(code), response.getString("msg"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            promise.reject(ErrorCode.ERROR_CODE_JSON_EXCEPTION, ex);
        }

    }

    public static void handlerResponse(Promise promise, String backString) {
        try {
            JSONObject response = new JSONObject(backString);
            int code = response.getInt("code");
            if (code == 200) {
                WritableMap map = Arguments.createMap();
                // get throws when data is absent, so a 200 reply without data rejects as a JSON
                // error instead of resolving.
                Object object = response.get("data");
                if (object instanceof JSONObject) {
                    map.putMap("data", ReactNativeJson.convertJsonToMap((JSONObject) object));
                } else if (object instanceof JSONArray) {
                    map.putArray("data", ReactNativeJson.convertJsonToArray((JSONArray) object));
                } else if (object instanceof Boolean) {
                    map.putBoolean("data", (Boolean) object);
                } else if (object instanceof Integer) {
                    map.putInt("data", (Integer) object);
                } else if (object instanceof Long) {
                    map.putDouble("data", (Long) object);
                } else if (object instanceof Float) {
                    map.putDouble("data", (Float) object);
                } else if (object instanceof Double) {
                    map.putDouble("data", (double) object);
                } else if (object instanceof String) {
                    map.putString("data", (String) object);
                } else {
                    // Remaining types, including JSONObject.NULL, are sent as strings, so a JSON
                    // null in data arrives as the text "null".
                    map.putString("data", object.toString());
                }
                promise.resolve(map);
            } else {
                promise.reject(String.valueOf(code), response.getString("msg"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Both handlers use this one error code for every thrown exception, so parse errors
            // and conversion errors look the same to JavaScript.
            promise.reject(ErrorCode.ERROR_CODE_JSON_EXCEPTION, ex);
        }
    }

}
