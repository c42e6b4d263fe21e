package smartconfig.error

import app.ble.info.QuecBleDevice
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.business.data.tracking.pair.QuecNetConfigPariDataBean
import com.galrenex.business.data.tracking.pair.QuecPariDataBean
import com.galrenex.sdk.smart.config.bean.SmartConfigException
import device.pairing.PairingDevice
import device.pairing.PairingError
import smart.device.DeviceEventProxy

/**
 * Start records of the two pairing flows, keyed by channel. A result takes its start record out and
 * is reported through DeviceEventProxy with the time from the start (now, when there is no record).
 */
object NetConfigTracker {

    /** Wi-Fi activation starts, by QuecDeviceModel.channelId. */
    val netConfigRecords = mutableMapOf<String, QuecNetConfigPariDataBean>()

    /** Bind starts, by the BLE device's uniqueKey. */
    val pairRecords = mutableMapOf<String, QuecPariDataBean>()

    /**
     * Wi-Fi activation result, reported as a Wi-Fi configuration. The time the user took to enter
     * the SSID (ssidTime) is not counted. A failure carries the SDK error's code and text.
     */
    fun reportNetConfigResult(
        device: QuecDeviceModel,
        bleDevice: QuecBleDevice?,
        success: Boolean,
        error: SmartConfigException?,
        msg: String?
    ) {
        val endTime = System.currentTimeMillis()
        val record = netConfigRecords.remove(device.channelId)
        val startTime = if (record == null) endTime else record.firstRecordTime + record.ssidTime
        val code = if (success) null else (error?.type ?: SmartConfigException.ErrorType.Common).code
        DeviceEventProxy.reportBindResult(
            startTime,
            endTime,
            device.productKey ?: bleDevice?.productKey.orEmpty(),
            device.deviceKey ?: bleDevice?.deviceKey.orEmpty(),
            null,
            null,
            null,
            msg,
            code?.toString(),
            code?.let { SmartConfigErrorMessages.getMessage(it) }
        )
    }

    /**
     * Bind result: a bind that started over Bluetooth (BTTIME) is reported as a Bluetooth add,
     * any other as a Wi-Fi configuration with the record's isBind. A failure carries the pairing
     * error's code and text.
     */
    fun reportBindResult(device: PairingDevice, success: Boolean, error: PairingError?, msg: String?) {
        val endTime = System.currentTimeMillis()
        val ble = device.bleDevice
        val record = pairRecords.remove(ble.uniqueKey)
        val startTime = record?.firstRecordTime ?: endTime
        val code = if (success) null else (error?.code ?: PairingError.PairingErrorType.QUEC_PAIRING_FAIL.code)
        val errorMsg = code?.let { ErrorMessages.getErrorMessage(it) }
        if (record?.dataType == TimeType.BTTIME) {
            DeviceEventProxy.reportConfigFailure(
                startTime, endTime, ble.productKey, ble.deviceKey, msg, code?.toString(), errorMsg
            )
        } else {
            DeviceEventProxy.reportBindResult(
                startTime, endTime, ble.productKey, ble.deviceKey, record?.isBind?.toInt(),
                null, null, msg, code?.toString(), errorMsg
            )
        }
    }
}
