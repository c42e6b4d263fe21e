/*
 * Provisions Wi-Fi over BLE for a queue of devices, handling them one at a time on a single IO
 * coroutine scope. startConfig loops over a copy of the list. It prefers a device whose channel is
 * BLE-online or BLE-connecting, reusing its link and cached BLE device, and otherwise scans up to
 * 20 seconds for any listed device. The chosen device goes to RunNetConfigDeviceClient; when no
 * ssid is set, the client callback suspends on waitDeferred until updateSsidInfo or cancelAll
 * completes it. Listeners hear onDeviceReady, onDeviceConnected and onDeviceVerified, and ssid,
 * pwd, scope and waitDeferred are shared across these calls.
 */
package com.galrenex.sdk.smart.config.service

import app.ble.info.QuecBleDevice
import app.iot.channel.IotChannelController
import com.galrenex.app.blesdk.v2.impl.BleScanManager
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.sdk.iot.channel.kit.chanel.BleChannelManagerEx
import com.galrenex.sdk.iot.channel.kit.chanel.bean.DeviceStatus2
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType
import com.galrenex.sdk.smart.config.bean.SmartConfigException
import com.galrenex.sdk.smart.config.bean.SmartConfigException.ErrorType
import com.galrenex.sdk.smart.config.client.RunNetConfigDeviceClient
import com.galrenex.sdk.smart.config.manager.PairingRecordManager
import logger.Logger2
import device.provision.ProvisionCallback
import ble.transfer.DeviceLink
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

object QuecDeviceNetConfigService {

    /**
     * A CopyOnWriteArrayList lets listeners be added or removed while runEachListener is iterating
     * on the IO coroutine.
     */
    private val listeners: MutableList<ProvisionCallback> = CopyOnWriteArrayList()
    /**
     * Replaced on every startConfig; cancelling it stops the running provisioning loop.
     */
    private var scope: CoroutineScope? = null
    /**
     * Created only while a client is waiting for Wi-Fi credentials; completed by updateSsidInfo or
     * cancelAll.
     */
    private var waitDeferred: CompletableDeferred<Unit>? = null

    /**
     * An empty ssid makes the client callback stop and ask listeners for Wi-Fi before configuring.
     */
    private var ssid: String = ""
    private var pwd: String = ""

    private fun log(info: String) {
        Logger2.d("QuecDeviceNetConfigService", info)
    }

    private fun isBleConning(deviceModel: QuecDeviceModel) : Boolean {
        val connectingState = IotChannelController.getInstance().getDeviceChannelType(deviceModel)
        // The channel type is a bit set, so only the BLE bit is tested; a value with just non-BLE
        // bits ANDs to 0 and gives false.
        val isConning = (connectingState and DeviceStatus2.ConnectionType.BLE.mask) != 0
        log("getConnectingState: $connectingState, isBleConning: $isConning")

        return isConning
    }

    /**
     * Resumes only with a scanned device whose deviceKey and productKey match a listed model; scan
     * errors are just logged, so a null result comes from the caller's timeout, not from here.
     */
    private suspend fun scanForDevices(devices: List<QuecDeviceModel>): QuecBleDevice? =
        suspendCancellableCoroutine { continuation ->
            BleScanManager.scanDevice({ device: QuecBleDevice ->
                devices.forEach {
                    if (device.deviceKey != it.deviceKey || device.productKey != it.productKey) {
                        return@forEach
                    }
                    log("find device: $device")
                    // The scan callback can fire many times and more than one model may match, so
                    // the isActive check keeps the continuation from being resumed twice.
                    if (continuation.isActive) {
                        continuation.resume(device)
                    } else {
                        log("scan canceled, not isActive")
                    }
                }
            }, { error: Throwable ->
                log("scan error: $error")
            })
            // Runs when the caller's withTimeoutOrNull cancels the wait, so a timed-out scan does
            // not keep running.
            continuation.invokeOnCancellation {
                BleScanManager.stopScan()
                log("stop scan")
            }
        }

    private fun runEachListener(runnable: (ProvisionCallback) -> Unit) {
        listeners.forEach {
            runnable(it)
        }
    }

    /**
     * Reports each remaining device to every listener as ready and then failed with
     * DeviceNotFound, then cancels the whole scope.
     */
    private fun stopConfig(waitConfigList : List<QuecDeviceModel>) {
        log("stopConfig")
        runEachListener {
            waitConfigList.forEach { item ->
                it.onDeviceReady(item)
                it.onDeviceVerified(item, false, SmartConfigException(ErrorType.DeviceNotFound))
            }
        }
        cancelAll()
    }

    /**
     * A failed or empty status result resumes with null, which startConfig treats as having no
     * usable link.
     */
    private suspend fun queryDeviceLink(channelId: String): DeviceLink? {
        return suspendCancellableCoroutine { continuation ->
            IotChannelController.getInstance().getDeviceStatus(channelId) { ret ->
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
        }
    }

    /**
     * Copies the devices so the caller's list is never modified, and cancels any earlier run
     * before starting a new scope.
     */
    fun startConfig(devices: List<QuecDeviceModel>, ssid : String, pwd : String) {
        this.ssid = ssid
        this.pwd = pwd
        val waitConfigList = ArrayList<QuecDeviceModel>()
        waitConfigList.addAll(devices)
        scope?.cancel()
        scope = CoroutineScope(Dispatchers.IO)
        scope?.launch {
            log("start config, count: ${waitConfigList.size}")
            var wifiPwdError = false
            // Each pass handles at most one device and removes it at the end, so the loop ends
            // when every device has been tried or the scope is cancelled.
            while (waitConfigList.isNotEmpty() && isActive) {
                log("wait config list: ${waitConfigList.size}")
                if (wifiPwdError) {
                    log("pwd error, stop net config")
                    stopConfig(waitConfigList)
                    return@launch
                }

                //1.遍历找到在线或正在连接的设备
                val connectedDevice = waitConfigList.firstOrNull { item ->
                    val onlineStatus = IotChannelController.getInstance().getChannelState(item.channelId)
                    val connectingState = IotChannelController.getInstance().getDeviceChannelType(QuecDeviceModel(item.productKey, item.deviceKey))
                    val isBleOnline = (onlineStatus and DeviceStatus2.ConnectionType.BLE.mask) != 0
                    val isBleConning = (connectingState and DeviceStatus2.ConnectionType.BLE.mask) != 0
                    log("device: ${item.channelId}, onlineStatus: $onlineStatus " +
                            ",connectingState: $connectingState ,isBleOnline: $isBleOnline ,isBleConning: $isBleConning")
                    if (isBleOnline) {
                        // A BLE-online device is accepted only after a 2 second pause.
                        delay(2000)
                    }
                    isBleOnline || isBleConning
                }

                var device: QuecBleDevice? = null
                var deviceLink: DeviceLink? = null
                if (connectedDevice != null) {
                    //2.等待连接完成
                    val isConnecting = withTimeoutOrNull(30 * 1000L) {
                        var isConning = isBleConning(connectedDevice)
                        while (isActive && isConning) {
                            delay(1000)
                            isConning = isBleConning(connectedDevice)
                        }
                        0
                    }
                    log("device: ${connectedDevice.channelId},wait isConnecting: $isConnecting")
                    if (isConnecting != null) {
                        //3.获取设备通道信息
                        deviceLink = queryDeviceLink(connectedDevice.channelId)
                        //4.如果已经连接上，获取历史扫描的对象
                        device = BleChannelManagerEx.getBleDevice(connectedDevice.channelId)
                    }
                }
                // A missing link or cached device falls back to scanning; deviceLink is reset so
                // the client opens its own link on the scanned device.
                if (deviceLink == null || device == null) {
                    //5.超时或者没有设备在线或者只有云端在线，就去扫描
                    device = withTimeoutOrNull(20 * 1000L) {
                        scanForDevices(waitConfigList)
                    }
                    // Resuming the scan continuation does not stop the scan, so it is stopped here
                    // on both success and timeout.
                    BleScanManager.stopScan()
                    deviceLink = null
                }

                log("find device: $device")
                // No device within 20 seconds ends the run for every remaining device.
                if (device == null) {
                    log("device is null")
                    stopConfig(waitConfigList)
                    continue
                }

                // The scanned device can be any listed model, so the matching entry is found again
                // by comparing dk and pk with its keys.
                val deviceModel = waitConfigList.firstOrNull { it.dk == device.deviceKey && it.pk == device.productKey }
                if (deviceModel == null) {
                    log("data error, deviceModel is null!")
                    continue
                }
                // With no existing link, the channel is switched to the BLE channel type before
                // the client connects.
                if (deviceLink == null) {
                    IotChannelController.getInstance().setChannelOption(deviceModel.channelId, ChannelType.QuecIotChannelTypeBLE.`val`)
                }
                //6.配网
                runEachListener {
                    it.onDeviceReady(deviceModel)
                }
                try {
                    var haveSelectWifi = false
                    // The callback receives the client and its link; only the first time with an
                    // empty ssid does it notify onDeviceConnected, suspend, and copy the new
                    // credentials into the client.
                    val client = RunNetConfigDeviceClient(device, deviceModel,
                        QuecDeviceNetConfigService.ssid, QuecDeviceNetConfigService.pwd, deviceLink) { netConfigClient, deviceLink ->
                        if (QuecDeviceNetConfigService.ssid.isEmpty() && !haveSelectWifi) {
                            //此处必须要ssid，等待ssid设置完成
                            waitDeferred = CompletableDeferred()
                            listeners.forEach {
                                it.onDeviceConnected(deviceModel, deviceLink)
                            }
                            waitDeferred?.await()
                            log("end wait, ssid: ${QuecDeviceNetConfigService.ssid}")
                            netConfigClient.ssid = QuecDeviceNetConfigService.ssid
                            netConfigClient.pwd = QuecDeviceNetConfigService.pwd
                            haveSelectWifi = true
                        }
                    }
                    // The outer-user flag is set only while client.startConfig runs and is cleared
                    // on both the success and the error path.
                    BleChannelManagerEx.setOuterUserDevice(deviceModel.channelId, true)
                    client.startConfig()
                    BleChannelManagerEx.setOuterUserDevice(deviceModel.channelId, false)
                    PairingRecordManager.onPairingSuccess(deviceModel)
                    runEachListener {
                        it.onDeviceVerified(deviceModel, true, null)
                    }
                } catch (e: Exception) {
                    // A SmartConfigException is passed to listeners unchanged, and a
                    // WiFiPasswordError stops the run at the next loop pass; a
                    // CancellationException is only logged, and any other exception is reported as
                    // Common.
                    val isError = e is SmartConfigException
                    if (isError) {
                        log("net config error: ${e.type} - ${e.subCode}")
                        if (e.type == ErrorType.WiFiPasswordError) {
                            wifiPwdError = true
                        }
                    } else {
                        log("net config error: $e")
                    }
                    BleChannelManagerEx.setOuterUserDevice(deviceModel.channelId, false)
                    if (isError) {
                        PairingRecordManager.onPairingError(deviceModel, device, e)
                        runEachListener {
                            it.onDeviceVerified(deviceModel, false, e)
                        }
                    } else if (e is CancellationException) {
                        log("cancel")
                    } else {
                        PairingRecordManager.onPairingError(deviceModel, device, SmartConfigException(ErrorType.Common))
                        runEachListener {
                            it.onDeviceVerified(deviceModel, false, SmartConfigException(ErrorType.Common))
                        }
                    }
                }
                // Removing the device after success or failure means each device gets a single
                // attempt.
                waitConfigList.remove(deviceModel)
            }
        }
    }

    /**
     * Completes a pending wait so the suspended callback reads the new values; with no wait
     * pending, the values are just stored for the next client.
     */
    fun updateSsidInfo(ssid : String, pwd : String) {
        log("setSsidInfo, ssid: $ssid")
        this.ssid = ssid
        this.pwd = pwd
        waitDeferred?.apply {
            if (!isCompleted) {
                complete(Unit)
            }
        }
    }

    /**
     * Duplicate listeners are ignored.
     */
    fun addListener(listener: ProvisionCallback) {
        log("add listener")
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun cancelAll() {
        log("cancel all")
        // Completing the deferred first lets a pending await return before the scope is cancelled.
        waitDeferred?.apply {
            if (!isCompleted) {
                complete(Unit)
            }
        }
        scope?.cancel()
    }

    fun removeListener(listener: ProvisionCallback) {
        log("remove listener")
        listeners.remove(listener)
    }
}
