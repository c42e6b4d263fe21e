/*
 * Shared single entry point that routes place searches and detail lookups to the Baidu, Google or
 * AMap searcher. setContext and setCallback come first, then initSearcher builds the searcher for
 * a provider code. search and fetchPlaceDetail read the map type from MapConfig2 on each call and
 * use the matching searcher: 1 for Baidu, 2 for Google, 3 for AMap. The searcher for the current
 * map type must already exist when search or fetchPlaceDetail reach it.
 */
package app.search;

import maplistener.PoiDetailCallback;

import app.listener.PlaceCallback;
import app.listener.SearchCallback;

import mapsearch.LocationItem;

import android.content.Context;

import mapconfig.MapConfig2;

/**
 * 功能：搜索管理
 */
public class SearchManager {
    private Context context;

    private SearchCallback callback = null;

    private static SearchManager instance;


    private BaiduSuggestionSearcher baiduSearcher;
    private GooglePlacesSearcher googleSearcher;
    private AmapTipsSearcher amapSearcher;

    private SearchManager() {

    }

    public static SearchManager getInstance() {
        if (instance == null) {
            synchronized (SearchManager.class) {
                if (instance == null) {
                    instance = new SearchManager();
                }
            }
        }
        return instance;
    }


    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    /**
     * Each searcher is built from the context field, so setContext must be called first. Codes
     * other than 1 to 3 build nothing.
     */
    public void initSearcher(int type) {
        if (type == 1) {
            baiduSearcher = new BaiduSuggestionSearcher(context);
        } else if (type == 2) {
            googleSearcher = new GooglePlacesSearcher(context);
        } else if (type == 3) {
            amapSearcher = new AmapTipsSearcher(context);
        }
    }

    public void search(String cityName, String query) {
        if (MapConfig2.getInstance(context).getMapType() == 1) {
            // With no callback set, search does nothing; a map type other than 1, 2 or 3 is also
            // ignored.
            if (callback != null) {
                baiduSearcher.suggest(cityName, query, callback);
            }
        } else if (MapConfig2.getInstance(context).getMapType() == 2) {
            if (callback != null) {
                googleSearcher.searchAutocomplete(cityName, query, callback);
            }

        } else if (MapConfig2.getInstance(context).getMapType() == 3) {
            if (callback != null) {
                amapSearcher.searchTips(cityName, query, callback);
            }
        }
    }

    /**
     * 详情查询
     *
     * @param item
     * @param callback
     */
    public void fetchPlaceDetail(LocationItem item, PoiDetailCallback callback) {
        if (MapConfig2.getInstance(context).getMapType() == 2) {

            // Google autocomplete items carry no coordinates, so this path fetches the place by
            // its id. The other providers hand back the same item with only its type changed.
            googleSearcher.fetchPlace(item.getUid(), new PlaceCallback() {
                @Override
                public void onError(String code, String message) {
                    callback.onFail(code, message);
                }

                @Override
                public void onSuccess(LocationItem location) {
                    //谷歌搜索结果
                    location.setType(1);
                    callback.onSuccess(location);
                }
            });

        } else if (MapConfig2.getInstance(context).getMapType() == 1) {
            // Item types use their own numbering: Baidu gives 0, Google 1 and AMap 2. For example,
            // map type 2 (Google) yields item type 1.
            item.setType(0);
            callback.onSuccess(item);
        } else if (MapConfig2.getInstance(context).getMapType() == 3) {
            //高德搜索结果
            item.setType(2);
            callback.onSuccess(item);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
