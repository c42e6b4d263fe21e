/*
 * Map-ready callback that sets the owning GoogleMapViewManager as the map's info window adapter,
 * so its getInfoWindow and getInfoContents decide how marker info windows are drawn.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public final class HostMapReadyCallback implements OnMapReadyCallback {
    public final GoogleMapViewManager host;

    public HostMapReadyCallback(GoogleMapViewManager host) {
        this.host = host;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setInfoWindowAdapter(host);
    }
}
