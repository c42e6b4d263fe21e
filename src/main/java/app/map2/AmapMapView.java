/*
 * Wraps an AMap MapView behind MapController. init builds the view and map, then sets callbacks on
 * the shared LocationTracker and SearchManager singletons and on the map itself. Each callback
 * turns AMap or tracker data into the Quec models and passes it to whichever screen listener its
 * field holds at that moment. The view and map fields are assigned only in init and become null in
 * onDestroy, so init must come first and nothing but the setters and searches may follow
 * onDestroy. The host must also pass its resume and pause calls through. A location fix stops
 * tracking, notifies the listener, and then draws a single marker through showLocation.
 */
package app.map2;

import android.content.Context;
import android.view.View;

import app.location.LocationTracker;
import app.map.MarkerFactory;
import maplistener.AutoAction;
import maplistener.AutoUiState;
import maplistener.GeoResultListener;
import maplistener.MapEventListener;
import maplistener.OtaStateListener;
import maplistener.PoiDetailCallback;
import app.search.SearchManager;
import app.search.callback.GeocodeCallback;
import app.search.callback.LocationCallback;
import app.listener.SearchCallback;
import app.search.model.GeocodeResult;
import app.search.model.LocationFix;
import mapsearch.LocationItem;
import app.search.model.PoiItem;
import mapsearch.SearchResult;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.map.quecmodel.LatLngModel;
import com.galrenex.sdk.map.quecmodel.MapPoiModel;
import com.galrenex.sdk.map.quecmodel.QuecGeoDataModel;
import com.galrenex.sdk.map.quecmodel.QuecLocationDataModel;

import java.util.List;

public class AmapMapView implements MapController {

    /**
     * Created in init and released in onDestroy, so getMapView returns null before init and after
     * destroy.
     */
    private MapView mapView;
    private AMap aMap;
    /**
     * Built once in init from MarkerFactory's default bitmap and reused for every marker that
     * showLocation and animateTo add.
     */
    private BitmapDescriptor markerIcon;

    /**
     * The callbacks registered in init read these fields when an event arrives, not when they are
     * registered, so a listener set after init still receives events; a null field makes the
     * matching callback do nothing.
     */
    private OtaStateListener locationListener;
    private GeoResultListener geoResultListener;
    private AutoUiState poiClickListener;
    private AutoAction mapClickListener;
    private MapEventListener suggestionListener;

    public void stopLocating() {
        LocationTracker.getInstance().stopLocating();
    }

    @Override
    public void searchSuggestions(String keyword, String cityName) {
        // The argument order is swapped: SearchManager.search takes the city first, then the
        // keyword. Results arrive through the SearchCallback installed in init, not as a return
        // value.
        SearchManager.getInstance().search(cityName, keyword);
    }

    @Override
    public View getMapView() {
        return mapView;
    }

    @Override
    public void init(Context context) {
        mapView = new MapView(context);
        // A null bundle restores no saved state.
        mapView.onCreate(null);
        aMap = mapView.getMap();
        // The night map type is chosen once, from the app-wide dark mode setting when init runs.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())){
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        }
        this.markerIcon = BitmapDescriptorFactory.fromBitmap(MarkerFactory.createDefaultMarker());

        // Zoom 16 is applied before any position is known; showLocation and animateTo later move
        // only the target with newLatLng, so this zoom level carries over.
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        CameraUpdate ca= CameraUpdateFactory.zoomTo(16);
        aMap.moveCamera(ca);


        // Set on the tracker singleton, so the callback outlives onDestroy, which only nulls the
        // fields it reads.
        LocationTracker.getInstance().setLocationCallback(new LocationCallback() {
            @Override
            public void onLocation(LocationFix location) {
                // Fixes that arrive while no location listener is set are ignored and leave
                // locating running. Otherwise the first non-null fix stops the tracker before the
                // listener and the marker are updated.
                if (locationListener != null && location!=null) {
                    LocationTracker.getInstance().stopLocating();
                    System.out.println("locationData--:"+location);
                    QuecLocationDataModel quecLocationDataModel = new QuecLocationDataModel(location.getLatitude(), location.getLongitude());
                    locationListener.onLocationChanged(quecLocationDataModel);
                    // Built with two arguments, unlike the map-click models tagged GCJ02;
                    // showLocation reads its GCJ02 getters for the marker.
                    LatLngModel latLng = new LatLngModel(location.getLatitude(), location.getLongitude());
                    showLocation(latLng);
                }
            }
        });
        SearchManager.getInstance().setCallback(new SearchCallback() {
            @Override
            public void onError(String keyword, String city) {
                if (suggestionListener!=null)
                    suggestionListener.onFail(keyword, city);
            }

            @Override
            public void onSuccess(SearchResult result) {
                if (suggestionListener!=null)
                    suggestionListener.onSearchResult(result);
            }
        });
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (mapClickListener!=null) {
                    // Tapped points come in the AMap's own coordinates, so they are tagged GCJ02
                    // before they reach the listener.
                    LatLngModel latLng1 = new LatLngModel(latLng.latitude, latLng.longitude, "GCJ02");
                    mapClickListener.onMapClick(latLng1);
                }
            }
        });
        aMap.setOnPOIClickListener(new AMap.OnPOIClickListener() {
            @Override
            public void onPOIClick(Poi poi) {
                if (poiClickListener!=null) {
                    MapPoiModel pois = new MapPoiModel();
                    pois.setName(poi.getName());
                    pois.setUid(poi.getPoiId());
                    // The AMap POI id becomes the model's uid, and the coordinate is tagged GCJ02
                    // like a map tap.
                    LatLngModel d = new LatLngModel(poi.getCoordinate().latitude, poi.getCoordinate().longitude, "GCJ02");
                    pois.setLatLng(d);
                    poiClickListener.onMapPoiClick(pois);
                }
            }
        });

        LocationTracker.getInstance().setGeocodeCallback(new GeocodeCallback() {
            @Override
            public void onGeocode(GeocodeResult data) {
                if (geoResultListener != null) {
                    // These empty strings survive when data is null, and in that case latitude and
                    // longitude are never set on the model.
                    String name = "";
                    String city = "";
                    String address = "";
                    if (data != null){
                        List<PoiItem> poiItems = data.getPoiList();
                        // Example: a result whose POI list holds [A, B] reports A's name, city and
                        // address. An empty or null list falls back to the result itself, whose
                        // address serves as both name and address.
                        if (poiItems != null && poiItems.size()>0){
                            PoiItem item = poiItems.get(0);
                            name = item.getName();
                            city = item.getCity();
                            address = item.getAddress();
                        }else{
                            name = data.getAddress();
                            city = data.getCity();
                            address = data.getAddress();
                        }
                    }

                    QuecGeoDataModel quecGeoDataModel = new QuecGeoDataModel();
                    quecGeoDataModel.setName(name);
                    quecGeoDataModel.setCity(city);
                    quecGeoDataModel.setAddress(address);
                    if (data != null) {
                        quecGeoDataModel.setLatitude(data.getLatitude());
                        quecGeoDataModel.setLongitude(data.getLongitude());
                    }

                    geoResultListener.onGeoResult(quecGeoDataModel);
                }
            }

            // Left empty, so a point passed here never reaches any listener.
            @Override
            public void onLocate(LatLngModel location) {
            }

            @Override
            public void onError(String keyword, String city) {
                if (geoResultListener!=null)
                    geoResultListener.onFail(keyword, city);
            }
        });
    }

    @Override
    public void searchPoi(LocationItem poi, PoiDetailCallback callback) {
        SearchManager.getInstance().fetchPlaceDetail(poi,callback);
    }

    @Override
    public void onDestroy() {
        // The map view is destroyed before locating stops.
        mapView.onDestroy();
        stopLocating();
        // The shared tracker and search manager keep their callbacks, so this object lets go of
        // the view and the listeners that hold the screen.
        locationListener = null;
        geoResultListener = null;
        poiClickListener = null;
        mapClickListener = null;
        suggestionListener = null;
        aMap = null;
        mapView = null;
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
        // The marker and camera use the GCJ02 pair, while the tracker on the last line gets the
        // model's plain latitude and longitude.
        LatLng amapLatLng = new LatLng(latLng.getLatitudeGcj02(), latLng.getLongitudeGcj02());
        MarkerOptions markerOptions = new MarkerOptions()
                .position(amapLatLng)
                .icon(markerIcon);
        // clear removes every overlay, so at most one marker is on the map after this call.
        aMap.clear();
        aMap.addMarker(markerOptions);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(amapLatLng);
        // The camera moves in 600 ms with no completion callback; the zoom set in init is kept.
        aMap.animateCamera(cameraUpdate, 600, null);

        LocationTracker.getInstance().updateLocation(latLng.getLatitude(), latLng.getLongitude());
    }

    @Override
    public void startLocating() {
        // Fixes are delivered to the callback installed in init, which stops locating again after
        // the first fix that reaches a listener.
        LocationTracker.getInstance().startLocating();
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

    /**
     * Same marker and camera steps as showLocation, but the tracker is not updated.
     */
    @Override
    public void animateTo(LatLngModel latLng) {
        LatLng amapLatLng = new LatLng(latLng.getLatitudeGcj02(), latLng.getLongitudeGcj02());
        MarkerOptions markerOptions = new MarkerOptions()
                .position(amapLatLng)
                .icon(markerIcon);
        aMap.clear();
        aMap.addMarker(markerOptions);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(amapLatLng);
        aMap.animateCamera(cameraUpdate, 600, null);
    }

}
