/*
 * Applies a stored map type to the Google map once it is ready; the int goes to
 * GoogleMap.setMapType unchanged.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public final class MapTypeCallback implements OnMapReadyCallback {
    public final int mapType;

    public MapTypeCallback(int mapType) {
        this.mapType = mapType;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setMapType(mapType);
    }
}
