/*
 * Provisions a BLE device with Wi-Fi settings and then waits until the cloud reports it verified.
 * startConfig either reuses a supplied DeviceLink or opens one through connectDevice, which
 * retries the connection and runs a challenge login that sets the link's AES key. configWifi then
 * sends the SSID, password, timeout, server address and country code, and adopts any new pk/dk the
 * device returns. Next queryDeviceStatus polls the cloud through queryDeviceInfo and
 * DeviceInfoCallback until the device is verified, then asks the server to regenerate the auth
 * key. Most failures surface as VerifyException carrying a ConfigErrorCode.
 */
package com.galrenex.sdk.smart.config.client

import app.ble.info.QuecBleDevice
import ble.transfer.DeviceLink
import app.family.callback2.ResponseCallback
import com.galrenex.app.blesdk.v2.impl.BleScanManager
import com.galrenex.app.device.deviceservice.IDevService
import com.galrenex.app.device.utils.ServiceLocator
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.sdk.smart.config.service.DeviceVerifyService
import com.galrenex.sdk.smart.config.utils.DeviceUtils
import com.galrenex.sdk.smart.config.utils.TtlvCommandBuilder
import com.galrenex.sdk.smart.config.utils.WifiResultParser
import device.command.EmptyPayloadCommand
import device.command.LoginCommandBuilder
import http.HttpMethod
import logger.Logger2
import parser.LoginResultParser
import parser.RandomParser
import device.provision.ConfigErrorCode
import session.ServerUrls
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * One instance drives one provisioning run; bleDevice and device are mutated during the run, so
 * later steps see the pk, dk and binding key set by earlier ones.
 */
class RunVerifyDeviceClient(
    private val bleDevice: QuecBleDevice,
    private val device: QuecDeviceModel,
    private val ssid: String,
    private val pwd: String,
    private val timeout: Int,
    private val bleClient: DeviceLink?,
) {

    companion object {
    }

    /**
     * The prefix reads deviceKey at call time, so once configWifi replaces the dk, later lines
     * show the new key.
     */
    private fun logInfo(msg: String) {
        Logger2.info("RunVerifyDeviceClient", "[${bleDevice.deviceKey}] $msg")
    }

    private fun logError(msg: String) {
        Logger2.error("RunVerifyDeviceClient", "[${bleDevice.deviceKey}] $msg")
    }

    /**
     * Polls the cloud every 2 seconds until the device is verified, within half of timeout.
     */
    private suspend fun queryDeviceStatus() {
        logInfo("queryDeviceStatus")
        // Integer division comes first: a timeout of 61 gives 30, so the limit is 30000 ms.
        val ret = withTimeoutOrNull(timeout / 2 * 1000L) {
            if (!isActive) {
                return@withTimeoutOrNull
            }
            var isVerify = queryDeviceInfo()
            while (true) {
                logInfo("queryDeviceStatus isVerify:${isVerify}")
                if (isVerify) {
                    break
                }
                delay(2000)
                if (!isActive) {
                    return@withTimeoutOrNull
                }
                isVerify = queryDeviceInfo()
            }
            // Runs inside the time limit, so a slow auth-key request counts against the same
            // budget.
            generateAuthKey()
            0
        }
        // Null means the limit expired before verification and the auth-key step finished.
        if (ret == null) {
            throw DeviceVerifyService.VerifyException(ConfigErrorCode.DEVICE_NOT_VERIFY)
        }
    }

    /**
     * Count 0 uses the scanned device directly; a failed connect retries with count+1, and a
     * failure at count 3 throws, giving at most four attempts.
     */
    private suspend fun connectDevice(count: Int) : DeviceLink {
        logInfo("connect device , count: $count")
        val client = if (count == 0) {
            BleScanManager.createDeviceConnection(this.bleDevice)
        } else {
            // Retries rescan by the current pk/dk for up to 10 s; no match throws
            // DEVICE_NOT_FOUND.
            val lastBle = withTimeoutOrNull(10 * 1000L) {
                DeviceUtils.findBleDevice(bleDevice.productKey, bleDevice.deviceKey)
            }
            lastBle?.let {
                BleScanManager.createDeviceConnection(it)
            }
        } ?: throw DeviceVerifyService.VerifyException(ConfigErrorCode.DEVICE_NOT_FOUND)

        var hasError = false
        try {
            client.connect()
        } catch (e: Exception) {
            hasError = true
        }
        // The failed link is released before retrying so that each attempt holds only one
        // connection.
        if (hasError) {
            client.release()
            if (count >= 3) {
                throw DeviceVerifyService.VerifyException(ConfigErrorCode.CONNECT_FAIL)
            }
            return connectDevice(count + 1)
        }

        // init login command
        val emptyCommand = EmptyPayloadCommand.buildEmptyCommand()
        try {
            // The empty command's reply carries the random value that the login command and the
            // AES key are both built from.
            val random =
                RandomParser.parseRandom(client.sendCommandAwait(emptyCommand)) ?: throw Exception("random is null")
            val loginCommand = LoginCommandBuilder.buildLoginCommand(
                device.bindingkey,
                random
            )
            val commandResult = client.sendCommandAwait(loginCommand)
            val loginRet = LoginResultParser.parseLoginCode(commandResult)
            logInfo("login ret: $loginRet")
            // Only code 0 is success; the Base64-decoded binding key plus the random become the
            // link's encryption key for later commands such as the Wi-Fi one.
            if (loginRet == 0L) {
                val bindKey = android.util.Base64.decode(device.bindingkey, android.util.Base64.DEFAULT)
                client.setAesKey(bindKey, random)
            } else {
                throw Exception("ble login fail")
            }
        } catch (e: Exception) {
            // Any login failure releases the link before rethrowing, so the caller never receives
            // a half-logged-in client.
            client.release()
            throw e
        }
        return client
    }

    /**
     * Needs a logged-in link; afterwards bleDevice holds the pk/dk that the cloud polling uses.
     */
    private suspend fun configWifi(client: DeviceLink) {
        // 配置wifi
        val mqttURL = DeviceUtils.getServerAddress(bleDevice.endpointType)
        val mcc = DeviceUtils.getLoginCountryMcc()
        logInfo("startPairWifi  ssid:$ssid pwd:****** mqttUrl:$mqttURL mcc:$mcc")
        // 获取wifi ssid
        val ssid = ssid
        if (ssid.isEmpty()) {
            logError("startPairWifi fail, wifi ssid not set:$ssid")
            throw DeviceVerifyService.VerifyException(ConfigErrorCode.WIFI_SSID_NOT_SET)
        }
        // The full timeout value goes to the device, whereas the polling uses half of it.
        val command = TtlvCommandBuilder.buildWifiConfigWithTimeCommand(ssid, pwd, timeout.toLong(), mqttURL, mcc)
        val response = client.sendCommandAwait(command)
        // 解析 binding code 和 pk、dk
        val quecWifiDataBean = WifiResultParser.parseResult(bleDevice.isOldDevice, response!!)
        val newPK = quecWifiDataBean?.pk
        val newDK = quecWifiDataBean?.dk
        // A result with a missing pk or dk is treated as failure, since the later cloud queries
        // are keyed on them.
        if (quecWifiDataBean == null || newPK.isNullOrEmpty() || newDK.isNullOrEmpty()) {
            throw Exception("获取binding code 或 pk、dk 为空")
        }
        // 重新设置 pk、dk
        if (bleDevice.productKey != newPK) {
            logInfo("reset pk: $newPK")
            bleDevice.productKey = newPK
        }
        if (bleDevice.deviceKey != newDK) {
            logInfo("reset dk: $newDK")
            bleDevice.deviceKey = newDK
        }
    }

    /**
     * Bridges the callback-based device service into a suspend call; an error counts as not
     * verified, so polling simply tries again.
     */
    suspend fun queryDeviceInfo(): Boolean = suspendCancellableCoroutine { cont ->
        val devService = ServiceLocator.getInstance().getService(IDevService::class.java)
        devService.queryDeviceInfo(bleDevice.productKey, bleDevice.deviceKey,
            null, DeviceInfoCallback(cont))
    }

    /**
     * The 1 s delay precedes the request; errors other than cancellation are only logged, so a
     * failed regeneration does not fail the run.
     */
    private suspend fun generateAuthKey() {
        logInfo("generateAuthKey")
        try {
            delay(1000L)
            val url = ServerUrls.bindingUrl + "/enduserapi/regenerateAuthKey"
            val method = HttpMethod.POST
            val configModel = QuecRequestOption()
            configModel.urlParams = mapOf(
                "pk" to bleDevice.productKey,
                "dk" to bleDevice.deviceKey
            )
            QuecHttp.requestWithSimpleResult(url, method, null, configModel)
        } catch (e: Exception) {
            // Rethrowing cancellation lets the timeout of the enclosing withTimeoutOrNull take
            // effect.
            if (e is CancellationException) throw e
            Logger2.exception("RunVerifyDeviceClient", e)
        }
    }

    suspend fun startConfig() {
        logInfo("startConfig")
        // A link passed in by the caller stays owned by the caller and is never released here.
        val client = this.bleClient ?: connectDevice(0)
        try {
            configWifi(client)
        } finally {
            if (this.bleClient == null) {
                client.release()
            }
        }
        // Runs after the link is released, because verification is checked through the cloud, not
        // over BLE.
        queryDeviceStatus()
        logInfo("endConfig")
    }

    private inner class DeviceInfoCallback(private val cont: CancellableContinuation<Boolean>) :
        ResponseCallback {

        override fun onError(e: Throwable) {
            Logger2.exception("RunVerifyDeviceClient", e)
            // The isActive checks keep a callback that arrives after cancellation from resuming
            // the continuation.
            if (cont.isActive) {
                cont.resume(false)
            }
        }

        override fun onSuccess(result: String) {
            if (!cont.isActive) {
                return
            }
            val type = DeviceModelResultType().type
            val deviceResult: QuecResult<QuecDeviceModel> =
                GsonUtils.fromJsonWithType(GsonUtils.gson, result, type)
            if (deviceResult.code == QuecResult.SUCCESS_CODE) {
                logInfo("queryDeviceInfo success")
                // the login needs the device's binding key, which the cloud keeps for its owner
                deviceResult.data?.bindingkey?.let { device.bindingkey = it }
                // Verified only when the field is exactly the string "1"; a null data object gives
                // false.
                cont.resume(deviceResult.data?.verified == "1")
            } else {
                logInfo("queryDeviceInfo fail, code:${deviceResult.code}")
                cont.resume(false)
            }
        }
    }

    /**
     * A TypeToken subclass keeps the generic QuecResult<QuecDeviceModel> type that Gson needs and
     * that erasure would otherwise drop.
     */
    private class DeviceModelResultType : com.google.gson.reflect.TypeToken<QuecResult<QuecDeviceModel>?>()
}
