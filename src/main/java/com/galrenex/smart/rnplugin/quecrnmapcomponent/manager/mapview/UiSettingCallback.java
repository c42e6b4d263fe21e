/*
 * Applies one named map setting once the Google map is ready, so GoogleMapViewManager needs only
 * one callback class for six toggles.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Map-ready callback holding the setting to change (compass, rotate, scroll, tilt or zoom gestures,
 * or traffic) and its enabled flag.
 */
public final class UiSettingCallback implements OnMapReadyCallback {
    /**
     * Must equal one of the six case strings in onMapReady; for example, "tilt" with enabled false
     * turns tilt gestures off.
     */
    public final String setting;
    public final boolean enabled;

    public UiSettingCallback(String setting, boolean enabled) {
        this.setting = setting;
        this.enabled = enabled;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Keys are matched exactly. The compass and the four gesture keys go through UiSettings,
        // traffic is set on the map itself, and an unknown key changes nothing because there is no
        // default case.
        switch (setting) {
            case "compass":
                googleMap.getUiSettings().setCompassEnabled(enabled);
                break;
            case "rotate":
                googleMap.getUiSettings().setRotateGesturesEnabled(enabled);
                break;
            case "scroll":
                googleMap.getUiSettings().setScrollGesturesEnabled(enabled);
                break;
            case "tilt":
                googleMap.getUiSettings().setTiltGesturesEnabled(enabled);
                break;
            case "zoom":
                googleMap.getUiSettings().setZoomGesturesEnabled(enabled);
                break;
            case "traffic":
                googleMap.setTrafficEnabled(enabled);
                break;
        }
    }
}
