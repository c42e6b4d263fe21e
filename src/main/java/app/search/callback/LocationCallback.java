package app.search.callback;

import app.search.model.LocationFix;

/**
 * Receives each device position while locating runs.
 */
public interface LocationCallback {
    void onLocation(LocationFix location);
}
