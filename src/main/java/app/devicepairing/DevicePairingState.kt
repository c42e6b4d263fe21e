/*
 * Tracks one device's pairing and can be serialized with it. pairStatus holds a PAIR_STATUS
 * constant set from outside, while errorCode carries the outcome, with failures and binding
 * success both reported as PairingError types. isAdded reads the device's bindingInfo instead, so
 * it can disagree with pairStatus.
 */
package app.devicepairing

import device.pairing.PairingDevice
import device.pairing.PairingError
import java.io.Serializable

class DevicePairingState(
    /**
     * 未添加, 配网中 2是已添加
     */
    var pairDeviceBean: PairingDevice
) : Serializable {

    /**
     * 配网状态, 等待配网(用于批量配网时记录)   配网中  配网成功还没添加  配网失败
     */
    private var pairStatus: Int = PAIR_STATUS_WAIT
    var isNetConfigSuccess = false
    var pairingStateName: String? = null
    var progress = 0f
    var errorCode: PairingError? = null

    fun getPairStatus(): Int {
        return pairStatus
    }

    /**
     * No check is made, so values outside the four PAIR_STATUS constants are stored as given.
     */
    fun setPairStatus(pairStatus: Int) {
        this.pairStatus = pairStatus
    }

    /**
     * Only pairDeviceBean binding info 2 or 4 counts as added; every other value is not added.
     */
    fun isAdded(): Boolean = pairDeviceBean.bindingInfo == 2 || pairDeviceBean.bindingInfo == 4

    /**
     * 是否可以重配
     */
    fun isRetry(): Boolean {
        // With no error code recorded, neither retry nor success is reported.
        val errorCode = this.errorCode ?: return false
        return errorCode.type == PairingError.PairingErrorType.QUEC_PAIRING_WI_FI_PASSWORD_ERROR
                || errorCode.type == PairingError.PairingErrorType.QUEC_PAIRING_NO_SSID
                || errorCode.type == PairingError.PairingErrorType.QUEC_PAIRING_BLE_CLOSE
    }

    fun isSuccess(): Boolean {
        val errorCode = this.errorCode ?: return false
        // Success arrives as an error type, either Wi-Fi or BLE binding success.
        return errorCode.type == PairingError.PairingErrorType.QUEC_PAIRING_WIFI_BINDING_SUCCESS
                || errorCode.type == PairingError.PairingErrorType.QUEC_PAIRING_BLE_BINDING_SUCCESS
    }

    companion object {
        const val PAIR_STATUS_WAIT = 0
        const val PAIR_STATUS_PAIRING = 1
        const val PAIR_STATUS_SUCCESS = 2
        const val PAIR_STATUS_FAIL = 3

        const val PROGRESS_MAX = 100
    }
}
