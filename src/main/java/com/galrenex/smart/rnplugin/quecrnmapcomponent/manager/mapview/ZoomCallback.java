/*
 * Sets the Google map's zoom level once the map is ready; moveCamera jumps there without animation
 * and keeps the current center.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public final class ZoomCallback implements OnMapReadyCallback {
    public final float zoom;

    public ZoomCallback(float zoom) {
        this.zoom = zoom;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }
}
