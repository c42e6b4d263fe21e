package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview;

import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import coordinate.MultiCoordinateLatLng;

/**
 * How the map views talk to JS.
 */
public final class MapEventUtils {
    private MapEventUtils() {
    }

    public static final class Bridge {
        private Bridge() {
        }

        /** Sends a view event (a bubbling event of the map component) from the given view. */
        public static void sendEvent(ReactContext context, View view, String name, WritableMap data) {
            if (context == null || view == null) return;
            context.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), name, data);
        }

        /** An AMap point (GCJ02) as {latitude, longitude} in the given coordinate type. */
        public static WritableMap latLngToMap(com.amap.api.maps.model.LatLng latLng, String coordinateType) {
            return toMap(new MultiCoordinateLatLng(latLng.latitude, latLng.longitude,
                    MultiCoordinateLatLng.COORDINATE_GCJ02), coordinateType);
        }

        /** A Baidu point (BD09) as {latitude, longitude} in the given coordinate type. */
        public static WritableMap latLngToMap(com.baidu.mapapi.model.LatLng latLng, String coordinateType) {
            return toMap(new MultiCoordinateLatLng(latLng.latitude, latLng.longitude,
                    MultiCoordinateLatLng.COORDINATE_BD09), coordinateType);
        }

        private static WritableMap toMap(MultiCoordinateLatLng point, String coordinateType) {
            WritableMap map = Arguments.createMap();
            map.putDouble("latitude", point.getLatitude(coordinateType));
            map.putDouble("longitude", point.getLongitude(coordinateType));
            return map;
        }
    }
}
