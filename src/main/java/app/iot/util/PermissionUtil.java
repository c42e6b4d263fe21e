/*
 * Reports whether GPS, Bluetooth and their runtime permissions are all in place. hasAllPermissions
 * needs four checks to pass: the GPS provider is on, fine location is granted, the default
 * Bluetooth adapter is enabled, and on Android S and newer the scan, advertise and connect
 * permissions are granted.
 */
package app.iot.util;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionUtil {

    private static final String[] bluetoothAndLocationPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
            new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION} :
            new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    private static final String[] locationPermission = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private static final String[] bluetoothOnlyPermissions = new String[] {
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT
    };

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network-based location being on does not count.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter.isEnabled();
    }

    public static boolean hasAllPermissions(Context context) {
        boolean gpsEnabled = isGpsEnabled(context);
        boolean locationPermission = hasLocationPermission(context);
        boolean btEnabled = isBluetoothEnabled();
        boolean btPermission = hasBluetoothPermissions(context);
        // All four checks run before the result is combined, so none is skipped when an earlier
        // one fails.
        return gpsEnabled && locationPermission && btEnabled && btPermission;
    }

    public static boolean hasBluetoothPermissions(Context context) {
        // Below S these Bluetooth permissions are not checked at runtime here, so the method
        // returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            for (int i = 0; i < bluetoothOnlyPermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(context, bluetoothOnlyPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean hasLocationPermission(Context context) {
        // Only ACCESS_FINE_LOCATION is checked; coarse location alone does not count.
        return ContextCompat.checkSelfPermission(context, locationPermission[0]) == PackageManager.PERMISSION_GRANTED;
    }
}
