// Stand-in for the Baidu map SDK (not served by any registry): called members only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView: its status, the overlays on it and the listeners of taps. Nothing is
 * drawn; a tap on the MapView is turned into a position around the status target.
 */
public class BaiduMap {
    final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(null, 12f);
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private HeatMap heatMap;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.bounds != null) {
            status = new MapStatus(update.bounds.getCenter(), status.zoom);
        } else {
            MapStatus next = update.status;
            status = new MapStatus(next.target != null ? next.target : status.target,
                    next.zoom >= 0 ? next.zoom : status.zoom);
        }
    }

    /**
     * Applied at once: there is no animation to wait for.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public void addHeatMap(HeatMap heatMap) {
        this.heatMap = heatMap;
        heatMap.map = this;
    }

    /**
     * Removes every overlay and the heat map.
     */
    public void clear() {
        for (Overlay overlay : new ArrayList<>(overlays)) {
            overlay.remove();
        }
        heatMap = null;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    void removeHeatMap(HeatMap heatMap) {
        if (this.heatMap == heatMap) {
            this.heatMap = null;
        }
    }

    /**
     * A tap dx, dy pixels away from the centre of the view.
     */
    void tap(float dx, float dy) {
        if (mapClickListener == null) {
            return;
        }
        LatLng centre = status.target != null ? status.target : new LatLng(0, 0);
        double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(centre.latitude)) / Math.pow(2, status.zoom);
        double lat = centre.latitude - dy * metresPerPixel / 111320.0;
        double lng = centre.longitude + dx * metresPerPixel / (111320.0 * Math.max(0.01, Math.cos(Math.toRadians(centre.latitude))));
        mapClickListener.onMapClick(new LatLng(lat, lng));
    }

    int mapType = 1;
    boolean trafficEnabled, myLocationEnabled, baiduHeatMapEnabled;
    float minZoom = 4, maxZoom = 21;

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setBaiduHeatMapEnabled(boolean enabled) {
        baiduHeatMapEnabled = enabled;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
    }
}
