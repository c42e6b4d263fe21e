/*
 * Drives one BLE device through connection, login, Wi-Fi provisioning, Wi-Fi scanning and cloud
 * binding, and reports progress to RecordManager and to every registered ConfigCallback. Each
 * public operation creates a StopTag and stores it so that stop() can mark it. It then calls
 * checkBleConnect, which waits out any pure-BLE reset in progress, retries, rescans on later
 * attempts and may replace bleClient. bindDevice has to succeed before the login-based paths work.
 * It sets bound and, for V3 devices, stores the credential that checkBleLoginState later uses as
 * the login secret.
 */
package com.galrenex.sdk.smart.config.client

import android.util.Base64
import app.ble.info.QuecBleDevice
import com.galrenex.app.blesdk.v2.impl.BleScanManager
import com.galrenex.app.blesdk.v2.impl.QuecBleClient
import com.galrenex.app.device.deviceservice.QuecDeviceService
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecError
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.basic.common.utils.ttlv.QuecTtlvUtil
import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2
import com.galrenex.sdk.smart.config.bean.ResetBleDeviceBean
import com.galrenex.sdk.smart.config.client.func.QuecGetWifiListFunc
import com.galrenex.sdk.smart.config.client.func.QuecNetConfigBaseFunc
import com.galrenex.sdk.smart.config.client.func.QuecNetConfigBindFunc
import com.galrenex.sdk.smart.config.client.func.QuecNetConfigFunc
import com.galrenex.sdk.smart.config.client.func.QuecNetConfigV2Func
import com.galrenex.sdk.smart.config.manager.ConfigSettings
import com.galrenex.sdk.smart.config.manager.QuecPureBleRestManager
import com.galrenex.sdk.smart.config.manager.RecordManager
import com.galrenex.sdk.smart.config.repository.QuecDevicePairingHttpRepository
import com.galrenex.sdk.smart.config.utils.InfoLogGate
import com.galrenex.sdk.smart.config.utils.TtlvCommandBuilder
import device.command.EmptyPayloadCommand
import device.command.LoginCommandBuilder
import logger.Logger2
import device.pairing.PairingDevice
import parser.RandomParser
import parser.LoginResultParser
import device.smartconfig.ConfigCallback
import ble.transfer.DeviceLink
import java.nio.charset.StandardCharsets
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.sdk.smart.config.utils.DeviceUtils
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

/**
 * Holds the connection and per-operation state for one PairingDevice. listenerList is read on
 * every notifyState call, so changes made to it elsewhere take effect at the next step change.
 */
class QuecDevicePairingClient(val device: PairingDevice, private val listenerList: CopyOnWriteArrayList<ConfigCallback>) {

    companion object {
        private const val TAG = "QuecDevicePairingClient"
    }

    /**
     * Created for the advertised device at construction, and replaced by checkBleConnect after a
     * rescan. Code that uses it after checkBleConnect must read the field again rather than a copy
     * taken earlier.
     */
    private var bleClient: DeviceLink
    /**
     * Kept so that stop() can stop an active Wi-Fi list scan.
     */
    private var func: QuecGetWifiListFunc? = null
    /**
     * Kept so that stop() can end the listening of the last network-config step.
     * setNetworkAndBindDevice assigns it before connecting, and setNetwork assigns it after start
     * returns.
     */
    private var netConfigFunc: QuecNetConfigBaseFunc? = null
    /**
     * Tag of the most recently started operation. stop() marks only this one.
     */
    private var stopTag: StopTag? = null
    /**
     * Set only at the end of a successful bindDevice. It makes setNetwork and getWifiList log in
     * over BLE instead of only connecting, and both reject V2 devices until it is true.
     */
    private var bound = false

    init {
        bleClient = BleScanManager.createDeviceConnection(device.bleDevice)
    }

    /**
     * Mutable cancel flag handed to one operation. checkBleConnect checks it after the reset wait
     * and throws "cancel" once it is set.
     */
    private data class StopTag(var isStop: Boolean = false)

    /**
     * Value returned by bindNearDevice for V3 devices. checkBleLoginState uses it as the Base64
     * login credential, so it only has meaning after bindDevice.
     */
    private var resetInfo = ""
    /**
     * Chooses where V3 reset credentials are fetched. With 3, setNetwork fetches them and
     * bindDevice sends none; with any other value, bindDevice fetches them and setNetwork passes
     * null.
     */
    private var addMode = 3

    fun setAddMode(addMode: Int) {
        log("setAddMode: $addMode")
        this.addMode = addMode
    }

    /**
     * 同步时区到平台
     */
    private fun syncTimeZone() {
        log("setTimeZone")
        QuecDevicePairingHttpRepository.setDeviceTimeZone(device.bleDevice.productKey, device.bleDevice.deviceKey)
    }

    /**
     * 获取重置凭据
     */
    private suspend fun getResetInfo(): String? {
        // Requests reset credentials for this single device. If successList holds several entries
        // the last one wins, and any exception is logged and yields null.
        var resetCredentials: String? = null
        try {
            val devices = ResetBleDeviceBean(device.bleDevice).let { listOf(it) }
            val res = QuecDevicePairingHttpRepository.resetPureBtDevices(devices)
            res?.successList?.forEach {
                resetCredentials = it.resetCredentials
            }
        } catch (e: Exception) {
            Logger2.error(TAG, e)
        }
        // The credential is masked in the log, which shows only whether one was obtained.
        Logger2.info(TAG, "getResetInfo: ${if (resetCredentials == null) "null" else "***"}")
        return resetCredentials
    }

    private fun log(msg: String) {
        Logger2.info(TAG, msg)
    }

    /**
     * Ensures a BLE connection, retrying with no limit until it succeeds or the tag is stopped.
     * block runs after each successful connect, and a failure inside block also triggers a
     * reconnect and a rerun.
     */
    private suspend fun checkBleConnect(
        stopTag: StopTag,
        count: Int = 0,
        block: (suspend () -> Unit)? = null
    ) {
        log("checkBleConnect ,current state: ${bleClient.isHeartbeatRunning()}, count: $count")
        if (bleClient.isHeartbeatRunning()) {
            return
        }
        // Waits up to 10 s, polling once a second, while QuecPureBleRestManager reports a device
        // being reset. An empty currentResetDevice ends the wait early, and the connect goes ahead
        // even if a reset is still running after 10 s.
        val stamp = System.currentTimeMillis()
        while (!stopTag.isStop
            && System.currentTimeMillis() - stamp < 1000 * 10
        ) {
            if (QuecPureBleRestManager.currentResetDevice.isEmpty()) {
                break
            }
            log("设备重置中(${QuecPureBleRestManager.currentResetDevice}), 等待中: ${System.currentTimeMillis() - stamp}ms")
            delay(1000)
        }
        if (stopTag.isStop) {
            throw Exception("cancel")
        }
        try {
            // 重试多次后重新扫描设备
            if (count > 1) {
                log("start scan device")
                RecordManager.recordStep(device, RecordManager.ConfigStep.SCAN)
                // count > 1 means the third and later attempts. Counts 0 and 1 reconnect the same
                // client; from count 2 on, it scans up to 10 s for the same product and device
                // key. A scan timeout is an Exception too, so it is caught below and leads to
                // another attempt.
                val scanDevice: QuecBleDevice? = withTimeout(10000L) {
                    DeviceUtils.findBleDevice(device.bleDevice.productKey, device.bleDevice.deviceKey)
                }
                log("scan device ret: ${scanDevice != null}")
                BleScanManager.stopScan()
                if (scanDevice == null) {
                    throw Exception("重连扫描蓝牙设备失败")
                }
                // The rescanned device replaces the PairingDevice's BLE data, and a fresh
                // connection object is built from it for later reads of bleClient.
                device.bleDevice = scanDevice
                bleClient = BleScanManager.createDeviceConnection(device.bleDevice)
            }
            RecordManager.recordStep(device, RecordManager.ConfigStep.CONNECT)
            bleClient.connect()
            // Runs before block, so the device log level is set on every new connection. Its own
            // errors never fail the connect.
            openBleLog()
            block?.invoke()
        } catch (e: Exception) {
            Logger2.error(TAG, e)
            // Disconnects before retrying so the next attempt starts from a closed link. The
            // recursion keeps the same block and stopTag.
            bleClient.disconnect()
            checkBleConnect(stopTag, count + 1, block)
        }
    }

    /**
     * Connects, then logs in unless the link is already encrypted, and requires bound (otherwise
     * QuecError -8). The handshake sends an empty command to get the device random. The login
     * command is then built from the credential and that random, and status 0 means success.
     * Finally the decoded credential and the random become the session AES key.
     */
    private suspend fun checkBleLoginState(stopTag: StopTag) {
        log("checkBleLoginState start")
        checkBleConnect(stopTag)
        if ((bleClient as QuecBleClient).isEncrypted()) {
            return
        }
        if (!bound) {
            throw QuecError(-8, "device not bind")
        }
        RecordManager.recordStep(device, RecordManager.ConfigStep.LOGIN)
        val credential: String
        // V3 devices log in with the credential stored by bindDevice. Others use the cloud binding
        // code, encoded as UTF-8 and then Base64 without line wraps.
        if (device.bleDevice.bleVersion == QuecBleDevice.BleVersion.V3) {
            credential = resetInfo
        } else {
            val deviceInfo = getDeviceInfo()
            credential = Base64.encodeToString((deviceInfo.bindingCode ?: "").toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)
        }
        val cmd = EmptyPayloadCommand.buildEmptyCommand()
        val ret = bleClient.sendCommandAwait(cmd)
        val random = RandomParser.parseRandom(ret)
            ?: throw Exception("random is null")
        val loginCmd = LoginCommandBuilder.buildLoginCommand(credential, random)
        val loginRet = bleClient.sendCommandAwait(loginCmd)
        val status = LoginResultParser.parseLoginCode(loginRet)
        if (status != 0L) {
            // 登录失败
            RecordManager.recordStep(device, RecordManager.ConfigStep.LOGIN_FAIL)
            throw QuecError(-9, "ble login error")
        }
        // credential is Base64, so the AES key is its decoded bytes.
        val ky = Base64.decode(credential, Base64.DEFAULT)
        bleClient.setAesKey(ky, random)
    }

    /**
     * Turns the callback-based device query into a suspend call. DeviceQueryCallback resumes with
     * the model or throws QuecError carrying the service's code and message.
     */
    private suspend fun getDeviceInfo(): QuecDeviceModel = suspendCancellableCoroutine { continuation ->
        QuecDeviceService.queryDeviceInfo(device.bleDevice.deviceKey, device.bleDevice.productKey, DeviceQueryCallback(continuation))
    }

    /**
     * Runs only when ConfigSettings enables logging and the client reports support. It fetches a
     * device random and asks the server for a signature over it. It then sends that signature with
     * level 2 when InfoLogGate wants info logs for this address, otherwise level 1. Any failure is
     * logged and swallowed.
     */
    private suspend fun openBleLog() {
        if (!ConfigSettings.logEnabled || !bleClient.supportsBleLog()) {
            return
        }
        log("open ble log")
        try {
            val ret = bleClient.sendCommandAwait(
                EmptyPayloadCommand.buildEmptyCommand()
            )
            val random = RandomParser.parseRandom(ret)
                ?: throw QuecError(-1, "random is null")
            val sign = QuecDevicePairingHttpRepository.getBleSign(
                device.bleDevice.productKey, random
            )
            val level = if (InfoLogGate.isInfoLogNeeded(device.deviceAddress)) 2 else 1
            bleClient.reportState(level, sign)
        } catch (e: Exception) {
            Logger2.warn(TAG, "open ble Log error: $e")
            Logger2.error(TAG, e)
        }
    }

    /**
     * Only connects; it does no login and starts no record. The new StopTag lets stop() end the
     * reset wait.
     */
    suspend fun connect() {
        val stopTag = StopTag()
        this@QuecDevicePairingClient.stopTag = stopTag
        checkBleConnect(stopTag)
    }

    /**
     * Iterates a CopyOnWriteArrayList, so callbacks added or removed during the loop do not
     * disturb it. Each callback runs synchronously on the calling thread.
     */
    fun notifyState(state: ConfigCallback.ConfigStep) {
        log("notifyState: $state")
        for (cb in listenerList) {
            cb.onStepChanged(device, state)
        }
    }

    /**
     * Provisions Wi-Fi without binding. V1 always fails with -11 and V2 needs a prior bindDevice
     * (-12); V3 and any other version go on. Bound devices are logged in first, while unbound ones
     * are only connected.
     */
    suspend fun setNetwork(ssid: String, password: String) {
        log("setNetwork start")
        RecordManager.startRecord(device, 3)
        RecordManager.setSsid(ssid)
        when (device.bleDevice.bleVersion) {
            QuecBleDevice.BleVersion.V1 -> {
                throw QuecError(-11, "not support")
            }
            QuecBleDevice.BleVersion.V2 -> {
                if (!bound) {
                    throw QuecError(-12, "not support")
                }
            }
            else -> {}
        }
        val stopTag = StopTag()
        this@QuecDevicePairingClient.stopTag = stopTag
        if (bound) {
            checkBleLoginState(stopTag)
        } else {
            checkBleConnect(stopTag)
        }
        // Non-V3 devices use QuecNetConfigFunc. V3 devices use QuecNetConfigV2Func, with reset
        // credentials only when addMode is 3.
        var net = if (device.bleDevice.bleVersion != QuecBleDevice.BleVersion.V3) {
            QuecNetConfigFunc(device, bleClient)
        } else {
            val pair = if (addMode == 3) {
                getResetInfo()
            } else {
                null
            }
            QuecNetConfigV2Func(device, bleClient, pair)
        }
        net.start(ssid, password, 60)

        // V3 devices already sync the time zone in bindDevice, so only the others do it here,
        // after start returns.
        if (device.bleDevice.bleVersion != QuecBleDevice.BleVersion.V3) {
            syncTimeZone()
        }
        netConfigFunc = net
    }

    /**
     * The version checks throw synchronously to the caller, while connecting and scanning run on
     * the IO scope. Errors thrown there reach callback through ScanErrorCallback.
     */
    fun getWifiList(callback: QuecCallback<List<WifiInfo2>>) {

        log("getWifiList start")
        when (device.bleDevice.bleVersion) {
            QuecBleDevice.BleVersion.V1 -> {
                throw QuecError(-13, "not support")
            }
            QuecBleDevice.BleVersion.V2 -> {
                if (!bound) {
                    throw QuecError(-14, "not support")
                }
            }
            else -> {}
        }
        val stopTag = StopTag()
        this@QuecDevicePairingClient.stopTag = stopTag
        QuecScope.safeLaunchOnIo(error = ScanErrorCallback(callback)) {
            if (bound) {
                checkBleLoginState(stopTag)
            } else {
                checkBleConnect(stopTag)
            }
            func = QuecGetWifiListFunc(
                device.bleDevice.productKey,
                device.bleDevice.deviceKey,
                bleClient,
                callback
            )
            func?.start()
        }
    }

    /**
     * Provisions and binds in one pass: it connects, starts config to get a bizId, then binds with
     * that bizId. netConfigFunc is set before connecting so that stop() can reach it during the
     * whole flow.
     */
    suspend fun setNetworkAndBindDevice(ssid: String, password: String) {
        log("setNetworkAndBindDevice")
        RecordManager.startRecord(device, 1)
        RecordManager.setSsid(ssid)
        val stopTag = StopTag()
        this@QuecDevicePairingClient.stopTag = stopTag
        val net = QuecNetConfigBindFunc(device, bleClient)
        netConfigFunc = net
        var bizId = ""
        // The block points net.client at the current bleClient because a rescan inside
        // checkBleConnect may have replaced it. On a reconnect the block runs again and bizId
        // takes the latest result.
        checkBleConnect(stopTag) {
            net.client = bleClient
            bizId = net.start(ssid, password, 60)
        }
        // Listeners see DEVICE_ONLINE_WAITING before startBind, and BINDING only after startBind
        // returns.
        notifyState(ConfigCallback.ConfigStep.DEVICE_ONLINE_WAITING)
        net.startBind(bizId, 60)
        notifyState(ConfigCallback.ConfigStep.BINDING)
    }

    /**
     * Marks the current tag stopped and ends listening and scanning. It then disconnects on the IO
     * scope because disconnect suspends, so stop() returns without waiting.
     */
    fun stop() {
        log("stop")
        stopTag?.isStop = true
        netConfigFunc?.stopListening()
        func?.stop()
        QuecScope.safeLaunchOnIo {
            bleClient.disconnect()
        }
    }

    /**
     * Asks the device over BLE for binding data, then binds it in the cloud. bound becomes true
     * only after the cloud call returns, so any failure leaves the client unbound.
     */
    suspend fun bindDevice() {
        log("bindDevice start")
        RecordManager.startRecord(device, 2)
        val stopTag = StopTag()
        this@QuecDevicePairingClient.stopTag = stopTag
        var resetCredentials: String? = null
        // Only V3 devices with an addMode other than 3 send reset credentials in the command; all
        // others send null.
        if (device.bleDevice.bleVersion == QuecBleDevice.BleVersion.V3) {
            if (addMode != 3) {
                resetCredentials = getResetInfo()
            }
        }
        checkBleConnect(stopTag)
        notifyState(ConfigCallback.ConfigStep.BINDING)
        RecordManager.recordStep(device, RecordManager.ConfigStep.SEND_ORDER)
        val command = TtlvCommandBuilder.buildResetCommand(resetCredentials)
        val ret = bleClient.sendCommandAwait(command)
        // Payload ids read: 2 is bindInfo, 3 bindId, 4 productKey, 5 deviceKey, 10 deviceName. A
        // null response gives null for every one of them.
        val infoList = ret?.payloads
        val bindInfo = QuecTtlvUtil.getValueFromList(infoList, 2) as Long?
        val bindId = QuecTtlvUtil.getStringFromList(infoList, 3)
        val productKey = QuecTtlvUtil.getStringFromList(infoList, 4)
        val deviceKey = QuecTtlvUtil.getStringFromList(infoList, 5)
        val deviceName = QuecTtlvUtil.getStringFromList(infoList, 10)
        log("bindDevice info：$bindInfo, $bindId, $productKey, $deviceKey, $deviceName")
        // Example: bindInfo 1 records REFUSE and then throws QuecError(1). bindInfo 0 with a
        // missing bindId records nothing here but still throws. deviceKey alone may be absent and
        // is passed on as empty.
        if (bindInfo == null || bindInfo != 0L) {
            RecordManager.recordStep(device, RecordManager.ConfigStep.REFUSE)
        }
        if (bindInfo == null || bindInfo != 0L || bindId == null || productKey == null || deviceName == null) {
            throw QuecError(1, "bindDevice info error")
        }
        RecordManager.recordStep(device, RecordManager.ConfigStep.BIND)
        // Non-V3 devices bind with the secrets just read. V3 devices bind as nearby devices, store
        // the returned value as the later login credential and sync the time zone.
        if (device.bleDevice.bleVersion != QuecBleDevice.BleVersion.V3) {
            QuecDevicePairingHttpRepository.bindDeviceWithSecrets(
                device.bleDevice.productKey,
                device.bleDevice.deviceKey,
                device.deviceName.orEmpty(),
                device.bleDevice.capabilitiesBitmask,
                bindId,
                deviceName,
                productKey,
                deviceKey.orEmpty()
            )
        } else {
            resetInfo = QuecDevicePairingHttpRepository.bindNearDevice(
                device.bleDevice.productKey,
                device.bleDevice.deviceKey,
                device.deviceName.orEmpty(),
                device.bleDevice.capabilitiesBitmask,
                deviceName,
                productKey
            )
            syncTimeZone()
        }
        bound = true
    }

    suspend fun disconnectBle() {
        bleClient.disconnect()
    }

    /**
     * Reads the signal strength over the current connection object, which a rescan may have
     * replaced.
     */
    fun getBleRssi(callback: QuecCallback<Int>) {
        bleClient.readRssi(callback)
    }


    private suspend fun scanDevice(): QuecBleDevice? {
        val productKey = device.bleDevice.productKey
        val deviceKey = device.bleDevice.deviceKey
        return DeviceUtils.findBleDevice(productKey, deviceKey)
    }

    /**
     * Turns an exception from the IO scope into a failed QuecResult for the Wi-Fi list callback.
     */
    private class ScanErrorCallback(
        private val callback: QuecCallback<List<WifiInfo2>>
    ) : Function1<Exception, Unit> {
        override fun invoke(error: Exception) {
            callback.onResult(QuecResult(error))
        }
    }

    /**
     * Resumes only while the coroutine is active, so a result arriving after cancellation is
     * dropped. A success without data counts as a failure and surfaces as QuecError with the
     * result's code and message.
     */
    private class DeviceQueryCallback(
        private val continuation: CancellableContinuation<QuecDeviceModel>
    ) : QuecCallback<QuecDeviceModel> {
        override fun onResult(ret: QuecResult<QuecDeviceModel>) {
            if (!continuation.isActive) {
                return
            }

            if (ret.isSuccess) {
                val data: QuecDeviceModel? = ret.data
                if (data != null) {
                    continuation.resume(data)
                    return
                }
            }
            continuation.resumeWithException(QuecError(ret.code, ret.msg))
        }
    }

    private suspend fun bindNetwork(
        func: QuecNetConfigBindFunc,
        bindingCode: Ref.ObjectRef<String>,
        ssid: String,
        password: String
    ) {
        val bleDevice = bleClient
        func.client = bleDevice

        //绑定到wifi网络
        val code = func.start(ssid, password, 60)
        bindingCode.element = code
    }
}
