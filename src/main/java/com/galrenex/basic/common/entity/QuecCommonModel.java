package com.galrenex.basic.common.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Thing-model data built up one entry at a time: each entry becomes its own object {code: value} of the array that
 * is sent, e.g. withJsonElement("mode", [{"a":"1"}]) gives [{"mode":[{"a":"1"}]}].
 */
public class QuecCommonModel {
    private final JsonArray entries = new JsonArray();

    public QuecCommonModel withJsonElement(String code, JsonElement value) {
        JsonObject entry = new JsonObject();
        entry.add(code, value);
        entries.add(entry);
        return this;
    }

    public JsonArray toJsonArray() {
        return entries.deepCopy();
    }
}
