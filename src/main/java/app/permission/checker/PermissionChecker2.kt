package app.permission.checker

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import dialog.ExplainDialog
import app.permission2.ConfigPermissionState
import com.galrenex.business.smart.config.permission.checker.R
import permission.PermissionHelper

/**
 * Permission checker utility class.
 * Provides methods to check and request device permissions.
 */
object PermissionChecker2 {

    /**
     * Location-related permissions.
     */
    private val LOCATION_PERMISSIONS = arrayOf(
        android.Manifest.permission.ACCESS_FINE_LOCATION,
        android.Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Bluetooth-related permissions (Android 12+).
     */
    private val BLUETOOTH_PERMISSIONS = arrayOf(
        android.Manifest.permission.BLUETOOTH_SCAN,
        android.Manifest.permission.BLUETOOTH_ADVERTISE,
        android.Manifest.permission.BLUETOOTH_CONNECT
    )

    private fun isPermissionGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Check if Location service is enabled (GPS or Network provider).
     *
     * @param context Any context
     * @return true if any location provider is enabled
     */
    fun isLocationEnabled(context: Context): Boolean {
        // A missing LocationManager counts as disabled. Either the GPS or the network provider
        // being on is enough.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return false
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Check if Bluetooth is enabled.
     *
     * @param context Any context
     * @return true if Bluetooth adapter exists and is enabled
     */
    fun isBluetoothEnabled(context: Context): Boolean {
        // A device without Bluetooth has a null adapter, which is reported as disabled.
        val bluetoothManager =
            context.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        return bluetoothManager?.adapter?.isEnabled == true
    }

    /**
     * Check if Wifi is enabled.
     *
     * @param context Any context
     * @return true if Wifi is enabled
     */
    fun isWifiEnabled(context: Context): Boolean {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        return wifiManager?.isWifiEnabled == true
    }

    /**
     * Check if fine location permission is granted.
     *
     * @param context Any context
     * @return true if ACCESS_FINE_LOCATION is granted
     */
    fun hasFineLocationPermission(context: Context): Boolean {
        return isPermissionGranted(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Check if Bluetooth permissions are granted (Android 12+).
     *
     * @param context Any context
     * @return true if all Bluetooth permissions are granted, or if below API 31
     */
    fun hasBluetoothPermissions(context: Context): Boolean {
        // Bluetooth runtime permissions exist only from API 31 (S). Below that they are treated as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true
        }
        return BLUETOOTH_PERMISSIONS.all { isPermissionGranted(context, it) }
    }

    /**
     * Check if Bluetooth connect permission is granted (Android 12+).
     */
    fun hasBluetoothConnectPermission(context: Context): Boolean {
        // Same API 31 rule: below S, BLUETOOTH_CONNECT counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true
        }
        return isPermissionGranted(context, android.Manifest.permission.BLUETOOTH_CONNECT)
    }

    /** Bluetooth is usable for pairing: the adapter is on and the app holds the Bluetooth permissions. */
    fun isBluetoothAvailable(context: Context): Boolean {
        return isBluetoothEnabled(context) && hasBluetoothPermissions(context)
    }

    /** The app may ask the system to switch Bluetooth on (needs BLUETOOTH_CONNECT from Android 12). */
    fun canEnableBluetooth(context: Context): Boolean {
        return hasBluetoothConnectPermission(context)
    }

    /**
     * Get current config-related permission state snapshot.
     *
     * @param context Any context
     * @return ConfigPermissionState containing current permission and system state
     */
    fun getPermissionState(context: Context): ConfigPermissionState {
        // Each field is read once at call time. The snapshot does not change if the user toggles a
        // setting afterwards.
        return ConfigPermissionState(
            hasSystemBluetooth = isBluetoothEnabled(context),
            hasAppBluetooth = hasBluetoothPermissions(context),
            hasSystemLocation = isLocationEnabled(context),
            hasAppLocation = hasFineLocationPermission(context),
            hasSystemWifi = isWifiEnabled(context)
        )
    }

    /**
     * Request location permissions with explanation.
     *
     * @param activity The activity to request permission from
     * @param callback Callback with true if fine location permission granted, false otherwise
     */
    fun requestLocationPermission(
        activity: FragmentActivity,
        callback: (granted: Boolean) -> Unit
    ) {
        // Check if already granted
        if (hasFineLocationPermission(activity)) {
            // Already granted: the callback runs synchronously, and no dialog or request is shown.
            callback(true)
            return
        }
        val explainDialog = ExplainDialog(activity)
        explainDialog.setMessage(activity.getString(R.string.quec_permission_location_device))
        // The explanation dialog stays visible while the system prompt is shown and is dismissed
        // only in onResult.
        explainDialog.show()
        PermissionHelper.forActivity(activity)
            .request(*LOCATION_PERMISSIONS)
            .onResult { _, _, _ ->
                explainDialog.dismiss()
                // Only fine location is rechecked, so granting just coarse location still reports
                // false.
                val granted = hasFineLocationPermission(activity)
                callback(granted)
            }
    }

    /**
     * Request nearby device permissions (Bluetooth) with explanation.
     *
     * @param activity The activity to request permission from
     * @param callback Callback with true if permission granted, false otherwise
     */
    fun requestNearbyDevicePermission(
        activity: FragmentActivity,
        callback: (granted: Boolean) -> Unit
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            callback(true)
            return
        }
        // Unlike the location request, this path returns false without prompting when a rationale
        // should be shown.
        requestPermissionsWithExplanation(
            activity,
            BLUETOOTH_PERMISSIONS,
            R.string.quec_permission_near_device,
            callback
        )
    }

    /**
     * Helper method to request permissions with explanation dialog.
     */
    private fun requestPermissionsWithExplanation(
        activity: FragmentActivity,
        permissions: Array<String>,
        explanationResId: Int,
        callback: (granted: Boolean) -> Unit
    ) {
        // only the first permission is checked
        val firstPermission = permissions[0]
        // Only permissions[0] is checked, so the whole set counts as granted if that one is. An
        // empty array throws here.
        if (PermissionHelper.hasPermission(activity, firstPermission)) {
            callback(true)
            return
        }
        val shouldShowRationale = PermissionHelper.shouldShowRationale(activity, firstPermission)
        // After a previous denial the request is skipped and false is returned at once, so the
        // user is not prompted again from here.
        if (shouldShowRationale) {
            callback(false)
            return
        }
        val explainDialog = ExplainDialog(activity)
        explainDialog.setMessage(activity.getString(explanationResId))
        explainDialog.show()
        PermissionHelper.forActivity(activity)
            .request(*permissions)
            .onResult { allGranted, _, _ ->
                explainDialog.dismiss()
                // Reports allGranted from the helper, so a partial grant counts as failure.
                callback(allGranted)
            }
    }
}
