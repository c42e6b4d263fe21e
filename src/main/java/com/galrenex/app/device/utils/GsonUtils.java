/*
 * Wraps one shared Gson instance for JSON serialization and parsing; toStringMap converts any
 * object into a map of strings by writing it to JSON and reading it back.
 */
package com.galrenex.app.device.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class GsonUtils {

    private static final Gson gson = new Gson();

    private static final JsonParser jsonParser = new JsonParser();

    /**
     * 将对象转换为字符串类型的map
     */
    public static Map<String, String> toStringMap(Object object) {
        final Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        final Gson gson = new Gson();
        // Numbers and booleans come back as their text, so an int field holding 3 becomes "3". A
        // field holding a nested object cannot be read as a string, and Gson throws.
        return gson.fromJson(GsonUtils.gson.toJson(object), type);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }
}
