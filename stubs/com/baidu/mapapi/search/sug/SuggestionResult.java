// Stand-in for the Baidu search SDK (not served by any registry): called members only.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult extends SearchResult {
    final List<SuggestionInfo> suggestions = new ArrayList<>();

    /** Null when the search found nothing or failed. */
    public List<SuggestionInfo> getAllSuggestions() {
        return error == ERRORNO.NO_ERROR ? suggestions : null;
    }

    public static class SuggestionInfo {
        String key, city, district, uid, address;
        LatLng pt;

        public String getKey() {
            return key;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getUid() {
            return uid;
        }

        public String getTag() {
            return uid;
        }

        public String getAddress() {
            return address;
        }

        public LatLng getPt() {
            return pt;
        }
    }
}
