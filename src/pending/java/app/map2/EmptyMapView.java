package app.map2;

import android.content.Context;
import android.view.View;

import com.galrenex.sdk.map.R;
import com.galrenex.sdk.map.quecmodel.LatLngModel;

/**
 * Controller that ignores every call except getMapView, which returns a placeholder layout instead
 * of a map.
 */
public class EmptyMapView implements MapController {
    Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    /**
     * Inflates a new view on every call, so fetch it once; init must run first because inflation
     * uses mContext.
     */
    @Override
    public View getMapView() {
        return View.inflate(mContext, R.layout.quec_map_sdk_empty_layout, null);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void startLocating() {

    }

    @Override
    public void showLocation(LatLngModel latLngModel) {

    }

    @Override
    public void animateTo(LatLngModel latLngModel) {

    }

    @Override
    public void searchSuggestions(String query, String region) {
    }

    @Override
    public void searchPoi(LocationModels.LocationItem locationItem, MapCallbacks.PoiDetailCallback callback) {
    }

    @Override
    public void setOnMapClickListener(MapCallbacks.MapClickListener listener) {
    }

    @Override
    public void setOnMapPoiClickListener(MapCallbacks.PoiClickListener listener) {

    }

    @Override
    public void setQuecGeoResultListener(MapCallbacks.GeoResultListener listener) {

    }

    @Override
    public void setQuecLocationListener(MapCallbacks.LocationListener listener) {
    }

    @Override
    public void setQuecSuggestionSearchListener(MapCallbacks.SuggestionListener suggestionListener) {

    }
}
