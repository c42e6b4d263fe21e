package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

/**
 * Centres the Google map on the point once the map is ready.
 */
public final class ErrorState implements OnMapReadyCallback {
    public final LatLng center;

    public ErrorState(LatLng center) {
        this.center = center;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(center));
    }
}
