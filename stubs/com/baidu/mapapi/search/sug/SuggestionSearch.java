// Stand-in for the Baidu search SDK (not served by any registry): called members only.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the place server for places matching a keyword in a region.
 */
public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * Baidu's SDK sends this request to Baidu's own suggestion service; this stub asks the place
     * server through PlaceServer instead.
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        PlaceServer.get("/place/v2/suggestion", data -> {
            if (listener == null) {
                return;
            }
            SuggestionResult result = new SuggestionResult();
            if (data == null) {
                result.error = SuggestionResult.ERRORNO.NETWORK_ERROR;
                listener.onGetSuggestionResult(result);
                return;
            }
            for (int i = 0; i < data.length(); i++) {
                JSONObject p = data.optJSONObject(i);
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = p.optString("name");
                info.address = p.optString("address");
                info.city = p.optString("city");
                info.district = p.optString("district");
                info.uid = p.optString("uid");
                if (p.has("lat")) {
                    info.pt = new LatLng(p.optDouble("lat"), p.optDouble("lng"));
                }
                result.suggestions.add(info);
            }
            if (result.suggestions.isEmpty()) {
                result.error = SuggestionResult.ERRORNO.RESULT_NOT_FOUND;
            }
            listener.onGetSuggestionResult(result);
        }, "query", option.keyword, "region", option.city);
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
