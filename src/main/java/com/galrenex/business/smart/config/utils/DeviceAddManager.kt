/*
 * Tracks how far the user has got with Wi-Fi input during device adding, using guarded transitions
 * between states. It also derives an overall configuration state from the live device list it is
 * given. The Wi-Fi state is held only in this instance and starts at NOT_INPUT_WIFI. The
 * configuration state is recomputed on every call and is not stored.
 */
package com.galrenex.business.smart.config.utils

import androidx.lifecycle.MutableLiveData
import app.devicepairing.DevicePairingState
import logger.Logger2

class DeviceAddManager(private val deviceList: MutableLiveData<List<DevicePairingState>>) {
    companion object {
        private const val TAG = "DeviceAddManager"
    }


    /**
     * Changes only through setWifiStatus, where two of the targets are guarded.
     */
    private var wifiStatus = WifiInputState.NOT_INPUT_WIFI

    enum class WifiInputState {
        NOT_INPUT_WIFI, SKIP_INPUT_WIFI, WAIT_INPUT_WIFI, INPUT_AND_SUCCESS, INPUT_AND_FAIL_PWD_ERROR, INPUT_AND_UNSUCCESS
    }

    enum class DeviceConfigState {
        NOT_IN_CONFIG, IN_CONFIG, CONFIG_SUCCESS
    }

    fun setWifiStatus(status: WifiInputState) {
        when (status) {
            WifiInputState.NOT_INPUT_WIFI -> {
                this.wifiStatus = WifiInputState.NOT_INPUT_WIFI
            }

            WifiInputState.SKIP_INPUT_WIFI -> {
                this.wifiStatus = WifiInputState.SKIP_INPUT_WIFI
            }

            WifiInputState.WAIT_INPUT_WIFI -> {
                // WAIT_INPUT_WIFI is accepted only before any input has happened. For example,
                // after INPUT_AND_SUCCESS a WAIT request leaves the state at INPUT_AND_SUCCESS.
                if (this.wifiStatus == WifiInputState.NOT_INPUT_WIFI || this.wifiStatus == WifiInputState.SKIP_INPUT_WIFI) {
                    this.wifiStatus = WifiInputState.WAIT_INPUT_WIFI
                }
            }

            WifiInputState.INPUT_AND_SUCCESS -> {
                this.wifiStatus = WifiInputState.INPUT_AND_SUCCESS
            }

            WifiInputState.INPUT_AND_FAIL_PWD_ERROR -> {
                this.wifiStatus = WifiInputState.INPUT_AND_FAIL_PWD_ERROR
            }

            WifiInputState.INPUT_AND_UNSUCCESS -> {
                // An unsuccessful result never overwrites a final success or a password error.
                // From WAIT_INPUT_WIFI it becomes INPUT_AND_UNSUCCESS, but from INPUT_AND_SUCCESS
                // it stays unchanged.
                if (this.wifiStatus != WifiInputState.INPUT_AND_SUCCESS && this.wifiStatus != WifiInputState.INPUT_AND_FAIL_PWD_ERROR) {
                    this.wifiStatus = WifiInputState.INPUT_AND_UNSUCCESS
                }
            }
        }
        Logger2.d(TAG, "setWifiStatus: $status" + " ,result: ${this.wifiStatus}")
    }

    fun getDeviceConfigState(): DeviceConfigState {
        // A list that was never set counts as not configuring.
        val list = deviceList.value ?: return DeviceConfigState.NOT_IN_CONFIG
        var isConfigSuc = false
        for (item in list) {
            // Any device still pairing wins at once. For example, [succeeded, pairing] gives
            // IN_CONFIG even though one device already succeeded.
            if (item.getPairStatus() == DevicePairingState.PAIR_STATUS_PAIRING) {
                return DeviceConfigState.IN_CONFIG
            } else {
                if (item.isNetConfigSuccess) isConfigSuc = true
            }
        }

        // Reached only when no device is pairing, and then one succeeded device is enough for
        // CONFIG_SUCCESS.
        if (isConfigSuc) {
            return DeviceConfigState.CONFIG_SUCCESS
        }

        return DeviceConfigState.NOT_IN_CONFIG
    }

    fun getWifiStatus(): WifiInputState {
        Logger2.d(TAG, "getWifiStatus: $wifiStatus")
        return wifiStatus
    }
}
