/*
 * Replaces the fused location client under Robolectric with a dynamic proxy that answers from the
 * context's LocationManager. The proxy picks a branch by method name plus argument count, so only
 * getLastLocation(), the three-argument requestLocationUpdates, the one-argument
 * removeLocationUpdates, hashCode and equals are served, and any other call throws
 * UnsupportedOperationException. Each update request stores one relay listener per callback in a
 * static map shared by every client this shadow creates. Removal looks the relay up there, so it
 * needs the same callback object that was passed to the request.
 */
package com.galrenex.ioe;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Play services' fused location under Robolectric (tests and the start command): the JVM device has no Play services,
 * so the fused provider answers from the device's own location providers (Robolectric's LocationManager). */
@Implements(value = LocationServices.class, isInAndroidSdk = false)
public class ShadowLocationServices {
    /**
     * Keyed by callback: a second request with the same callback overwrites the stored relay, and
     * removal then unregisters only the newest one.
     */
    private static final Map<LocationCallback, LocationListener> listeners = new ConcurrentHashMap<>();

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        // Looked up once per client; every proxy call of this client uses this manager.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (client, method, args) -> {
                    // A call with no arguments arrives with args null, which counts as 0, e.g.
                    // getLastLocation() gives the key "getLastLocation0".
                    switch (method.getName() + (args == null ? 0 : args.length)) {
                        case "getLastLocation0": {
                            Location newest = null;
                            // Only enabled providers are asked, and the fix with the greatest
                            // getTime() wins, e.g. fixes at 1000 and 2000 give the 2000 one; with
                            // no enabled provider or no known fix the task completes with null.
                            for (String provider : manager.getProviders(true)) {
                                Location known = manager.getLastKnownLocation(provider);
                                if (known != null && (newest == null || known.getTime() > newest.getTime())) newest = known;
                            }
                            return Tasks.forResult(newest);
                        }
                        case "requestLocationUpdates3": {
                            // args[0] is the LocationRequest, args[1] the callback and args[2] the
                            // Looper that updates are delivered on.
                            LocationCallback callback = (LocationCallback) args[1];
                            LocationListener relay = location -> callback.onLocationResult(
                                    LocationResult.create(Collections.singletonList(location)));
                            listeners.put(callback, relay);
                            // The one relay is registered with every enabled provider at the
                            // request's interval and a zero minimum distance, so the callback gets
                            // each provider's fixes separately.
                            for (String provider : manager.getProviders(true)) {
                                manager.requestLocationUpdates(provider, ((LocationRequest) args[0]).getIntervalMillis(), 0f,
                                        relay, (Looper) args[2]);
                            }
                            return Tasks.forResult(null);
                        }
                        case "removeLocationUpdates1": {
                            LocationListener relay = listeners.remove((LocationCallback) args[0]);
                            // An unknown callback is a no-op, and the task still completes
                            // successfully.
                            if (relay != null) manager.removeUpdates(relay);
                            return Tasks.forResult(null);
                        }
                        // Identity-based hashCode and equals, since the proxy has no state of its
                        // own to compare.
                        case "hashCode0":
                            return System.identityHashCode(client);
                        case "equals1":
                            return client == args[0];
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }
}
