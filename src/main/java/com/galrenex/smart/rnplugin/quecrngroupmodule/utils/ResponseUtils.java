/*
 * Turns SDK results and raw JSON responses into the outcome of a React Native Promise.
 * resolveResult and resolveJson share the same two exits. Success goes through toWritableMap,
 * which forwards only the value under the "data" key. A business error goes through
 * rejectWithCode, which asks the view model for a translated message. Any exception on the way
 * rejects with code "-2".
 */
package com.galrenex.smart.rnplugin.quecrngroupmodule.utils;

import reactnative.json.ReactJsonConverter;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.galrenex.basic.common.entity.QuecBaseModel;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logger.Logger2;

public class ResponseUtils {

    /**
     * Wraps a result payload under a single data field, so its JSON form carries the "data" key
     * that toWritableMap reads.
     */
    public static class Content implements QuecBaseModel {

        private Object data;

        public Content() {
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public Content(Object data) {
            this.data = data;
        }
    }

    public static boolean resolveResult(Promise promise, QuecResult<?> result, QuecBaseViewModel quecBaseViewModel) {
        try {
            if (result.isSuccess()) {
                // The payload is serialized with GsonUtils and parsed again by org.json, so the
                // value under "data" arrives as a JSONObject, JSONArray, boxed primitive or String
                // that toWritableMap can branch on.
                promise.resolve(toWritableMap(new org.json.JSONObject((GsonUtils.INSTANCE.toJson2(new Content(result.getData()))))));
                return true;
            } else {
                rejectWithCode(promise, result.getCode(), result.getMsg(), quecBaseViewModel);
                return false;
            }
        } catch (Exception e) {
            Logger2.error("ResponseUtils", e);
            promise.reject("-2", e);
            return false;
        }
    }

    /**
     * Builds a map holding only the "data" entry of json, and every other key is dropped. json.get
     * throws JSONException when "data" is absent, and both callers catch that and reject with
     * "-2".
     */
    public static WritableMap toWritableMap(JSONObject json) throws JSONException {
        WritableMap writableMap = Arguments.createMap();
        Object value = json.get("data");
        if (value instanceof org.json.JSONObject) {
            writableMap.putMap("data", ReactJsonConverter.toWritableMap((org.json.JSONObject) value));
        } else if (value instanceof org.json.JSONArray) {
            writableMap.putArray("data", ReactJsonConverter.toWritableArray((org.json.JSONArray) value));
        } else if (value instanceof Boolean) {
            writableMap.putBoolean("data", (Boolean) value);
        } else if (value instanceof Integer) {
            writableMap.putInt("data", (Integer) value);
        } else if (value instanceof Long) {
            writableMap.putDouble("data", (Long) value);
        } else if (value instanceof Float) {
            writableMap.putDouble("data", (Float) value);
        } else if (value instanceof Double) {
            writableMap.putDouble("data", (Double) value);
        } else if (value instanceof String) {
            writableMap.putString("data", (String) value);
        } else {
            writableMap.putString("data", value.toString());
        }
        return writableMap;
    }

    public static boolean resolveJson(Promise promise, String json, QuecBaseViewModel quecBaseViewModel) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                promise.resolve(toWritableMap(jsonObject));
                return true;
            } else {
                // getString("msg") is read before rejecting, so a response without "msg" lands in
                // the catch and rejects with "-2" rather than the server code.
                rejectWithCode(promise, code, jsonObject.getString("msg"), quecBaseViewModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("-2", e);
        }

        return false;
    }

    /**
     * The numeric code becomes the rejection code as text, so 401 gives "401", and the message is
     * whatever translateError returns for that code and msg.
     */
    public static void rejectWithCode(Promise promise, int code, String msg, QuecBaseViewModel quecBaseViewModel) {
        promise.reject(String.valueOf(code), quecBaseViewModel.translateError(code, msg));
    }
}
