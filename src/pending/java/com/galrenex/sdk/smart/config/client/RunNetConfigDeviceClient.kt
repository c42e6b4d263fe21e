package com.galrenex.sdk.smart.config.client

import ble.transfer.DeviceLink
import device.channel.DeviceClient
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.sdk.smart.config.bean.SmartConfigException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import logger.Logger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

open class RunNetConfigDeviceClient {

    private class WifiConfigCallback(
        private val continuation: CancellableContinuation<Unit>
    ) : QuecCallback<QuecDeviceModel> {

        override fun onResult(ret: QuecResult<QuecDeviceModel>) {
            // Results that arrive after the continuation was cancelled or already resumed are
            // dropped, so it is never resumed twice.
            if (!continuation.isActive) return

            if (ret.isSuccess) {
                val device: QuecDeviceModel = ret.data
                // On success the device's client is connected before the waiter resumes.
                DeviceClient.registry.getOrCreateClient(device).connect()
            }

            // Resumes with Unit on failure too, so the caller cannot tell from this whether
            // configuration succeeded.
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
            // verified stays null until the result is known; only true maps to 0.
            with(verified) {
                if (this != null) {
                    return if (this == true) 0 else null
                }
            }

            // A stopped heartbeat ends the wait with an error instead of polling forever.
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
                // A failed query resumes with false rather than an error.
                continuation.resume(ret.data.isVerified)
            } else {
                continuation.resume(false)
            }
        }
    }

    private class TtlvCommandHandler(
        private val owner: RunNetConfigDeviceClient,
    ) : (String, String, QuecTtlvCommandModel) -> Unit {
        override fun invoke(
            pk: String,
            dk: String,
            data: QuecTtlvCommandModel
        ) {
            // Commands for any other product key or device key are ignored.
            if (pk == owner.device.productKey
                && dk == owner.device.deviceKey
            ) {
                owner.handleCommandResponse(data)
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
                // The original failure is replaced by a generic Common error.
                continuation.resumeWithException(SmartConfigException(SmartConfigException.ErrorType.Common))
            }
        }
    }
}
