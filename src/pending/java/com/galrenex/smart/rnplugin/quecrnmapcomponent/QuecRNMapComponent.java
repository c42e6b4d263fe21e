/*
 * Declares a React Native view manager that exposes a map component to JavaScript. Props come in
 * through @ReactProp setters. Native map events go the other way through the dispatch methods,
 * which emit them with RCTEventEmitter keyed on a view's React tag. The exported bubbling-event
 * table ties each native event name to JavaScript handler props, so every name a dispatcher sends
 * also appears as a key there. Each prop is declared twice, once for ViewGroup and once for View,
 * and the View form casts and delegates to the ViewGroup form.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

@ReactModule(name = "QuecRNMapComponent")
public class QuecRNMapComponent extends SimpleViewManager<ViewGroup> {

    @Override
    protected ViewGroup createViewInstance(ThemedReactContext context) {
        return null;
    }

    /**
     * Each entry maps a native event name to its handler props for the two event phases. For
     * example, an event emitted as "onMarkerDrag" reaches onMarkerDragCapture while capturing and
     * onMarkerDrag while bubbling. Ten names are listed, matching the ten dispatch methods below
     * one for one.
     */
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return MapBuilder.<String, Object>builder()
                .put(
                        "onMapClick",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onMapClick", "captured", "onMapClickCapture")
                        )
                )
                .put(
                        "onMapLongClick",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onMapLongClick", "captured", "onMapLongClickCapture")
                        )
                ).put(
                        "onMapDoubleClick",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onMapDoubleClick", "captured", "onMapDoubleClickCapture")
                        )
                ).put(
                        "onMapPoiClick",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onMapPoiClick", "captured", "onMapPoiClickCapture")
                        )
                ).put(
                        "onMapStatusChangeStart",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onMapStatusChangeStart", "captured", "onMapStatusChangeStartCapture")
                        )
                ).put(
                        "onMapStatusChange",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onMapStatusChange", "captured", "onMapStatusChangeCapture")
                        )
                ).put(
                        "onMapStatusChangeFinish",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onMapStatusChangeFinish", "captured", "onMapStatusChangeFinishCapture")
                        )
                ).put(
                        "onMapLoaded",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onMapLoaded", "captured", "onMapLoadedCapture")
                        )
                ).put(
                        "onMarkerDrag",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onMarkerDrag", "captured", "onMarkerDragCapture")
                        )
                ).put(
                        "onMarkerClick",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onMarkerClick", "captured", "onMarkerClickCapture")
                        )
                )
                .build();
    }

    @Override
    public String getName() {
        return "QuecRNMapComponent";
    }

    /**
     * Object-typed props like this ReadableMap arrive as null when JavaScript removes the prop, so
     * any body here has to accept null.
     */
    @ReactProp(name = "centerLatLng")
    public void setCenterLatLng(ViewGroup viewGroup, ReadableMap latLng) {

    }

    @ReactProp(name = "zoom")
    public void setZoom(ViewGroup viewGroup, float zoom) {
    }

    /**
     * Removing this prop calls the setter with the int default of 0.
     */
    @ReactProp(name = "type")
    public void setType(ViewGroup viewGroup, int type) {
    }

    /**
     * This and the other boolean toggles below receive false when their prop is removed from
     * JavaScript.
     */
    @ReactProp(name = "locationEnabled")
    public void setLocationEnabled(ViewGroup viewGroup, boolean locationEnabled) {
    }

    @ReactProp(name = "isTrafficEnabled")
    public void setIsTrafficEnabled(ViewGroup viewGroup, boolean isTrafficEnabled) {
    }

    @ReactProp(name = "isBaiduHeatMapEnabled")
    public void setIsBaiduHeatMapEnabled(ViewGroup viewGroup, boolean isBaiduHeatMapEnabled) {
    }

    /**
     * Receives null when the prop is removed.
     */
    @ReactProp(name = "mapCustomStyleFileName")
    public void setMapCustomStyleFileName(ViewGroup viewGroup, String mapCustomStyleFileName) {
    }

    @ReactProp(name = "myLocationData")
    public void setMyLocationData(ViewGroup viewGroup, ReadableMap myLocationData) {

    }

    @ReactProp(name = "traceOverlayData")
    public void setTraceOverlayData(ViewGroup viewGroup, ReadableMap traceOverlayData) {

    }

    @ReactProp(name = "zoomGesturesEnabled")
    public void setZoomGesturesEnabled(ViewGroup viewGroup, boolean zoomGesturesEnabled) {
    }

    @ReactProp(name = "scrollGesturesEnabled")
    public void setScrollGesturesEnabled(ViewGroup viewGroup, boolean scrollGesturesEnabled) {
    }

    @ReactProp(name = "overlookingGesturesEnabled")
    public void setOverlookingGesturesEnabled(ViewGroup viewGroup, boolean overlookingGesturesEnabled) {
    }

    @ReactProp(name = "rotateGesturesEnabled")
    public void setRotateGesturesEnabled(ViewGroup viewGroup, boolean rotateGesturesEnabled) {
    }

    @ReactProp(name = "zoomControlsVisible")
    public void setZoomControlsVisible(ViewGroup viewGroup, boolean zoomControlsVisible) {
    }

    /**
     * The minimum and maximum levels arrive through separate setter calls, and each resets to 0
     * when its prop is removed.
     */
    @ReactProp(name = "zoomMinLevel")
    public void setZoomMinLevel(ViewGroup viewGroup, float zoomMinLevel) {
    }

    @ReactProp(name = "zoomMaxLevel")
    public void setZoomMaxLevel(ViewGroup viewGroup, float zoomMaxLevel) {
    }

    /**
     * This prop takes an array rather than a map, so JavaScript must pass a list value here.
     * Removing the prop passes null.
     */
    @ReactProp(name = "zoomToSpanMarkers")
    public void setZoomToSpanMarkers(ViewGroup viewGroup, ReadableArray markers) {

    }

    /**
     * 点击地图时回调
     */
    public void onMapClick(View view, WritableMap event) {
        // Both checks guard the emit: with no application context, or no view to take a tag from,
        // nothing is sent.
        if (getReactApplicationContext() != null && view != null) {
            // receiveEvent addresses the event by the view's React tag from getId(). The name
            // "onMapClick" matches a key of the exported table, which routes it to the onMapClick
            // and onMapClickCapture props.
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onMapClick", event);
        }
    }

    /**
     * 地图双击时回调
     */
    public void onMapDoubleClick(View view, WritableMap event) {
        if (getReactApplicationContext() != null && view != null) {
            // Same guard and routing as onMapClick, under the name onMapDoubleClick.
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onMapDoubleClick", event);
        }
    }

    /**
     * 地图加载完成时回调
     */
    public void onMapLoaded(View view, WritableMap event) {
        if (getReactApplicationContext() != null && view != null) {
            // The event map is passed through unchanged, so the fields the caller puts in it are
            // exactly what the onMapLoaded handler sees as nativeEvent.
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onMapLoaded", event);
        }
    }

    /**
     * 长按地图时回调
     */
    public void onMapLongClick(View view, WritableMap event) {
        // Unlike the other dispatchers, this one reads the context from the view itself. The view
        // must be non-null, and view.getContext() must be a ReactContext such as the
        // ThemedReactContext given to view managers, or the cast throws ClassCastException.
        ReactContext reactContext = ((ReactContext) view.getContext());
        if (reactContext != null) {
            ((ReactContext) view.getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onMapLongClick", event);
        }
    }

    /**
     * 点击地图上 poi 点时回调
     */
    public void onMapPoiClick(View view, WritableMap event) {
        if (getReactApplicationContext() != null && view != null) {
            // Uses the onMapPoiClick table entry, so the handler props are onMapPoiClick and
            // onMapPoiClickCapture.
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onMapPoiClick", event);
        }
    }

    /**
     * 地图状态改变中回调
     */
    public void onMapStatusChange(View view, WritableMap event) {
        if (getReactApplicationContext() != null && view != null) {
            // Start, change and finish are three separate table entries with three names, so
            // JavaScript needs a distinct prop for each status phase it wants to hear.
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onMapStatusChange", event);
        }
    }

    /**
     * 地图状态改变结束时回调
     */
    public void onMapStatusChangeFinish(View view, WritableMap event) {
        if (getReactApplicationContext() != null && view != null) {
            // Same guard as onMapClick, routed to onMapStatusChangeFinish.
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onMapStatusChangeFinish", event);
        }
    }

    /**
     * 地图状态改变开始时回调
     */
    public void onMapStatusChangeStart(View view, WritableMap event) {
        if (getReactApplicationContext() != null && view != null) {
            // Same guard, routed to onMapStatusChangeStart.
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onMapStatusChangeStart", event);
        }
    }

    /**
     * 点击 marker 时回调
     */
    public void onMarkerClick(View view, WritableMap event) {
        if (getReactApplicationContext() != null && view != null) {
            // The target is whichever view is passed in, so the onMarkerClick handler fires on the
            // component whose tag that view carries.
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onMarkerClick", event);
        }
    }

    /**
     * 拖动 marker 时回调
     */
    public void onMarkerDrag(View view, WritableMap event) {
        if (getReactApplicationContext() != null && view != null) {
            // Same guard and routing, under the name onMarkerDrag.
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onMarkerDrag", event);
        }
    }

    // View overloads that forward to the ViewGroup setters
    @ReactProp(name = "centerLatLng")
    public void setCenterLatLng(View view, ReadableMap latLng) {
        // The cast is needed so Java picks the more specific ViewGroup overload. Without it, the
        // call would resolve back to this same View method and recurse until the stack overflows.
        // A View that is not a ViewGroup throws ClassCastException here.
        setCenterLatLng((ViewGroup) view, latLng);
    }

    @ReactProp(name = "isBaiduHeatMapEnabled")
    public void setIsBaiduHeatMapEnabled(View view, boolean isBaiduHeatMapEnabled) {
        // Every remaining View overload follows the same pattern: cast to select the ViewGroup
        // setter, then pass the value on unchanged.
        setIsBaiduHeatMapEnabled((ViewGroup) view, isBaiduHeatMapEnabled);
    }

    @ReactProp(name = "isTrafficEnabled")
    public void setIsTrafficEnabled(View view, boolean isTrafficEnabled) {
        setIsTrafficEnabled((ViewGroup) view, isTrafficEnabled);
    }

    @ReactProp(name = "locationEnabled")
    public void setLocationEnabled(View view, boolean locationEnabled) {
        setLocationEnabled((ViewGroup) view, locationEnabled);
    }

    @ReactProp(name = "mapCustomStyleFileName")
    public void setMapCustomStyleFileName(View view, String mapCustomStyleFileName) {
        setMapCustomStyleFileName((ViewGroup) view, mapCustomStyleFileName);
    }

    @ReactProp(name = "myLocationData")
    public void setMyLocationData(View view, ReadableMap myLocationData) {
        setMyLocationData((ViewGroup) view, myLocationData);
    }

    @ReactProp(name = "overlookingGesturesEnabled")
    public void setOverlookingGesturesEnabled(View view, boolean overlookingGesturesEnabled) {
        setOverlookingGesturesEnabled((ViewGroup) view, overlookingGesturesEnabled);
    }

    @ReactProp(name = "rotateGesturesEnabled")
    public void setRotateGesturesEnabled(View view, boolean rotateGesturesEnabled) {
        setRotateGesturesEnabled((ViewGroup) view, rotateGesturesEnabled);
    }

    @ReactProp(name = "scrollGesturesEnabled")
    public void setScrollGesturesEnabled(View view, boolean scrollGesturesEnabled) {
        setScrollGesturesEnabled((ViewGroup) view, scrollGesturesEnabled);
    }

    @ReactProp(name = "traceOverlayData")
    public void setTraceOverlayData(View view, ReadableMap traceOverlayData) {
        setTraceOverlayData((ViewGroup) view, traceOverlayData);
    }

    @ReactProp(name = "type")
    public void setType(View view, int type) {
        setType((ViewGroup) view, type);
    }

    @ReactProp(name = "zoom")
    public void setZoom(View view, float zoom) {
        setZoom((ViewGroup) view, zoom);
    }

    @ReactProp(name = "zoomControlsVisible")
    public void setZoomControlsVisible(View view, boolean zoomControlsVisible) {
        setZoomControlsVisible((ViewGroup) view, zoomControlsVisible);
    }

    @ReactProp(name = "zoomGesturesEnabled")
    public void setZoomGesturesEnabled(View view, boolean zoomGesturesEnabled) {
        setZoomGesturesEnabled((ViewGroup) view, zoomGesturesEnabled);
    }

    @ReactProp(name = "zoomMaxLevel")
    public void setZoomMaxLevel(View view, float zoomMaxLevel) {
        setZoomMaxLevel((ViewGroup) view, zoomMaxLevel);
    }

    @ReactProp(name = "zoomMinLevel")
    public void setZoomMinLevel(View view, float zoomMinLevel) {
        setZoomMinLevel((ViewGroup) view, zoomMinLevel);
    }

    @ReactProp(name = "zoomToSpanMarkers")
    public void setZoomToSpanMarkers(View view, ReadableArray markers) {
        // Forwards the marker array as received, including null when the prop is removed.
        setZoomToSpanMarkers((ViewGroup) view, markers);
    }

}
