/*
 * Asks a device for the Wi-Fi networks it can see and reports them through a single callback.
 * start sends the request, and a successful reply registers a command listener limited to this
 * product and device key, then arms a 20-second timer. Either the first non-empty 0x7053 frame or
 * the timer ends the exchange. stop removes the listener and cancels the timer before the callback
 * runs, so neither path can report after the other.
 */
package com.galrenex.sdk.smart.config.client.func

import app.iot.util.DataModelConvertUtil
import logger.Logger2
import app.brirovex.TtlvUtils
import ble.transfer.DeviceLink
import com.galrenex.app.blesdk.v2.impl.BleScanManager
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDisposable
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel

class QuecGetWifiListFunc internal constructor(productKey: String,
                                               deviceKey: String,
                                               client: DeviceLink,
                                               callback: QuecCallback<List<WifiInfo2>>) {
    val productKey: String
    val deviceKey: String
    private val client: DeviceLink
    private val callback: QuecCallback<List<WifiInfo2>>
    /**
     * Listener handle; it is set only after a successful start reply and is cleared by stop.
     */
    private var disposable: QuecDisposable? = null
    private var timeoutTask: Runnable? = null
    /**
     * Calling stop first removes any listener and timer left by an earlier run, so a restart does
     * not add a second listener.
     */
    fun start() {
        logInfo("start")
        stop();

        // 28753 is 0x7051; only the success flag of this reply is used, and the list itself
        // arrives later as a 0x7053 frame.
        client.sendCommandForResult(28753,
            emptyList()) { result: QuecResult<*> ->
            onStartResult(result)
        }
    }

    fun stop() {
        logInfo("stop")
        stopTimeout()
        if (disposable != null) {
            disposable!!.remove()
            disposable = null
        }
    }

    private fun onStartResult(result: QuecResult<*>) {
        // On failure no listener or timer is created, so the error callback is the only outcome.
        if (result.isSuccess) {
            disposable =
                BleScanManager.addCommandListener { productKey: String, deviceKey: String, data: QuecTtlvCommandModel ->
                    if (productKey == this.productKey && deviceKey == this.deviceKey) {
                        handleDeviceStatus(data)
                    }
                }

            startTimeout()
        } else {
            callback.onResult(result.newErrorInstance())
        }
    }

    private fun handleDeviceStatus(data: QuecTtlvCommandModel) {
        logInfo("handleDeviceStatus: " + TtlvUtils.formatHex(data.cmd))

        // Other commands are only logged while the timer keeps running.
        if (data.cmd == 0x7053) {
            val dataModels =
                DataModelConvertUtil.convertTtlvToDataModels(data.payloads)
            // A null or empty payload is skipped without an ack, so only the timeout can then end
            // the wait.
            if (!dataModels.isNullOrEmpty()) {
                var wifiList: List<WifiInfo2>? = null
                for (dataModel in dataModels) {
                    // If more than one model matches, the last id-4 STRUCT overwrites the earlier
                    // ones.
                    if (dataModel != null && dataModel.id == 4 && dataModel.dataType == "STRUCT") {
                        @Suppress("UNCHECKED_CAST")
                        wifiList = WifiInfo2.buildData(dataModel.value as MutableList<QuecIotDataPointsModel.DataModel?>)
                    }
                }
                // Acknowledge the received wifi list to the device
                val preTransData = QuecTtlvCommandModel()
                preTransData.cmd = 0x7054
                // The ack echoes the packetID of the received frame.
                preTransData.packetID = data.packetID
                client.sendCommand(preTransData) { result: QuecResult<*> ->
                    onSendAck(result)
                }

                // Stopping before the callback cancels the timer, so onTimeout cannot send a
                // second result after this one.
                stop()
                if (wifiList != null) {
                    callback.onResult(QuecResult(true, wifiList))
                } else {
                    // Reached when the payload parsed but held no id-4 STRUCT.
                    callback.onResult(QuecResult(false, null, -1, "data is null!"))
                }
            }
        }
    }

    private fun onSendAck(result: QuecResult<*>) {
        logInfo("send wifi list ack")
    }

    private fun onTimeout() {
        logInfo("timeout")
        // This runs on the main thread 20000 ms after a successful start reply, and stop runs
        // first so a late 0x7053 frame is no longer handled.
        stop()
        callback.onResult(QuecResult(false, null, -1, "timeout"))
    }

    private fun logInfo(info: String) {
        Logger2.info(TAG, info)
    }

    private fun startTimeout() {
        logInfo("startTimeout")
        // Cancelling first leaves only one pending timeout if startTimeout is called again.
        stopTimeout()
        timeoutTask =
            ThreadUtils.postMainDelayed(20000L) { this.onTimeout() }
    }

    private fun stopTimeout() {
        logInfo("stopTimeout")
        if (timeoutTask != null) {
            ThreadUtils.cancelMainTask(timeoutTask!!)
        }
        timeoutTask = null
    }

    companion object {
        private const val TAG = "QuecGetWifiListFunc"
    }

    init {
        this.productKey = productKey
        this.deviceKey = deviceKey
        this.client = client
        this.callback = callback
    }
}
