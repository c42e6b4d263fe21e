/*
 * Gets device location through the Google Play fused location provider and reverse geocodes with
 * the platform Geocoder, for the React Native bridge. startUpdates checks for a location
 * permission and sends the last known location once. When scanSpan is positive, it also subscribes
 * to periodic updates whose callback sends each new location as a "mapLocation" event.
 * updatesRunning tracks the subscription so a second startUpdates removes it before requesting
 * again. Coordinates are passed on as the provider gives them, with no conversion, and
 * reverseGeocode settles its promise before returning.
 */
package app.location2;

import app.geo.ApiKeyReader;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.util.List;

public class SystemLocationModule {

    private ReactApplicationContext reactContext;
    private FusedLocationProviderClient locationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private boolean updatesRunning;
    private Promise geocodePromise;
    /**
     * Interval in milliseconds. A value of zero or less keeps setInterval from being called and
     * makes startUpdates skip periodic updates, so only the last known location is sent.
     */
    int scanSpan = 8000;

    public SystemLocationModule(final ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
        this.initLocation();
    }

    private void sendLocation(final Location location) {
        // getLastLocation can yield null when no location is cached; nothing is sent then.
        if(location == null) {
            return;
        }
        WritableMap params = Arguments.createMap();
        params.putDouble("latitude", location.getLatitude());
        params.putDouble("longitude", location.getLongitude());
        ApiKeyReader.sendEvent(reactContext, "mapLocation", params);
    }

    private void initLocation() {
        locationClient = LocationServices.getFusedLocationProviderClient(reactContext);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                // Only the newest location of a batch is sent.
                sendLocation(locationResult.getLastLocation());
            }
        };
        locationRequest = LocationRequest.create();
        // Uses the default of 8000 here, since setScanSpan can only run after construction.
        locationRequest.setInterval(scanSpan);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public void setScanSpan(@NonNull final ReadableMap readableMap) {
        if(readableMap.hasKey("scanSpan")) {
            scanSpan = readableMap.getInt("scanSpan");
        }
        // For example, {scanSpan: 0} stores 0 but leaves the request at its previous interval. The
        // running subscription is not re-requested here; the new interval is used from the next
        // startUpdates.
        if(scanSpan > 0) {
            locationRequest.setInterval(scanSpan);
        }
    }

    public void stopUpdates() {
        locationClient.removeLocationUpdates(locationCallback);
        // Cleared so the next startUpdates does not remove the callback again.
        updatesRunning = false;
    }

    public void destroy() {
        if(locationClient != null) {
            stopUpdates();
        }
    }

    public void startUpdates() {
        // Either fine or coarse permission is enough; with neither, the call does nothing and
        // reports no error.
        if (ContextCompat.checkSelfPermission(reactContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(reactContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ) {
            // The callback is removed first so it is registered only once.
            if(updatesRunning) {
                stopUpdates();
            }
            updatesRunning = true;
            locationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(final Location location) {
                            sendLocation(location);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // A failed last-location lookup is only logged; periodic updates below are
                    // still requested.
                    e.printStackTrace();
                }
            });
            if(scanSpan > 0) {
                locationClient.requestLocationUpdates(
                        locationRequest,
                        locationCallback,
                        Looper.getMainLooper());
            }

        }
    }

    public void reverseGeocode(final double latitude, final double longitude, final Promise promise) {
        this.geocodePromise = promise;
        // Input is used directly as latitude and longitude, without the MapConfig conversion, and
        // the lookup blocks the calling thread until it returns.
        Geocoder geocoder = new Geocoder(reactContext);
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if(addresses != null && addresses.size() != 0) {
                WritableMap writableMap = Arguments.createMap();
                Address address = addresses.get(0);
                writableMap.putDouble("longitude", address.getLongitude());
                writableMap.putDouble("latitude", address.getLatitude());
                StringBuffer buffer = new StringBuffer();
                // Lines are joined with no separator, so "A" and "B" give "AB". When
                // getMaxAddressLineIndex returns -1, the loop does not run and the address is
                // empty.
                for(int i=0;i<=address.getMaxAddressLineIndex();i++) {
                    buffer.append(address.getAddressLine(i));
                }
                writableMap.putString("address", buffer.toString());
                // The postal code fills the adCode key.
                writableMap.putString("adCode", address.getPostalCode());
                writableMap.putString("city", address.getLocality());
                writableMap.putString("country", address.getCountryName());
                writableMap.putString("province", address.getAdminArea());
                writableMap.putString("district", address.getSubLocality());
                writableMap.putString("street", address.getThoroughfare());
                writableMap.putString("countryCode", address.getCountryCode());
                geocodePromise.resolve(writableMap);
            } else {
                // A null or empty list rejects with "-1" and a fixed message.
                geocodePromise.reject("-1", "未找到相应地址");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException, such as one from a failed network lookup, rejects with "-1" and its
            // message.
            geocodePromise.reject("-1", e.getMessage());
        }
    }
}
