/*
 * Runs the phone side of Wi-Fi pairing for one BLE device and tracks the device's progress
 * reports. `start` resets state, subscribes to command frames filtered by the device's product and
 * device keys, and hands off to the overridable `doConfigure`. Incoming frames are handled by
 * `handleDeviceResponse`, which records success or a mapped `PairingError` in shared fields. The
 * polling helpers read those fields, or query the cloud, until a result or a timeout. Helpers are
 * also provided to connect, disconnect and regenerate an auth key.
 */
package com.galrenex.sdk.smart.config.client.func

import ble.transfer.DeviceLink
import device.channel.DeviceClient
import com.galrenex.app.blesdk.v2.impl.BleScanManager
import com.galrenex.app.device.deviceservice.QuecDeviceService
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecDisposable
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.ttlv.QuecTtlvUtil
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.sdk.smart.config.manager.RecordManager
import com.galrenex.sdk.smart.config.utils.DeviceUtils
import session.ServerUrls
import http.HttpMethod
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import logger.Logger
import device.pairing.PairingDevice
import device.pairing.PairingError
import device.pairing.PairingError.PairingErrorType
import java.util.Locale

open class QuecNetConfigBaseFunc(
    val device: PairingDevice,
    open val client: DeviceLink
) {
    /**
     * Handle of the command listener; it is removed when a device error arrives or `stopListening`
     * runs.
     */
    private var disposable: QuecDisposable? = null
    /**
     * Last error reported by the device. When `checkOnlineStatus` ends without success, it throws
     * this in preference to the generic BLE failure.
     */
    private var lastError: PairingError? = null
    /**
     * Three states: null while pending, true after status 0xFFFE, false after a nonzero error
     * code.
     */
    private var verifyResult: Boolean? = null

    open fun log(info: String) {
        Logger.info("QuecNetConfigBaseFunc", info)
    }

    private fun handleDeviceResponse(data: QuecTtlvCommandModel) {
        // Only frames with this command carry progress; all other frames are ignored.
        if (data.cmd != 0x7014) return

        // Status and error are read from payload tags 10 and 11; either may be absent, and then
        // its branch below is skipped.
        val statusCode = (QuecTtlvUtil.getValueFromList(data.payloads, 10) as Long?)?.toInt()
        val errorCode = (QuecTtlvUtil.getValueFromList(data.payloads, 11) as Long?)?.toInt()

        statusCode?.let {
            val statusText = when (it) {
                0x0010 -> "scanning router"
                0x0020 -> "connecting router"
                0x0030 -> "cloud authing"
                0x0040 -> "cloud login"
                0x0050 -> "cloud resting"
                0x0060 -> "cloud binding"
                0xFFFE -> "success"
                0xFFFF -> "fail"
                else -> ""
            }
            log("statusCode:${QuecTtlvUtil.formatHex(it)} ${statusText}")
            RecordManager.setStatus(statusText)

            if (it == 0xFFFE) {
                verifyResult = true
            }
        }

        errorCode?.let { log("errorCode:${QuecTtlvUtil.formatHex(it)}") }

        // An error code of 0 counts as no error, so `verifyResult` is left unchanged.
        if (errorCode != null && errorCode != 0) {
            val error = when (errorCode) {
                0x001 -> PairingError(PairingErrorType.QUEC_PAIRING_ROUTER_NOT_FOUND)
                0x101 -> PairingError(PairingErrorType.QUEC_PAIRING_WI_FI_CONNECT_FAIL)
                0x102 -> PairingError(PairingErrorType.QUEC_PAIRING_WI_FI_BEACON_LOST)
                0x103 -> PairingError(PairingErrorType.QUEC_PAIRING_WI_FI_PASSWORD_ERROR)
                0x104 -> PairingError(PairingErrorType.QUEC_PAIRING_WI_FI_AP_NOT_FOUND)
                0x105 -> PairingError(PairingErrorType.QUEC_PAIRING_WI_FI_AUTH_FAIL)
                0x106 -> PairingError(PairingErrorType.QUEC_PAIRING_WI_FI_DHCP_FAIL)
                0x107 -> PairingError(PairingErrorType.QUEC_PAIRING_WI_WFI_AP_IS_FULL)
                0x108 -> PairingError(PairingErrorType.QUEC_PAIRING_WI_WFI_BLACK_LISTED)
                0x109 -> PairingError(PairingErrorType.QUEC_PAIRING_WI_WFI_NO_INTERNET)
                0x10A -> PairingError(PairingErrorType.QUEC_PAIRING_CONNECT_TIMEOUT)
                else -> {
                    val hex = String.format(Locale.US, "0x%04X", errorCode)
                    // Codes without an exact match are classed by their four-digit hex text. For
                    // example, 0x0215 contains "0x02" and maps to cloud connect fail, 0x4001
                    // contains "0x4" and maps to cloud connect fail, and 0x0312 maps to bind fail.
                    when {
                        hex.contains("0x02") || hex.contains("0x4") ->
                            PairingError(PairingErrorType.QUEC_PAIRING_CLOUD_CONNECT_FAIL)

                        hex.contains("0x03") ->
                            PairingError(PairingErrorType.QUEC_PAIRING_DEVICE_BIND_FAIL)

                        else -> PairingError(PairingErrorType.QUEC_PAIRING_FAIL)
                    }
                }
            }

            // Keeps the raw device code alongside the mapped type.
            val errorWithCode = error.copy(subCode = errorCode)

            log("fail: ${errorWithCode.type.name}")
            RecordManager.setStatus("device error code: ${QuecTtlvUtil.formatHex(errorCode)} : ${errorWithCode.type.name}")
            // Stops further frames from overwriting the failure before `verifyResult` is set to
            // false.
            disposable?.remove()
            lastError = errorWithCode
            verifyResult = false
        }
    }

    /**
     * Resumes with Unit whether or not the lookup succeeds; a device client is created and
     * connected only on success.
     */
    protected suspend fun connectDevice(): Unit = suspendCancellableCoroutine { cont ->
        QuecDeviceService.queryDeviceInfo(
            device.bleDevice.deviceKey,
            device.bleDevice.productKey,
            object : QuecCallback<QuecDeviceModel> {
                override fun onResult(ret: QuecResult<QuecDeviceModel>) {
                    // Skips a callback that arrives after cancellation, so a finished continuation
                    // is never resumed.
                    if (!cont.isActive) return
                    if (ret.isSuccess) {
                        val data = ret.data as QuecDeviceModel
                        DeviceClient.getOrCreateClient(data).connect()
                    }
                    cont.resume(Unit)
                }
            })
    }

    /**
     * The base version returns an empty string. `start` uses the returned string as the auth key.
     */
    protected open suspend fun doConfigure(
        ssid: String,
        pwd: String,
        timeout: Int,
        mqttUrl: String,
        mcc: Int,
    ): String {
        return ""
    }

    /**
     * A failed lookup is reported as not verified (false) rather than as an exception.
     */
    protected suspend fun queryDeviceStatus(): Boolean = suspendCancellableCoroutine { cont ->
        QuecDeviceService.queryDeviceInfo(
            device.bleDevice.deviceKey,
            device.bleDevice.productKey,
            object : QuecCallback<QuecDeviceModel> {
                override fun onResult(ret: QuecResult<QuecDeviceModel>) {
                    if (!cont.isActive) return
                    if (ret.isSuccess) {
                        cont.resume((ret.data as QuecDeviceModel).isVerified)
                    } else {
                        cont.resume(false)
                    }
                }
            })
    }

    protected suspend fun checkVerifyStatus() {
        log("checkVerifyStatus")
        // Polls the cloud every 2 s for up to 20 s; running out of time throws a generic pairing
        // failure.
        withTimeoutOrNull(20_000) {
            if (!isActive) return@withTimeoutOrNull

            var isVerify = queryDeviceStatus()
            while (true) {
                log("queryDeviceStatus isVerify:${isVerify}")
                if (isVerify) {
                    return@withTimeoutOrNull
                }
                delay(2_000)
                if (!isActive) return@withTimeoutOrNull
                isVerify = queryDeviceStatus()
            }
        } ?: run {
            throw PairingError(PairingErrorType.QUEC_PAIRING_FAIL)
        }
    }

    protected suspend fun checkOnlineStatus(timeout: Int) {
        log("checkOnlineStatus: ${timeout}s")
        // Seconds are converted to milliseconds, so a timeout of 60 gives 60,000 ms. The block
        // returns null on device failure, which leads to the same throw path as a timeout.
        withTimeoutOrNull(timeout * 1000L) {
            if (!isActive) return@withTimeoutOrNull Unit
            // 延迟 300 ms 查看
            delay(300)
            while (true) {
                // The value set by `handleDeviceResponse` is checked every 300 ms.
                when (verifyResult) {
                    true -> { // online
                        return@withTimeoutOrNull Unit
                    }

                    false -> { // fail
                        return@withTimeoutOrNull null
                    }

                    else -> {
                        // A lost BLE link fails at once instead of waiting out the whole
                        // timeout.
                        if (!client.isConnected()) {
                            Logger.warn("RunNetConfigDeviceClient", "ble disconnect")
                            throw PairingError(PairingErrorType.QUEC_PAIRING_BLE_CONNECTED_FAIL)
                        }
                        if (!isActive) {
                            return@withTimeoutOrNull Unit
                        }
                        delay(300)
                    }
                }
            }
        } ?: run {
            log("checkOnlineStatus: timeout")
            // A device-reported error takes priority over the generic BLE failure.
            lastError?.let { throw it }
            throw PairingError(PairingErrorType.QUEC_PAIRING_BLE_CONNECTED_FAIL)
        }
    }

    protected suspend fun generateAuthKey(): String {
        log("generateAuthKey")
        // Waits 1 s, then requests a new auth key for this device's product and device keys.
        return try {
            delay(1000)
            val url = ServerUrls.bindingUrl + "/enduserapi/regenerateAuthKey"
            val request = QuecRequestOption().apply {
                urlParams = hashMapOf(
                    "pk" to device.bleDevice.productKey,
                    "dk" to device.bleDevice.deviceKey
                )
            }
            val result = QuecHttp.request(
                url,
                HttpMethod.POST,
                AuthKeyResp::class.java,
                null,
                request
            )
            result.authKey
        } catch (e: Exception) {
            // Cancellation is rethrown so the caller's coroutine still stops. Any other failure is
            // logged and yields an empty key.
            if (e is CancellationException) throw e
            Logger.error("QuecNetConfigBaseFunc", e)
            ""
        }
    }

    protected fun getLastError(): PairingError? = lastError

    protected fun getVerifyResult(): Boolean? = verifyResult

    suspend fun start(ssid: String, pwd: String, timeout: Int): String {
        log("startConfig, ssid: $ssid, pwd: *** timeout: $timeout")

        // Stop any existing listener
        stopListening()
        // Resets the results of any earlier run so stale success or errors can't end the new
        // polling early.
        verifyResult = null
        lastError = null

        // A missing server address becomes an empty URL, and a missing or non-numeric login MCC
        // falls back to 460.
        val mqttUrl = DeviceUtils.getServerAddress(device.bleDevice.endpointType) ?: ""
        val loginMcc: String? = DeviceUtils.getLoginCountryMcc()
        val mcc = loginMcc?.toIntOrNull() ?: 460

        // Subscribes before configuring so progress frames sent during `doConfigure` are not
        // missed.
        startListening()

        val authKey = doConfigure(ssid, pwd, timeout, mqttUrl, mcc)
        log("endConfig")
        return authKey
    }

    protected fun startListening() {
        // The listener is shared across devices; frames are passed on only when both keys match
        // this device.
        disposable = BleScanManager.addCommandListener { pk, dk, data ->
            if (pk == device.bleDevice.productKey && dk == device.bleDevice.deviceKey) {
                handleDeviceResponse(data)
            }
        }
    }

    /**
     * Closes the BLE link that `checkOnlineStatus` checks while it waits.
     */
    protected fun disconnectDevice() = client.disconnect()

    fun stopListening() {
        // Leaves the handle set, so a second call removes the same listener again.
        disposable?.remove()
    }

    companion object {
        /**
         * Returns true for exactly three codes and false for every other value.
         */
        fun isKnownErrorCode(code: Int): Boolean {
            return code == 0x180B || code == 0x13B9 || code == 0x1524
        }
    }

    /**
     * Body type parsed from the auth-key response; only `authKey` is read.
     */
    private data class AuthKeyResp(val authKey: String) : QuecBaseModel
}
