// Stand-in for the Baidu location SDK (not served by any registry): called members only.
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import coordinate.MultiCoordinateLatLng;

/**
 * The device's position from the system location service (WGS84), in the coordinate type the
 * option asks for ("bd09ll" or "gcj02"; WGS84 for any other), to every registered listener while
 * started.
 */
public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            deliver(location);
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            try {
                // Positions come from Android's own providers, with the scan span raised to at
                // least 1000 ms, rather than from the SDK's positioning. The option's GPS,
                // address, simulation and mode settings have no effect here.
                manager.requestLocationUpdates(provider, Math.max(1000, option.scanSpan), 0f, systemListener, Looper.getMainLooper());
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    deliver(last);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider
            }
        }
    }

    public void stop() {
        started = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(systemListener);
    }

    private void deliver(Location location) {
        if (!started) {
            return;
        }
        MultiCoordinateLatLng point = new MultiCoordinateLatLng(location.getLatitude(), location.getLongitude());
        String type = "bd09ll".equalsIgnoreCase(option.coorType) || "gcj02".equalsIgnoreCase(option.coorType)
                ? option.coorType.toLowerCase(Locale.ROOT) : "wgs84";
        String system = type.equals("bd09ll") ? MultiCoordinateLatLng.COORDINATE_BD09 : type;
        BDLocation bdLocation = new BDLocation(point.getLatitude(system), point.getLongitude(system), type,
                location.getAccuracy(), location.getSpeed(), location.getBearing());
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}
