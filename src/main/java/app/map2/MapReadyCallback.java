/*
 * Google Maps readiness hook that starts the shared LocationTracker and ignores the GoogleMap
 * instance.
 */
package app.map2;

import app.location.LocationTracker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public final class MapReadyCallback implements OnMapReadyCallback {
    @Override
    public void onMapReady(GoogleMap googleMap) {
        LocationTracker.getInstance().startLocating();
    }
}
