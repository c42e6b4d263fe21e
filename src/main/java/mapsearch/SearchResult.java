package mapsearch;

import java.util.List;

/**
 * The places a suggestion search found. code 1000 is success; type is the searcher's provider.
 */
public class SearchResult {
    private int code;
    private int type;
    private List<LocationItem> poiList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<LocationItem> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<LocationItem> poiList) {
        this.poiList = poiList;
    }
}
