/*
 * Runs Baidu place searches for JS calls with one PoiSearch and one SuggestionSearch per instance,
 * each given its listener in the constructor. A call stores its promise in poiPromise or
 * suggestionPromise and then starts the search. The matching listener settles whatever promise is
 * stored when the result arrives. The destroy methods swap a search object for a fresh one and
 * register the listener again, so the instance stays usable afterwards. Places are built by
 * SearchReplies with BD09 as their coordinate system.
 */
package mapsearch;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.galrenex.sdk.map.quecmodel.LatLngModel;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;

/**
 * Place search for JS through the Baidu search SDK (BD09 positions). Each search settles the
 * promise of the latest call of its kind.
 */
public class BaiduSearch {
    /**
     * Not final because destroyPoi replaces it.
     */
    private PoiSearch poiSearch = PoiSearch.newInstance();
    private SuggestionSearch suggestionSearch = SuggestionSearch.newInstance();
    private Promise poiPromise;
    private Promise suggestionPromise;

    public BaiduSearch(Context context) {
        poiSearch.setOnGetPoiSearchResultListener(this::onPoiResult);
        suggestionSearch.setOnGetSuggestionResultListener(this::onSuggestionResult);
    }

    public void searchInCity(String keyword, String city, int page, Promise promise) {
        // Replaces the stored promise, so a result arriving after a newer call settles the newer
        // call's promise.
        poiPromise = promise;
        poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword).pageNum(page));
    }

    public void searchNearby(ReadableMap params, Promise promise) {
        poiPromise = promise;
        // The JS point is read in MapConfig's coordinate system and converted to BD09 for the
        // Baidu query. Keyword, radius and page fall back to an empty string, 1000 and 0.
        LatLngModel centre = new LatLngModel(params.getDouble("latitude"), params.getDouble("longitude"), MapConfig.getCoordinateType());
        poiSearch.searchNearby(new PoiNearbySearchOption()
                .location(new LatLng(centre.getLatitudeBd09(), centre.getLongitudeBd09()))
                .keyword(SearchReplies.string(params, "keyword", ""))
                .radius(SearchReplies.integer(params, "radius", 1000))
                .pageNum(SearchReplies.integer(params, "page", 0)));
    }

    public void suggest(String keyword, String city, ReadableMap origin, Promise promise) {
        suggestionPromise = promise;
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().city(city).keyword(keyword));
    }

    /**
     * Destroys the current suggestion search and builds a new one with the same listener, so later
     * suggest calls still work. The stored promise is left unchanged.
     */
    public void destroySuggestion() {
        suggestionSearch.destroy();
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this::onSuggestionResult);
    }

    /**
     * Does the same for the POI search, keeping poiPromise unchanged.
     */
    public void destroyPoi() {
        poiSearch.destroy();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this::onPoiResult);
    }

    private void onPoiResult(PoiResult result) {
        // poiPromise is null only before the first search call, and a result arriving then is
        // dropped.
        if (poiPromise == null) {
            return;
        }
        // RESULT_NOT_FOUND counts as success and resolves with an empty array. Any other error
        // rejects with code "-1".
        if (result.error != PoiResult.ERRORNO.NO_ERROR && result.error != PoiResult.ERRORNO.RESULT_NOT_FOUND) {
            poiPromise.reject("-1", "search failed");
            return;
        }
        WritableArray places = SearchReplies.list();
        // A search that finds nothing has no list at all.
        if (result.getAllPoi() != null) {
            for (PoiInfo poi : result.getAllPoi()) {
                places.pushMap(SearchReplies.place(poi.uid, poi.name, poi.address, poi.city, poi.location.latitude, poi.location.longitude, "BD09"));
            }
        }
        poiPromise.resolve(places);
    }

    private void onSuggestionResult(SuggestionResult result) {
        if (suggestionPromise == null) {
            return;
        }
        if (result.error != SuggestionResult.ERRORNO.NO_ERROR && result.error != SuggestionResult.ERRORNO.RESULT_NOT_FOUND) {
            suggestionPromise.reject("-1", "search failed");
            return;
        }
        WritableArray places = SearchReplies.list();
        if (result.getAllSuggestions() != null) {
            for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
                // A suggestion without a point is still listed, and its null coordinate type keeps
                // latitude and longitude out of the map.
                LatLng pt = info.getPt();
                places.pushMap(SearchReplies.place(info.getUid(), info.getKey(), info.getAddress(), info.getCity(),
                        pt == null ? 0 : pt.latitude, pt == null ? 0 : pt.longitude, pt == null ? null : "BD09"));
            }
        }
        suggestionPromise.resolve(places);
    }
}
