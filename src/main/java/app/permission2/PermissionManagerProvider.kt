/*
 * Singleton that forwards every PermissionManager call to a delegate installed at runtime through
 * setDelegate. Until a delegate is set, or after passing null, checks and dialogs do nothing and
 * the queries report false or an all-false state.
 */
package app.permission2

import android.content.Context

import androidx.fragment.app.FragmentActivity

/**
 * Permission Manager Provider
 * 
 */
object PermissionManagerProvider : PermissionManager {
    /**
     * Every override reads this afresh on each call, so a swap applies from the next call.
     */
    private var delegate: PermissionManager? = null

    /**
     * Lets Java call setDelegate on the object without going through INSTANCE.
     */
    @JvmStatic
    fun setDelegate(impl: PermissionManager?) {
        delegate = impl
    }

    /**
     * With no delegate the elvis yields Unit, so the listener is never invoked.
     */
    override fun checkConfigPermission(
        activity: FragmentActivity,
        includeWifi: Boolean,
        beforeClose: PermissionStateFilter?,
        listener: PermissionCallback?
    ) = delegate?.checkConfigPermission(activity, includeWifi, beforeClose, listener) ?: Unit

    override fun showPermissionDialog(
        activity: FragmentActivity,
        beforeClose: PermissionStateFilter?,
        listener: PermissionCallback?
    ) = delegate?.showPermissionDialog(activity, beforeClose, listener) ?: Unit

    override fun showBleLocationDialog(
        activity: FragmentActivity,
        beforeClose: PermissionStateFilter?,
        listener: PermissionCallback?
    ) = delegate?.showBleLocationDialog(activity, beforeClose, listener) ?: Unit

    override fun dismissDialogs() {
        delegate?.dismissDialogs()
    }

    /**
     * Without a delegate all five flags are false, so isBluetoothReady and isLocationReady both
     * report false.
     */
    override fun getPermissionState(context: Context): ConfigPermissionState =
        delegate?.getPermissionState(context) ?: ConfigPermissionState(
            hasSystemBluetooth = false,
            hasAppBluetooth = false,
            hasSystemLocation = false,
            hasAppLocation = false,
            hasSystemWifi = false
        )

    override fun isBluetoothAvailable(context: Context): Boolean =
        delegate?.isBluetoothAvailable(context) ?: false

    override fun isLocationAvailable(context: Context): Boolean =
        delegate?.isLocationAvailable(context) ?: false
}
