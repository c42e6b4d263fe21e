/*
 * A process-wide singleton that implements DeviceEventListener by passing each call unchanged to a
 * delegate installed with setImpl. While no delegate is set, or after setImpl(null), every call is
 * a silent no-op. Events raised before installation are dropped, not queued. Callers can hold
 * DeviceEventProxy from the start while the real handler is swapped at any time.
 */
package smart.device

import app.ble.info.QuecBleDevice
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.sdk.smart.config.bean.SmartConfigException
import device.pairing.PairingDevice
import device.pairing.PairingError

object DeviceEventProxy : DeviceEventListener {

    /**
     * Each forwarding method reads this once through ?., so a single call reaches either the old
     * delegate or the new one, never a mix.
     */
    private var impl: DeviceEventListener? = null

    /**
     * JvmStatic lets Java callers write DeviceEventProxy.setImpl(...) without going through
     * INSTANCE.
     */
    @JvmStatic
    fun setImpl(impl: DeviceEventListener?) {
        this.impl = impl
    }

    override fun onDeviceReset(productKey: String, deviceKey: String) {
        impl?.onDeviceReset(productKey, deviceKey)
    }

    override fun reportLoading(startTime: Long, endTime: Long, productKey: String, deviceKey: String, loadingType: LoadingType, panelId: Long, debugMode: Boolean) {
        impl?.reportLoading(startTime, endTime, productKey, deviceKey, loadingType, panelId, debugMode)
    }

    override fun onBleDeviceStateChanged(
        device: QuecDeviceModel,
        state: Int,
        bleDevice: QuecBleDevice?,
        errorCode: SmartConfigException?,
        msg: String?
    ) {
        impl?.onBleDeviceStateChanged(device, state, bleDevice, errorCode, msg)
    }

    override fun reportConfigFailure(startTime: Long, endTime: Long, productKey: String, deviceKey: String, deviceInfo: String?, errorCode: String?, errorMsg: String?) {
        impl?.reportConfigFailure(startTime, endTime, productKey, deviceKey, deviceInfo, errorCode, errorMsg)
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
        // The arguments are passed by position, and deviceInfo, errorCode and errorMsg are all
        // String?. Reordering them here would still compile but would silently mislabel the
        // fields.
        impl?.reportBindResult(
            startTime,
            endTime,
            productKey,
            deviceKey,
            isBind,
            url,
            mcc,
            deviceInfo,
            errorCode,
            errorMsg
        )
    }

    override fun flush() {
        impl?.flush()
    }

    override fun onUserReady() {
        impl?.onUserReady()
    }

    override fun onTrackingStopped() {
        impl?.onTrackingStopped()
    }

    override fun onDeviceHeartbeat(device: QuecDeviceModel, time: Long) {
        impl?.onDeviceHeartbeat(device, time)
    }

    override fun onDeviceBeanStateChanged(deviceBean: PairingDevice, state: Int, errorCode: PairingError?, msg: String?) {
        impl?.onDeviceBeanStateChanged(deviceBean, state, errorCode, msg)
    }

    /**
     * Only this method locks on the proxy object, so concurrent configureControl calls run one at
     * a time while the other forwards stay unlocked. Callers may omit arguments because the
     * interface's defaults apply.
     */
    @Synchronized
    override fun configureControl(controlCheckIntervalMs: Long, controlReportThresholdMs: Long, maxCacheSize: Int, blockingErrorCodes: Set<Int>) {
        impl?.configureControl(controlCheckIntervalMs, controlReportThresholdMs, maxCacheSize, blockingErrorCodes)
    }
}
