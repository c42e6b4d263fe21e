/*
 * Runs AMap location and geocoding for a React Native bridge and hands every result to JavaScript
 * in WGS84. The constructor builds the location option, then the client that uses it and whose
 * listener emits each fix as a "mapLocation" event, then the geocoder whose listener settles
 * promises. geocode and reverseGeocode store their promise in a field and start an asynchronous
 * search. reverseGeocode also stores the converted input point. The geocoder callback later reads
 * those fields to resolve or reject. startLocation, stopLocation and updateOptions steer the same
 * client, and updateOptions leaves it stopped until startLocation is called again.
 */
package app.location2;

import app.map.AMapErrors;
import app.geo.ApiKeyReader;
import coordinate.MultiCoordinateLatLng;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;

public class AmapLocationModule {

    /**
     * Set by each reverseGeocode call and read by onRegeocodeSearched, so the coordinates in a
     * reverse-geocode answer are the queried point converted back to WGS84, not a point taken from
     * the search result.
     */
    private MultiCoordinateLatLng converter;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption clientOption;
    private GeocodeSearch geocodeSearch;
    /**
     * One slot for geocode and one for reverseGeocode; each search callback settles the promise
     * its own kind of search stored last.
     */
    private Promise pendingPromise;
    private Promise pendingReversePromise;

    public AmapLocationModule(@NonNull final ReactApplicationContext reactContext) {
        // initOption must run first. initLocationClient applies clientOption only when it is
        // non-null, so the reverse order would create the client without the 8-second,
        // address-enabled settings.
        this.initOption();
        this.initLocationClient(reactContext);
        this.initGeocoder(reactContext);
    }

    private void initLocationClient(final @NonNull ReactApplicationContext reactContext) {

        try {
            // Any exception from creating the client is rethrown unchecked, so the module's
            // constructor fails rather than leaving locationClient null.
            this.locationClient = new AMapLocationClient(reactContext.getApplicationContext());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // With the constructor's order this is already set; if initOption had thrown, construction
        // would have stopped before reaching here.
        if(clientOption != null) {
            this.locationClient.setLocationOption(this.clientOption);
        }
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Called by the SDK for each fix; the map is built fresh each time and sent as a
                // "mapLocation" event through ApiKeyReader.sendEvent.
                WritableMap params = Arguments.createMap();
                params.putString("addrStr", aMapLocation.getAddress());
                params.putString("locationDescribe", aMapLocation.getLocationDetail());
                params.putString("adCode", aMapLocation.getAdCode());
                params.putString("city", aMapLocation.getCity());
                params.putString("cityCode", aMapLocation.getCityCode());
                params.putString("country", aMapLocation.getCountry());
                params.putString("province", aMapLocation.getProvince());
                params.putString("district", aMapLocation.getDistrict());
                params.putString("street", aMapLocation.getStreet());
                params.putString("streetNumber", aMapLocation.getStreetNum());
                params.putString("coordinateType", aMapLocation.getCoordType());
                // AMap reports accuracy in meters, passed on as radius.
                params.putDouble("radius", aMapLocation.getAccuracy());
                // The fix is taken as GCJ02 and converted, so latitude and longitude are WGS84
                // even though coordinateType above reports the SDK's own type.
                MultiCoordinateLatLng latLng = new MultiCoordinateLatLng(
                        aMapLocation.getLatitude(), aMapLocation.getLongitude(), "GCJ02");
                params.putDouble("latitude", latLng.getLatitudeWsg84());
                params.putDouble("longitude", latLng.getLongitudeWsg84());
                params.putDouble("speed", aMapLocation.getSpeed());
                params.putDouble("direction", aMapLocation.getBearing());
                params.putString("buildingId", aMapLocation.getBuildingId());
                params.putInt("locationType", aMapLocation.getLocationType());
                ApiKeyReader.sendEvent(reactContext, "mapLocation", params);
            }
        });
    }

    private void initOption() {
        try {
            this.clientOption = new AMapLocationClientOption();
            // High accuracy mode, an 8000 ms interval between fixes, and address lookup so the
            // address fields of each fix are filled; updateOptions later rewrites these same three
            // settings.
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            clientOption.setInterval(8000);
            clientOption.setNeedAddress(true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        
    }

    private void initGeocoder(final @NonNull ReactApplicationContext reactContext) {
        try {
            // A failure to create the search object is rethrown unchecked, failing the
            // constructor.
            geocodeSearch = new GeocodeSearch(reactContext.getApplicationContext());
        } catch (AMapException e) {
            throw new RuntimeException(e);
        }
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                WritableMap map = Arguments.createMap();
                // rCode 1000 is the only code treated as success. Any other code is rejected with
                // the code as a string and the message from AMapErrors.
                if (result != null && rCode == 1000) {
                    if (result.getGeocodeAddressList() != null
                            && result.getGeocodeAddressList().size() > 0) {
                        // Only the first match is used; with two candidates for an address, the
                        // second is ignored. Its GCJ02 point is converted to WGS84 before
                        // resolving.
                        GeocodeAddress address = result.getGeocodeAddressList().get(0);
                        MultiCoordinateLatLng coordinateLatLng =
                                new MultiCoordinateLatLng(address.getLatLonPoint().getLatitude(),
                                        address.getLatLonPoint().getLongitude(), "GCJ02");
                        map.putDouble("longitude", coordinateLatLng.getLongitudeWsg84());
                        map.putDouble("latitude", coordinateLatLng.getLatitudeWsg84());
                        pendingPromise.resolve(map);
                    } else {
                        // A success code with an empty or missing list still rejects, with code
                        // "-1" and a fixed message.
                        pendingPromise.reject("-1", "地理编码失败");
                    }
                } else {
                    pendingPromise.reject(rCode + "", AMapErrors.fromErrorCode(rCode).getErrorMessage());
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                WritableMap map = Arguments.createMap();
                // As in geocode, only 1000 counts as success; other codes reject with the code as
                // a string and the AMapErrors message.
                if (rCode == 1000) {
                    RegeocodeAddress address = result.getRegeocodeAddress();
                    // A success without an address or formatted address rejects with "-1" and a
                    // fixed message, and the return keeps the resolve below from running.
                    if (address == null || address.getFormatAddress() == null) {
                        pendingReversePromise.reject("-1", "逆地理编码失败");
                        return;
                    }
                    map.putDouble("longitude", converter.getLongitudeWsg84());
                    map.putDouble("latitude", converter.getLatitudeWsg84());
                    map.putString("address", address.getFormatAddress());
                    map.putString("adCode", address.getAdCode());
                    map.putString("cityCode", address.getCityCode());
                    map.putString("city", address.getCity());
                    map.putString("country", address.getCountry());
                    map.putString("province", address.getProvince());
                    map.putString("district", address.getDistrict());
                    StreetNumber streetNumber = address.getStreetNumber();
                    // When the result has no street number, the street and streetNumber keys are
                    // left out of the map rather than set to null.
                    if (streetNumber != null) {
                        map.putString("street", streetNumber.getStreet());
                        map.putString("streetNumber", streetNumber.getNumber());
                    }
                    map.putString("countryCode", address.getCountryCode());
                    map.putString("town", address.getTownship());
                    pendingReversePromise.resolve(map);

                } else {
                    pendingReversePromise.reject(rCode + "", AMapErrors.fromErrorCode(rCode).getErrorMessage());
                }

            }
        });
    }

    public void stopLocation() {
        // No null check here; destroy checks the client before calling this.
        this.locationClient.stopLocation();
    }

    public void startLocation() {
        // A client that is already running is stopped first, so startLocation restarts it and
        // picks up any option set by updateOptions.
        if(locationClient.isStarted()) {
            locationClient.stopLocation();
        }
        this.locationClient.startLocation();
    }

    public void destroy() {
        if(this.locationClient != null) {
            // Stops before onDestroy; nothing in this class recreates the client after destroy.
            stopLocation();
            this.locationClient.onDestroy();
        }
    }

    public void reverseGeocode(final double latitude, final double longitude, final Promise promise) {
        this.pendingReversePromise = promise;
        // The caller's point is read in the coordinate system from MapConfig and converted to
        // GCJ02 for the query.
        MultiCoordinateLatLng converter = new MultiCoordinateLatLng(latitude, longitude,
                MapConfig.getCoordinateType());
        LatLonPoint latLonPoint = new LatLonPoint(converter.getLatitudeGcj02(), converter.getLongitudeGcj02());
        this.converter = converter;
        // 200 is the search radius in meters, and "autonavi" marks the point as AMap's own GCJ02
        // coordinates.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200f, "autonavi");
        // Returns at once; the answer arrives in onRegeocodeSearched, which settles
        // pendingReversePromise.
        this.geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    public void updateOptions(final @NonNull ReadableMap readableMap) {
        // Changes the same option object the client was built with, then hands it back through
        // setLocationOption.
        AMapLocationClientOption option = this.clientOption;
        // A running client is stopped and not restarted here; startLocation must be called for the
        // new interval to take effect.
        if(locationClient.isStarted()) {
            locationClient.stopLocation();
        }
        // Interval in milliseconds. A map without scanSpan falls back to 8000 rather than keeping
        // an earlier value, so {scanSpan: 3000} and then {} give 3000 and then 8000.
        int scanSpan = 8000;
        if (readableMap.hasKey("scanSpan")) {
            scanSpan = readableMap.getInt("scanSpan");
        }
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(scanSpan);
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
    }

    public void geocode(final String address, final String city, final Promise promise) {
        // Kept until onGeocodeSearched resolves or rejects it.
        this.pendingPromise = promise;
        // city limits the search to that city; the call returns at once and the result arrives in
        // onGeocodeSearched.
        GeocodeQuery geocodeQuery = new GeocodeQuery(address, city);
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }
}
