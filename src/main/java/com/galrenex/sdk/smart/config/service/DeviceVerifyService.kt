/*
 * Verifies a batch of device models one at a time on a background coroutine and reports progress
 * to registered VerifyCallback listeners on the main thread. Each round first tries a model whose
 * channel is already in BLE state and asks for its existing DeviceLink. If it has none, it scans
 * over BLE for any pending model. The matched model then runs through RunVerifyDeviceClient. Every
 * outcome is reported and the model leaves the queue, until the queue is empty or the scope is
 * cancelled.
 */
package com.galrenex.sdk.smart.config.service

import app.ble.info.QuecBleDevice
import app.iot.channel.IotChannelController
import logger.Logger2
import ble.transfer.DeviceLink
import com.galrenex.app.blesdk.v2.impl.BleScanManager
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.sdk.iot.channel.kit.chanel.BleChannelManagerEx
import com.galrenex.sdk.iot.channel.kit.chanel.bean.DeviceStatus2
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType
import com.galrenex.sdk.smart.config.client.RunVerifyDeviceClient
import device.provision.ConfigErrorCode
import device.provision.VerifyCallback
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

object DeviceVerifyService {

    /**
     * Replaced on every startVerifyByDevices call, so cancelVerify only cancels the most recent
     * run; an earlier scope keeps running if start is called twice.
     */
    private var verifyScope: CoroutineScope? = null
    /**
     * Copy-on-write, so listeners can be added or removed while notifyListeners is iterating.
     */
    private val listeners: MutableList<VerifyCallback> = CopyOnWriteArrayList()

    // --------------------- Core method ------------

    fun startVerifyByDevices(
        devices: List<QuecDeviceModel>,
        ssid: String,
        pwd: String
    ) {
        // Private copy: the loop removes finished models, and this leaves the caller's list
        // untouched.
        val waitConfigList: MutableList<QuecDeviceModel> = mutableListOf()
        waitConfigList.addAll(devices)
        verifyScope = CoroutineScope(Dispatchers.IO)
        verifyScope?.launch {
            logInfo("start verify by devices, count: ${waitConfigList.size}")
            while (true) {
                if (waitConfigList.isEmpty() || !this.isActive) return@launch
                logInfo("wait config list: ${waitConfigList.size}")

                var findDevice: QuecBleDevice? = null
                var deviceLink: DeviceLink? = null
                // Prefers a model whose channel state equals the BLE mask, meaning a link may
                // already exist and no scan is needed.
                val bleDevice = waitConfigList.firstOrNull {
                    IotChannelController.getInstance()
                        .getChannelState(it.channelId) == DeviceStatus2.ConnectionType.BLE.mask
                }

                if (bleDevice != null) {
                    val chanelId = bleDevice.channelId
                    deviceLink = queryChannelDevice(chanelId)
                    findDevice = BleChannelManagerEx.getBleDevice(chanelId)
                }

                // No usable channel link: scan over BLE for up to 20 seconds instead
                if (deviceLink == null || findDevice == null) {
                    // Yields null after 20000 ms without a match; the timeout cancels
                    // waitForBleDevice, whose cancellation handler stops the scan.
                    findDevice = withTimeoutOrNull(20000) {
                        return@withTimeoutOrNull waitForBleDevice(waitConfigList)
                    }
                    // Called on both match and timeout, because a successful resume does not stop
                    // the scan.
                    BleScanManager.stopScan()
                    // A scanned device is used without a channel link; this null also triggers the
                    // channel option step below.
                    deviceLink = null
                }

                logInfo("find device: $findDevice")
                if (findDevice == null) {
                    logInfo("device is null")
                    // Every model still queued, not just one, gets onVerifyFinished followed by a
                    // DEVICE_NOT_FOUND failure.
                    notifyListeners { listener ->
                        waitConfigList.forEach { model ->
                            listener.onVerifyFinished(model)
                            listener.onVerifyResult(
                                model,
                                false,
                                ConfigErrorCode.DEVICE_NOT_FOUND
                            )
                        }
                    }
                    // Cancelling this run makes the next isActive check at the top of the loop
                    // return, so none of the remaining models is retried.
                    this.cancel()
                    continue
                }
                // Matched by device key and product key. With duplicate pairs, the first queued
                // model wins.
                val deviceModel = waitConfigList
                    .firstOrNull { it.dk == findDevice.deviceKey && it.pk == findDevice.productKey }
                if (deviceModel == null) {
                    logInfo("data error, deviceModel is null!")
                    // Nothing is removed here, so the next round searches again with the same
                    // queue.
                    continue
                }

                if (deviceLink == null) {
                    // Reached when the device came from the scan or no link was returned. The
                    // model's channel option is set to the BLE channel type.
                    IotChannelController.getInstance()
                        .setChannelOption(deviceModel.channelId, ChannelType.QuecIotChannelTypeBLE.`val`)
                }

                // Sent before the verification client runs; the result arrives later through
                // onVerifyResult.
                notifyListeners { listener ->
                    listener.onVerifyFinished(deviceModel)
                }
                try {
                    val verifyClient = RunVerifyDeviceClient(
                        findDevice,
                        deviceModel,
                        ssid,
                        pwd,
                        60,
                        deviceLink
                    )
                    // A true result means the device reports being verified already. The throw
                    // sends it to the catch with that error code and skips startConfig.
                    if (verifyClient.queryDeviceInfo()) {
                        throw VerifyException(ConfigErrorCode.DEVICE_ALREADY_VERIFIED)
                    }
                    verifyClient.startConfig()
                    notifyListeners { listener ->
                        listener.onVerifyResult(deviceModel, true, null)
                    }
                } catch (e: Exception) {
                    logInfo("config error: $e")
                    // VerifyException carries its own code. A cancellation is only logged with no
                    // result callback, and any other exception is reported as COMMON.
                    if (e is VerifyException) {
                        notifyListeners { listener ->
                            listener.onVerifyResult(deviceModel, false, e.type)
                        }
                    } else if (e is CancellationException) {
                        logInfo("cancel")
                    } else {
                        notifyListeners { listener ->
                            listener.onVerifyResult(deviceModel, false, ConfigErrorCode.COMMON)
                        }
                    }
                }
                // Removed after success or failure alike, so no model is retried within a run.
                waitConfigList.remove(deviceModel)
            }
        }
    }

    /**
     * Posts one main-thread task per listener, so callbacks run later and in listener order, not
     * during the call.
     */
    private fun notifyListeners(platform: (VerifyCallback) -> Unit) {
        // Delivered on the main thread: the listeners toast and update views.
        listeners.forEach { listener ->
            ThreadUtils.postMain { platform.invoke(listener) }
        }
    }

    /**
     * Resumes with the first scanned device matching any model by device key and product key.
     * Matches that arrive after resumption or cancellation are only logged.
     */
    private suspend fun waitForBleDevice(deviceConfigs: List<QuecDeviceModel>): QuecBleDevice? {
        return suspendCancellableCoroutine { continuation ->
            BleScanManager
                .scanDevice(
                    { device: QuecBleDevice ->
                        for (m in deviceConfigs) {
                            if (device.deviceKey == m.dk && device.productKey == m.pk) {
                                logInfo("find device: $device")
                                if (continuation.isActive) {
                                    continuation.resume(device)
                                } else {
                                    logInfo("scan canceled, not isActive")
                                }
                            }
                        }
                    },
                    { e ->
                        logInfo("scan error: $e")
                    }
                )
            // Covers the timeout in startVerifyByDevices and cancelVerify, so an abandoned wait
            // does not leave the scan running.
            continuation.invokeOnCancellation {
                BleScanManager.stopScan()
                logInfo("stop scan")
            }
        }
    }

    /**
     * Resumes with null when the call fails or returns no data, so the caller falls back to
     * scanning.
     */
    private suspend fun queryChannelDevice(channelId: String): DeviceLink? {
        return suspendCancellableCoroutine { continuation ->
            IotChannelController.getInstance().getDeviceStatus(channelId, object : QuecCallback<DeviceLink> {
                override fun onResult(ret: QuecResult<DeviceLink>) {
                    if (ret.isSuccess && ret.data != null) {
                        if (continuation.isActive) {
                            continuation.resume(ret.data)
                        }
                    } else {
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }
                }
            })
        }
    }

    fun cancelVerify() {
        logInfo("cancel all device verify")
        // Cancellation interrupts a suspended scan or query, and the loop then exits at its
        // isActive check.
        verifyScope?.cancel()
    }

    fun addVerifyListener(listener: VerifyCallback) {
        logInfo("add verify listener")
        // Skips a listener already present, so each one is notified once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeVerifyListener(listener: VerifyCallback) {
        logInfo("remove verify listener")
        listeners.remove(listener)
    }

    private fun logInfo(info: String) {
        Logger2.info("QuecDeviceVerifyService", info)
    }

    /**
     * Carries the ConfigErrorCode that the catch block forwards to listeners.
     */
    class VerifyException(var type: ConfigErrorCode): Exception()
}
