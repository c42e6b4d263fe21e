/*
 * Animates the Google map camera to fit every point collected in a LatLngBounds builder once the
 * map is ready.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;

public final class FitBoundsCallback implements OnMapReadyCallback {
    public final LatLngBounds.Builder builder;

    public FitBoundsCallback(LatLngBounds.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // build() runs here at map-ready time, so the builder must already include at least one
        // point; 200 is the edge padding in pixels.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
    }
}
