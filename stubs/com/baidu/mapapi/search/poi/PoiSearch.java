// Stand-in for the Baidu search SDK (not served by any registry): called members only.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceServer;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the place server for the places matching a keyword in a city or around a point, ten a page.
 */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Always returns true here, even before any reply; in the SDK the value tells whether the
     * search could be sent.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        PlaceServer.get("/place/v2/search", this::deliver, "query", option.keyword, "region", option.city,
                "page_num", String.valueOf(option.pageNum));
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        PlaceServer.get("/place/v2/search", this::deliver, "query", option.keyword,
                "location", option.location.latitude + "," + option.location.longitude,
                "radius", String.valueOf(option.radius), "page_num", String.valueOf(option.pageNum));
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private void deliver(JSONArray data) {
        if (listener == null) {
            return;
        }
        PoiResult result = new PoiResult();
        if (data == null) {
            result.error = PoiResult.ERRORNO.NETWORK_ERROR;
        } else {
            for (int i = 0; i < data.length(); i++) {
                JSONObject p = data.optJSONObject(i);
                PoiInfo poi = new PoiInfo();
                poi.name = p.optString("name");
                poi.uid = p.optString("uid");
                poi.address = p.optString("address");
                poi.city = p.optString("city");
                poi.location = new LatLng(p.optDouble("lat"), p.optDouble("lng"));
                result.pois.add(poi);
            }
            if (result.pois.isEmpty()) {
                result.error = PoiResult.ERRORNO.RESULT_NOT_FOUND;
            }
        }
        listener.onGetPoiResult(result);
    }
}
