/*
 * Backs one RN map view with a Baidu MapView and turns the view manager's controller calls into
 * map SDK calls. createViewInstance must run first, because every other method reads mapView and
 * reactContext. Incoming points are read in the configured coordinate type and converted to
 * Baidu's through MultiCoordinateLatLng, and outgoing click points are converted back through
 * MapEventUtils.Bridge. Overlay children that implement MapCallback draw themselves on the map
 * when added and are removed by index. Host lifecycle calls go on to the MapView, and destruction
 * runs at most once.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;

import coordinate.MultiCoordinateLatLng;
import OverlayApi.MapCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives one Baidu MapView for the RN map view: overlays are attached to its map, clicks go to JS
 * as onMapClick, onMapPoiClick and onMarkerClick with points in the configured coordinate type.
 */
public class BaiduMapViewManager implements MapViewApi.Controller {
    private ThemedReactContext reactContext;
    private MapView mapView;
    /**
     * Set by onHostDestroy, so a second destroy call does nothing, whether it comes from the host
     * or from the view being dropped.
     */
    private boolean destroyed = false;
    /**
     * Both bounds are kept here because the SDK sets them in one call, so changing one must resend
     * the other.
     */
    private float minZoom = 4, maxZoom = 21;
    /**
     * Follows RN's child order so removeViewAt finds the child at the same index; it holds
     * non-overlay children too.
     */
    private final List<View> children = new ArrayList<>();

    @Override
    public ViewGroup createViewInstance(ThemedReactContext context) {
        // Kept for sending events and for unregistering the lifecycle listener in onHostDestroy.
        reactContext = context;
        mapView = new MapView(context);
        // Reset so that a new view can be destroyed once.
        destroyed = false;
        return mapView;
    }

    @Override
    public void registerMapListeners() {
        BaiduMap map = mapView.getMap();
        map.setOnMarkerClickListener(new BaiduMarkerClickListener(this, reactContext, mapView));
        map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Clicks arrive as Baidu points and go to JS as {latitude, longitude} in the
                // configured coordinate type.
                MapEventUtils.Bridge.sendEvent(reactContext, mapView, "onMapClick",
                        MapEventUtils.Bridge.latLngToMap(latLng, MapConfig.getCoordinateType()));
            }

            @Override
            public void onMapPoiClick(MapPoi poi) {
                // Only the POI's position is sent.
                MapEventUtils.Bridge.sendEvent(reactContext, mapView, "onMapPoiClick",
                        MapEventUtils.Bridge.latLngToMap(poi.getPosition(), MapConfig.getCoordinateType()));
            }
        });
    }

    /** A tap on one of the map's markers: JS gets onMarkerClick with its position. */
    public boolean onBaiduMarkerClick(Marker marker, ThemedReactContext context, MapView view) {
        MapEventUtils.Bridge.sendEvent(context, view, "onMarkerClick",
                MapEventUtils.Bridge.latLngToMap(marker.getPosition(), MapConfig.getCoordinateType()));
        // Returns true for every marker.
        return true;
    }

    @Override
    public void addView(View child, int index) {
        // The insert shifts later entries, as RN's indices do; an index past the list size throws.
        children.add(index, child);
        // Only MapCallback children become map overlays; other children are only tracked in the
        // list.
        if (child instanceof MapCallback) {
            ((MapCallback<BaiduMap>) child).attachTo(mapView.getMap());
        }
    }

    @Override
    public void removeViewAt(int index) {
        // The entry is removed from the list whatever its type, so indices stay in step with RN.
        View child = children.remove(index);
        if (child instanceof MapCallback) {
            ((MapCallback<?>) child).remove();
        }
    }

    /**
     * Reads a {latitude, longitude} map in the configured coordinate type and returns the Baidu
     * equivalent.
     */
    private static LatLng toBaidu(ReadableMap point) {
        return new MultiCoordinateLatLng(point.getDouble("latitude"), point.getDouble("longitude"),
                MapConfig.getCoordinateType()).getBaiduLatLng();
    }

    @Override
    public void setCenter(ReadableMap center) {
        // An empty map, such as {}, leaves the camera where it is.
        if (center.toHashMap().isEmpty()) return;
        mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(toBaidu(center)).build()));
    }

    @Override
    public void setZoomLevel(float zoomLevel) {
        // Applied at once, without the animation that setCenter uses.
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoomLevel).build()));
    }

    @Override
    public void setMinZoomLevel(float level) {
        minZoom = level;
        // Example: with the defaults, setMinZoomLevel(6) sends max 21 and min 6.
        mapView.getMap().setMaxAndMinZoomLevel(maxZoom, minZoom);
    }

    @Override
    public void setMaxZoomLevel(float level) {
        maxZoom = level;
        mapView.getMap().setMaxAndMinZoomLevel(maxZoom, minZoom);
    }

    @Override
    public void setMapType(int type) {
        mapView.getMap().setMapType(type);
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        mapView.getMap().setMyLocationEnabled(enabled);
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        mapView.getMap().setTrafficEnabled(enabled);
    }

    @Override
    public void setBaiduHeatMapEnabled(boolean enabled) {
        mapView.getMap().setBaiduHeatMapEnabled(enabled);
    }

    @Override
    public void setCustomMapStyle(String styleName) {
        // Only switches custom styling on for a name with a non-blank character and off otherwise,
        // so "  " turns it off; the name itself is not passed on.
        mapView.setMapCustomStyleEnable(!styleName.trim().isEmpty());
    }

    @Override
    public void setTraceOverlayData(ViewGroup view, ReadableMap data) {
    }

    @Override
    public void setZoomGesturesEnabled(boolean enabled) {
        mapView.getMap().getUiSettings().setZoomGesturesEnabled(enabled);
    }

    @Override
    public void setScrollGesturesEnabled(boolean enabled) {
        mapView.getMap().getUiSettings().setScrollGesturesEnabled(enabled);
    }

    @Override
    public void setTiltGesturesEnabled(boolean enabled) {
        // The SDK calls tilt gestures "overlooking" gestures.
        mapView.getMap().getUiSettings().setOverlookingGesturesEnabled(enabled);
    }

    @Override
    public void setRotateGesturesEnabled(boolean enabled) {
        mapView.getMap().getUiSettings().setRotateGesturesEnabled(enabled);
    }

    @Override
    public void setZoomControlsEnabled(boolean enabled) {
        mapView.showZoomControls(enabled);
    }

    @Override
    public void zoomToPoints(ReadableArray points) {
        // An empty array leaves the camera unchanged.
        if (points.size() == 0) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < points.size(); i++) builder.include(toBaidu(points.getMap(i)));
        // Animates to the box that spans every point, with 200 of padding on each side.
        mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), 200, 200, 200, 200));
    }

    @Override
    public void onHostResume() {
        mapView.onResume();
    }

    @Override
    public void onHostPause() {
        mapView.onPause();
    }

    @Override
    public void onHostDestroy() {
        if (destroyed) return;
        destroyed = true;
        // Unregisters first, so the host sends no further lifecycle calls to this controller.
        reactContext.removeLifecycleEventListener(this);
        mapView.onDestroy();
    }
}
