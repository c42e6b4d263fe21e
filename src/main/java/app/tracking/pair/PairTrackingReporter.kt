/*
 * Forwards device-pairing, network-activation, panel-load, reset and bind events to
 * QuecDataTrackingSdk, and keeps per-channel start records in NetConfigTracker's maps. Start
 * states (1 for network activation, 1 to 3 for bind pairing) store a bean stamped with the current
 * time, keyed by channel id. Result states 10 and 11 pass the device and outcome on to
 * NetConfigTracker's report methods. The heartbeat callback only updates a network record that
 * state 1 has already created, so it must come after that start. configureControl must run first
 * because it initializes and starts the SDK.
 */
package app.tracking.pair

import app.ble.info.QuecBleDevice
import logger.Logger2
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.business.data.tracking.pair.QuecNetConfigPariDataBean
import com.galrenex.business.data.tracking.pair.QuecPariDataBean
import com.galrenex.oem.config.QuecOemAppConfig
import com.galrenex.sdk.data.tracking.QuecDataTrackingSdk
import com.galrenex.sdk.data.tracking.TrackingConfig
import com.galrenex.sdk.data.tracking.model.QuecDeviceAddResultInfo
import com.galrenex.sdk.data.tracking.model.QuecPanelLoadInfo
import com.galrenex.sdk.smart.config.bean.SmartConfigException
import device.pairing.PairingDevice
import device.pairing.PairingError
import smart.device.DeviceEventListener
import smart.device.LoadingType
import smartconfig.error.TimeType
import smartconfig.error.NetConfigTracker

private const val TAG = "QuecDataTracking"

/**
 * There is one shared instance, so callbacks for every device write into the same NetConfigTracker
 * maps, keyed only by channel id.
 */
object PairTrackingReporter : DeviceEventListener {

    @Volatile
    private var initialized = false

    // ==================== 初始化 ====================

    /**
     * 配置埋点控制参数并启动
     */
    override fun configureControl(
        controlCheckIntervalMs: Long,
        controlReportThresholdMs: Long,
        maxCacheSize: Int,
        blockingErrorCodes: Set<Int>
    ) {
        Logger2.info(
            TAG,
            "开始初始化埋点业务组件：controlCheckIntervalMs=$controlCheckIntervalMs, controlReportThresholdMs=$controlReportThresholdMs, maxCacheSize=$maxCacheSize, blockingErrorCodes=$blockingErrorCodes"
        )

        // The arguments are positional, so their order must match the TrackingConfig constructor;
        // swapping the two Long values would still compile but would exchange the interval and the
        // threshold.
        val config = TrackingConfig(
            controlCheckIntervalMs,
            controlReportThresholdMs,
            maxCacheSize,
            blockingErrorCodes
        )

        // init comes before start; if either throws, initialized stays false.
        QuecDataTrackingSdk.init(config)
        QuecDataTrackingSdk.start()
        this.initialized = true
        Logger2.info(TAG, "埋点业务组件初始化完成")
    }

    /**
     * This gates reset, panel-load and stop calls; config-failure, bind-result, active-user and
     * flush calls reach the SDK without this check.
     */
    fun isAppEnabled(): Boolean {
        return QuecOemAppConfig.business.isQuecApp
    }

    // ==================== DeviceEventListener 实现 ====================

    override fun onBleDeviceStateChanged(
        device: QuecDeviceModel,
        state: Int,
        bleDevice: QuecBleDevice?,
        errorCode: SmartConfigException?,
        msg: String?
    ) {
        Logger2.info(
            TAG,
            "收到联网激活配网埋点回调：state=$state, channelId=${device.channelId}, productKey=${device.productKey}, deviceKey=${device.deviceKey}, bleDevice是否为空=${bleDevice == null}, bleChannelId=${bleDevice?.uniqueKey}, errorCode=${errorCode?.type?.code}, msg=$msg"
        )
        handleNetActivateState(device, state, bleDevice, errorCode, msg)
    }

    override fun onDeviceBeanStateChanged(
        deviceBean: PairingDevice,
        state: Int,
        errorCode: PairingError?,
        msg: String?
    ) {
        Logger2.info(
            TAG,
            "收到绑定配网埋点回调：state=$state, channelId=${deviceBean.bleDevice.uniqueKey}, productKey=${deviceBean.bleDevice.productKey}, deviceKey=${deviceBean.bleDevice.deviceKey}, errorCode=${errorCode?.type?.code}, msg=$msg"
        )
        handleBindConfigState(deviceBean, state, errorCode, msg)
    }

    override fun onDeviceHeartbeat(device: QuecDeviceModel, time: Long) {
        val channelId = device.channelId
        Logger2.info(
            TAG,
            "收到联网激活 SSID 输入耗时回调：channelId=$channelId, time=${time}ms"
        )

        // The check means a heartbeat with no earlier state-1 record is dropped and does not
        // create a record; the safe call still guards against a removal between the check and the
        // write.
        if (NetConfigTracker.netConfigRecords.containsKey(channelId)) {
            NetConfigTracker.netConfigRecords[channelId]?.ssidTime = time
            Logger2.info(
                TAG,
                "已记录联网激活 SSID 输入耗时：channelId=$channelId, time=${time}ms"
            )
        } else {
            Logger2.info(
                TAG,
                "未找到联网激活开始记录，忽略 SSID 输入耗时：channelId=$channelId"
            )
        }
    }

    /**
     * A reset is counted as a device-control event for this productKey and deviceKey pair.
     */
    override fun onDeviceReset(productKey: String, deviceKey: String) {
        if (isAppEnabled()) {
            QuecDataTrackingSdk.recordDeviceControl(productKey, deviceKey)
        }
    }

    override fun reportLoading(
        startTime: Long,
        endTime: Long,
        productKey: String,
        deviceKey: String,
        loadingType: LoadingType,
        panelId: Long,
        debugMode: Boolean
    ) {
        if (isAppEnabled()) {
            QuecDataTrackingSdk.recordPanelLoad(
                QuecPanelLoadInfo(
                    if (loadingType == LoadingType.CLOUD) "cloud" else "local",
                    panelId,
                    debugMode
                ).apply {
                    this.startTime = startTime
                    this.endTime = endTime
                    this.productKey = productKey
                    this.deviceKey = deviceKey
                }
            )
        }
    }

    override fun reportConfigFailure(
        startTime: Long,
        endTime: Long,
        productKey: String,
        deviceKey: String,
        deviceInfo: String?,
        errorCode: String?,
        errorMsg: String?
    ) {
        // Named arguments fill only the device info and error fields here, while reportBindResult
        // passes isBind, url and mcc as well.
        QuecDataTrackingSdk.recordBtAdd(
            QuecDeviceAddResultInfo(
                deviceInfo = deviceInfo,
                errorCode = errorCode,
                errorMsg = errorMsg
            ).apply {
                this.startTime = startTime
                this.endTime = endTime
                this.productKey = productKey
                this.deviceKey = deviceKey
            }
        )
    }

    override fun reportBindResult(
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
    ) {
        // Bind results go through recordWifiConfig, while reportConfigFailure uses recordBtAdd.
        // Both carry the same start time, end time and keys.
        QuecDataTrackingSdk.recordWifiConfig(
            QuecDeviceAddResultInfo(
                isBind,
                url,
                mcc,
                deviceInfo,
                errorCode,
                errorMsg
            ).apply {
                this.startTime = startTime
                this.endTime = endTime
                this.productKey = productKey
                this.deviceKey = deviceKey
            }
        )
    }

    /** A signed-in user has opened the app: an active-user event. */
    override fun onUserReady() {
        QuecDataTrackingSdk.recordActiveUser()
    }

    /** Persists and sends the cached device-control records now; tracking keeps running. */
    override fun flush() {
        QuecDataTrackingSdk.flush()
    }

    /**
     * When isAppEnabled is false the SDK is left running, just as resets and panel loads are not
     * recorded in that case.
     */
    override fun onTrackingStopped() {
        if (isAppEnabled()) {
            QuecDataTrackingSdk.stop()
        }
    }

    // ==================== 联网激活状态处理 ====================

    // state：1 为配网开始，10 为成功，11 为失败
    private fun handleNetActivateState(
        deviceModel: QuecDeviceModel,
        state: Int,
        bleDevice: QuecBleDevice?,
        errorCode: SmartConfigException?,
        msg: String?
    ) {
        // For example, a call with state 1 and later one with state 11 for the same channel stores
        // a start bean and then reports a failed result; states such as 5 are only logged.
        when (state) {
            1 -> {
                val channelId = deviceModel.channelId
                Logger2.info(TAG, "记录联网激活配网开始：channelId=$channelId")
                // The !! throws a NullPointerException when the model has no channel id. A
                // repeated state 1 replaces the bean, so any SSID time set by onDeviceHeartbeat on
                // the old bean is lost.
                NetConfigTracker.netConfigRecords[channelId!!] =
                    QuecNetConfigPariDataBean(System.currentTimeMillis(), 0L)
            }

            10, 11 -> {
                // State 10 becomes true (success) and 11 becomes false (failure).
                val isConfig = state == 10
                val channelId = deviceModel.channelId
                Logger2.info(
                    TAG,
                    "准备处理联网激活配网结果：state=$state, result=$isConfig, channelId=$channelId, bleDevice是否为空=${bleDevice == null}, bleChannelId=${bleDevice?.uniqueKey}, 是否存在开始记录=${NetConfigTracker.netConfigRecords.containsKey(channelId)}"
                )
                // The containsKey value is only logged, and the result is forwarded whether or not
                // a start record exists.
                NetConfigTracker.reportNetConfigResult(deviceModel, bleDevice, isConfig, errorCode, msg)
            }

            else -> {
                Logger2.info(
                    TAG,
                    "收到未处理的联网激活配网状态：state=$state, channelId=${deviceModel.channelId}"
                )
            }
        }
    }

    // ==================== 绑定配网状态处理 ====================

    // state：1 ~ 3 为配网开始，10 为成功，11 为失败
    private fun handleBindConfigState(
        deviceBean: PairingDevice,
        state: Int,
        errorCode: PairingError?,
        msg: String?
    ) {
        when (state) {
            1, 2, 3 -> {
                val channelId = deviceBean.bleDevice.uniqueKey
                Logger2.info(
                    TAG,
                    "记录绑定配网开始：state=$state, channelId=$channelId"
                )
                // State 2 selects BTTIME, while states 1 and 3 select WIFITIME.
                val configType = if (state != 1 && state != 3) {
                    TimeType.BTTIME
                } else {
                    TimeType.WIFITIME
                }

                // For example, state 1 stores (now, 1L, WIFITIME), state 3 stores (now, 0L,
                // WIFITIME) and state 2 stores (now, 0L, BTTIME). A later start for the same
                // uniqueKey overwrites the earlier one.
                NetConfigTracker.pairRecords[channelId] = QuecPariDataBean(
                    System.currentTimeMillis(),
                    if (state == 1) 1L else 0L,
                    configType
                )
            }

            10, 11 -> {
                // Only state 10 counts as success; 11 becomes false.
                val result = state == 10
                val channelId = deviceBean.bleDevice.uniqueKey
                Logger2.info(
                    TAG,
                    "准备处理绑定配网结果：state=$state, result=$result, channelId=$channelId, 是否存在开始记录=${NetConfigTracker.pairRecords.containsKey(deviceBean.bleDevice.uniqueKey)}"
                )
                // As in the network-activation branch, the result is handed on even when
                // pairRecords has no entry for this uniqueKey.
                NetConfigTracker.reportBindResult(deviceBean, result, errorCode, msg)
            }

            else -> {
                // Unknown bind states change no record and reach the SDK only as this log line.
                Logger2.info(
                    TAG,
                    "收到未处理的绑定配网状态：state=$state"
                )
            }
        }
    }
}
