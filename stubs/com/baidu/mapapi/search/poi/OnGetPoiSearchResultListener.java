// Stand-in for the Baidu search SDK (not served by any registry): called members only.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);
}
