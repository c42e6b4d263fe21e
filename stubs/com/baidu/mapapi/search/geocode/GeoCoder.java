// Stand-in for the Baidu search SDK (not served by any registry): called members only.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceServer;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONObject;

/**
 * Asks the place server for the places near a point (reverse geocode, nearest first) or for the
 * place of an address.
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true as soon as the request is queued, before any reply; the SDK's return value
     * tells whether the search could be sent.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng point = option.location;
        PlaceServer.get("/reverse_geocoding/v3", data -> {
            if (listener == null) {
                return;
            }
            ReverseGeoCodeResult result = new ReverseGeoCodeResult();
            result.location = point;
            if (data == null || data.length() == 0) {
                result.error = data == null ? ReverseGeoCodeResult.ERRORNO.NETWORK_ERROR : ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
            } else {
                JSONObject nearest = data.optJSONObject(0);
                result.address = nearest.optString("address");
                result.addressDetail.city = nearest.optString("city");
                result.addressDetail.district = nearest.optString("district");
                result.sematicDescription = nearest.optString("name");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject p = data.optJSONObject(i);
                    PoiInfo poi = new PoiInfo();
                    poi.name = p.optString("name");
                    poi.uid = p.optString("uid");
                    poi.address = p.optString("address");
                    poi.city = p.optString("city");
                    poi.location = new LatLng(p.optDouble("lat"), p.optDouble("lng"));
                    result.poiList.add(poi);
                }
            }
            listener.onGetReverseGeoCodeResult(result);
        }, "location", point.latitude + "," + point.longitude);
        return true;
    }

    /**
     * Like reverseGeoCode, this always returns true here, whatever the option holds.
     */
    public boolean geocode(GeoCodeOption option) {
        PlaceServer.get("/geocoding/v3", data -> {
            if (listener == null) {
                return;
            }
            GeoCodeResult result = new GeoCodeResult();
            if (data == null || data.length() == 0) {
                result.error = data == null ? GeoCodeResult.ERRORNO.NETWORK_ERROR : GeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
            } else {
                JSONObject p = data.optJSONObject(0);
                result.address = p.optString("address");
                result.location = new LatLng(p.optDouble("lat"), p.optDouble("lng"));
            }
            listener.onGetGeoCodeResult(result);
        }, "address", option.address, "city", option.city);
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
