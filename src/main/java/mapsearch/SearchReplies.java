/*
 * Provides the static helpers every searcher uses to build JS replies and read optional params.
 * place builds one map and converts its position, list gives an empty array, and string and
 * integer read optional keys with a fallback.
 */
package mapsearch;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.galrenex.sdk.map.quecmodel.LatLngModel;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;

/**
 * The place maps the search modules hand to JS: {uid, name, address, city, latitude, longitude},
 * the position in the coordinate system JS chose (MapConfig).
 */
final class SearchReplies {
    private SearchReplies() {
    }

    static WritableMap place(String uid, String name, String address, String city, double lat, double lng, String coordinateType) {
        WritableMap map = Arguments.createMap();
        map.putString("uid", uid);
        map.putString("name", name);
        map.putString("address", address);
        map.putString("city", city);
        // A null coordinateType means no known position, so latitude and longitude are left out
        // rather than sent as 0. Otherwise the point is read in coordinateType and rewritten in
        // MapConfig's system. For example, a BD09 point is sent in WGS84 when JS chose WGS84.
        if (coordinateType != null) {
            LatLngModel point = new LatLngModel(lat, lng, coordinateType);
            map.putDouble("latitude", point.getLatitude(MapConfig.getCoordinateType()));
            map.putDouble("longitude", point.getLongitude(MapConfig.getCoordinateType()));
        }
        return map;
    }

    static WritableArray list() {
        return Arguments.createArray();
    }

    static String string(ReadableMap params, String key, String fallback) {
        // Null params, a missing key or an explicit null all give the fallback.
        return params != null && params.hasKey(key) && !params.isNull(key) ? params.getString(key) : fallback;
    }

    static int integer(ReadableMap params, String key, int fallback) {
        return params != null && params.hasKey(key) && !params.isNull(key) ? params.getInt(key) : fallback;
    }
}
