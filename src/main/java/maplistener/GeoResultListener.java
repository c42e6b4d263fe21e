package maplistener;

import com.galrenex.sdk.map.quecmodel.QuecGeoDataModel;

/**
 * Receives the address found for a point picked on the map.
 */
public interface GeoResultListener {
    void onGeoResult(QuecGeoDataModel geoResult);

    void onFail(String errorCode, String errorMsg);
}
