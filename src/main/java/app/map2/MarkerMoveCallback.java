/*
 * A one-shot OnMapReadyCallback that, once the GoogleMap is available, replaces every overlay with
 * a default marker at the model's WGS84 position and animates the camera there. The presenter is
 * stored, but the map step reads only the model.
 */
package app.map2;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galrenex.sdk.map.quecmodel.LatLngModel;

public final class MarkerMoveCallback implements OnMapReadyCallback {

    public final GoogleMapView presenter;

    public final LatLngModel model;

    public MarkerMoveCallback(GoogleMapView presenter, LatLngModel location) {
        this.presenter = presenter;
        this.model = location;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // One marker at a time, as on the other maps; the Google map takes the WGS84 pair.
        LatLng point = new LatLng(model.getLatitudeWsg84(), model.getLongitudeWsg84());
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(point));
        // newLatLng keeps the current zoom, and the animation uses the default duration.
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(point));
    }
}
