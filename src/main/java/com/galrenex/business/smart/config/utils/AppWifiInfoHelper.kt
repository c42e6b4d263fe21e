/*
 * Runs the Wi-Fi selection step of a setup flow: after a permission request it opens a
 * ConfirmDialog, fills it with the currently connected network, and on demand lists nearby
 * networks from scan results. While the dialog is open, a broadcast receiver republishes scan
 * results after a one-second delay and re-reads the connected network whenever the network state
 * changes. Confirming passes the SSID, password and position to the listener, but first shows a
 * WifiInfoConfirmDialog if encryptType is -1 and the password is empty. onCancel dismisses both
 * dialogs and unregisters the receiver, and it runs before each new dialog and on each connect.
 */
package com.galrenex.business.smart.config.utils

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import logger.Logger2
import app.permission2.PermissionManagerProvider
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.business.smart.config.R
import com.galrenex.business.smart.config.customView.dialog.ConfirmDialog
import com.galrenex.business.smart.config.customView.dialog.WifiInfoConfirmDialog
import com.galrenex.business.smart.config.device.bean.SsidBean

class AppWifiInfoHelper(
    val activity: Activity,
    val listener: ConfirmDialog.DialogListener,
) : DialogController(activity, listener) {
    private var wifiDialog: ConfirmDialog? = null
    private var inputDialog: WifiInfoConfirmDialog? = null
    /**
     * Set before onCancel in connectWifi so that the dismissal it triggers is not reported as a
     * cancel. Reset to false for each new dialog.
     */
    private var connecting = false
    /**
     * Keeps registering and unregistering idempotent, because unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private var receiverRegistered = false
    /**
     * Stored so that publishWifiNetworks can cancel a delayed publish when it publishes directly.
     */
    private var pendingScanTask: Runnable? = null
    /**
     * Remembered so that a dialog created later starts with the last selected position through
     * setWifiType.
     */
    private var selectedPosition = 0

    private val wifiScanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                    // Delay publishing so bursts of scan results are collapsed into one update
                    pendingScanTask = ThreadUtils.postMainDelayed(1000L) {
                        publishWifiNetworks(true)
                    }
                }

                WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                    Logger2.i(TAG, "Wi-Fi network state changed")
                    // Passes isInit false, so a missing or unusable network marks the list as not
                    // loaded.
                    getCurrentWifi(false)
                }
            }
        }
    }

    /**
     * Used as part of the grouping key, so the same SSID on different bands stays as separate list
     * entries.
     */
    private fun describeBand(frequency: Int): String {
        return when {
            WifiUtils.is24GhzChannel(frequency) -> "2.4GHz"
            WifiUtils.is5GhzChannel(frequency) -> "5GHz"
            WifiUtils.is6GhzChannel(frequency) -> "6GHz"
            else -> "Unknown"
        }
    }

    private fun registerWifiReceiver() {
        if (receiverRegistered) return
        val filter = IntentFilter().apply {
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(wifiScanReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            activity.registerReceiver(wifiScanReceiver, filter)
        }
        receiverRegistered = true
    }

    /**
     * The order matters here: connecting must be true before onCancel dismisses the dialog, or the
     * dismiss listener would also fire the cancel callback.
     */
    private fun connectWifi(ssid: String, pwd: String, position: Int) {
        connecting = true
        onCancel()
        listener.onConfirm(ssid, pwd, position)
        WifiRecordUtils.startWifiScan(activity, ssid, pwd)
    }

    /**
     * Any earlier dialog and receiver are torn down first, so only one ConfirmDialog is active at
     * a time.
     */
    private fun showWifiDialog() {
        onCancel()
        connecting = false
        wifiDialog = ConfirmDialog(activity).apply {
            setOnConfirmClickListener { ssid, pwd, position ->
                if (encryptType == -1 && pwd.isNullOrEmpty()) {
                    inputDialog = WifiInfoConfirmDialog(
                        activity,
                        ssid,
                        pwd,
                        R.string.quec_smart_config_guide_input_wifi_pwd_empty,
                        { _, _ ->
                            connectWifi(ssid, pwd, position)
                        }, {
                            inputDialog?.dismiss()
                        }
                    ).apply {
                        show()
                    }
                } else {
                    connectWifi(ssid, pwd, position)
                }
            }
            setCancelable(isCancelable())
            // Runs on every dismissal, including the ones from onCancel and connectWifi. Only a
            // dismissal while connecting is false counts as a user cancel.
            setOnDismissListener {
                onCancel()
                if (!connecting) {
                    Logger2.i(TAG, "onCancel")
                    getConfirmCallback()?.invoke()
                }
            }
            setOnSkipClickListener {
                onCancel()
                getSkipListener()?.onSkipClick()
            }
            setWifiType(selectedPosition)
            setOnCancelClickListener {
                // While location permission is still needed, the cancel button opens the exit
                // dialog instead of simply closing.
                if (needsLocationPermission()) showLocationPermissionDialog()
                else dismiss()
            }
            setOnWifiListRequestListener { requestWifiNetworks() }
            wifiDialog = this
            show()
        }
        // These steps run after show(), because getCurrentWifi returns at once while wifiDialog is
        // null.
        WifiRecordUtils.clear()
        registerWifiReceiver()
        getCurrentWifi(true)
    }

    private fun getSsid(result: ScanResult): String {
        // SSID can be null, so orEmpty gives callers an empty string instead.
        @Suppress("DEPRECATION")
        return result.SSID.orEmpty()
    }

    private fun showLocationPermissionDialog() {
        ConfigDialogUtils.createExitDialog(activity, true) {
            // The exit dialog's action tears everything down through onCancel.
            onCancel()
        }.show()
    }

    @Suppress("DEPRECATION")
    private fun requestWifiNetworks() {
        Logger2.i(TAG, "requestWifiNetworks")
        // Without location permission, the list is cleared with loading hidden, because scan
        // results would not be readable.
        if (!BlePermissionHelper.hasLocationPermission(activity)) {
            Logger2.e(TAG, "requestWifiNetworks: no location permission")
            wifiDialog?.updateWifiList(emptyList(), true)
            return
        }
        val wifiManager =
            activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        if (wifiManager == null) {
            Logger2.e(TAG, "requestWifiNetworks: wifiManager is null")
            wifiDialog?.updateWifiList(emptyList(), true)
            return
        }
        registerWifiReceiver()
        // Cached results are shown at once with loading still visible. The scan started next
        // delivers SCAN_RESULTS_AVAILABLE_ACTION, and the receiver then republishes with loading
        // hidden.
        publishWifiNetworks(false)
        try {
            wifiManager.startScan()
        } catch (e: Exception) {
            Logger2.e(TAG, "Unable to scan nearby Wi-Fi networks: ${e.message}")
        }
    }

    private fun unregisterWifiReceiver() {
        if (!receiverRegistered) return
        activity.unregisterReceiver(wifiScanReceiver)
        receiverRegistered = false
    }

    @Suppress("DEPRECATION")
    private fun getCurrentWifi(isInit: Boolean) {
        Logger2.i(TAG, "getCurrentWifi")
        val dialog = wifiDialog ?: return
        // While the user is browsing the list, the fields are not overwritten.
        if (dialog.isWifiListVisible) {
            Logger2.i(TAG, "getCurrentWifi: isSearchMode is true, skip")
            return
        }
        if (!BlePermissionHelper.hasLocationPermission(activity)) {
            dialog.setNeedLocation(true)
            return
        }
        dialog.setNeedLocation(false)
        val bean = DeviceUtil.getConnectedWifi(activity)
        if (bean.ssid.isNullOrEmpty()) {
            // If no network is connected, a value already in the dialog is kept. Otherwise the
            // fields are blanked and the loaded state is set.
            if (dialog.ssid.isNotEmpty()) return
            dialog.setWifiInfo(SsidBean("", ""))
            dialog.setWifiListLoaded(isInit)
            return
        }
        // The dialog is filled only with a different network that has a saved password or is on
        // 2.4 GHz. For example, an unsaved network at 5180 MHz leaves the fields blank.
        if (bean.ssid != dialog.ssid) {
            if (!bean.pwd.isNullOrEmpty()) {
                dialog.setWifiInfo(bean)
            } else if (WifiUtils.is24GhzChannel(bean.frequency)) {
                dialog.setWifiInfo(bean)
            } else {
                dialog.setWifiInfo(SsidBean("", ""))
                dialog.setWifiListLoaded(isInit)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun publishWifiNetworks(isHideLoading: Boolean) {
        Logger2.i(TAG, "publishWifiNetworks")
        // Publishing now makes any delayed publish redundant.
        pendingScanTask?.let(ThreadUtils::cancelMainTask)
        pendingScanTask = null
        val wifiManager =
            activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return
        val networks = try {
            val results = wifiManager.scanResults.orEmpty()
            // The raw, unfiltered results are recorded before blank SSIDs are dropped.
            WifiRecordUtils.setScanResults(results)
            results
                .asSequence()
                .filter { getSsid(it).trim().isNotEmpty() }
                .map {
                    Logger2.d(TAG, "wifi info: $it")
                    it
                }
                // Keep only the strongest access point per SSID and band
                .groupBy { "${getSsid(it)}${describeBand(it.frequency)}" }
                .map { (_, networksWithSameSsid) ->
                    networksWithSameSsid.maxByOrNull { network -> network.level }!!
                }
                .map {
                    // Comes from the saved configuration for this SSID, or empty if none is saved.
                    val pwd = DeviceUtil.getSavedWifi(activity, getSsid(it)).pwd.orEmpty()
                    val security = WifiUtils2.getScanResultSecurity(it)
                    ConfirmDialog.WifiItem(getSsid(it), pwd, it.level.toLong(), it.frequency, security)
                }
                .toList()
        } catch (e: SecurityException) {
            // Reading the results can throw SecurityException when location access is missing. The
            // list then falls back to empty.
            Logger2.w(TAG, "Unable to read nearby Wi-Fi networks: ${e.message}")
            emptyList()
        } catch (e: Exception) {
            Logger2.e(TAG, "Unable to read nearby Wi-Fi networks: ${e.message}")
            emptyList()
        }
        Logger2.i(TAG, "networks size: ${networks.size}")
        wifiDialog?.updateWifiList(networks, isHideLoading)
    }

    /**
     * Does nothing if the activity is not a FragmentActivity. The first callback returns
     * isBeforeClose, and when that is false it shows an exit dialog that finishes the activity.
     * The Wi-Fi dialog opens only when all permissions are granted.
     */
    override fun start(isBeforeClose: Boolean) {
        PermissionManagerProvider.showPermissionDialog(
            activity as? FragmentActivity ?: return,
            { _ ->
                if (!isBeforeClose) {
                    ConfigDialogUtils.createExitDialog(activity, true) {
                        activity.finish()
                    }.show()
                }
                isBeforeClose
            }) { allGranted, _ ->
            if (!allGranted) {
                Logger2.w(
                    TAG,
                    "checkLocationAndWifiPermission failed, return."
                )
            } else {
                showWifiDialog()
            }
        }
    }

    override fun onPositionSelected(position: Int) {
        // Kept for dialogs created later and also applied to the open dialog.
        selectedPosition = position
        wifiDialog?.setWifiType(position)
    }

    /**
     * Each step is guarded by a null check or a flag, so repeated calls, such as the one from the
     * dismiss listener, do nothing more.
     */
    override fun onCancel() {
        wifiDialog?.dismiss()
        wifiDialog = null
        inputDialog?.dismiss()
        inputDialog = null
        unregisterWifiReceiver()
    }

    companion object {
        private const val TAG = "AppWifiInfoHelper"
    }
}
