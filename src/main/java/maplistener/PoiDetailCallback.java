package maplistener;

import mapsearch.LocationItem;

/**
 * Receives a place resolved from a search suggestion, with its position.
 */
public interface PoiDetailCallback {
    void onSuccess(LocationItem poiDetailResult);

    void onFail(String errorCode, String errorMsg);
}
