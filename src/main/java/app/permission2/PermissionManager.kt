/*
 * Declares permission checks and dialogs for Bluetooth, location and WiFi, each taking an activity
 * plus an optional filter and callback, alongside queries that read the current state from a
 * Context.
 */
package app.permission2

import android.content.Context

import androidx.fragment.app.FragmentActivity

/**
 * Permission Management Interface
 * 
 */
interface PermissionManager {
    /**
     * includeWifi defaults to false and both optional parameters to null; overriding
     * implementations inherit these defaults.
     */
    fun checkConfigPermission(
        activity: FragmentActivity,
        includeWifi: Boolean = false,
        beforeClose: PermissionStateFilter? = null,
        listener: PermissionCallback? = null
    )
    
    fun showPermissionDialog(
        activity: FragmentActivity,
        beforeClose: PermissionStateFilter? = null,
        listener: PermissionCallback? = null
    )
    
    fun showBleLocationDialog(
        activity: FragmentActivity,
        beforeClose: PermissionStateFilter? = null,
        listener: PermissionCallback? = null
    )
    
    fun dismissDialogs()
    
    fun getPermissionState(context: Context): ConfigPermissionState
    
    fun isBluetoothAvailable(context: Context): Boolean
    
    fun isLocationAvailable(context: Context): Boolean
}
