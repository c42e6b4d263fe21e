/*
 * Supplies coroutine bodies and callback objects that work on BleChannelManagerEx's shared state:
 * versionMap, connectedDevices and channelListener. closeChannelAllTask and getVersionTask return
 * suspend lambdas for a caller to launch, and the version task stores its result in versionMap
 * under the channel id. ScanErrorHandler, DeviceConnectHandler and DeviceReportHandler are
 * function objects for scan errors, connection changes and device reports. Reports move to a
 * background thread and are dispatched by command code. Depending on the code, a report is
 * acknowledged to the device, forwarded to channelListener as a model, or uploaded, and any code
 * without a case is forwarded as a TSL report.
 */
package com.galrenex.sdk.iot.channel.kit.chanel

import android.util.Base64
import ble.transfer.DeviceLink
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.basic.common.utils.ttlv.model.TTLVData
import com.galrenex.sdk.iot.channel.kit.QuecDeviceDataUploadManager
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType
import com.galrenex.sdk.iot.channel.kit.model.QuecBleVersionInfo
import com.galrenex.sdk.iot.channel.kit.model.QuecBleVersion
import device.command.SwitchCommands
import device.command.DeviceCommands
import app.iot.util.DataModelConvertUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import logger.Logger2
import app.brirovex.TtlvUtils

/** Body launched by closeChannelAll: disconnects every client of the given connections. */
internal fun closeChannelAllTask(
    connectList: Set<Map.Entry<String, BleChannelManagerEx.ConnectDevice>>
): suspend CoroutineScope.() -> Unit = {
    for (entry in connectList) {
        // Each client is disconnected in turn, and no result is checked; an exception from one
        // disconnect ends the loop for the remaining entries.
        entry.value.client.disconnect()
    }
}

/** Body launched by getVersion: queries the device versions and stores them per channel. */
internal fun getVersionTask(
    client: DeviceLink,
    channelId: String
): suspend CoroutineScope.() -> Unit = task@{
    // The pause comes before the connection check, so a link that drops within the 300 ms ends the
    // task without sending anything.
    delay(300L)
    if (!client.isConnected()) {
        return@task
    }
    // The returned model is read straight away as the device's reply, and an exception from
    // sendData is not caught in this task.
    val model = client.sendData(28736)
    // Tag 1 of the reply holds a list of nested TTLV entries; if it is missing, versionMap stays
    // unchanged and nothing is logged.
    val list = TtlvUtils.findPayloadInList(model.payloads, 1) as List<TTLVData<*>>?
    if (list != null) {
        // Each entry's tags 1 and 2 become strings and tag 3 becomes an Int; a missing tag gives
        // "" or 0, and toInt truncates a Long outside Int range.
        val versionList = list.map {
            QuecBleVersionInfo(
                TtlvUtils.findString(it, 1) ?: "",
                TtlvUtils.findString(it, 2) ?: "",
                (TtlvUtils.findPayload(it, 3) as Long?)?.toInt() ?: 0
            )
        }
        // Any earlier entry for this channel is replaced; tags 2 and 3 of the top-level reply fill
        // the last two fields with the same "" and 0 defaults.
        BleChannelManagerEx.versionMap[channelId] = QuecBleVersion(
            versionList.toMutableList(),
            TtlvUtils.findStringInList(model.payloads, 2) ?: "",
            (TtlvUtils.findPayloadInList(model.payloads, 3) as Long?)?.toInt() ?: 0
        )
        BleChannelManagerEx.logInfo("get version: ${BleChannelManagerEx.versionMap[channelId]}")
    }
}

/**
 * Only a message matching this exact text closes all channels; any other error, or a null message,
 * is only logged.
 */
internal object ScanErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        BleChannelManagerEx.logInfo("scan fail: $error")
        if (error.message == "Bluetooth disabled (code 1)") {
            BleChannelManagerEx.closeChannelAll()
        }
    }
}

internal object DeviceConnectHandler : (String, String, Boolean) -> Unit {
    override fun invoke(pk: String, dk: String, isConnect: Boolean) {
        BleChannelManagerEx.logInfo("onDeviceConnect change, pk: $pk ,dk: $dk , isConnect: $isConnect")
        // Channel ids join pk and dk with an underscore, the same format handleDeviceReport uses,
        // so pk "a1" and dk "b2" give "a1_b2".
        val channelId = pk + "_" + dk
        // A disconnect is handled only for channels still in connectedDevices. A connect event, or
        // a channel not listed, is only logged.
        if (!isConnect && BleChannelManagerEx.connectedDevices.containsKey(channelId)) {
            BleChannelManagerEx.closeChannel(channelId)
        }
    }
}

internal object DeviceReportHandler : (String, String, QuecTtlvCommandModel) -> Unit {
    override fun invoke(pk: String, dk: String, data: QuecTtlvCommandModel) {
        // The callback returns at once, and all handling, including sends back to the device,
        // happens on the background thread.
        ThreadUtils.runOnBackground {
            handleDeviceReport(pk, dk, data)
        }
    }

    /**
     * Every case in the when returns, so only codes without a case reach the TSL report at the
     * end. Any exception, including a failed payload cast, is logged and the report is dropped.
     */
    private fun handleDeviceReport(pk: String, dk: String, data: QuecTtlvCommandModel) {
        val channelId = pk + "_" + dk
        BleChannelManagerEx.logWithChannel(channelId, "onDeviceReport: ${TtlvUtils.formatHex(data.cmd)}")
        try {
            when (data.cmd) {
                28758 -> {
                    BleChannelManagerEx.logInfo("==收到设备wifi切换回复==")
                    return
                }

                // ignored commands
                28692, 28739, 28740 -> {
                    return
                }

                // Unlike 28754, which is only logged, this report reaches the listener wrapped as
                // a write-ack model.
                28755 -> {
                    BleChannelManagerEx.logInfo("==收到设备wifi列表上报==")
                    BleChannelManagerEx.logInfo("==发送app收到设备wifi列表上报回复==")
                    val iotmodel = DataModelConvertUtil.buildWriteAckModel(
                        channelId, ChannelType.QuecIotChannelTypeBLE, data
                    )
                    BleChannelManagerEx.channelListener?.onDataReceived(channelId, ChannelType.QuecIotChannelTypeBLE, iotmodel)
                    return
                }

                28754 -> {
                    BleChannelManagerEx.logInfo("==收到设备wifi列表信息回复（不做处理，处理上报）==")
                    return
                }

                28771 -> {
                    BleChannelManagerEx.logInfo("==收到设备解绑上报==")
                    // The reset command is sent before the listener is told, so a throw from
                    // sendData skips the notification.
                    val ackData = SwitchCommands.buildResetCommand()
                    BleChannelManagerEx.sendData(channelId, ackData)
                    // The flag is true only when tag 1 holds exactly 2L, and a missing tag gives
                    // false; tags 3 and 2 are passed in that order and may be null.
                    val iotmodel = DataModelConvertUtil.buildUnbindModel(
                        channelId,
                        ChannelType.QuecIotChannelTypeBLE,
                        (TtlvUtils.findPayloadInList(data.payloads, 1) as Long?) == 2L,
                        TtlvUtils.findStringInList(data.payloads, 3),
                        TtlvUtils.findStringInList(data.payloads, 2)
                    )
                    BleChannelManagerEx.channelListener?.onDataReceived(
                        channelId,
                        ChannelType.QuecIotChannelTypeBLE,
                        iotmodel
                    )
                    return
                }

                // Both codes produce the same write-ack model, and the checks below only choose
                // the log line.
                28726, 50 -> {
                    if (data.cmd == 28726) {
                        BleChannelManagerEx.logInfo("==ble message CMD_TLS_WRITE_RES ")
                    } else if (data.cmd == 50) {
                        BleChannelManagerEx.logInfo("==收到设备状态信息回复==" + GsonUtils.toJson2(data))
                    }
                    val iotmodel = DataModelConvertUtil.buildWriteAckModel(
                        channelId, ChannelType.QuecIotChannelTypeBLE, data
                    )
                    BleChannelManagerEx.channelListener?.onDataReceived(channelId, ChannelType.QuecIotChannelTypeBLE, iotmodel)
                    return
                }

                28768 -> {
                    BleChannelManagerEx.logInfo("==收到设备时间同步上报==")
                    val ackData = DeviceCommands.buildDateSync()
                    BleChannelManagerEx.sendData(channelId, ackData)
                    return
                }

                // device data report: acknowledge, then upload the entries
                28773 -> {
                    // The 28774 ack with an empty payload list is sent before the payloads are
                    // read, so the device is acknowledged even when there is nothing to upload or
                    // parsing fails.
                    val ackData = QuecTtlvCommandModel()
                    ackData.cmd = 28774
                    ackData.payloads = emptyList()
                    BleChannelManagerEx.sendData(channelId, ackData)
                    val payloads = data.payloads
                    if (!payloads.isNullOrEmpty()) {
                        val dataList = payloads.map {
                            val timestamp = (TtlvUtils.findPayload(it, 1) as Long?) ?: 0L
                            val type = (TtlvUtils.findPayload(it, 2) as Long?) ?: 1L
                            // Bytes are Base64 encoded without line breaks, so bytes 0x01 0x02
                            // 0x03 give "AQID"; a missing tag 3 gives "".
                            val base64String = (TtlvUtils.findPayload(it, 3) as ByteArray?)?.let { bytes ->
                                Base64.encodeToString(bytes, Base64.NO_WRAP)
                            } ?: ""
                            QuecDeviceDataUploadManager.DeviceData(
                                pk,
                                dk,
                                timestamp,
                                type.toInt(),
                                base64String
                            )
                        }
                        // The whole batch goes to the upload manager in one call, and a null or
                        // empty payload list skips the upload.
                        QuecDeviceDataUploadManager.uploadData(dataList)
                    }
                    return
                }
            }

            //其他命令，传递给应用层处理
            val iotmodel = DataModelConvertUtil.buildTslReportModel(
                channelId, ChannelType.QuecIotChannelTypeBLE, data
            )
            // With no listener set, the model is built and then dropped.
            BleChannelManagerEx.channelListener?.onDataReceived(channelId, ChannelType.QuecIotChannelTypeBLE, iotmodel)
        } catch (e: Exception) {
            BleChannelManagerEx.logWithChannel(channelId, "onDeviceReport fail: $e")
            Logger2.logError("QuecBleChannelManagerEx", e)
        }
    }
}
