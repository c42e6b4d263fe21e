/*
 * Single-method callback receiving an all-granted flag and the permission state.
 */
package app.permission2

/**
 * Permission Request Callback
 */
fun interface PermissionCallback {
    fun onPermissionResult(allGranted: Boolean, state: ConfigPermissionState)
}
