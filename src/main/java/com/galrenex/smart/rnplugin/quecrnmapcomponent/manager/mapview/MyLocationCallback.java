/*
 * Turns the Google map's my-location layer on or off once the map is ready; turning it on without
 * a granted location permission throws SecurityException.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public final class MyLocationCallback implements OnMapReadyCallback {
    public final GoogleMapViewManager host;
    public final boolean enabled;

    public MyLocationCallback(GoogleMapViewManager host, boolean enabled) {
        this.host = host;
        this.enabled = enabled;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setMyLocationEnabled(enabled);
    }
}
