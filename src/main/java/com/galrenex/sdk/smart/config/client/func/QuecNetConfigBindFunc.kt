/*
 * Sends the Wi-Fi configuration to a device over its link and then confirms cloud binding over
 * HTTP. doConfigure runs the base configuration, then sendOrder, which returns the binding code
 * the device reports. startBind takes that code and polls the pairing repository until binding
 * succeeds, the code is known to be taken, the base class reports an error, or time runs out.
 * Progress is recorded through RecordManager steps, and failures surface as thrown PairingError.
 */
package com.galrenex.sdk.smart.config.client.func

import com.galrenex.basic.common.utils.ttlv.QuecTtlvUtil
import com.galrenex.sdk.smart.config.manager.RecordManager
import com.galrenex.sdk.smart.config.repository.QuecDevicePairingHttpRepository
import com.galrenex.sdk.smart.config.utils.TtlvCommandBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import logger.Logger2
import device.pairing.PairingDevice
import device.pairing.PairingError
import ble.transfer.DeviceLink
import kotlin.time.Duration.Companion.milliseconds

class QuecNetConfigBindFunc(device: PairingDevice, client: DeviceLink) : QuecNetConfigBaseFunc(device, client) {

    override var client: DeviceLink = client
        set(value) {
            field = value
        }

    override fun log(info: String) {
        Logger2.info("QuecNetBindFunc", info)
    }

    suspend fun sendOrder(ssid: String, pwd: String, timeout: Int, mqttUrl: String, mcc: Int): String {
        RecordManager.recordStep(device, RecordManager.ConfigStep.SEND_ORDER)
        val cmd = TtlvCommandBuilder.buildWifiConfigWithTimeCommand(ssid, pwd, timeout.toLong(), mqttUrl, mcc.toString())
        val response = client.sendCommandAwait(cmd)
        // 检查错误码
        val ret = QuecTtlvUtil.getValueFromList<Boolean>(response?.payloads, 4)
        // The binding code is read from tag 9 and falls back to an empty string.
        val bindingCode: String = QuecTtlvUtil.getStringFromList(response?.payloads, 9) ?: ""
        // 解析错误码
        if (ret != true) {
            RecordManager.setPrefix("0x7010 ret: $ret")
            RecordManager.recordStep(device, RecordManager.ConfigStep.REFUSE)
            throw PairingError(PairingError.PairingErrorType.QUEC_PAIRING_BLE_CODE_AUTH_FAIL)
        }
        return bindingCode
    }

    suspend fun startBind(bindingCode: String, timeoutSecond: Int) {
        RecordManager.recordStep(device, RecordManager.ConfigStep.BIND)
        var errorResult: PairingError? = null
        // The timeout is given in seconds, so 30 becomes 30000 ms. If the block is cut off, it
        // returns null, which is handled below.
        val result = withTimeoutOrNull((timeoutSecond * 1000).milliseconds) {
            var resultError: PairingError? = null
            try {
                val startTime = System.currentTimeMillis()
                while (true) {
                    // The loop also checks its own wall-clock limit. Breaking here leaves
                    // resultError null, so the block yields the binding-code failure.
                    if (System.currentTimeMillis() - startTime > timeoutSecond * 1000) {
                        break
                    }
                    // An error stored by the base class ends polling early and is passed on as the
                    // result.
                    if (getLastError() != null) {
                        // 返回结果
                        Logger2.warn(TAG, "fail cancel add")
                        resultError = getLastError()
                        break
                    }
                    val result = QuecDevicePairingHttpRepository.pairDevice(device, bindingCode)
                    if (result != null) {
                        if (result.type == PairingError.PairingErrorType.QUEC_PAIRING_WIFI_BINDING_SUCCESS) {
                            Logger2.info(TAG, "轮询添加设备成功:$result")
                            resultError = result
                            break
                        } else if (isKnownErrorCode(result.subCode)) {
                            RecordManager.recordStep(device, RecordManager.ConfigStep.ALREADY_BOUND)
                            resultError = PairingError(PairingError.PairingErrorType.QUEC_PAIRING_ALREADY_BOUND)
                            break
                        }
                    }
                    delay(2000)
                }
            } catch (e: Exception) {
                Logger2.warn(TAG, "轮询添加设备失败:" + device.bleDevice.name)
                Logger2.error(TAG, e)
            }
            resultError ?: PairingError(PairingError.PairingErrorType.QUEC_PAIRING_WIFI_GET_BINDING_CODE_FAIL)
        }

        if (result == null) {
            errorResult = PairingError(PairingError.PairingErrorType.QUEC_PAIRING_WIFI_GET_BINDING_CODE_FAIL)
            log("轮询查询http binding code 超时，绑定失败")
        } else {
            errorResult = result
            log("轮询查询结果：$result")
        }
        // Listening stops on every outcome, before any throw.
        stopListening()
        if(errorResult.type != PairingError.PairingErrorType.QUEC_PAIRING_WIFI_BINDING_SUCCESS){
            throw errorResult
        }
    }

    override suspend fun doConfigure(ssid: String, pwd: String, timeout: Int, mqttUrl: String, mcc: Int): String {
        // The base configuration must finish before the order is sent.
        super.doConfigure(ssid, pwd, timeout, mqttUrl, mcc)
        return sendOrder(ssid, pwd, timeout, mqttUrl, mcc)
    }

    companion object {
        private const val TAG = "QuecNetBindFunc"
    }
}
