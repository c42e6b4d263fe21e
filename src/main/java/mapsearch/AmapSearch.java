/*
 * Runs AMap place searches for JS calls and settles each call's promise with an array of place
 * maps built by SearchReplies. searchInCity and searchNearby each build a PoiSearch.Query and hand
 * it to search, which attaches the optional bound and the result listener. suggest uses input tips
 * instead. Each call creates its own search object and listener, so overlapping calls each settle
 * their own promise. A result code of 1000 counts as success, and every other code rejects with
 * the message AMapErrors gives for it.
 */
package mapsearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.galrenex.sdk.map.quecmodel.LatLngModel;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;

import app.map.AMapErrors;

/**
 * Place search for JS through the AMap search SDK (GCJ02 positions).
 */
public class AmapSearch {
    private final Context context;

    public AmapSearch(Context context) {
        // Keeps the application context rather than the caller's context.
        this.context = context.getApplicationContext();
    }

    public void searchInCity(String keyword, String city, int page, Promise promise) {
        // Only keyword and city narrow the query, and page picks which page of results comes back.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        query.setPageNum(page);
        search(query, null, promise);
    }

    public void searchNearby(ReadableMap params, Promise promise) {
        // A params map holding only latitude and longitude searches with an empty keyword, page 0
        // and a 1000 radius. Latitude and longitude have no fallback and must be present.
        PoiSearch.Query query = new PoiSearch.Query(SearchReplies.string(params, "keyword", ""), "", "");
        query.setPageNum(SearchReplies.integer(params, "page", 0));
        // The JS point is read in the coordinate system MapConfig reports and converted to GCJ02,
        // the system the AMap bound is built in.
        LatLngModel centre = new LatLngModel(params.getDouble("latitude"), params.getDouble("longitude"), MapConfig.getCoordinateType());
        search(query, new PoiSearch.SearchBound(new LatLonPoint(centre.getLatitudeGcj02(), centre.getLongitudeGcj02()),
                SearchReplies.integer(params, "radius", 1000)), promise);
    }

    public void suggest(String keyword, String city, ReadableMap origin, Promise promise) {
        Inputtips tips = new Inputtips(context, new InputtipsQuery(keyword, city));
        tips.setInputtipsListener((list, rCode) -> {
            // Any code other than 1000 rejects, with the code as text and AMapErrors' message for
            // it.
            if (rCode != 1000) {
                promise.reject(String.valueOf(rCode), AMapErrors.fromErrorCode(rCode).getErrorMessage());
                return;
            }
            WritableArray places = SearchReplies.list();
            for (Tip tip : list) {
                // A tip without a point is still listed but passes a null coordinate type, so
                // SearchReplies leaves out latitude and longitude and the zeros are never written.
                LatLonPoint p = tip.getPoint();
                places.pushMap(SearchReplies.place(tip.getPoiID(), tip.getName(), tip.getAddress(), tip.getDistrict(),
                        p == null ? 0 : p.getLatitude(), p == null ? 0 : p.getLongitude(), p == null ? null : "GCJ02"));
            }
            promise.resolve(places);
        });
        // Starts the request without blocking, and the listener above settles the promise later.
        tips.requestInputtipsAsyn();
    }

    private void search(PoiSearch.Query query, PoiSearch.SearchBound bound, Promise promise) {
        try {
            PoiSearch search = new PoiSearch(context, query);
            // searchInCity passes no bound, so its search is limited only by city and keyword.
            if (bound != null) {
                search.setBound(bound);
            }
            search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    if (rCode != 1000) {
                        promise.reject(String.valueOf(rCode), AMapErrors.fromErrorCode(rCode).getErrorMessage());
                        return;
                    }
                    WritableArray places = SearchReplies.list();
                    // Each POI's position is tagged GCJ02 so SearchReplies can convert it to the
                    // system JS chose.
                    for (PoiItem poi : result.getPois()) {
                        places.pushMap(SearchReplies.place(poi.getPoiId(), poi.getTitle(), poi.getSnippet(), poi.getCityName(),
                                poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude(), "GCJ02"));
                    }
                    promise.resolve(places);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                }
            });
            search.searchPOIAsyn();
        } catch (AMapException e) {
            promise.reject(String.valueOf(e.getErrorCode()), e.getErrorMessage());
        }
    }
}
