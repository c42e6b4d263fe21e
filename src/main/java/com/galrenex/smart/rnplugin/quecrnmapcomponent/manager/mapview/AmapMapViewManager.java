/*
 * Bridges a React Native map component to an AMap MapView. createViewInstance builds the view and
 * its info window adapter, the setters pass props to the AMap and its UiSettings, and
 * addView/removeViewAt attach and detach overlay children. Markers and their info window
 * containers are kept in two maps keyed by the AMap marker id, which the event listener reads to
 * route clicks and manage active state. One MapEventListener, set by registerMapListeners and
 * removed on host destroy, sends map events to JavaScript as coordinates of the configured type.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview;

import logger.Logger2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import coordinate.MultiCoordinateLatLng;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.marker.AmapMarker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AmapMapViewManager implements MapViewApi.Controller{

    ThemedReactContext reactContext;

    /**
     * True between the first onCameraChange of a camera move and the matching
     * onCameraChangeFinish, so that only the first change event of each move is reported as a
     * start.
     */
    private boolean cameraMoving = false;

    /**
     * React marker views keyed by the id of the AMap Marker they own, used to map AMap callbacks
     * back to the React marker.
     */
    private final HashMap<String, AmapMarker> markers = new HashMap<>();

    /**
     * Info window containers keyed by AMap marker id; getInfoWindow may create one before or after
     * the marker is stored, and both paths link them.
     */
    private final HashMap<String, ViewGroup> infoWindowViews = new HashMap<>();

    /**
     * Mirrors the React child order so that removeViewAt can find a child by the same index that
     * addView used.
     */
    private final List<View> children = new ArrayList<>();

    /**
     * Makes onHostDestroy run its teardown only once per created view.
     */
    private boolean destroyed = false;

    private final MapEventListener mapListener = new MapEventListener();

    /**
     * Last value from setMapTypeValue; 1 selects night mode, and setMapType reads it to keep night
     * mode when a non-satellite type is applied.
     */
    private int mapType = 0;

    com.amap.api.maps.MapView mapView;
    AMap aMap;

    @Override
    public void setMinZoomLevel(float minZoomLevel) {
        mapView.getMap().setMinZoomLevel(minZoomLevel);
    }

    @Override
    public void setCenter(ReadableMap point) {
        // A null point or one with no keys leaves the camera where it is.
        if (point != null && !point.toHashMap().isEmpty()) {

            MultiCoordinateLatLng multiCoordinateLatLng = new MultiCoordinateLatLng(
                    point.getDouble("latitude"),
                    point.getDouble("longitude"),
                    MapConfig.getCoordinateType()
            );

            // The input is read in the coordinate system from MapConfig and converted to the one
            // AMap draws in.
            LatLng latLng = multiCoordinateLatLng.getAmapLatLng();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
            // Animates, unlike setZoomLevel below, which moves the camera at once.
            mapView.getMap().animateCamera(cameraUpdate);
        }
    }

    @Override
    public void setZoomControlsEnabled(boolean zoomControlsEnabled) {
        mapView.getMap().getUiSettings().setZoomControlsEnabled(zoomControlsEnabled);
    }

    @Override
    public void setMaxZoomLevel(float maxZoomLevel) {
        mapView.getMap().setMaxZoomLevel(maxZoomLevel);
    }

    @Override
    public void setZoomLevel(float zoomLevel) {
        CameraUpdate  cameraUpdate = CameraUpdateFactory.zoomTo(zoomLevel);
        mapView.getMap().moveCamera(cameraUpdate);
    }

    @Override
    public void addView(View child, int index) {
        // Kept at the given index even for non-overlay children, so indices stay aligned with
        // removeViewAt.
        children.add(index, child);
        if (child instanceof OverlayApi.MapCallback) {
            ((OverlayApi.MapCallback) child).attachTo(mapView.getMap());

            // store some views
            if (child instanceof AmapMarker) {
                AmapMarker marker = (AmapMarker) child;
                // The AMap marker exists only after attachTo has run, so this lookup must come
                // after the attach call above.
                Marker aMarker = (Marker) marker.getOverlayView();
                if (aMarker != null) {
                    markers.put(aMarker.getId(), marker);

                    // If AMap already asked for this marker's info window, the container it got is
                    // handed to the React marker here.
                    ViewGroup infoWindowParentView = infoWindowViews.get(aMarker.getId());
                    if (infoWindowParentView != null) {
                        marker.setInfoWindowParentView(infoWindowParentView);
                    }
                }
            }
        }
    }

    @Override
    public void setCustomMapStyle(String customMapStyleName) {

        String customMapStyleFilePath = "";
        // A blank or whitespace-only name turns the custom style off.
        boolean customMapStyleEnable = !customMapStyleName.trim().equals("");
        CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();

        if(customMapStyleEnable) {
            // For example "dark" copies assets/customConfigdir/dark.data to filesDir/dark.data and
            // returns that path.
            customMapStyleFilePath = copyStyleFile(reactContext, customMapStyleName + ".data");
            // When the asset could not be read, the returned path carries the "null" prefix and
            // the style is turned off instead of pointing AMap at a missing file.
            if (!customMapStyleFilePath.contains("null")) {
                customMapStyleOptions.setStyleDataPath(customMapStyleFilePath);
            } else {
                customMapStyleEnable = false;
                Log.i("error","本地个性化地图模板文件路径没有找到");
            }
        }

        customMapStyleOptions.setEnable(customMapStyleEnable);

        mapView.getMap().setCustomMapStyle(customMapStyleOptions);
    }

    /**
     * 将一个文件从 assets 目录复制到应用的内部存储中。
     * @param context 上下文
     * @param styleFileName 要复制的文件名
     * @return 复制后的文件路径；读取 assets 失败时路径以 "null/" 开头，关闭流失败时返回 null
     */
    private String copyStyleFile(Context context, String styleFileName) {

        InputStream is = null;
        FileOutputStream fos = null;
        String filePath = null;

        try {
            // 1. 打开 assets 中的源文件作为输入流
            is = context.getAssets().open("customConfigdir/" + styleFileName);
            // The buffer is sized from available() and filled by one read() call, so the whole
            // asset is taken as one block.
            int size = is.available();

            // 2. 读取文件内容到字节缓冲区
            byte[] buffer = new byte[size];
            is.read(buffer);

            // 3. 获取应用内部存储的文件目录路径
            filePath = context.getFilesDir().getAbsolutePath();
            File file=new File(filePath + "/" + styleFileName);
            // Any earlier copy is removed so each call writes the current asset contents.
            if(file.exists()) {
                file.delete();
            }

            file.createNewFile();

            // 4. 创建一个文件输出流，将内容写入到新文件中
            fos = new FileOutputStream(file);

            fos.write(buffer);
        } catch (IOException e) {

            Log.e("CustomMapDemo", "Copy custom style file failed", e);
        } finally {

            try {
                if (is != null) is.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                Log.e("CustomMapDemo", "Close stream failed", e);
                return null;
            }
        }

        return filePath + "/" + styleFileName;
    }

    @Override
    public ViewGroup createViewInstance(ThemedReactContext context) {
        // The view is given no saved state and is resumed right away so it draws before any host
        // lifecycle callback arrives.
        mapView = new com.amap.api.maps.MapView(context);
        mapView.onCreate(null);
        mapView.onResume();
        aMap = mapView.getMap();
        reactContext = context;
        destroyed = false;
        Logger2.info("AmapMapViewManager", "create map view: " + mapView.hashCode());

        // Returns a transparent container per marker for AMap to show as the info window; the
        // React marker fills it with its own content.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {

                // lazily create the info window container
                ViewGroup infoWindowParentView = infoWindowViews.get(marker.getId());
                // The container is created on first request and reused for every later request for
                // the same marker id.
                if (infoWindowParentView == null) {
                    infoWindowParentView = new LinearLayout(reactContext);
                    infoWindowParentView.setBackgroundColor(Color.TRANSPARENT);

                    infoWindowViews.put(marker.getId(), infoWindowParentView);

                    AmapMarker myMarker = markers.get(marker.getId());
                    if (myMarker != null) {
                        myMarker.setInfoWindowParentView(infoWindowParentView);
                    }
                }

                return infoWindowParentView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Null here means AMap uses the view from getInfoWindow.
                return null;
            }
        });

        return mapView;
    }

    @Override
    public void setMapTypeValue(Integer mapType) {
        // The mode is stored before the satellite check so that setMapType can apply it once the
        // map leaves satellite mode.
        if(aMap == null || mapType == null) return;

        this.mapType = mapType;

        // While satellite imagery is showing, the night/normal choice is only recorded and not
        // applied.
        if(aMap.getMapType() == AMap.MAP_TYPE_SATELLITE) return;

        if(mapType== 1) {
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
    }

    @Override
    public void registerMapListeners() {
        // The same listener object is used for every callback, so unregisterMapListeners can
        // remove exactly these registrations.
        AMap baiduMap = mapView.getMap();

        baiduMap.setOnMarkerClickListener(mapListener);
        baiduMap.setOnMapClickListener(mapListener);
        baiduMap.setOnPOIClickListener(mapListener);
        baiduMap.setOnMapLongClickListener(mapListener);
        baiduMap.setAMapGestureListener(mapListener);
        baiduMap.setOnCameraChangeListener(mapListener);
        baiduMap.setOnMapLoadedListener(mapListener);
        baiduMap.setOnMarkerDragListener(mapListener);
        baiduMap.setOnInfoWindowClickListener(mapListener);
    }

    @Override
    public void setTiltGesturesEnabled(boolean tiltGesturesEnabled) {
        mapView.getMap().getUiSettings().setTiltGesturesEnabled(tiltGesturesEnabled);
    }

    @Override
    public void setIndoorEnabled(boolean indoorEnabled) {
    }

    @Override
    public void setLogoPosition(int logoPosition) {
        UiSettings uiSettings = mapView.getMap().getUiSettings();
        // 2 gives bottom center, 4 gives bottom right, and any other value, 0 included, gives
        // bottom left.
        switch (logoPosition) {

            case 2:
                uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_CENTER);
                break;

            case 4:
                uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
                break;

            default:
                uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
                break;
        }

    }

    @Override
    public void setMapOptions(ReadableMap options) {

    }

    @Override
    public void onHostDestroy() {
        // A second call, for example after the view was already destroyed, returns without
        // touching the map again.
        if (destroyed) return;

        Logger2.info("AmapMapViewManager", "destroy map view: " + mapView.hashCode());
        destroyed = true;
        // Listeners are removed and overlays cleared before mapView.onDestroy so no callback
        // reaches JavaScript from a view being torn down.
        reactContext.removeLifecycleEventListener(this);
        unregisterMapListeners();
        mapView.getMap().clear();
        mapView.onDestroy();
    }

    private void unregisterMapListeners() {
        AMap baiduMap = mapView.getMap();

        baiduMap.removeOnMarkerClickListener(mapListener);
        baiduMap.removeOnMapClickListener(mapListener);
        baiduMap.removeOnPOIClickListener(mapListener);
        baiduMap.removeOnMapLongClickListener(mapListener);
        baiduMap.removeOnCameraChangeListener(mapListener);
        baiduMap.removeOnMapLoadedListener(mapListener);
        baiduMap.removeOnMarkerDragListener(mapListener);
        baiduMap.removeOnInfoWindowClickListener(mapListener);

        // The gesture listener and info window adapter have no remove methods, so they are cleared
        // by setting null.
        baiduMap.setAMapGestureListener(null);
        baiduMap.setInfoWindowAdapter(null);
    }

    @Override
    public void onHostPause() {
        mapView.onPause();
    }

    @Override
    public void onHostResume() {
        mapView.onResume();
    }

    @Override
    public void removeViewAt(int index) {
        // Only overlays are detached from the map here. The child is looked up among the children
        // added here, as none of them is a mapView child.
        View child = children.remove(index);
        if (child instanceof OverlayApi.MapCallback) {
            // The id entries are dropped so later clicks and info window requests for this marker
            // no longer resolve to the removed view.
            if (child instanceof AmapMarker) {
                AmapMarker marker = (AmapMarker) child;
                Marker aMarker = (Marker) marker.getOverlayView();
                if (aMarker != null) {
                    markers.remove(aMarker.getId());
                    infoWindowViews.remove(aMarker.getId());
                }
            }

            ((OverlayApi.MapCallback) child).remove();
        }
    }

    @Override
    public void setMapType(int type) {
        // Satellite is applied as given, whatever the stored mode.
        if(type == AMap.MAP_TYPE_SATELLITE) {
            mapView.getMap().setMapType(type);
            return;
        }

        // With stored mode 1, any other requested type becomes night; for example
        // setMapTypeValue(1) then setMapType(MAP_TYPE_NORMAL) shows night mode.
        if(mapType == 1) {
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        } else {
            mapView.getMap().setMapType(type);
        }
    }

    @Override
    public void setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
        mapView.getMap().getUiSettings().setRotateGesturesEnabled(rotateGesturesEnabled);
    }

    @Override
    public void setScrollGesturesEnabled(boolean scrollGesturesEnabled) {
        mapView.getMap().getUiSettings().setScrollGesturesEnabled(scrollGesturesEnabled);
    }

    private AmapTraceOverlay traceOverlayManager;

    @Override
    public void setTraceOverlayData(ViewGroup view, ReadableMap options) {
        // One trace overlay helper is created on first use and reused for every later call on this
        // map.
        if(traceOverlayManager == null) {
            traceOverlayManager = new AmapTraceOverlay();
        }
        traceOverlayManager.setTraceOverlayData(view, options, aMap, reactContext);
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        mapView.getMap().setTrafficEnabled(enabled);
    }

    @Override
    public void setZoomGesturesEnabled(boolean zoomGesturesEnabled) {
        mapView.getMap().getUiSettings().setZoomGesturesEnabled(zoomGesturesEnabled);
    }

    @Override
    public void setMyLocationEnabled(boolean myLocationEnabled) {
        mapView.getMap().setMyLocationEnabled(myLocationEnabled);
    }

    @Override
    public void zoomToPoints(ReadableArray points) {
        // An empty array leaves the camera unchanged.
        if (points.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            int len = points.size();
            for (int i = 0; i < len; i++) {
                ReadableMap point = points.getMap(i);

                MultiCoordinateLatLng multiCoordinateLatLng = new MultiCoordinateLatLng(
                        point.getDouble("latitude"),
                        point.getDouble("longitude"),
                        MapConfig.getCoordinateType()
                );

                // Each point is converted from the configured coordinate type before it widens the
                // bounds.
                builder.include(multiCoordinateLatLng.getAmapLatLng());
            }

            LatLngBounds bounds = builder.build();
            // 带填充参数
            CameraUpdate u = CameraUpdateFactory.newLatLngBounds(bounds, 200);

            mapView.getMap().animateCamera(u);
        }
    }

    /**
     * Central handler for all AMap events
     */
    private class MapEventListener implements AMap.OnMarkerClickListener, AMap.OnMapClickListener,
            AMap.OnPOIClickListener, AMap.OnMapLongClickListener, AMapGestureListener,
            AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, AMap.OnMarkerDragListener,
            AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener{

        @Override
        public boolean onMarkerClick(Marker marker) {

            AmapMarker myMarker = markers.get(marker.getId());

            // The click is reported for every marker, tracked by this manager or not; active state
            // changes below apply only to tracked markers.
            MapEventUtils.Bridge.sendEvent(reactContext, mapView, "onMarkerClick",
                    MapEventUtils.Bridge.latLngToMap(marker.getPosition(), MapConfig.getCoordinateType()));

            if (myMarker != null) {
                // toggle active if click on self
                if (myMarker.getPropActive()) {
                    myMarker.setActive(!myMarker.getActive());
                }

                deactivateMarkersExcept(myMarker);
            }
            // Returning true tells AMap the click has been handled.
            return true;
        }

        @Override
        public void onMapClick(LatLng position) {

            MapEventUtils.Bridge.sendEvent(reactContext, mapView, "onMapClick",
                    MapEventUtils.Bridge.latLngToMap(position, MapConfig.getCoordinateType()));

            // deactivate markers that are flagged isHideInfoWindowWhenTapOnMap
            deactivateInactiveMarkers();
        }

        @Override
        public void onMapLoaded() {
            MapEventUtils.Bridge.sendEvent(reactContext, mapView, "onMapLoaded", Arguments.createMap());
        }

        @Override
        public void onMapLongClick(LatLng position) {

            MapEventUtils.Bridge.sendEvent(reactContext, mapView, "onMapLongClick",
                    MapEventUtils.Bridge.latLngToMap(position, MapConfig.getCoordinateType()));
        }

        @Override
        public void onDoubleTap(float x, float y) {

            // convert the screen position of the tap to map coordinates
            Point point = new Point((int) x, (int) y);
            LatLng position = aMap.getProjection().fromScreenLocation(point);

            MapEventUtils.Bridge.sendEvent(reactContext, mapView, "onMapDoubleClick",
                    MapEventUtils.Bridge.latLngToMap(position, MapConfig.getCoordinateType()));
        }

        @Override
        public void onCameraChange(CameraPosition position) {

            WritableMap writableMap = MapEventUtils.Bridge.latLngToMap(position.target, MapConfig.getCoordinateType());
            writableMap.putDouble("zoomLevel", position.zoom);

            // The first change of a move sends onMapStatusChangeStart and sets the flag; later
            // changes send onMapStatusChange until onCameraChangeFinish clears it.
            if (AmapMapViewManager.this.cameraMoving) {
                MapEventUtils.Bridge.sendEvent(reactContext, mapView, "onMapStatusChange", writableMap);
            } else {
                AmapMapViewManager.this.cameraMoving = true;
                MapEventUtils.Bridge.sendEvent(reactContext, mapView, "onMapStatusChangeStart", writableMap);
            }
        }

        @Override
        public void onCameraChangeFinish(CameraPosition position) {

            WritableMap writableMap = MapEventUtils.Bridge.latLngToMap(position.target, MapConfig.getCoordinateType());
            writableMap.putDouble("zoomLevel", position.zoom);

            MapEventUtils.Bridge.sendEvent(reactContext, mapView, "onMapStatusChangeFinish", writableMap);
            // Cleared after the finish event so the next move starts again with a start event.
            AmapMapViewManager.this.cameraMoving = false;
        }

        @Override
        public View getInfoWindow(Marker marker) {

            // lazily create the info window container
            ViewGroup infoWindowParentView = infoWindowViews.get(marker.getId());
            // Same lazy creation as the adapter set in createViewInstance, keyed by the same map
            // so both would return one container per marker.
            if (infoWindowParentView == null) {
                infoWindowParentView = new LinearLayout(reactContext);
                infoWindowParentView.setBackgroundColor(Color.TRANSPARENT);

                infoWindowViews.put(marker.getId(), infoWindowParentView);

                AmapMarker myMarker = markers.get(marker.getId());
                if (myMarker != null) {
                    myMarker.setInfoWindowParentView(infoWindowParentView);
                }
            }

            return infoWindowParentView;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        @Override
        public void onPOIClick(Poi poi) {

            // The POI event carries its position plus AMap's name and POI id.
            WritableMap writableMap = MapEventUtils.Bridge.latLngToMap(poi.getCoordinate(), MapConfig.getCoordinateType());
            writableMap.putString("name", poi.getName());
            writableMap.putString("id", poi.getPoiId());

            MapEventUtils.Bridge.sendEvent(reactContext, mapView, "onMapPoiClick", writableMap);
        }

        @Override
        public void onInfoWindowClick(Marker marker) {

            AmapMarker myMarker = markers.get(marker.getId());
            // A click on an info window of an unknown marker, or one with no React info window
            // view, sends nothing.
            if (myMarker == null || myMarker.getInfoWindowView() == null) {
                return;
            }

            // The event goes to the info window view, not the map view, so the React info window
            // component receives it as a touch.
            MapEventUtils.Bridge.sendEvent(reactContext, myMarker.getInfoWindowView(), "onTouch",
                    MapEventUtils.Bridge.latLngToMap(marker.getPosition(), MapConfig.getCoordinateType()));
        }

        @Override
        public void onDown(float x, float y) {

        }

        @Override
        public void onUp(float x, float y) {

        }

        @Override
        public void onSingleTap(float x, float y) {

        }

        @Override
        public void onFling(float x, float y) {

        }

        @Override
        public void onScroll(float x, float y) {

        }

        @Override
        public void onLongPress(float x, float y) {

        }

        @Override
        public void onMapStable() {

        }

        @Override
        public void onMarkerDragStart(Marker marker) {

            // Drag events report the marker's position at each stage, converted to the configured
            // coordinate type.
            MapEventUtils.Bridge.sendEvent(reactContext, mapView, "onMarkerDragStart",
                    MapEventUtils.Bridge.latLngToMap(marker.getPosition(), MapConfig.getCoordinateType()));
        }

        @Override
        public void onMarkerDrag(Marker marker) {

            MapEventUtils.Bridge.sendEvent(reactContext, mapView, "onMarkerDrag",
                    MapEventUtils.Bridge.latLngToMap(marker.getPosition(), MapConfig.getCoordinateType()));
        }

        @Override
        public void onMarkerDragEnd(Marker marker) {

            MapEventUtils.Bridge.sendEvent(reactContext, mapView, "onMarkerDragEnd",
                    MapEventUtils.Bridge.latLngToMap(marker.getPosition(), MapConfig.getCoordinateType()));
        }
    }

    /**
     * Turns off every active marker whose getId() differs from the clicked one.
     */
    private void deactivateMarkersExcept(AmapMarker myMarker) {
        // deactivate other active markers
        for (String key : markers.keySet()) {
            AmapMarker marker = markers.get(key);
            // Markers already inactive are skipped, so setActive is only called where the state
            // changes.
            if (myMarker.getId() != marker.getId() && marker.getActive()) {
                marker.setActive(false);
            }
        }
    }

    /**
     * Markers whose flag is false keep their active state when the map is tapped.
     */
    private void deactivateInactiveMarkers() {
        // deactivate markers whose isHideInfoWindowWhenTapOnMap is true
        for (String key : markers.keySet()) {
            AmapMarker marker = markers.get(key);
            // Guards against a key whose stored marker is null.
            if (marker != null) {
                if (marker.isHideInfoWindowWhenTapOnMap()) {
                    marker.setActive(false);
                }
            }
        }
    }
}
