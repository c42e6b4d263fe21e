/*
 * Runs a single permission-check flow for device configuration, shared by every caller of this
 * object. The public entry points choose an ordered list of dialog modes. showDialog stores the
 * host activity, modes, close filter and callback, then registers as a lifecycle observer.
 * checkPermissions shows a dialog for the first mode the current state does not meet, and each
 * resume of the host re-reads the state, so coming back from a settings screen either moves to the
 * next mode or completes the flow. finish clears all stored state, dismisses the dialog and
 * reports the result to the callback.
 */
package com.galrenex.business.smart.config.permission.checker

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.galrenex.basic.common.utils.ToastUtils2
import app.permission2.PermissionManager
import app.permission2.ConfigPermissionState
import app.permission2.PermissionCallback
import app.permission2.PermissionStateFilter
import app.permission3.PermissionCheckerDialog
import app.permission.checker.PermissionChecker2

/**
 * A singleton, so the fields below hold one flow at a time, and a new request replaces any earlier
 * one.
 */
object QuecSmartConfigPermissionChecker : PermissionManager, DefaultLifecycleObserver {

    /**
     * These fields are set together in showDialog and cleared together in finish, and a null
     * hostActivity means no flow is active.
     */
    private var dialog: PermissionCheckerDialog? = null
    private var modes: List<PermissionCheckerDialog.DialogMode> = emptyList()
    private var hostActivity: FragmentActivity? = null
    private var beforeClose: PermissionStateFilter? = null
    private var listener: PermissionCallback? = null

    override fun checkConfigPermission(
        activity: FragmentActivity,
        needCheckWifiStatus: Boolean,
        beforeClose: PermissionStateFilter?,
        listener: PermissionCallback?
    ) {
        // Modes are checked in list order, so the WIFI dialog appears only after BLE_LOCATION is
        // met.
        val dialogModes = if (needCheckWifiStatus) {
            listOf(
                PermissionCheckerDialog.DialogMode.BLE_LOCATION,
                PermissionCheckerDialog.DialogMode.WIFI
            )
        } else {
            listOf(PermissionCheckerDialog.DialogMode.BLE_LOCATION)
        }
        showDialog(activity, dialogModes, beforeClose, listener)
    }

    override fun showBleLocationDialog(
        activity: FragmentActivity,
        beforeClose: PermissionStateFilter?,
        listener: PermissionCallback?
    ) {
        showDialog(
            activity,
            listOf(PermissionCheckerDialog.DialogMode.BLE_LOCATION),
            beforeClose,
            listener
        )
    }

    override fun showPermissionDialog(
        activity: FragmentActivity,
        beforeClose: PermissionStateFilter?,
        listener: PermissionCallback?
    ) {
        showDialog(
            activity,
            listOf(PermissionCheckerDialog.DialogMode.LOCATION_WIFI),
            beforeClose,
            listener
        )
    }

    override fun getPermissionState(context: Context): ConfigPermissionState {
        return PermissionChecker2.getPermissionState(context)
    }

    override fun isLocationAvailable(context: Context): Boolean {
        // Answers from hasBluetoothPermissions on the state, not from a separate location query.
        return getPermissionState(context).hasBluetoothPermissions()
    }

    override fun isBluetoothAvailable(context: Context): Boolean {
        return PermissionChecker2.isBluetoothAvailable(context)
    }

    override fun dismissDialogs() {
        // A null result closes the flow without calling the listener.
        finish(null)
    }

    private fun showDialog(
        activity: FragmentActivity,
        modes: List<PermissionCheckerDialog.DialogMode>,
        beforeClose: PermissionStateFilter?,
        listener: PermissionCallback?
    ) {
        // Returns before finish, so an earlier flow on another activity stays active.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        // Silently ends any earlier flow, removing its observer and dismissing its dialog without
        // calling its listener.
        finish(null)
        hostActivity = activity
        this.modes = modes
        this.beforeClose = beforeClose
        this.listener = listener
        // The observer makes onResume re-check after the user returns from settings, and makes
        // onDestroy tear the flow down.
        activity.lifecycle.addObserver(this)
        checkPermissions()
    }

    // Shows the dialog for the first unmet mode, or finishes successfully when all are met.
    private fun checkPermissions() {
        val activity = hostActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val state = getPermissionState(activity)
        // Example: with modes [BLE_LOCATION, WIFI], granted Bluetooth permissions and
        // hasSystemWifi false, currentMode is WIFI. When both checks pass, currentMode is null and
        // the flow finishes with true.
        val currentMode = modes.firstOrNull { !isModeSatisfied(it, state) }
        if (currentMode == null) {
            finish(true)
        } else {
            showModeDialog(activity, currentMode, state)
        }
    }

    private fun checkBeforeClose() {
        val activity = hostActivity ?: return
        val state = getPermissionState(activity)
        // When no filter is set (null) or the filter matches, the flow ends with false. Only a
        // filter that returns false keeps the dialog open.
        if (beforeClose?.matches(state) != false) {
            finish(false)
        }
    }

    private fun finish(result: Boolean?) {
        val activity = hostActivity ?: return
        // Captured before the fields are reset, because the listener runs last and may start a new
        // check on the cleared object.
        val targetDialog = dialog
        val targetListener = listener

        hostActivity = null
        modes = emptyList()
        beforeClose = null
        listener = null
        dialog = null
        activity.lifecycle.removeObserver(this)

        // Dismissal happens only while the dialog is showing and the activity is not destroyed.
        if (targetDialog?.isShowing == true && !activity.isDestroyed) {
            targetDialog.dismiss()
        }
        if (result != null && targetListener != null) {
            // The state is read again here, so the callback gets the state as it is when the flow
            // ends.
            targetListener.onPermissionResult(result, getPermissionState(activity))
        }
    }

    private fun showModeDialog(
        activity: FragmentActivity,
        mode: PermissionCheckerDialog.DialogMode,
        state: ConfigPermissionState
    ) {
        // The same dialog is reused while the mode stays the same and only its states are
        // refreshed. A change of mode replaces it.
        if (dialog?.mode != mode) {
            dialog?.dismiss()
            dialog = PermissionCheckerDialog(activity, mode).apply {
                setPermissionClickListener { openSettingsFor(it) }
                // Confirm does not close the dialog directly; checkBeforeClose decides whether to
                // close it.
                setConfirmCallback { checkBeforeClose() }
            }
        }
        dialog?.apply {
            updateStates(state)
            if (!isShowing) {
                show()
            }
        }
    }

    private fun isModeSatisfied(
        mode: PermissionCheckerDialog.DialogMode,
        state: ConfigPermissionState
    ): Boolean {
        // Maps each mode to the state check that counts as met for it.
        return when (mode) {
            PermissionCheckerDialog.DialogMode.BLE_LOCATION -> state.hasBluetoothPermissions()
            PermissionCheckerDialog.DialogMode.BLUETOOTH -> state.isBluetoothReady()
            PermissionCheckerDialog.DialogMode.NEAR_DEVICE -> state.isBluetoothScanAllowed()
            PermissionCheckerDialog.DialogMode.LOCATION_BELOW_ANDROID_12 ->
                state.hasLocationPermissions()

            PermissionCheckerDialog.DialogMode.WIFI -> state.hasSystemWifi
            PermissionCheckerDialog.DialogMode.LOCATION_WIFI -> state.isLocationReady()
        }
    }

    private fun openSettingsFor(type: PermissionCheckerDialog.PermissionType) {
        val activity = hostActivity ?: return
        when (type) {
            PermissionCheckerDialog.PermissionType.APP_NEAR_DEVICE -> {
                // A grant re-runs the check at once. A denial sends the user to the app's details
                // settings.
                PermissionChecker2.requestNearbyDevicePermission(activity) {
                    handleGrantResult(it)
                }
            }

            PermissionCheckerDialog.PermissionType.APP_LOCATION -> {
                PermissionChecker2.requestLocationPermission(activity) {
                    handleGrantResult(it)
                }
            }

            PermissionCheckerDialog.PermissionType.SYSTEM_BLUETOOTH -> {
                requestEnableBluetooth(activity)
            }

            PermissionCheckerDialog.PermissionType.SYSTEM_LOCATION -> {
                startSafely(activity, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }

            PermissionCheckerDialog.PermissionType.SYSTEM_WIFI -> {
                startSafely(activity, Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        }
    }

    private fun requestEnableBluetooth(activity: FragmentActivity) {
        // If Bluetooth cannot be enabled from here, the user only gets a toast and the dialog
        // stays as it is.
        if (!PermissionChecker2.canEnableBluetooth(activity)) {
            ToastUtils2.showShort(activity, activity.getString(R.string.quec_please_open_app_ble_first))
            return
        }

        try {
            activity.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        } catch (_: Exception) {
            startSafely(activity, Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        }
    }

    private fun handleGrantResult(granted: Boolean) {
        if (granted) {
            checkPermissions()
        } else {
            openAppSettings()
        }
    }

    private fun openAppSettings() {
        val activity = hostActivity ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package URI points the settings screen at this app's own details page.
            data = Uri.fromParts("package", activity.packageName, null)
        }
        startSafely(activity, intent)
    }

    private fun startSafely(activity: FragmentActivity, intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            // A failure is only printed, and the flow stays open with the current dialog.
            e.printStackTrace()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Runs on every resume of the host. It does nothing when no flow is active, because
        // hostActivity is then null.
        checkPermissions()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // When the host is destroyed, the flow ends without calling the listener.
        finish(null)
    }
}
