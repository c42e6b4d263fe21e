/*
 * Passes Baidu marker clicks to BaiduMapViewManager.onBaiduMarkerClick, together with the React
 * context and map view captured at construction, so the handler knows which map the click came
 * from.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.facebook.react.uimanager.ThemedReactContext;

public final class BaiduMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    public final BaiduMapViewManager host;
    public final ThemedReactContext context;
    public final MapView mapView;

    public BaiduMarkerClickListener(BaiduMapViewManager host, ThemedReactContext context, MapView mapView) {
        this.host = host;
        this.context = context;
        this.mapView = mapView;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The host's boolean is returned to Baidu as whether the click was consumed.
        return host.onBaiduMarkerClick(marker, context, mapView);
    }
}
