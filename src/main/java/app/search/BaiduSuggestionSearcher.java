/*
 * Gets place suggestions for a city and keyword from Baidu's SuggestionSearch and reports them
 * through the caller's SearchCallback. Each suggest call stores the callback, destroys the current
 * SuggestionSearch, creates a fresh one and registers a listener bound to it before sending the
 * request. As a result, only the newest request can deliver a result. The listener keeps
 * suggestions that have a point and wraps them in a SearchResult with code 1000. It reports an
 * error with code "-1" when the reply is null or holds no suggestions.
 */
package app.search;

import app.listener.SearchCallback;

import mapsearch.LocationItem;
import mapsearch.SearchResult;

import android.content.Context;

import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：百度搜索
 */
public class BaiduSuggestionSearcher {
    private PoiSearch poiSearch = PoiSearch.newInstance();
    private SuggestionSearch suggestionSearch = SuggestionSearch.newInstance();
    private int searchType = 0;
    /**
     * Holds only the callback of the latest suggest call. Replies to earlier requests are
     * dropped, so they never reach this newer callback.
     */
    private SearchCallback listener = null;
    private Context context;

    public BaiduSuggestionSearcher(Context context) {
        this.context = context;
        setupListener();
    }

    /**
     * Registered on the current SuggestionSearch, in the constructor and on each suggest call.
     * Replies from a replaced SuggestionSearch are ignored.
     */
    private void setupListener() {
        // Capturing the instance at registration time is what lets the identity check below tell a
        // reply from a replaced search.
        final SuggestionSearch search = suggestionSearch;
        suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                if (search != suggestionSearch) {
                    return;
                }
                // 获取在线建议检索结果
                if (suggestionResult != null && suggestionResult.getAllSuggestions() != null && suggestionResult.getAllSuggestions().size() > 0) {
                    int code = 1000;
                    List<LocationItem> tipsList = new ArrayList<>();
                    for (SuggestionResult.SuggestionInfo item : suggestionResult.getAllSuggestions()) {
                        if (item.getPt() != null) {
                            LocationItem locationItem = new LocationItem();
                            locationItem.setAddress(item.getAddress());
                            locationItem.setName(item.getKey());
                            locationItem.setUid(item.getTag());
                            locationItem.setLatitude(item.getPt().latitude);
                            locationItem.setLongitude(item.getPt().longitude);
                            tipsList.add(locationItem);
                        }

                    }
                    if (listener != null) {
                        SearchResult result = new SearchResult();
                        result.setCode(code);
                        result.setPoiList(tipsList);
                        listener.onSuccess(result);
                    }
                } else {
                    if (listener != null) {
                        int responseCode = -1;
                        listener.onError("" + responseCode, "搜索失败");
                    }
                }
            }
        });
    }


    // 检索请求
    public void suggest(String cityName, String query, SearchCallback listener) {
        // setupListener must run after the new instance is assigned, because it captures the
        // field's current value. If it ran before, it would bind to the destroyed instance and
        // every reply would be ignored.
        this.listener = listener;
        suggestionSearch.destroy();
        suggestionSearch = SuggestionSearch.newInstance();
        setupListener();
        suggestionSearch.requestSuggestion(new SuggestionSearchOption()
                .city(cityName)
                .keyword(query));
    }

}
