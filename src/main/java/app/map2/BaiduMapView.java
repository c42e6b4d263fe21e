/*
 * Adapts a Baidu MapView to MapController. init builds the view with zoom 18 and rotation gestures
 * off, then registers callbacks on the shared LocationTracker and SearchManager singletons and on
 * the map. Those callbacks read the listener fields only when an event fires, so listeners may be
 * set before or after init, and a null field drops the event. init must run first, because mapView
 * and baiduMap are assigned there. onDestroy detaches the singleton callbacks.
 */
package app.map2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.listener.SearchCallback;
import app.location.LocationTracker;
import app.map.MarkerFactory;
import app.search.SearchManager;
import app.search.callback.GeocodeCallback;
import app.search.callback.LocationCallback;
import app.search.model.GeocodeResult;
import app.search.model.LocationFix;
import app.search.model.PoiItem;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.galrenex.sdk.map.quecmodel.LatLngModel;
import com.galrenex.sdk.map.quecmodel.MapPoiModel;
import com.galrenex.sdk.map.quecmodel.QuecGeoDataModel;
import com.galrenex.sdk.map.quecmodel.QuecLocationDataModel;

import java.util.List;

import maplistener.AutoAction;
import maplistener.AutoUiState;
import maplistener.GeoResultListener;
import maplistener.MapEventListener;
import maplistener.OtaStateListener;
import maplistener.PoiDetailCallback;
import mapsearch.LocationItem;
import mapsearch.SearchResult;

public class BaiduMapView implements MapController {

    /**
     * Receives taps on empty map areas as BD09 LatLngModel values; when null, taps are ignored.
     */
    private AutoAction mapClickListener;
    private AutoUiState poiClickListener;
    private BaiduMap baiduMap;
    private MapView mapView;
    /**
     * Built once in init from the default marker bitmap and reused for every marker placed by
     * showLocation and animateTo.
     */
    private BitmapDescriptor markerIcon;
    private OtaStateListener locationListener;
    private GeoResultListener geoResultListener;
    private MapEventListener suggestionListener;

    @Override
    public void init(Context context) {
        mapView = new MapView(context);
        baiduMap = mapView.getMap();

        Bitmap defaultMarker = MarkerFactory.createDefaultMarker();
        this.markerIcon = BitmapDescriptorFactory.fromBitmap(defaultMarker);
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(18.0f);
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        baiduMap.setMapStatus(statusUpdate);

        LocationTracker.getInstance().setLocationCallback(new LocationCallback() {
            @Override
            public void onLocation(LocationFix locationData) {
                // Fixes that arrive while no location listener is set are ignored, and locating
                // continues.
                if (locationListener != null && locationData != null) {
                    // Locating stops as soon as a usable fix reaches a listener.
                    LocationTracker.getInstance().stopLocating();
                    System.out.println("locationData--:" + locationData);
                    QuecLocationDataModel quecLocationDataModel = new QuecLocationDataModel(locationData.getLatitude(), locationData.getLongitude());
                    locationListener.onLocationChanged(quecLocationDataModel);
                    // Built from the raw fix coordinates; showLocation reads the model's BD09
                    // getters for drawing and its plain getters for the tracker.
                    LatLngModel latLngModel = new LatLngModel(locationData.getLatitude(), locationData.getLongitude());
                    // Also replaces the marker and reports the position back to LocationTracker.
                    showLocation(latLngModel);
                }
            }
        });

        // Search results and errors reach the app only through suggestionListener; without one
        // they are discarded.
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

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (mapClickListener != null) {
                    // Baidu reports positions in BD-09.
                    mapClickListener.onMapClick(new LatLngModel(latLng.latitude, latLng.longitude, "BD09"));
                }
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                if (poiClickListener != null) {
                    MapPoiModel poi = new MapPoiModel();
                    poi.setName(mapPoi.getName());
                    poi.setUid(mapPoi.getUid());
                    // The POI position is tagged BD09, the same as plain map clicks.
                    poi.setLatLng(new LatLngModel(mapPoi.getPosition().latitude, mapPoi.getPosition().longitude, "BD09"));
                    poiClickListener.onMapPoiClick(poi);
                }
            }
        });
        LocationTracker.getInstance().setGeocodeCallback(new GeocodeCallback() {
            @Override
            public void onGeocode(GeocodeResult geoResult) {
                if (geoResultListener != null) {
                    // Empty-string defaults mean a null geoResult still yields a model with empty
                    // text fields and no coordinates set.
                    String name = "";
                    String city = "";
                    String detailAddress = "";
                    if (geoResult != null) {
                        List<PoiItem> poiList = geoResult.getPoiList();
                        // The first POI takes precedence: for a list [A, B], name, city and
                        // address all come from A.
                        if (poiList.size() > 0) {
                            PoiItem poiItem = poiList.get(0);
                            name = poiItem.getName();
                            city = poiItem.getCity();
                            detailAddress = poiItem.getAddress();
                        } else {
                            // With no POIs, the address serves as the name, and detailAddress
                            // joins address and description with no separator, so "X Road" + "near
                            // Y" becomes "X Roadnear Y".
                            name = geoResult.getAddress();
                            city = geoResult.getCity();
                            detailAddress = geoResult.getAddress() + geoResult.getLocationDescribe();
                        }
                    }
                    QuecGeoDataModel quecGeoDataModel = new QuecGeoDataModel();
                    quecGeoDataModel.setName(name);
                    quecGeoDataModel.setCity(city);
                    quecGeoDataModel.setAddress(detailAddress);
                    // Coordinates are copied only when a result exists.
                    if (geoResult != null) {
                        quecGeoDataModel.setLatitude(geoResult.getLatitude());
                        quecGeoDataModel.setLongitude(geoResult.getLongitude());
                    }


                    geoResultListener.onGeoResult(quecGeoDataModel);
                }
            }

            @Override
            public void onError(String error, String key) {
                if (geoResultListener != null) {
                    geoResultListener.onFail(error, key);
                }
            }

            @Override
            public void onLocate(LatLngModel latLngModel) {

            }
        });
    }

    @Override
    public View getMapView() {
        // Returns null until init has run.
        return mapView;
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        // Stops locating as well, so the shared LocationTracker produces no further fixes for this
        // view.
        unregisterLocation();
        // Clearing these callbacks stops the singletons from holding the anonymous callbacks,
        // which reference this view and its listeners.
        LocationTracker.getInstance().setLocationCallback(null);
        LocationTracker.getInstance().setGeocodeCallback(null);
        SearchManager.getInstance().setCallback(null);
    }

    @Override
    public void startLocating() {
        LocationTracker.getInstance().startLocating();
    }

    /**
     * Stops locating only; the registered callbacks stay in place until onDestroy.
     */
    public void unregisterLocation() {
        LocationTracker.getInstance().stopLocating();
    }

    @Override
    public void showLocation(LatLngModel model) {
        // The marker and camera use the model's BD09 coordinates, the system Baidu reports for
        // clicks.
        LatLng gcjPoint = new LatLng(model.getLatitudeBd09(), model.getLongitudeBd09());
        MarkerOptions markerOptions = new MarkerOptions()
                .position(gcjPoint)
                .icon(markerIcon);

        // Clearing first removes every overlay, so at most one marker is shown.
        baiduMap.clear();
        baiduMap.addOverlay(markerOptions);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(gcjPoint);
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        // Moves the camera to the point over 600 ms.
        baiduMap.animateMapStatus(statusUpdate, 600);

        // Reports the model's plain latitude and longitude, not the BD09 values used for drawing.
        LocationTracker.getInstance().updateLocation(model.getLatitude(), model.getLongitude());
    }

    /**
     * Same marker and camera steps as showLocation, but nothing is reported to LocationTracker.
     */
    @Override
    public void animateTo(LatLngModel model) {
        LatLng gcjPoint = new LatLng(model.getLatitudeBd09(), model.getLongitudeBd09());
        MarkerOptions markerOptions = new MarkerOptions()
                .position(gcjPoint)
                .icon(markerIcon);

        baiduMap.clear();
        baiduMap.addOverlay(markerOptions);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(gcjPoint);
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        baiduMap.animateMapStatus(statusUpdate, 600);
    }

    @Override
    public void searchSuggestions(String query, String region) {
        // SearchManager takes region first and query second, the reverse of this method's
        // parameters.
        SearchManager.getInstance().search(region, query);
    }

    @Override
    public void searchPoi(LocationItem locationItem, PoiDetailCallback callback) {
        // The detail result goes straight to the given callback, not through suggestionListener.
        SearchManager.getInstance().fetchPlaceDetail(locationItem, callback);
    }

    @Override
    public void setOnMapClickListener(AutoAction listener) {
        // Replaces any earlier listener; passing null stops forwarding.
        this.mapClickListener = listener;
    }

    @Override
    public void setOnMapPoiClickListener(AutoUiState listener) {
        this.poiClickListener = listener;
    }

    @Override
    public void setQuecGeoResultListener(GeoResultListener listener) {
        this.geoResultListener = listener;
    }

    @Override
    public void setQuecLocationListener(OtaStateListener listener) {
        this.locationListener = listener;
    }

    @Override
    public void setQuecSuggestionSearchListener(MapEventListener suggestionListener) {
        this.suggestionListener = suggestionListener;
    }
}
