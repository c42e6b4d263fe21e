/*
 * Map-ready callback that hands the Google map to a child view once it exists; the child must
 * implement OverlayApi.MapCallback, because onMapReady casts it without checking.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public final class AddChildViewCallback implements OnMapReadyCallback {
    public final View child;

    public AddChildViewCallback(View child) {
        this.child = child;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        ((OverlayApi.MapCallback) child).attachTo(googleMap);
    }
}
