package maplistener;

import com.galrenex.sdk.map.quecmodel.LatLngModel;

/**
 * Receives taps on the map.
 */
public interface AutoAction {
    void onMapClick(LatLngModel latLng);
}
