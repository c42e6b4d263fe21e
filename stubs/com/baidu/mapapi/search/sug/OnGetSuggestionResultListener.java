// Stand-in for the Baidu search SDK (not served by any registry): called members only.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
