/*
 * Reads the device's last known location and starts or stops live location updates through the
 * system LocationManager, each only after a coarse or fine location permission check. Every
 * request registers the one static LocationRelay listener, which hands each new fix to the
 * callback held in a shared static field. That callback is whichever non-null one was passed most
 * recently. Pair requestLocationUpdates or requestLocation with stopLocationUpdates, which removes
 * that same shared listener. getLastKnownLocation falls back to the network provider when no
 * enabled provider matches the criteria.
 */
package app.family.support;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Location permission and provider utility
 */
public class LocationHelper {

    /**
     * Holds the last non-null callback given to requestLocationUpdates and is shared by all
     * callers; stopLocationUpdates does not clear it.
     */
    private static LocationCallback2 callback;
    /**
     * A single instance is registered on every request, so one removeUpdates call in
     * stopLocationUpdates unregisters it for all providers.
     */
    private static LocationListener listener = new LocationRelay();

    /**
     * Callback for location updates
     */
    public interface LocationCallback2 {
        void onLocationReceived(Location location);
    }

    /**
     * Get last known location using best available provider
     */
    @SuppressLint("MissingPermission")
    public static Location getLastKnownLocation(Context context, Criteria criteria) {
        LocationManager locationManager = getLocationManager(context);
        if (locationManager == null) {
            return null;
        }
        if (criteria == null) {
            criteria = new Criteria();
        }
        // Passing true limits the choice to enabled providers; a null or empty result sends the
        // lookup to the network-only fallback.
        String provider = locationManager.getBestProvider(criteria, true);
        if (TextUtils.isEmpty(provider)) {
            return getLastKnownNetworkLocation(context);
        }
        // Either coarse or fine permission is enough here; null comes back only when both are
        // denied.
        if (ContextCompat.checkSelfPermission(
                context, permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                context,
                permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        } else {
            return locationManager.getLastKnownLocation(provider);
        }
    }

    /**
     * Get last known location from network provider
     */
    @SuppressLint("MissingPermission")
    public static Location getLastKnownNetworkLocation(Context context) {
        LocationManager locationManager = getLocationManager(context);
        if (locationManager == null) {
            return null;
        }
        // Only the coarse permission is checked, unlike getLastKnownLocation, which accepts either
        // one.
        if (ContextCompat.checkSelfPermission(
                context, permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // A disabled network provider gives null instead of a stale reading from another provider.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return null;
    }

    /**
     * Start listening with default 5s interval and 0m distance filter
     */
    @SuppressLint("MissingPermission")
    public static void requestLocation(
            Context context, String provider, LocationCallback2 locationCallback) {
        // Example: 5_000L milliseconds is 5 seconds between updates, and 0f metres lets any
        // movement, or none, qualify.
        requestLocationUpdates(context, provider, 5_000L, 0f, locationCallback);
    }

    /**
     * Start listening for location updates
     */
    @SuppressLint("MissingPermission")
    public static void requestLocationUpdates(
            Context context,
            String provider,
            long minTime,
            float minDistance,
            LocationCallback2 locationCallback) {
        // A null argument keeps the earlier callback, so a repeat call only re-registers the
        // listener. The callback is stored before the manager and permission checks, even if those
        // later stop the registration.
        if (locationCallback != null) {
            callback = locationCallback;
        }
        if (listener == null) {
            listener = new LocationRelay();
        }
        LocationManager locationManager = getLocationManager(context);
        if (locationManager == null) {
            return;
        }
        // Registration goes ahead if either fine or coarse permission is granted; when both are
        // denied the call silently does nothing.
        if (ContextCompat.checkSelfPermission(
                context, permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                context, permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager.requestLocationUpdates(provider, minTime, minDistance, listener);
    }

    /**
     * Stop listening for location updates
     */
    @SuppressLint("MissingPermission")
    public static void stopLocationUpdates(Context context) {
        if (listener != null) {
            LocationManager locationManager = getLocationManager(context);
            if (locationManager == null) {
                return;
            }
            // Removal runs only while at least one location permission is still granted.
            if (ContextCompat.checkSelfPermission(
                    context, permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(
                    context, permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                locationManager.removeUpdates(listener);
            }
        }
    }

    private static LocationManager getLocationManager(@NonNull Context context) {
        // Despite the annotation, a null context is handled and yields null, which every caller
        // treats as an early exit.
        if (context == null) {
            return null;
        }
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Reads the static callback on each fix, so replacing the callback redirects later fixes
     * without registering again.
     */
    private static class LocationRelay implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // Fixes that arrive while no callback is stored are dropped.
            if (callback != null) {
                callback.onLocationReceived(location);
            }
        }

        /**
         * Provider status and enable or disable events are ignored.
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
