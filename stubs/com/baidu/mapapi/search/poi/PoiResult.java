// Stand-in for the Baidu search SDK (not served by any registry): called members only.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    final List<PoiInfo> pois = new ArrayList<>();

    /** Null when the search found nothing or failed. */
    public List<PoiInfo> getAllPoi() {
        return error == ERRORNO.NO_ERROR ? pois : null;
    }
}
