/*
 * Shortens the productKey and deviceKey names to pk and dk, either as substrings of a string or as
 * map keys.
 */
package com.galrenex.app.device.utils;

import java.util.Map;

public class ParamKeyConverter {
    public static String replaceKeyNames(String str) {

        String tmpStr = str;

        // 替换掉 productKey 为 pk
        if (str.contains("productKey")) {
            // Replaces every occurrence, even inside longer names.
            tmpStr = str.replace("productKey", "pk");
        }

        // 替换掉 deviceKey 为 dk
        if (str.contains("deviceKey")) {
            tmpStr = tmpStr.replace("deviceKey", "dk");
        }

        return tmpStr;
    }

    public static Map<String, String> replaceMapKeys(Map<String, String> map) {
        // Mutates and returns the same map; a key whose value is null stays in place under its
        // long name.
        if (map.get("productKey") != null) {
            String tmpStr = map.get("productKey");
            map.remove("productKey");
            map.put("pk", tmpStr);
        }

        if (map.get("deviceKey") != null) {
            String tmpStr = map.get("deviceKey");
            map.remove("deviceKey");
            map.put("dk", tmpStr);
        }

        return map;
    }
}
