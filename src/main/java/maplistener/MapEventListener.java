package maplistener;

import mapsearch.SearchResult;

/**
 * Receives the places a suggestion search found, and its errors.
 */
public interface MapEventListener {
    void onSearchResult(SearchResult searchResult);

    default void onFail(String errorCode, String errorMsg) {
    }
}
