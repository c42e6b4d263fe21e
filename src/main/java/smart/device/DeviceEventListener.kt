/*
 * Callback contract for device events and reporting. It covers resets, heartbeats, BLE and pairing
 * state changes, and timed reports of panel loading, configuration failure and bind results. These
 * reports carry start and end timestamps plus product and device keys. It also has lifecycle
 * signals (flush, user ready, tracking stopped) and a configureControl call that tunes control
 * checks.
 */
package smart.device

import app.ble.info.QuecBleDevice
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.sdk.smart.config.bean.SmartConfigException
import device.pairing.PairingDevice
import device.pairing.PairingError

/**
 * The defaults for configureControl are declared only here; overriding implementations inherit
 * them and cannot redeclare them. For example, configureControl() gets a 120000 ms (2 minute)
 * check interval, a 3600000 ms (1 hour) report threshold, a cache of 100 and no blocking codes.
 */
interface DeviceEventListener {

    fun onDeviceReset(productKey: String, deviceKey: String)

    /**
     * loadingType tells whether the panel came from CLOUD or LOCAL; panelId and debugMode travel
     * with it.
     */
    fun reportLoading(startTime: Long, endTime: Long, productKey: String, deviceKey: String, loadingType: LoadingType, panelId: Long, debugMode: Boolean)

    fun onBleDeviceStateChanged(
        device: QuecDeviceModel,
        state: Int,
        bleDevice: QuecBleDevice?,
        errorCode: SmartConfigException?,
        msg: String?
    )

    fun reportConfigFailure(startTime: Long, endTime: Long, productKey: String, deviceKey: String, deviceInfo: String?, errorCode: String?, errorMsg: String?)

    /**
     * isBind and mcc are nullable Ints, so an implementation must handle reports where either one
     * is absent.
     */
    fun reportBindResult(
        startTime: Long,
        endTime: Long,
        productKey: String,
        deviceKey: String,
        isBind: Int?,
        url: String?,
        mcc: Int?,
        deviceInfo: String?,
        errorCode: String?,
        errorMsg: String?
    )

    fun flush()

    fun onUserReady()

    fun onTrackingStopped()

    fun onDeviceHeartbeat(device: QuecDeviceModel, time: Long)

    fun onDeviceBeanStateChanged(deviceBean: PairingDevice, state: Int, errorCode: PairingError?, msg: String?)

    // 配置控制逻辑参数
    fun configureControl(
        controlCheckIntervalMs: Long = 120000L,           // 控制检测间隔
        controlReportThresholdMs: Long = 3600000L,       // 控制上报阈值
        maxCacheSize: Int = 100,                         // 最大缓存数量
        blockingErrorCodes: Set<Int> = emptySet()        // 阻断错误码
    )
}
