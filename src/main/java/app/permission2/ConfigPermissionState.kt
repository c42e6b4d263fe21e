package app.permission2

import android.os.Build

/**
 * Permission State holding class: Bluetooth, Location, Location Switch and WiFi Switch states
 */
data class ConfigPermissionState(
    val hasSystemBluetooth: Boolean = false,
    val hasAppBluetooth: Boolean = false,
    val hasSystemLocation: Boolean = false,
    val hasAppLocation: Boolean = false,
    val hasSystemWifi: Boolean = false
) {
    /**
     * Check if the Location permission service is ready.
     * Returns true if: App permission + Location switch + WiFi switch are all satisfied.
     */
    fun isLocationReady(): Boolean {
        // The WiFi switch is required too; Bluetooth flags have no effect here.
        return hasAppLocation && hasSystemLocation && hasSystemWifi
    }

    /**
     * Check if Bluetooth switch and app permission are enabled
     * (below Android 12 the location permission and switch as well).
     */
    fun hasBluetoothPermissions(): Boolean {
        // From Android 12 (S), Bluetooth has its own runtime permission; before that, Bluetooth
        // access depended on location permission and the location switch.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasAppBluetooth && hasSystemBluetooth
        } else {
            // hasAppBluetooth is ignored below S.
            hasSystemBluetooth && hasAppLocation && hasSystemLocation
        }
    }

    /**
     * Check if the Bluetooth switch is on and the app holds the Bluetooth permission.
     */
    fun isBluetoothReady(): Boolean = hasSystemBluetooth && hasAppBluetooth

    /**
     * Check if Bluetooth scan is allowed.
     */
    fun isBluetoothScanAllowed(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasAppBluetooth
        } else {
            // Below S there is no separate scan permission to check, so this never blocks.
            true
        }
    }

    /**
     * Check if location permissions are granted; always true from Android 12 on.
     */
    fun hasLocationPermissions(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From S the location flags are never consulted.
            true
        } else {
            hasAppLocation && hasSystemLocation
        }
    }

    override fun toString(): String =
        "QuecConfigPermissionState(hasSystemBluetooth=$hasSystemBluetooth, hasAppBluetooth=$hasAppBluetooth" +
            ", hasSystemLocation=$hasSystemLocation, hasAppLocation=$hasAppLocation, hasSystemWifi=" +
            "$hasSystemWifi)"
}
