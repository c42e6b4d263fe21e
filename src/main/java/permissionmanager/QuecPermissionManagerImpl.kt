/*
 * Checks whether a device connection can proceed by looking at both the system location and
 * Bluetooth switches and the app's runtime permissions. sendVerificationCode refreshes four shared
 * flags through checkPermissions. If the required set holds, it reports true at once; otherwise it
 * shows a location or Bluetooth dialog. Opening either dialog dismisses the other. When a dialog
 * reports a grant, the whole check runs again, so the caller hears true only once every required
 * flag holds.
 */
package permissionmanager

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import app.callback2.BooleanCallback
import app.callback2.VerificationSender
import logger.Logger2
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.business.permission.manager.R
import app.wifi.ble.BleConnectHelper
import app.wifi.ble.BluetoothUtil
import com.galrenex.business.smart.config.customView.dialog.BluetoothPermissionDialog
import com.galrenex.business.smart.config.customView.dialog.LocationPermissionDialog
import util.ChannelHistoryStore

class QuecPermissionManagerImpl : VerificationSender {
    private val logTag = "QuecPermissionManagerImpl"
    /**
     * These are kept so each dialog can close the other and so dismissDialogs can close whichever
     * one is open.
     */
    private var locationDialog: LocationPermissionDialog? = null
    private var bluetoothDialog: BluetoothPermissionDialog? = null

    /**
     * This snapshot is written only by checkPermissions, and the dialogs read it to show their
     * state, so checkPermissions must run before a dialog is shown.
     */
    private var hasSystemLocation = false
    private var hasAppLocation = false
    private var hasSystemBluetooth = false
    private var hasAppBluetooth = false

    override fun init(context: Context) {
    }

    private fun checkPermissions(context: Context) {
        hasSystemLocation = BleConnectHelper.isLocationEnabled(context)
        hasAppLocation = BleConnectHelper.hasLocationPermission(context)

        hasSystemBluetooth = BluetoothUtil.isBluetoothEnabled()
        hasAppBluetooth = BleConnectHelper.hasBlePermissions(context)

        Logger2.i(
            logTag,
            "getPermission, hasSystemLocation: $hasSystemLocation ,hasAppLocation: $hasAppLocation ,hasSystemBluetooth: $hasSystemBluetooth ,hasAppBluetooth: $hasAppBluetooth"
        )
    }

    private fun dismissDialogs() {
        locationDialog?.dismiss()
        locationDialog = null
        bluetoothDialog?.dismiss()
        bluetoothDialog = null
    }

    @SuppressLint("MissingPermission")
    private fun showBluetoothDialog(context: FragmentActivity, callback: BooleanCallback) {
        locationDialog?.dismiss()

        // If this dialog is already showing, the new callback is not attached, and the open dialog
        // keeps the callback it was created with.
        if (bluetoothDialog?.isShowing == true) return

        val dialog = BluetoothPermissionDialog(context).also { bluetoothDialog = it }

        dialog.setOnQuitClickListener {
            dialog.cancel()
            callback.onResult(false)
        }
        dialog.setOnGoSystemBlueToothClickListener {
            // The flags are read again because the system enable request needs the app's Bluetooth
            // permission; without it, a toast is shown and the dialog stays open.
            checkPermissions(context)
            if (!hasAppBluetooth) {
                ToastUtils2.showShort(
                    context,
                    context.getString(R.string.quec_please_open_app_ble_first)
                )
                return@setOnGoSystemBlueToothClickListener
            }
            dialog.cancel()
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            context.startActivity(intent)
        }
        dialog.setOnGoAppBlueToothClickListener {
            BleConnectHelper.requestBlePermissions(context) {
                // data carries the permission result: true reports a grant to the caller, false
                // sends the user to app settings, and the dialog closes in both cases.
                if (it.data as Boolean) {
                    callback.onResult(true)
                } else ChannelHistoryStore.openAppSettings(context)

                dialog.cancel()
            }
        }
        dialog.show()
        // The dialog's status is set after show, using the flags from the most recent
        // checkPermissions.
        dialog.updateStatus(hasAppBluetooth, hasSystemBluetooth)
    }

    private fun showLocationDialog(context: FragmentActivity, callback: BooleanCallback) {
        bluetoothDialog?.dismiss()

        if (locationDialog?.isShowing == true) return

        val dialog = LocationPermissionDialog(context).also { locationDialog = it }

        dialog.setOnQuitClickListener {
            dialog.cancel()
            callback.onResult(false)
        }
        // This opens the system location settings and closes the dialog without reporting any
        // result to the callback.
        dialog.setOnGoSystemLocationClickListener {
            dialog.cancel()

            val intent = Intent().apply {
                action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
            }
            context.startActivity(intent)
        }
        dialog.setOnGoAppLocationClickListener {
            BleConnectHelper.requestLocationPermission(context) {
                if (it.data as Boolean) {
                    callback.onResult(true)
                } else ChannelHistoryStore.openAppSettings(context)

                dialog.cancel()
            }
        }
        dialog.show()
        dialog.updatePermissionState(hasAppLocation, hasSystemLocation)
    }

    override fun sendVerificationCode(context: FragmentActivity, callback: BooleanCallback) {
        Logger2.i(logTag, "requestConnectDevicePermission")
        checkPermissions(context)

        // Android 12 and later also require the app Bluetooth permission; for example, on API 30
        // with location on and allowed and Bluetooth on, the check passes even when
        // hasAppBluetooth is false.
        val hasAllPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasSystemLocation && hasAppLocation && hasSystemBluetooth && hasAppBluetooth
        } else hasSystemLocation && hasAppLocation && hasSystemBluetooth

        if (hasAllPermission) {
            dismissDialogs()
            callback.onResult(true)
            return
        }

        // Once a dialog reports its permission granted, check again for the remaining ones
        val handleBluetoothRequest: BooleanCallback = BooleanCallback {
            dismissDialogs()
            if (it) {
                // This re-enters the whole check so that any permission still missing gets its own
                // dialog; the wrapper closes the dialogs before passing on the final answer.
                sendVerificationCode(context, BooleanCallback { granted ->
                    dismissDialogs()
                    callback.onResult(granted)
                })
                return@BooleanCallback
            }
            callback.onResult(false)
        }

        // Location is handled first, and the Bluetooth dialog appears only once both location
        // flags are true.
        if (hasSystemLocation && hasAppLocation) {
            showBluetoothDialog(context, handleBluetoothRequest)
        } else {
            showLocationDialog(context, handleBluetoothRequest)
        }
    }

}
