/*
 * Registers the native "RCTMapView" component. When each view is created, this class picks a
 * controller for it from the map type in MapConfig: Baidu, Google or AMap. The manager keeps no
 * map state of its own; it looks up the view's controller and passes props, child adds and child
 * removals to it. Each controller is registered for host lifecycle events when it is created and
 * destroyed when its view is dropped. The event names listed here are exported so that JS can
 * receive the clicks and other map events the controllers send.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The RN map view ("RCTMapView"). Each view is drawn by the map SDK MapConfig names (1 Baidu,
 * 2 Google, else AMap) through its own controller, which gets the props, the overlay children and
 * the host's lifecycle.
 */
public class RCTMapViewManager extends ViewGroupManager<ViewGroup> {
    /**
     * Each name is exported as a bubbling event by getExportedCustomBubblingEventTypeConstants.
     */
    private static final String[] EVENTS = {"onMapClick", "onMapLongClick", "onMapDoubleClick", "onMapPoiClick",
            "onMapStatusChangeStart", "onMapStatusChange", "onMapStatusChangeFinish", "onMapLoaded", "onMarkerDrag",
            "onMarkerDragStart", "onMarkerDragEnd", "onMarkerClick"};
    /**
     * Keyed by the view the controller returned. Weak keys let an entry go once its view is
     * unreachable, and onDropViewInstance also removes it directly.
     */
    private final Map<View, MapViewApi.Controller> controllers = new WeakHashMap<>();

    @NonNull
    @Override
    public String getName() {
        return "RCTMapView";
    }

    @NonNull
    @Override
    protected ViewGroup createViewInstance(@NonNull ThemedReactContext context) {
        // Read each time a view is made, so views made after the map type changes use the new SDK
        // while older views keep theirs.
        int type = MapConfig.getInstance().getMapType();
        // Any value other than the Baidu and Google constants selects AMap.
        MapViewApi.Controller controller = type == MapConfig.MAP_TYPE_BAIDU ? new BaiduMapViewManager()
                : type == MapConfig.MAP_TYPE_GOOGLE ? new GoogleMapViewManager() : new AmapMapViewManager();
        ViewGroup view = controller.createViewInstance(context);
        // Called after createViewInstance because the listeners are set on the map that call just
        // built.
        controller.registerMapListeners();
        // Registering the controller here is what lets it receive the host's resume, pause and
        // destroy calls.
        context.addLifecycleEventListener(controller);
        // Every later prop call and child call looks up the controller by this view.
        controllers.put(view, controller);
        return view;
    }

    @Override
    public void onDropViewInstance(@NonNull ViewGroup view) {
        MapViewApi.Controller controller = controllers.remove(view);
        // Destroys the map before the base class drops the view; a view with no entry is only
        // dropped.
        if (controller != null) controller.onHostDestroy();
        super.onDropViewInstance(view);
    }

    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        for (String event : EVENTS) {
            // Example: "onMapClick" maps to bubbled "onMapClick" and captured "onMapClickCapture".
            builder.put(event, MapBuilder.of("phasedRegistrationNames",
                    MapBuilder.of("bubbled", event, "captured", event + "Capture")));
        }
        return builder.build();
    }

    @Override
    public void addView(ViewGroup parent, View child, int index) {
        // Children go to the controller instead of the base class's addView, which keeps them in
        // step with the controller's index-based removal.
        controllers.get(parent).addView(child, index);
    }

    @Override
    public void removeViewAt(ViewGroup parent, int index) {
        controllers.get(parent).removeViewAt(index);
    }

    @ReactProp(name = "centerLatLng")
    public void setCenterLatLng(ViewGroup view, ReadableMap latLng) {
        // A null map, sent when JS clears the prop, is skipped; the other object props below do
        // the same.
        if (latLng != null) controllers.get(view).setCenter(latLng);
    }

    @ReactProp(name = "zoom")
    public void setZoom(ViewGroup view, float zoom) {
        // An unset number prop arrives as React's default of 0, so removing zoom calls
        // setZoomLevel(0).
        controllers.get(view).setZoomLevel(zoom);
    }

    @ReactProp(name = "type")
    public void setType(ViewGroup view, int type) {
        controllers.get(view).setMapType(type);
    }

    @ReactProp(name = "locationEnabled")
    public void setLocationEnabled(ViewGroup view, boolean enabled) {
        controllers.get(view).setMyLocationEnabled(enabled);
    }

    @ReactProp(name = "isTrafficEnabled")
    public void setIsTrafficEnabled(ViewGroup view, boolean enabled) {
        controllers.get(view).setTrafficEnabled(enabled);
    }

    @ReactProp(name = "isBaiduHeatMapEnabled")
    public void setIsBaiduHeatMapEnabled(ViewGroup view, boolean enabled) {
        // Only controllers that override this act on it; the interface default does nothing.
        controllers.get(view).setBaiduHeatMapEnabled(enabled);
    }

    @ReactProp(name = "mapCustomStyleFileName")
    public void setMapCustomStyleFileName(ViewGroup view, String fileName) {
        if (fileName != null) controllers.get(view).setCustomMapStyle(fileName);
    }

    @ReactProp(name = "traceOverlayData")
    public void setTraceOverlayData(ViewGroup view, ReadableMap data) {
        if (data != null) controllers.get(view).setTraceOverlayData(view, data);
    }

    @ReactProp(name = "zoomGesturesEnabled")
    public void setZoomGesturesEnabled(ViewGroup view, boolean enabled) {
        controllers.get(view).setZoomGesturesEnabled(enabled);
    }

    @ReactProp(name = "scrollGesturesEnabled")
    public void setScrollGesturesEnabled(ViewGroup view, boolean enabled) {
        controllers.get(view).setScrollGesturesEnabled(enabled);
    }

    @ReactProp(name = "overlookingGesturesEnabled")
    public void setOverlookingGesturesEnabled(ViewGroup view, boolean enabled) {
        // The JS name "overlooking" maps to the controller's tilt setting.
        controllers.get(view).setTiltGesturesEnabled(enabled);
    }

    @ReactProp(name = "rotateGesturesEnabled")
    public void setRotateGesturesEnabled(ViewGroup view, boolean enabled) {
        controllers.get(view).setRotateGesturesEnabled(enabled);
    }

    @ReactProp(name = "zoomControlsVisible")
    public void setZoomControlsVisible(ViewGroup view, boolean visible) {
        controllers.get(view).setZoomControlsEnabled(visible);
    }

    @ReactProp(name = "zoomMinLevel")
    public void setZoomMinLevel(ViewGroup view, float level) {
        controllers.get(view).setMinZoomLevel(level);
    }

    @ReactProp(name = "zoomMaxLevel")
    public void setZoomMaxLevel(ViewGroup view, float level) {
        controllers.get(view).setMaxZoomLevel(level);
    }

    @ReactProp(name = "zoomToSpanMarkers")
    public void setZoomToSpanMarkers(ViewGroup view, ReadableArray points) {
        if (points != null) controllers.get(view).zoomToPoints(points);
    }
}
