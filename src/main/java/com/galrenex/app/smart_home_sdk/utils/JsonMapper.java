/*
 * Converts any object to a map of string keys and string values by serializing it to JSON with
 * Gson and parsing that JSON back.
 */
package com.galrenex.app.smart_home_sdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class JsonMapper {
    private static final Gson gson = new Gson();
    private static final GsonBuilder gsonHelper = new GsonBuilder();


    public static Map<String, String> toMapString(Object o) {
        // The anonymous TypeToken subclass keeps the generic map type at runtime for Gson.
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        return new Gson().fromJson(gson.toJson(o), type);
    }
}
