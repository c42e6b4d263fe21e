/*
 * Gives the same MapController calls as the AMap controller, but on a Google MapView whose
 * GoogleMap arrives asynchronously. No map reference is kept: showLocation, animateTo and
 * startLocating each hand a new OnMapReadyCallback to getMapAsync. init must run first. It creates
 * the view and sets callbacks on the shared tracker and search singletons, and onDestroy detaches
 * both by passing null.
 */
package app.map2;

import android.content.Context;

import app.location.LocationTracker;
import maplistener.AutoAction;
import maplistener.AutoUiState;
import maplistener.GeoResultListener;
import maplistener.MapEventListener;
import maplistener.OtaStateListener;
import maplistener.PoiDetailCallback;
import app.listener.SearchCallback;
import app.search.SearchManager;
import app.search.callback.LocationCallback;
import app.search.model.LocationFix;
import mapsearch.LocationItem;
import mapsearch.SearchResult;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.galrenex.sdk.map.quecmodel.LatLngModel;
import com.galrenex.sdk.map.quecmodel.QuecLocationDataModel;

/**
 * MapController backed by a Google MapView. Search calls go to the shared SearchManager. The
 * listener setters only store the value in a field; the location listener gets the tracker's fixes.
 */
public class GoogleMapView implements MapController {

    private MapView mapView;
    private BitmapDescriptor markerIcon = null;

    private OtaStateListener locationListener;
    private GeoResultListener geoResultListener;
    private AutoUiState poiClickListener;
    private AutoAction mapClickListener;
    private MapEventListener suggestionListener;

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public void searchSuggestions(String keyword, String cityName) {
        // SearchManager.search takes the city first, then the keyword; results come back through
        // the callback set in init.
        SearchManager.getInstance().search(cityName, keyword);
    }

    @Override
    public void init(Context context) {
        mapView = new MapView(context);
        // A null bundle restores no saved state.
        mapView.onCreate(null);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // no setup is done once the map is ready
            }
        });
        // The first fix while a location listener is set stops locating and is shown, as on the other maps.
        LocationTracker.getInstance().setLocationCallback(new LocationCallback() {
            @Override
            public void onLocation(LocationFix location) {
                if (locationListener != null && location != null) {
                    LocationTracker.getInstance().stopLocating();
                    locationListener.onLocationChanged(new QuecLocationDataModel(location.getLatitude(), location.getLongitude()));
                    // The two-argument model goes to showLocation, whose callback reads its WGS84
                    // getters.
                    showLocation(new LatLngModel(location.getLatitude(), location.getLongitude()));
                }
            }
        });
        // Place suggestions reach the listener the screen set, as on the other maps.
        SearchManager.getInstance().setCallback(new SearchCallback() {
            @Override
            public void onSuccess(SearchResult searchResult) {
                if (suggestionListener != null) {
                    suggestionListener.onSearchResult(searchResult);
                }
            }

            @Override
            public void onError(String error, String key) {
                if (suggestionListener != null) {
                    suggestionListener.onFail(error, key);
                }
            }
        });
    }

    @Override
    public void searchPoi(LocationItem poi, PoiDetailCallback callback) {
        SearchManager.getInstance().fetchPlaceDetail(poi,callback);
    }

    @Override
    public void onDestroy() {
        // Unlike the AMap controller, the fields are kept, but the shared tracker and search
        // callbacks are set to null, so no further fixes or suggestions reach them.
        mapView.onDestroy();
        stopLocating();
        LocationTracker.getInstance().setLocationCallback(null);
        SearchManager.getInstance().setCallback(null);
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void showLocation(LatLngModel latLng) {
        // A new callback is queued on each call and runs once the GoogleMap is ready. The
        // tracker's stored location is not updated here, unlike the AMap controller.
        mapView.getMapAsync(new MarkerMoveCallback(this, latLng));
    }

    @Override
    public void startLocating() {
        // Locating is handed to MapReadyCallback once the map is ready; this method does not call
        // the tracker itself.
        mapView.getMapAsync(new MapReadyCallback());
    }

    @Override
    public void setOnMapClickListener(AutoAction mapClickListener) {
        this.mapClickListener = mapClickListener;
    }

    @Override
    public void setOnMapPoiClickListener(AutoUiState poiClickListener) {
        this.poiClickListener = poiClickListener;
    }

    @Override
    public void setQuecGeoResultListener(GeoResultListener geoResultListener) {
        this.geoResultListener = geoResultListener;
    }

    @Override
    public void setQuecLocationListener(OtaStateListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public void setQuecSuggestionSearchListener(MapEventListener suggestionListener) {
        this.suggestionListener = suggestionListener;
    }

    public void stopLocating() {
        LocationTracker.getInstance().stopLocating();
    }

    @Override
    public void animateTo(LatLngModel latLng) {
        // Builds the same callback as showLocation.
        mapView.getMapAsync(new MarkerMoveCallback(this, latLng));
    }

}
