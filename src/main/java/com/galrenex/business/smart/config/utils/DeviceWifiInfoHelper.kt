/*
 * Runs the Wi-Fi step of device pairing as a dialog flow. start opens a ConfirmDialog where the
 * user types an SSID and password, or picks one from the networks the device itself reports.
 * Confirming reads the device's pairing-state value as a BLE signal level and may warn before
 * finishing with finishWithResult. The finished flag is shared by finishWithResult and the dismiss
 * listener, so a close after a real result is not reported again as an empty cancel. onCancel
 * tears down both dialogs and the BLE disconnect listener; it runs before reopening and on the
 * exits.
 */
package com.galrenex.business.smart.config.utils

import android.app.Activity
import logger.Logger2
import com.galrenex.app.blesdk.v2.impl.BleScanManager
import com.galrenex.basic.common.entity.QuecDisposable
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.business.smart.config.R
import com.galrenex.business.smart.config.customView.dialog.ConfirmDialog
import com.galrenex.business.smart.config.customView.dialog.WifiHintDialog
import com.galrenex.business.smart.config.customView.dialog.WifiInfoConfirmDialog
import com.galrenex.business.smart.config.device.bean.SsidBean
import com.galrenex.sdk.smart.config.manager.DevicePairingService
import device.pairing.PairingDevice

class DeviceWifiInfoHelper(
    val activity: Activity,
    val deviceBean: PairingDevice,
    val listener: ConfirmDialog.DialogListener
) : DialogController(activity, listener) {

    private var confirmDialog: ConfirmDialog? = null
    /**
     * Wi-Fi type index set through onPositionSelected; it is passed back with every result,
     * cancels included.
     */
    private var position: Int = 0
    private var bleDisposable: QuecDisposable? = null
    private var passwordDialog: WifiInfoConfirmDialog? = null
    /**
     * Set before the dialogs are torn down on a real result, so the dismiss listener can tell a
     * result from a user or BLE-driven close.
     */
    private var finished = false

    override fun start(isBeforeClose: Boolean) {
        showWifiDialog()
    }

    private fun showWifiDialog() {
        // Clears dialogs and the BLE listener left from an earlier start, so a second call does
        // not stack dialogs.
        onCancel()

        finished = false
        ConfirmDialog(activity).apply {
            setCanceledOnTouchOutside(true)
            // If the dialog's encryptType is anything but -1, or the password is non-empty,
            // connecting goes ahead; otherwise a second dialog warns about the empty password, and
            // its confirm button connects anyway with the same values.
            setOnConfirmClickListener { ssid, pwd, _ ->
                if (encryptType != -1 || !pwd.isNullOrEmpty()) {
                    connectWifi(ssid!!, pwd!!)
                } else {
                    passwordDialog = WifiInfoConfirmDialog(
                        activity,
                        ssid!!,
                        pwd!!,
                        R.string.quec_smart_config_guide_input_wifi_pwd_empty,
                        { _, _ ->
                            passwordDialog?.dismiss()
                            connectWifi(ssid, pwd)
                        },
                        { passwordDialog?.dismiss() }
                    ).apply { show() }
                }
            }
            setCancelable(isCancelable())
            // Every close lands here. While finished is still false, the close counts as a cancel:
            // the confirm callback runs and the listener gets an empty SSID and password with the
            // current position.
            setOnDismissListener {
                onCancel()
                if (!finished) {
                    Logger2.i(TAG, "onCancel")
                    getConfirmCallback()?.invoke()
                    finishWithResult("", "", position)
                }
            }
            setOnSkipClickListener {
                onCancel()
                getSkipListener()?.onSkipClick()
            }
            setWifiType(position)
            setOnCancelClickListener {
                // With needsLocationPermission true the user must confirm leaving in an exit
                // dialog; otherwise a plain dismiss reports a cancel through the dismiss listener.
                if (needsLocationPermission()) {
                    showExitConfirm()
                } else {
                    dismiss()
                }
            }
            setOnWifiListRequestListener { requestWifiNetworks() }
            confirmDialog = this
            show()
            // The form starts blank in manual-input mode, with the stored Wi-Fi record cleared,
            // until the user asks for the device's network list.
            WifiRecordUtils.clear()
            setWifiInfo(SsidBean("", ""))
            showManualInput(true)
            // A disconnect for this exact product and device key closes the dialog. The
            // dismiss listener then reports it as a cancel.
            bleDisposable = BleScanManager.addConnectionListener { pk, dk, isConnected ->
                if (!isConnected && pk == deviceBean.bleDevice.productKey && dk == deviceBean.bleDevice.deviceKey) {
                    Logger2.i(TAG, "ble connect state change: $isConnected")
                    ConfigDialogUtils.showToast(activity, activity.getString(R.string.ble_disconnectd))
                    dismiss()
                }
            }
        }
    }

    private fun showExitConfirm() {
        // The exit dialog's callback runs onCancel, which also closes the Wi-Fi dialog.
        val dialog = ConfigDialogUtils.createExitDialog(activity, true) {
            onCancel()
        }
        dialog.show()
    }

    override fun onPositionSelected(position: Int) {
        this.position = position
        confirmDialog?.setWifiType(position)
    }

    private fun requestWifiNetworks() {
        Logger2.i(TAG, "requestWifiNetworks")
        DevicePairingService.queryChannelList(deviceBean) { result ->
            val wifiList = if (result.isSuccess) {
                // Entries without an SSID are dropped and duplicates keep the first entry per
                // SSID, so A, empty, A, B becomes A, B; each item is prefilled with any saved
                // password for its SSID, or an empty string.
                result.data.filter {
                    Logger2.d(TAG, "device wifi info: ssid: ${it.ssid} ,bssid: ${it.bssid} ,rssi: ${it.rssi} ,encryptType: ${it.encryptType}")
                    !it.ssid.isNullOrEmpty() // 去除SSID为空的项
                }.distinctBy { it.ssid } // 根据SSID去重
                    .map {
                        ConfirmDialog.WifiItem(
                            it.ssid,
                            DeviceUtil.getSavedWifi(activity, it.ssid)?.pwd ?: "",
                            it.rssi,
                            2400,
                            it.encryptType
                        )
                    }
            } else {
                // A failed query still updates the records and the dialog, with an empty list.
                emptyList()
            }
            WifiRecordUtils.setDeviceScanResults(wifiList)
            // The dialog update is posted to the main thread because Android views may only be
            // changed there.
            ThreadUtils.postMain {
                confirmDialog?.updateWifiList(wifiList, true)
            }
        }
    }

    private fun connectWifi(ssid: String, pwd: String) {
        DevicePairingService.queryPairingState(deviceBean) { result ->
            Logger2.i(TAG, "get ble rssi ret: $result")
            if (result.isSuccess) {
                // The pairing-state data is read as a BLE RSSI. Below -70, for example -75, a hint
                // lets the user retry later, which closes only the hint, or continue and finish;
                // at -70 or above the flow finishes at once.
                val bleRssi = (result.data as Number).toInt()
                if (bleRssi < -70) {
                    Logger2.w(TAG, "BLE RSSI is too low: ${result.data}")
                    WifiHintDialog(
                        activity,
                        R.string.quec_smart_config_ble_weak_hint,
                        R.string.quec_smart_config_retry_later,
                        R.string.quec_smart_config_continue_operation,
                        { it.dismiss() },
                        {
                            it.dismiss()
                            finishWithResult(ssid, pwd, position)
                        }
                    ).show()
                } else {
                    finishWithResult(ssid, pwd, position)
                }
            } else {
                // If the state query fails, the chosen network is submitted without the signal
                // check.
                finishWithResult(ssid, pwd, position)
            }
        }
    }

    private fun finishWithResult(ssid: String, pwd: String, position: Int) {
        // Must come before onCancel: onCancel dismisses the Wi-Fi dialog, whose dismiss listener
        // would otherwise report a second, empty result.
        finished = true
        onCancel()
        listener.onConfirm(ssid, pwd, position)
        // Cancels also reach onConfirm and this scan, with an empty SSID and password.
        WifiRecordUtils.startWifiScan(activity, ssid, pwd)
    }

    override fun onCancel() {
        // Nulling the fields means a later call, such as from finishWithResult after the dismiss
        // listener already ran onCancel, does not dismiss the same dialog again.
        confirmDialog?.dismiss()
        confirmDialog = null
        passwordDialog?.dismiss()
        passwordDialog = null
        bleDisposable?.remove()
    }

    companion object {
        private const val TAG = "DeviceWifiInfoHelper"
    }
}
