/*
 * Runs Baidu location and geocoding for the React Native bridge, reporting WGS84 coordinates to
 * JavaScript. The constructor creates the geocoder and fills the location option. It then builds
 * the client with a listener that emits each fix as a "mapLocation" event, and attaches the
 * geocoder's result listener. geocode and reverseGeocode store their promise in a field and start
 * an asynchronous search, and the matching callback settles it. updateOptions rewrites the shared
 * option and leaves the client stopped until startLocation runs again.
 */
package app.location2;

import app.geo.ApiKeyReader;
import coordinate.MultiCoordinateLatLng;

import androidx.annotation.NonNull;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;

public class BaiduLocationModule {

    private ReactApplicationContext reactContext;
    private LocationClientOption locationOption;
    private LocationClient locationClient;
    private GeoCoder geoCoder;
    private Promise pendingPromise;
    private Promise pendingReversePromise;
    /**
     * Kept so destroy can unregister the same listener instance that was registered.
     */
    private BDAbstractLocationListener locationListener;

    public BaiduLocationModule(@NonNull ReactApplicationContext context) {
        this.reactContext = context;
        this.geoCoder = GeoCoder.newInstance();
        // initOptions runs before initLocationClient, which applies locationOption only when it is
        // already set.
        this.initOptions();
        this.initLocationClient(context);
        this.initGeoCoder();
    }

    private void initGeoCoder() {
        this.geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // A null result, an SDK error or a result without a location each reject with "-1"
                // and a fixed message, and return before resolving.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getLocation() == null) {
                    pendingPromise.reject("-1", "地理编码失败");
                    return;
                }
                // The search answers in BD09; JS gets WGS84, as from the other modules.
                MultiCoordinateLatLng latLng = new MultiCoordinateLatLng(result.getLocation().latitude,
                        result.getLocation().longitude, MultiCoordinateLatLng.COORDINATE_BD09);
                WritableMap map = Arguments.createMap();
                map.putDouble("longitude", latLng.getLongitudeWsg84());
                map.putDouble("latitude", latLng.getLatitudeWsg84());
                pendingPromise.resolve(map);
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null result, an SDK error or a missing address rejects with "-1" and a fixed
                // message.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getAddress() == null) {
                    pendingReversePromise.reject("-1", "逆地理编码失败");
                    return;
                }
                // The point the caller asked about, as reverseGeocode passed it, back in WGS84.
                MultiCoordinateLatLng latLng = new MultiCoordinateLatLng(result.getLocation().latitude,
                        result.getLocation().longitude, MultiCoordinateLatLng.COORDINATE_BD09);
                WritableMap map = Arguments.createMap();
                map.putDouble("longitude", latLng.getLongitudeWsg84());
                map.putDouble("latitude", latLng.getLatitudeWsg84());
                map.putString("address", result.getAddress());
                // city, district and street come from the structured address detail. The full text
                // goes into "address" above and the place description into locationDescribe.
                map.putString("city", result.getAddressDetail().city);
                map.putString("district", result.getAddressDetail().district);
                map.putString("street", result.getAddressDetail().street);
                map.putString("locationDescribe", result.getSematicDescription());
                pendingReversePromise.resolve(map);
            }
        });
    }

    private void initLocationClient(@NonNull final ReactApplicationContext context) {
        // Built from the React context passed to the constructor.
        this.locationClient = new LocationClient(context);
        if(this.locationOption != null) {
            this.locationClient.setLocOption(this.locationOption);
        }
        this.locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                WritableMap params = Arguments.createMap();
                params.putString("coordinateType", location.getCoorType());
                params.putDouble("radius", location.getRadius());
                // latitude and longitude are converted from the option's type (bd09ll by default) to
                // WGS84; coordinateType above still reports the SDK's own type.
                MultiCoordinateLatLng latLng = new MultiCoordinateLatLng(location.getLatitude(), location.getLongitude(),
                        "bd09ll".equalsIgnoreCase(location.getCoorType()) ? MultiCoordinateLatLng.COORDINATE_BD09 : location.getCoorType());
                params.putDouble("latitude", latLng.getLatitudeWsg84());
                params.putDouble("longitude", latLng.getLongitudeWsg84());
                params.putDouble("speed", location.getSpeed());
                params.putDouble("direction", location.getDirection());
                ApiKeyReader.sendEvent(context, "mapLocation", params);
            }
        };
        // Registration alone does not start fixes; startLocation does.
        this.locationClient.registerLocationListener(this.locationListener);
    }

    private void initOptions() {
        this.locationOption = new LocationClientOption();
        // BD09LL, so that until updateOptions changes it, fixes take the BD09 branch in the
        // listener.
        locationOption.setCoorType("BD09LL");
        // 8000 ms between fixes, with GPS on, simulated GPS allowed, and address plus location
        // description requested.
        locationOption.setScanSpan(8000);
        locationOption.setIsNeedAddress(true);
        locationOption.setOpenGps(true);
        locationOption.setEnableSimulateGps(true);
        locationOption.setIsNeedLocationDescribe(true);
    }

    public void reverseGeocode(final double latitude, final double longitude, Promise promise) {
        this.pendingReversePromise = promise;
        // Input is read in the coordinate system from MapConfig. The query is sent in BD09.
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(
                new MultiCoordinateLatLng(latitude, longitude, MapConfig.getCoordinateType()).getBaiduLatLng());
        // Returns at once; onGetReverseGeoCodeResult settles pendingReversePromise.
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    public void startLocation() {
        // An already running client is stopped first, so the restart picks up options from
        // updateOptions.
        if(locationClient.isStarted()) {
            locationClient.stop();
        }
        locationClient.start();

    }

    public void destroy() {
        if(locationClient != null) {
            stopLocation();
            // The listener is unregistered only when the client exists, while the geocoder is
            // destroyed in every case. Nothing here recreates either after destroy.
            locationClient.unRegisterLocationListener(locationListener);
        }
        geoCoder.destroy();
    }

    public void stopLocation() {
        locationClient.stop();
    }

    public void geocode(final String address, String city, final Promise promise) {
        this.pendingPromise = promise;
        GeoCodeOption geoCodeOption = new GeoCodeOption();
        // city narrows the search; the result arrives in onGetGeoCodeResult.
        geoCodeOption.address(address).city(city);
        geoCoder.geocode(geoCodeOption);
    }

    public void updateOptions(final @NonNull ReadableMap readableMap) {
        // The option object is changed in place. Keys missing from the map reset to their
        // defaults, except needDeviceDirect, which keeps its last value.
        LocationClientOption option = this.locationOption;
        // A running client is stopped and not restarted; startLocation must follow for the new
        // settings to take effect.
        if(locationClient.isStarted()) {
            locationClient.stop();
        }
        int coorType = 0;
        if(readableMap.hasKey("coorType")) {
            coorType = readableMap.getInt("coorType");
        }
        String coorTypeStr = "bd09ll";
        // 2 gives "bd09" and 3 gives "gcj02". 1, 0 (also a missing key) and any other number give
        // "bd09ll". For example, {coorType: 3} makes later fixes arrive as gcj02.
        switch (coorType) {
            case 1: 
                coorTypeStr = "bd09ll";
                break;
            case 2: 
                coorTypeStr = "bd09";
                break;
            case 3: 
                coorTypeStr = "gcj02";
                break;
        }
        // Milliseconds. A missing key gives 8000, and a missing openGps gives true, not the
        // previous values.
        int scanSpan = 8000;
        if(readableMap.hasKey("scanSpan")) {
            scanSpan = readableMap.getInt("scanSpan");
        }
        boolean openGPS = true;
        if(readableMap.hasKey("openGps")) {
            openGPS = readableMap.getBoolean("openGps");
        }
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType(coorTypeStr);
        option.setScanSpan(scanSpan);
        option.setOpenGps(openGPS);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setEnableSimulateGps(true);
        // Only set when the key is present.
        if(readableMap.hasKey("needDeviceDirect")) {
            option.setNeedDeviceDirect(readableMap.getBoolean("needDeviceDirect"));
        }
        locationClient.setLocOption(option);
    }
}
