/*
 * Implements MapViewApi.Controller on a Google Maps MapView. createViewInstance builds the view
 * and starts its lifecycle, and most setters then queue an OnMapReadyCallback through getMapAsync,
 * so each setting applies once the map exists. Child views that implement OverlayApi.MapCallback
 * are attached to the map by AddChildViewCallback and tracked in children. GoogleMarker children
 * are also indexed by view id in markers. Host lifecycle events are forwarded to the MapView, and
 * onHostDestroy acts only once.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.marker.GoogleMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoogleMapViewManager implements MapViewApi.Controller, GoogleMap.InfoWindowAdapter {

    //权限
    private final static String[] locationPermissions = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };

    /**
     * Created anew with default options in each createViewInstance call and passed to the MapView
     * constructor.
     */
    protected GoogleMapOptions mapOptions;
    private MapView mapView;
    private ThemedReactContext reactContext;
    /**
     * Filled by addView, keyed by the child's view id.
     */
    private HashMap<Integer, GoogleMarker> markers = new HashMap<>();
    /**
     * Mirrors the React child order so that removeViewAt can find a child by index; it also holds
     * children that are not map overlays.
     */
    private final List<View> children = new ArrayList<>();
    /**
     * Makes onHostDestroy act once per view; createViewInstance sets it back to false.
     */
    private boolean destroyed = false;

    @Override
    public void setCustomMapStyle(String mapStyleId) {

    }

    @Override
    public ViewGroup createViewInstance(ThemedReactContext context) {
        reactContext = context;
        mapOptions = new GoogleMapOptions();
        mapView = new MapView(context, mapOptions);
        // A MapView needs its lifecycle calls forwarded by hand; null means there is no saved
        // instance state.
        mapView.onCreate(null);
        mapView.onResume();
        // The first map-ready callback registers this object as the map's info window adapter.
        mapView.getMapAsync(new HostMapReadyCallback(this));

        destroyed = false;
        return mapView;
    }

    @Override
    public void setLocationTrackingMode(Integer mode) {
        // Only mode 1 requests the map again
        if (mode != null && mode == 1) {
            mapView.getMapAsync(new HostMapReadyCallback(this));
        }
    }

    @Override
    public void requestMap() {
        mapView.getMapAsync(new HostMapReadyCallback(this));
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
        if (destroyed) {
            return;
        }

        destroyed = true;
        // Unregistering before onDestroy keeps later host resume and pause events away from the
        // destroyed MapView.
        reactContext.removeLifecycleEventListener(this);
        mapView.onDestroy();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null from both adapter methods makes Google Maps use its default info window.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void addView(View child, int index) {
        // index follows React's child order; an index beyond children.size() throws
        // IndexOutOfBoundsException.
        children.add(index, child);
        if (child instanceof OverlayApi.MapCallback) {
            if (child instanceof GoogleMarker) {
                GoogleMarker marker = (GoogleMarker) child;
                markers.put(child.getId(), marker);
            }
            // Attachment waits for map-ready, so a child added before the map loads is attached
            // once the map exists.
            mapView.getMapAsync(new AddChildViewCallback(child));
        }
    }

    @Override
    public void removeViewAt(int index) {
        // The child is looked up by index among the children added here; none is a MapView child.
        View view = children.remove(index);
        if (view instanceof OverlayApi.MapCallback) {
            if (view instanceof GoogleMarker) {
                GoogleMarker googleMarker = (GoogleMarker) view;
                // If the overlay is null, the markers map is left as it is, but remove() still
                // runs on the child.
                Marker marker = (Marker) googleMarker.getOverlayView();
                if (marker != null) {
                    markers.remove(marker.getTag());
                }
            }
            ((OverlayApi.MapCallback) view).remove();
        }
    }

    @Override
    public void setTraceOverlayData(ViewGroup view, ReadableMap traceData) {

    }

    @Override
    public void setCenter(ReadableMap centerMap) {
        // A null or empty map is ignored; otherwise both latitude and longitude keys must be
        // present.
        if (centerMap != null && !centerMap.toHashMap().isEmpty()) {
            double lat = centerMap.getDouble("latitude");
            double lon = centerMap.getDouble("longitude");
            LatLng center = new LatLng(lat, lon);
            mapView.getMapAsync(new ErrorState(center));
        }
    }

    @Override
    public void setZoomLevel(float zoomLevel) {
        mapView.getMapAsync(new ZoomCallback(zoomLevel));
    }

    @Override
    public void setMinZoomLevel(float minZoom) {
        mapView.getMapAsync(map -> map.setMinZoomPreference(minZoom));
    }

    @Override
    public void setMaxZoomLevel(float maxZoom) {
        mapView.getMapAsync(map -> map.setMaxZoomPreference(maxZoom));
    }

    @Override
    public void setPoiConfig(ReadableMap poiConfig) {

    }


    @Override
    public void setBuildingsEnabled(boolean buildingsEnabled) {
        // Not supported.
    }

    @Override
    public void setMapType(int mapType) {
        // The int is passed unchanged to GoogleMap.setMapType, so JS values must be Google's
        // MAP_TYPE constants.
        mapView.getMapAsync(new MapTypeCallback(mapType));
    }

    @Override
    public void setMapPadding(int padding) {
        // Not supported.
    }

    @Override
    public void setCompassEnabled(boolean compassEnabled) {
        // All six toggles share UiSettingCallback and are chosen by a string key that must match
        // one of its cases.
        mapView.getMapAsync(new UiSettingCallback("compass", compassEnabled));
    }

    @Override
    public void setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
        mapView.getMapAsync(new UiSettingCallback("rotate", rotateGesturesEnabled));
    }

    @Override
    public void setScrollGesturesEnabled(boolean scrollGesturesEnabled) {
        mapView.getMapAsync(new UiSettingCallback("scroll", scrollGesturesEnabled));
    }

    @Override
    public void setTiltGesturesEnabled(boolean tiltGesturesEnabled) {
        mapView.getMapAsync(new UiSettingCallback("tilt", tiltGesturesEnabled));
    }

    @Override
    public void setZoomGesturesEnabled(boolean zoomGesturesEnabled) {
        mapView.getMapAsync(new UiSettingCallback("zoom", zoomGesturesEnabled));
    }

    @Override
    public void setTrafficEnabled(boolean trafficEnabled) {
        mapView.getMapAsync(new UiSettingCallback("traffic", trafficEnabled));
    }

    @Override
    public void setMyLocationEnabled(boolean locationEnabled) {
        // Turning the location layer on requires location permission already granted; otherwise
        // GoogleMap throws SecurityException when the callback runs.
        mapView.getMapAsync(new MyLocationCallback(this, locationEnabled));
    }


    @Override
    public void zoomToPoints(ReadableArray points) {
        // An empty array does nothing; otherwise every point needs latitude and longitude. For
        // example, points (10,20) and (12,25) give bounds from (10,20) to (12,25), and the camera
        // fits them.
        if (points.size() > 0) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            ReadableMap latLng;
            for (int i = 0, size = points.size(); i < size; i++) {
                latLng = points.getMap(i);
                builder.include(new LatLng(latLng.getDouble("latitude"), latLng.getDouble("longitude")));
            }
            mapView.getMapAsync(new FitBoundsCallback(builder));
        }
    }

}
