package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * What RCTMapViewManager asks of one map view, whichever map SDK draws it.
 */
public final class MapViewApi {
    private MapViewApi() {
    }

    /**
     * One map view of one SDK: it creates the view, hosts the overlay children and applies the
     * props. The defaults are props an SDK has no use for.
     */
    public interface Controller extends LifecycleEventListener {
        ViewGroup createViewInstance(ThemedReactContext context);

        void addView(View child, int index);

        void removeViewAt(int index);

        /** {latitude, longitude} in the configured coordinate type. */
        void setCenter(ReadableMap center);

        void setZoomLevel(float zoomLevel);

        void setMinZoomLevel(float level);

        void setMaxZoomLevel(float level);

        void setMapType(int type);

        void setMyLocationEnabled(boolean enabled);

        void setTrafficEnabled(boolean enabled);

        void setCustomMapStyle(String styleName);

        void setTraceOverlayData(ViewGroup view, ReadableMap data);

        void setZoomGesturesEnabled(boolean enabled);

        void setScrollGesturesEnabled(boolean enabled);

        void setTiltGesturesEnabled(boolean enabled);

        void setRotateGesturesEnabled(boolean enabled);

        /** Points to fit the camera to, [{latitude, longitude}]. */
        void zoomToPoints(ReadableArray points);

        default void registerMapListeners() {
        }

        default void setZoomControlsEnabled(boolean enabled) {
        }

        default void setBaiduHeatMapEnabled(boolean enabled) {
        }

        default void setMapTypeValue(Integer mapType) {
        }

        default void setIndoorEnabled(boolean indoorEnabled) {
        }

        default void setLogoPosition(int logoPosition) {
        }

        default void setMapOptions(ReadableMap options) {
        }

        default void setLocationTrackingMode(Integer mode) {
        }

        default void requestMap() {
        }

        default void setPoiConfig(ReadableMap poiConfig) {
        }

        default void setBuildingsEnabled(boolean buildingsEnabled) {
        }

        default void setMapPadding(int padding) {
        }

        default void setCompassEnabled(boolean compassEnabled) {
        }
    }
}
