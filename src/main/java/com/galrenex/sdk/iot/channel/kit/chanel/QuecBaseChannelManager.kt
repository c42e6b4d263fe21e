/*
 * Holds the logic that channel managers share: log lines tagged with the subclass's tag and the
 * channel id, working out a device's login password, and fetching a fresh auth key in the
 * background. regenerateAuthKey asks getLoginPwd for a password and only sends a request when that
 * comes back empty. The request's callback, onAuthKeyResult, stores the new key on the device, so
 * only getLoginPwd calls made after the callback can return it.
 */
package com.galrenex.sdk.iot.channel.kit.chanel

import android.util.Base64
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecResult
import session.ServerUrls
import http.HttpMethod
import logger.Logger2.logError
import logger.Logger2.logInfo as logInfoTag
import java.nio.charset.StandardCharsets

abstract class QuecBaseChannelManager {

    abstract fun getLogTag(): String

    fun logInfo(info: String?) {
        logInfoTag(getLogTag(), info)
    }

    /**
     * Puts the channel id in brackets before the message, e.g. "[abc] get auth key".
     */
    fun logWithChannel(channelId: String, info: String?) {
        logInfo("[$channelId] $info")
    }

    protected fun loginPwd(device: QuecDeviceModel?): String {
        return getLoginPwd(device)
    }

    private data class AuthKeyRes(var authKey: String?) : QuecBaseModel {

    }

    fun regenerateAuthKey(device: QuecDeviceModel) {
        // Sends a request only when no password can be worked out and verified is not "0". This
        // check also writes getLoginPwd's log lines.
        if (loginPwd(device).isEmpty() && device.verified != "0") {
            logWithChannel(device.channelId, "get auth key")
            QuecHttp.requestAsync(ServerUrls.getBindingUrl() + "/enduserapi/regenerateAuthKey",
                HttpMethod.POST, AuthKeyRes::class.java, null,
                QuecRequestOption().apply {
                    formBody = mutableMapOf(
                        "pk" to device.pk,
                        "dk" to device.dk
                    )
                }
            ) {
                // The result comes back through this callback, and the method itself returns
                // nothing. The outcome shows only as a change to device.authKey.
                onAuthKeyResult(device, it)
            }
        }
    }

    private fun onAuthKeyResult(
        device: QuecDeviceModel,
        result: QuecResult<AuthKeyRes>
    ) {
        logWithChannel(device.getChannelId(), "get auth key ret: ${result.isSuccess}")
        if (result.isSuccess) {
            // A successful reply whose authKey is null or empty leaves the device's current key as
            // it is. A failed reply is only logged.
            if (!result.data!!.authKey.isNullOrEmpty()) {
                device.authKey = result.data!!.authKey
            }
        }
    }


    companion object {

        fun getLoginPwd(device: QuecDeviceModel?): String {
            if (device == null) {
                logError("QuecBaseChannelManager", "getLoginPwd error, device is null")
                return ""
            }
            val channelId = device.channelId
            var fromBindingCode = false
            // BLE-only devices log in with the Base64 of the binding code, others with the auth key or binding key
            val realPwd = if (device.isOnlyBle && !device.bindingCode.isNullOrEmpty()) {
                fromBindingCode = true
                // NO_WRAP keeps the encoded text on one line with no trailing newline.
                Base64.encodeToString(
                    device.bindingCode.toByteArray(StandardCharsets.UTF_8),
                    Base64.NO_WRAP
                )
            } else {
                // The Elvis chain skips only nulls. An empty authKey is returned as it is, without
                // falling back to bindingkey.
                device.authKey ?: device.bindingkey ?: ""
            }

            // An empty password is logged and still returned, and regenerateAuthKey tests for
            // exactly that empty value.
            if (realPwd.isEmpty()) {
                logError("QuecBaseChannelManager", "[$channelId] getLoginPwd error, pwd is empty")
            }
            logInfoTag("QuecBaseChannelManager", "[$channelId] isOnlyBle: ${device.isOnlyBle} , hasBindingCode: ${!device.bindingCode.isNullOrEmpty()} , hasBindingkey: ${!device.bindingkey.isNullOrEmpty()} , hasAuthKey: ${!device.authKey.isNullOrEmpty()}")
            logInfoTag(
                "QuecBaseChannelManager",
                "[$channelId] use from ${if (fromBindingCode) "bindingCode " else "authKey/bindingkey "}"
            )
            return realPwd
        }
    }
}
