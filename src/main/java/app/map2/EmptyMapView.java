/*
 * No-op MapController that only stores the context and supplies a placeholder layout as its view.
 * Every other call does nothing and every listener is discarded, so no map, location or search
 * events are ever delivered.
 */
package app.map2;

import android.content.Context;
import android.view.View;

import com.galrenex.sdk.map.R;
import com.galrenex.sdk.map.quecmodel.LatLngModel;

import maplistener.AutoAction;
import maplistener.AutoUiState;
import maplistener.GeoResultListener;
import maplistener.MapEventListener;
import maplistener.OtaStateListener;
import maplistener.PoiDetailCallback;
import mapsearch.LocationItem;

public class EmptyMapView implements MapController {
    /**
     * Null until init runs; getMapView inflates with it, so init must come first.
     */
    Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public View getMapView() {
        // Inflates a fresh view on each call, so repeated calls return distinct View objects.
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
    public void searchPoi(LocationItem locationItem, PoiDetailCallback callback) {
    }

    @Override
    public void setOnMapClickListener(AutoAction listener) {
    }

    @Override
    public void setOnMapPoiClickListener(AutoUiState listener) {

    }

    @Override
    public void setQuecGeoResultListener(GeoResultListener listener) {

    }

    @Override
    public void setQuecLocationListener(OtaStateListener listener) {
    }

    @Override
    public void setQuecSuggestionSearchListener(MapEventListener suggestionListener) {

    }
}
