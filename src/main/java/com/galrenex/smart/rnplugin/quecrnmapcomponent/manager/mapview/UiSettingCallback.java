package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Map-ready callback holding one enabled flag. Each UI setting setter passes only its value.
 */
public final class UiSettingCallback implements OnMapReadyCallback {
    public final boolean enabled;

    public UiSettingCallback(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
    }
}
