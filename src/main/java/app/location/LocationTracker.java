/*
 * Supplies the device position from Android's LocationManager and reverse-geocodes points through
 * Baidu, AMap or the platform Geocoder, choosing the service by MapConfig2's map type on each
 * call. A lazily created singleton holds the locating flag and the current location and geocode
 * callbacks. startLocating registers systemListener on each enabled provider, and every fix passes
 * through deliver, which forwards it only while locating is true. updateLocation reports the point
 * to onLocate at once; the chosen geocoder later answers with onGeocode or onError.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.search.callback.GeocodeCallback;
import app.search.callback.LocationCallback;
import app.search.model.GeocodeResult;
import app.search.model.LocationFix;
import app.search.model.PoiItem;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.sdk.map.quecmodel.LatLngModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mapconfig.MapConfig2;

/**
 * The device's position (from the system location service) and the address of a point, found by
 * the geocoder of the configured map: Baidu (1), AMap (3), the platform geocoder otherwise. One
 * location callback and one geocode callback are held at a time; setting one replaces the last.
 */
public class LocationTracker {
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile LocationTracker instance;

    /**
     * Bound to the main looper. The cached last fix and the platform geocoder's answer are posted
     * through it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read at delivery time, so after a replacement only the new callback receives fixes.
     */
    private LocationCallback locationCallback;
    /**
     * updateLocation copies this field when it starts, so a lookup already running still answers
     * the callback that was set then.
     */
    private GeocodeCallback geocodeCallback;
    /**
     * deliver checks this flag, so a cached fix posted by startLocating but run after stopLocating
     * is dropped.
     */
    private boolean locating;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            deliver(location);
        }
    };

    public static LocationTracker getInstance() {
        if (instance == null) {
            synchronized (LocationTracker.class) {
                if (instance == null) {
                    instance = new LocationTracker();
                }
            }
        }
        return instance;
    }

    public void setLocationCallback(LocationCallback callback) {
        this.locationCallback = callback;
    }

    public void setGeocodeCallback(GeocodeCallback callback) {
        this.geocodeCallback = callback;
    }

    /**
     * Delivers the last known position at once if there is one, then each update until
     * stopLocating. Without location permission nothing is delivered.
     */
    @SuppressLint("MissingPermission")
    public void startLocating() {
        LocationManager manager = locationManager();
        locating = true;
        Location last = null;
        // getProviders(true) lists only enabled providers. With none enabled, locating stays true
        // but nothing arrives until stopLocating.
        for (String provider : manager.getProviders(true)) {
            try {
                // Asks for updates at most every 2000 ms with no minimum distance, on the main
                // looper, so deliver runs on the main thread.
                manager.requestLocationUpdates(provider, 2000L, 0f, systemListener, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                // Keeps the newest cached fix across providers by its timestamp. For example, a
                // network fix 10 s old wins over a GPS fix 5 min old.
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: this provider gives no position
            }
        }
        if (last != null) {
            Location fix = last;
            // The cached fix is posted, so its callback runs later on the main thread rather than
            // inside startLocating.
            mainHandler.post(() -> deliver(fix));
        }
    }

    public void stopLocating() {
        locating = false;
        // One call removes this listener from every provider it was registered on.
        locationManager().removeUpdates(systemListener);
    }

    /**
     * Takes a WGS84 point and looks up its address; the result goes to the geocode callback.
     */
    public void updateLocation(double latitude, double longitude) {
        // With no geocode callback set, the whole lookup is skipped, including onLocate.
        GeocodeCallback callback = geocodeCallback;
        if (callback == null) {
            return;
        }
        LatLngModel point = new LatLngModel(latitude, longitude);
        // Fires synchronously with the raw point, before any geocoder answers.
        callback.onLocate(point);
        // Read on every call, so a map type change applies to the next lookup.
        int mapType = MapConfig2.getInstance(context()).getMapType();
        if (mapType == 1) {
            baiduReverseGeocode(point, callback);
        } else if (mapType == 3) {
            amapReverseGeocode(point, callback);
        } else {
            platformReverseGeocode(point, callback);
        }
    }

    private void deliver(Location location) {
        if (locating && locationCallback != null) {
            locationCallback.onLocation(new LocationFix(location.getLatitude(), location.getLongitude()));
        }
    }

    private void baiduReverseGeocode(LatLngModel point, GeocodeCallback callback) {
        // Each request gets a fresh GeoCoder, destroyed in its own result handler, so concurrent
        // lookups never share a listener.
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                geoCoder.destroy();
                // A null result or any Baidu error code becomes onError with code -1; Baidu's own
                // code is not passed on.
                if (result == null || result.error != ReverseGeoCodeResult.ERRORNO.NO_ERROR) {
                    callback.onError("-1", "reverse geocode failed");
                    return;
                }
                // The result carries the caller's original latitude and longitude, not the BD09
                // point sent to Baidu.
                GeocodeResult data = new GeocodeResult(point.getLatitude(), point.getLongitude());
                data.setAddress(result.getAddress());
                data.setCity(result.getAddressDetail() == null ? null : result.getAddressDetail().city);
                data.setLocationDescribe(result.getSematicDescription());
                if (result.getPoiList() != null) {
                    for (PoiInfo poi : result.getPoiList()) {
                        data.getPoiList().add(new PoiItem(poi.getName(), poi.getCity(), poi.getAddress()));
                    }
                }
                callback.onGeocode(data);
            }
        });
        // Baidu is queried with the point's BD09 form.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(new LatLng(point.getLatitudeBd09(), point.getLongitudeBd09())));
    }

    private void amapReverseGeocode(LatLngModel point, GeocodeCallback callback) {
        try {
            GeocodeSearch search = new GeocodeSearch(context());
            search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // AMap reports success as rCode 1000. Any other code is passed on as the error
                    // code string.
                    if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null) {
                        callback.onError(String.valueOf(rCode), "reverse geocode failed");
                        return;
                    }
                    GeocodeResult data = new GeocodeResult(point.getLatitude(), point.getLongitude());
                    data.setAddress(result.getRegeocodeAddress().getFormatAddress());
                    data.setCity(result.getRegeocodeAddress().getCity());
                    for (com.amap.api.services.core.PoiItem poi : result.getRegeocodeAddress().getPois()) {
                        data.getPoiList().add(new PoiItem(poi.getTitle(), poi.getCityName(), poi.getSnippet()));
                    }
                    callback.onGeocode(data);
                }

                @Override
                public void onGeocodeSearched(com.amap.api.services.geocoder.GeocodeResult result, int rCode) {
                }
            });
            // Queries the point's GCJ02 form within a 200 metre radius; the answer arrives later
            // through the listener above.
            search.getFromLocationAsyn(new RegeocodeQuery(
                    new LatLonPoint(point.getLatitudeGcj02(), point.getLongitudeGcj02()), 200f, GeocodeSearch.AMAP));
        } catch (Exception e) {
            // Any exception while building or starting the query is reported synchronously as
            // onError with code -1.
            callback.onError("-1", String.valueOf(e.getMessage()));
        }
    }

    private void platformReverseGeocode(LatLngModel point, GeocodeCallback callback) {
        // getFromLocation blocks, so it runs on a one-off single-thread executor. Calling shutdown
        // right after execute lets that thread end once the task finishes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            List<Address> addresses = null;
            try {
                // Asks for at most one address. If the call throws, addresses stays null.
                addresses = new Geocoder(context()).getFromLocation(point.getLatitude(), point.getLongitude(), 1);
            } catch (Exception e) {
                // no geocoder service: reported as a failure below
            }
            List<Address> found = addresses;
            // Posted so that onGeocode or onError runs on the main thread.
            mainHandler.post(() -> {
                if (found == null || found.isEmpty()) {
                    callback.onError("-1", "reverse geocode failed");
                    return;
                }
                Address address = found.get(0);
                GeocodeResult data = new GeocodeResult(point.getLatitude(), point.getLongitude());
                // Only the first address line and the locality are kept; this path leaves the POI
                // list empty.
                data.setAddress(address.getAddressLine(0));
                data.setCity(address.getLocality());
                callback.onGeocode(data);
            });
        });
        executor.shutdown();
    }

    /**
     * Uses the application context, so the singleton holds no activity.
     */
    private static Context context() {
        return QuecBaseApp.getApplication();
    }

    private static LocationManager locationManager() {
        return (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
    }
}
