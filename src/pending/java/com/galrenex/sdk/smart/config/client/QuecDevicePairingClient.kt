package com.galrenex.sdk.smart.config.client

import app.ble.info.QuecBleDevice as BleDevice
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecError
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2
import com.galrenex.sdk.smart.config.client.func.NetConfigBindFunc
import com.galrenex.sdk.smart.config.utils.SmartConfigUtils
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

class QuecDevicePairingClient {

    /**
     * Returns null when no matching BLE device is found.
     */
    private suspend fun scanDevice(): BleDevice? {
        val productKey = device.endpointType.productKey
        val deviceKey = device.endpointType.deviceKey
        return SmartConfigUtils.findBleDevice(productKey, deviceKey)
    }

    private class ScanErrorCallback(
        private val callback: QuecCallback<List<WifiInfo2>>
    ) : Function1<Exception, Unit> {
        override fun invoke(error: Exception) {
            // Scan failures reach the callback as a failed result, not a thrown exception.
            callback.onResult(QuecResult(error))
        }
    }

    private class DeviceQueryCallback(
        private val continuation: CancellableContinuation<QuecDeviceModel>
    ) : QuecCallback<QuecDeviceModel> {
        override fun onResult(ret: QuecResult<QuecDeviceModel>) {
            if (!continuation.isActive) {
                return
            }

            if (ret.isSuccess) {
                val data: QuecDeviceModel? = ret.data
                // A success with null data is treated as a failure.
                if (data != null) {
                    continuation.resume(data)
                    return
                }
            }
            // Rebuilds the error from the result's code and message.
            continuation.resumeWithException(QuecError(ret.code, ret.msg))
        }
    }

    private suspend fun bindNetwork(
        func: NetConfigBindFunc,
        bindingCode: Ref.ObjectRef<String>,
        ssid: String,
        password: String
    ) {
        val bleDevice = bleClient
        // The client must be set before bindDevice uses it.
        func.setClient(bleDevice)

        //绑定到wifi网络
        val code = func.bindDevice(ssid, password, 60)
        // The code reaches the caller through the shared reference, since this function returns
        // nothing.
        bindingCode.element = code
    }
}
