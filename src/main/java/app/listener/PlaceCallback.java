package app.listener;

import mapsearch.LocationItem;

/**
 * Receives one place resolved by its id.
 */
public interface PlaceCallback {
    void onSuccess(LocationItem location);

    void onError(String code, String message);
}
