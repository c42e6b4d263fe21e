/*
 * Provisions Wi-Fi on a BLE device and, when the device was not yet verified in the cloud,
 * completes its verification. startConfig either uses the given connection or opens its own
 * through connectDevice, which scans, retries and logs in. It hands the connection to
 * onBleConnect, and configWifi then sends the Wi-Fi command and waits for status reports.
 * handleStatusReport records verified and lastErrorCode; configWifi resets both before each
 * attempt and reads them to decide success or which SmartConfigException to throw. Connections
 * this class opens are released on every path through startConfig, and a passed-in bleClient is
 * not released here.
 */
package com.galrenex.sdk.smart.config.client

import android.util.Base64
import app.ble.info.QuecBleDevice
import ble.transfer.DeviceLink
import com.galrenex.app.blesdk.v2.impl.BleScanManager
import com.galrenex.app.device.deviceservice.QuecDeviceService
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecDisposable
import com.galrenex.basic.common.utils.ttlv.QuecTtlvUtil
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.sdk.iot.channel.kit.QuecIotChannelManager
import com.galrenex.sdk.iot.channel.kit.chanel.QuecBaseChannelManager
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType
import com.galrenex.sdk.smart.config.bean.SmartConfigException
import com.galrenex.sdk.smart.config.manager.PairingRecordManager
import com.galrenex.sdk.smart.config.repository.QuecDevicePairingHttpRepository
import com.galrenex.sdk.smart.config.utils.DeviceUtils
import com.galrenex.sdk.smart.config.utils.TtlvCommandBuilder
import device.command.EmptyPayloadCommand
import device.command.LoginCommandBuilder
import http.HttpMethod
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import logger.Logger2
import session.ServerUrls
import parser.LoginResultParser
import parser.RandomParser
import device.channel.DeviceClient
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import logger.Logger

/**
 * ssid and pwd are read only when configWifi runs, so they can still change until then. device is
 * replaced by fresh cloud data when its verified field is null or empty.
 */
class RunNetConfigDeviceClient(
    private val bleDevice: QuecBleDevice,
    private var device: QuecDeviceModel,
    var ssid: String,
    var pwd: String,
    private val bleClient: DeviceLink?,
    private val onBleConnect: suspend (RunNetConfigDeviceClient, conn: DeviceLink) -> Unit,
) {
    /**
     * Response body of the auth-key regeneration request.
     */
    private data class AuthKeyResp(val authKey: String) : QuecBaseModel

    companion object

    /**
     * Last non-zero error code the device reported during configWifi; null means none was seen.
     */
    private var lastErrorCode: Int? = null
    /**
     * Outcome of the current configWifi: null while pending, true after status 65534, false after
     * any non-zero error code. A later report can overwrite an earlier value.
     */
    private var verified: Boolean? = null

    /**
     * Attempt 0 connects to bleDevice as given. Later attempts first scan up to 10 s and fail with
     * DeviceNotFound if nothing is found. A failed connect retries until count reaches 3, so at
     * most four connects run before ConnectFail.
     */
    private suspend fun connectDevice(count: Int): DeviceLink {
        log("connect device , count: $count")
        val conn = if (count == 0) {
            BleScanManager.createDeviceConnection(bleDevice)
        } else {
            PairingRecordManager.recordStep(device, PairingRecordManager.PairingStep.SCAN)
            withTimeoutOrNull(10000) {
                DeviceUtils.findBleDevice(bleDevice.productKey, bleDevice.deviceKey)
            }?.let {
                BleScanManager.createDeviceConnection(it)
            }
        } ?: throw SmartConfigException(SmartConfigException.ErrorType.DeviceNotFound)
        log("device info: $device")
        // Fetches fresh cloud data when verified is missing. A device whose verified is "1" but
        // has no authKey gets one generated before connecting.
        if (device.verified.isNullOrEmpty()) {
            device = getDeviceInfo(device.productKey, device.deviceKey)
            log("device info new: $device")
        }
        if (device.verified == "1" && device.authKey.isNullOrEmpty()) {
            val authKey = generateAuthKey()
            device.authKey = authKey
        }
        PairingRecordManager.recordStep(device, PairingRecordManager.PairingStep.CONNECT)
        try {
            conn.connect()
        } catch (e: Exception) {
            log("establishConnect fail: ${e.message}")
            conn.disconnect()
            if (count >= 3) {
                throw SmartConfigException(SmartConfigException.ErrorType.ConnectFail)
            }
            return connectDevice(count + 1)
        }
        log("start login")
        PairingRecordManager.recordStep(device, PairingRecordManager.PairingStep.LOGIN)
        // The empty command returns a random, and the login command combines bindingkey with it;
        // result 0 means success. The same bindingkey, Base64-decoded, then becomes the AES key.
        // The connection is released before throwing on either failure.
        val randomResp = conn.sendCommandAwait(EmptyPayloadCommand.buildEmptyCommand())
        val random = RandomParser.parseRandom(randomResp)
        if (random == null) {
            conn.release()
            throw Exception("random is null")
        }
        val aesKey = device.bindingkey
        val loginCommand = LoginCommandBuilder.buildLoginCommand(aesKey, random)
        val loginResp = conn.sendCommandAwait(loginCommand)
        val loginResult = LoginResultParser.parseLoginCode(loginResp)
        log("login ret: $loginResult")
        if (loginResult != 0L) {
            conn.release()
            throw Exception("ble login fail")
        }
        conn.setAesKey(Base64.decode(aesKey, Base64.DEFAULT), random)
        return conn
    }

    /**
     * Errors other than cancellation are logged and swallowed; callers get an empty string
     * instead of an exception.
     */
    private suspend fun generateAuthKey(): String {
        log("generateAuthKey")
        try {
            // Waits 1 s, then sends a POST with pk and dk as URL parameters and returns authKey
            // from the response. Cancellation is rethrown so that a cancelled caller stops rather
            // than getting a result.
            delay(1000)
            val url = "${ServerUrls.getBindingUrl()}/enduserapi/regenerateAuthKey"
            val params = QuecRequestOption()
            params.urlParams = hashMapOf(
                "pk" to bleDevice.productKey,
                "dk" to bleDevice.deviceKey
            )
            val result = QuecHttp.request(url, HttpMethod.POST, AuthKeyResp::class.java, null, params)
            return result.authKey
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Logger2.error("RunNetConfigDeviceClient", e)
        }
        return ""
    }

    private fun log(msg: String) {
        Logger2.info("RunNetConfigDeviceClient", "[${bleDevice.deviceKey}] $msg")
    }

    private fun logWarn(msg: String) {
        Logger2.warn("RunNetConfigDeviceClient", "[${bleDevice.deviceKey}] $msg")
    }

    /**
     * Sends the Wi-Fi config and waits up to 60 s for a report that settles the outcome. It
     * returns normally only when verified becomes true; otherwise it throws.
     */
    private suspend fun configWifi(client: DeviceLink) {
        verified = null
        lastErrorCode = null
        val mqttUrl = DeviceUtils.getServerAddress(bleDevice.endpointType)
        // Uses the login country's MCC when it is present and numeric, otherwise 460.
        val mcc = DeviceUtils.getLoginCountryMcc()?.toIntOrNull() ?: 460
        log("startPairWifi  ssid:${ssid} pwd:*** mqttUrl:${mqttUrl} mcc:${mcc}")
        PairingRecordManager.recordStep(device, PairingRecordManager.PairingStep.SEND_ORDER)
        val command = TtlvCommandBuilder.buildWifiConfigCommand(ssid, pwd, mqttUrl, mcc, null)
        val resp = client.sendCommandAwait(command)
        // Payload id 12 is read as Boolean. Only an explicit false counts as a refusal, so a
        // missing value lets provisioning continue.
        val refuse = QuecTtlvUtil.getValueFromList<Boolean>(resp!!.payloads, 12)
        if (refuse == false) {
            log("device refuses net config")
            PairingRecordManager.recordStep(device, PairingRecordManager.PairingStep.REFUSE)
            throw SmartConfigException(SmartConfigException.ErrorType.NetConfigRefused)
        }
        // A null result means timeout or a reported device failure
        var listener: QuecDisposable? = null
        val result = withTimeoutOrNull(1000 * 60) {
            suspendCancellableCoroutine<Boolean?> {
                // On timeout the coroutine is cancelled and this handler removes the listener; the
                // removal after the block covers the normal path.
                it.invokeOnCancellation { listener?.remove(); listener = null }
                listener = BleScanManager.addCommandListener { pk, dk, data ->
                    if (pk == device.productKey && dk == device.deviceKey) {
                        handleStatusReport(data)
                        // Resumes on the first report that sets verified: true gives true and
                        // false gives null. The isActive check keeps later reports from resuming
                        // twice.
                        if (verified != null && it.isActive) {
                            it.resume(if (verified == true) true else null)
                        }
                    }
                }
            }
        }
        listener?.remove()
        if (result == null) {
            Logger2.warn("RunNetConfigDeviceClient", "configWifi timeout")
            // With no recorded error code, nothing failed before the timeout, and the result is
            // Common.
            val errorCode = lastErrorCode
                ?: throw SmartConfigException(SmartConfigException.ErrorType.Common)
            // Listed codes map one to one, e.g. 259 gives WiFiPasswordError and 1 gives
            // RouterNotFound.
            throw when (errorCode) {
                1 -> {
                    SmartConfigException(SmartConfigException.ErrorType.RouterNotFound)
                }

                257 -> {
                    SmartConfigException(SmartConfigException.ErrorType.WiFiConnectFail)
                }

                258 -> {
                    SmartConfigException(SmartConfigException.ErrorType.WiFiBeaconLost)
                }

                259 -> {
                    SmartConfigException(SmartConfigException.ErrorType.WiFiPasswordError)
                }

                260 -> {
                    SmartConfigException(SmartConfigException.ErrorType.WiFiAPNotFound)
                }

                261 -> {
                    SmartConfigException(SmartConfigException.ErrorType.WiFiAuthFail)
                }

                262 -> {
                    SmartConfigException(SmartConfigException.ErrorType.WiFiDHCPFail)
                }

                263 -> {
                    SmartConfigException(SmartConfigException.ErrorType.WiFiAPIsFull)
                }

                264 -> {
                    SmartConfigException(SmartConfigException.ErrorType.WiFiBlacklisted)
                }

                265 -> {
                    SmartConfigException(SmartConfigException.ErrorType.WiFiNoInternet)
                }

                266 -> {
                    SmartConfigException(SmartConfigException.ErrorType.Common)
                }

                else -> {
                    // Other codes are tested by bit. 0x200 or 0x4000 set gives CloudConnectFail;
                    // otherwise 0x300 can only match through 0x100, giving DeviceBindFail. For
                    // example, 0x210 gives CloudConnectFail, 0x110 (272) gives DeviceBindFail and
                    // 0x010 gives Common. The code is kept in the exception.
                    if (errorCode and 0x200 > 0 || errorCode and 0x4000 > 0) {
                        SmartConfigException(SmartConfigException.ErrorType.CloudConnectFail, errorCode)
                    } else if (errorCode and 0x300 > 0) {
                        SmartConfigException(SmartConfigException.ErrorType.DeviceBindFail, errorCode)
                    } else {
                        SmartConfigException(SmartConfigException.ErrorType.Common, errorCode)
                    }
                }
            }
        }
    }

    /**
     * Returns once a single device-info query succeeds, whatever its data, and does not retry. A
     * failed query throws a Throwable whose message is the error code.
     */
    private suspend fun waitForDeviceOnline() {
        return suspendCancellableCoroutine {
            QuecDeviceService.queryDeviceInfo(bleDevice.deviceKey, bleDevice.productKey, object : QuecSendResultCallback<QuecDeviceModel> {
                override fun success(data: QuecDeviceModel?) {
                    it.resume(Unit)
                }

                override fun failed(errCode: String?, errMsg: String?) {
                    it.resumeWithException(Throwable(errCode))
                }
            })
        }
    }

    /**
     * Polls the cloud every 2 s for up to 20 s until the device reads as verified. Query failures
     * count as not verified, and the timeout ends in Common.
     */
    private suspend fun queryDeviceStatus() {
        log("queryDeviceStatus")
        val result = withTimeoutOrNull(1000 * 20) {
            while (isActive) {
                val isVerify = isDeviceVerified()
                log("queryDeviceStatus isVerify:$isVerify")
                if (isVerify) {
                    return@withTimeoutOrNull 0
                }
                delay(1000 * 2)
            }
        }
        if (result == null) {
            throw SmartConfigException(SmartConfigException.ErrorType.Common)
        }
    }

    /**
     * Handles only command 28692. Payload 10 is the status and 11 the error code, both read as
     * Long and narrowed to Int. The status text goes to the log and to PairingRecordManager, and
     * status 65534 sets verified to true.
     */
    private fun handleStatusReport(data: QuecTtlvCommandModel) {
        if (data.cmd != 28692) {
            return
        }
        val statusCode = (QuecTtlvUtil.getValueFromList(data.payloads, 10) as Long?)?.toInt()
        val errorCode = (QuecTtlvUtil.getValueFromList(data.payloads, 11) as Long?)?.toInt()
        statusCode?.let {
            val statusText = when (it) {
                16 -> "scanning router"
                32 -> "connecting router"
                48 -> "cloud authing"
                64 -> "cloud login"
                80 -> "cloud resting"
                96 -> "cloud binding"
                65534 -> "success"
                65535 -> "fail"
                else -> {
                    ""
                }
            }
            log(
                "statusCode:${
                    QuecTtlvUtil.formatHex(
                        statusCode
                    )
                } ${statusText}"
            )
            PairingRecordManager.setStatus(statusText)
            if (statusCode == 65534) {
                verified = true
            }
        }
        errorCode?.let {
            log(
                "errorCode:${
                    QuecTtlvUtil.formatHex(
                        errorCode
                    )
                }"
            )
        }
        // Checked after the status, so a report that carries both 65534 and a non-zero error code
        // leaves verified false. An error code of 0 is ignored.
        if (errorCode != null && errorCode != 0) {
            lastErrorCode = errorCode
            verified = false
            PairingRecordManager.setStatus("device error code: ${QuecTtlvUtil.formatHex(errorCode)}")
        }
    }

    /**
     * Closes this device's Wi-Fi-type channel, found by uniqueKey.
     */
    private fun disconnectWifiChannel() {
        log("disconnect wifi channel")
        QuecIotChannelManager.getInstance().closeChannel(bleDevice.uniqueKey, ChannelType.QuecIotChannelTypeWifi.`val`)
    }

    /**
     * True only when verified parses to the integer 1. A failed query yields false instead of
     * throwing.
     */
    private suspend fun isDeviceVerified(): Boolean {
        return suspendCancellableCoroutine {
            QuecDeviceService.queryDeviceInfo(bleDevice.deviceKey, bleDevice.productKey, object : QuecSendResultCallback<QuecDeviceModel> {
                override fun success(data: QuecDeviceModel?) {
                    it.resume(data?.verified?.toIntOrNull() == 1)
                }

                override fun failed(errCode: String?, errMsg: String?) {
                    it.resume(false)
                }
            })
        }
    }

    /**
     * Resumes with the queried model; a failure throws a Throwable carrying the error code.
     */
    private suspend fun getDeviceInfo(pk: String, dk: String): QuecDeviceModel {
        log("getDeviceInfo")
        return suspendCancellableCoroutine {
            QuecDeviceService.queryDeviceInfo(dk, pk, object : QuecSendResultCallback<QuecDeviceModel> {
                override fun success(data: QuecDeviceModel?) {
                    it.resume(data!!)
                }

                override fun failed(errCode: String?, errMsg: String?) {
                    it.resumeWithException(Throwable(errCode))
                }
            })
        }
    }

    /**
     * Unbinds through the HTTP repository using the cloud model's product and device keys.
     */
    private fun unpairDevice() {
        val pk = device.productKey
        val dk = device.deviceKey
        QuecDevicePairingHttpRepository.unbindDevice(pk, dk)
    }

    suspend fun startConfig() {
        log("startConfig")
        PairingRecordManager.onPairingStart(device)
        // A passed-in bleClient skips connectDevice. Only a connection opened here is released by
        // this method, on success and on each failure path.
        val client = bleClient ?: connectDevice(0)
        // Timing is marked around onBleConnect. If the callback throws, the end mark is not set
        // and the error propagates.
        PairingRecordManager.markTiming(device, true)
        try {
            onBleConnect.invoke(this, client)
        } catch (e: Throwable) {
            if (bleClient == null) {
                client.release()
            }
            throw e
        }
        PairingRecordManager.markTiming(device, false)
        var handle: QuecDisposable? = null
        // Decided before configWifi. If the device was already verified, the flow closes the Wi-Fi
        // channel and ends right after provisioning.
        var haveNotVerify = false
        try {
            if (ssid.isEmpty()) {
                logWarn("startPairWifi fail, wifi ssid not set:${ssid}")
                throw SmartConfigException(SmartConfigException.ErrorType.WiFiSsidNotSet)
            }
            // This listener also feeds handleStatusReport throughout provisioning, and it is
            // removed on both success and failure.
            handle = BleScanManager.addCommandListener(TtlvCommandHandler(this))
            haveNotVerify = !isDeviceVerified()
            log("haveNotVerify: $haveNotVerify")
            configWifi(client)
        } catch (e: Throwable) {
            handle?.remove()
            if (bleClient == null) {
                client.release()
            }
            throw e
        }
        handle?.remove()
        if (bleClient == null) {
            client.release()
        }
        if (!haveNotVerify) {
            disconnectWifiChannel()
            log("endConfig")
            return
        }
        // For a device that was not verified beforehand, the flow waits for cloud verification and
        // unbinds the device. It then regenerates the auth key and runs one device-info query.
        queryDeviceStatus()
        unpairDevice()
        generateAuthKey()
        waitForDeviceOnline()
        log("endConfig")
    }


    private class WifiConfigCallback(
        private val continuation: CancellableContinuation<Unit>
    ) : QuecCallback<QuecDeviceModel> {

        override fun onResult(ret: QuecResult<QuecDeviceModel>) {
            if (!continuation.isActive) return

            if (ret.isSuccess) {
                val device: QuecDeviceModel = ret.data
                DeviceClient.getOrCreateClient(device).connect()
            }

            continuation.resume(Unit)
        }
    }

    // Polls every 300 ms until the verification result is known:
    // 0 when verified, null when not verified, Unit when the scope is no longer active.
    private suspend fun CoroutineScope.waitBleConnect(
        client: DeviceLink,
    ): Any? {
        if (!isActive) return Unit
        delay(300)

        while (true) {
            with(verified) {
                if (this != null) {
                    return if (this == true) 0 else null
                }
            }

            if (!client.isHeartbeatRunning()) {
                Logger.log("RunNetConfigDeviceClient", "ble disconnect")
                throw SmartConfigException(SmartConfigException.ErrorType.Common)
            }

            if (!isActive) return Unit
            delay(300)
        }
    }


    private class VerifiedCallback(
        private val continuation: CancellableContinuation<Boolean>
    ) : QuecCallback<QuecDeviceModel> {
        override fun onResult(ret: QuecResult<QuecDeviceModel>) {
            if (!continuation.isActive) return

            if (ret.isSuccess) {
                continuation.resume(ret.data.isVerified)
            } else {
                continuation.resume(false)
            }
        }
    }

    /**
     * Listener given to BleScanManager. It forwards reports matching this device's product and
     * device key to handleStatusReport.
     */
    private class TtlvCommandHandler(
        private val owner: RunNetConfigDeviceClient,
    ) : (String, String, QuecTtlvCommandModel) -> Unit {
        override fun invoke(
            pk: String,
            dk: String,
            data: QuecTtlvCommandModel
        ) {
            if (pk == owner.device.productKey
                && dk == owner.device.deviceKey
            ) {
                owner.handleStatusReport(data)
            }
        }
    }

    private class DeviceModelCallback(
        private val continuation: CancellableContinuation<QuecDeviceModel>
    ) : QuecCallback<QuecDeviceModel> {
        override fun onResult(ret: QuecResult<QuecDeviceModel>) {
            if (!continuation.isActive) return

            if (ret.isSuccess) {
                continuation.resume(ret.data)
            } else {
                continuation.resumeWithException(SmartConfigException(SmartConfigException.ErrorType.Common))
            }
        }
    }
}
