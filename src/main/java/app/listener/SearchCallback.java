package app.listener;

import mapsearch.SearchResult;

/**
 * Receives the answer of a suggestion search from one of the searchers.
 */
public interface SearchCallback {
    void onSuccess(SearchResult result);

    void onError(String code, String message);
}
