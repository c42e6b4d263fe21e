package app.search.callback;

import app.search.model.GeocodeResult;

import com.galrenex.sdk.map.quecmodel.LatLngModel;

/**
 * Receives the point handed to the tracker, then its address or an error.
 */
public interface GeocodeCallback {
    void onGeocode(GeocodeResult data);

    void onLocate(LatLngModel location);

    void onError(String code, String message);
}
