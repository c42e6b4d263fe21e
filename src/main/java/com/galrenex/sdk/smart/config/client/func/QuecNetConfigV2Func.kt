/*
 * Provisions Wi-Fi on a BLE-linked device and waits for it to come online. doConfigure runs the
 * base setup, then sendOrder, then checkOnlineStatus. sendOrder sends the SSID, password, MQTT
 * URL, mcc and reset credentials as a TTLV command. On an unencrypted link, it first AES-encrypts
 * the password with material derived from the device's name and MAC.
 */
package com.galrenex.sdk.smart.config.client.func

import logger.Logger2
import ble.transfer.DeviceLink
import com.galrenex.app.blesdk.v2.impl.QuecBleClient
import com.galrenex.basic.common.utils.EncryptUtils
import com.galrenex.basic.common.utils.ttlv.QuecTtlvUtil
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.sdk.smart.config.manager.RecordManager
import com.galrenex.sdk.smart.config.utils.TtlvCommandBuilder
import device.pairing.PairingDevice
import device.pairing.PairingError
import java.nio.charset.StandardCharsets

/**
 * 描述： 配网
 */
class QuecNetConfigV2Func(device: PairingDevice, client: DeviceLink, private val resetCredentials: String?) : QuecNetConfigBaseFunc(device, client) {

    companion object

    /**
     * Records the SEND_ORDER step before sending, and throws PairingError if the device's reply
     * rejects the configuration.
     */
    private suspend fun sendOrder(ssid: String, pwd: String, mqttUrl: String, mcc: Int) {
        RecordManager.recordStep(device, RecordManager.ConfigStep.SEND_ORDER)
        //获取配网命令
        val data = if ((client as QuecBleClient).isEncrypted()) {
            val command: QuecTtlvCommandModel = TtlvCommandBuilder.buildWifiConfigCommand(ssid, pwd, mqttUrl, mcc, resetCredentials)
            client.sendCommandAwait(command) as QuecTtlvCommandModel
        } else {
            // 以设备名和地址的摘要作为密钥和向量加密密码
            val deviceToken = EncryptUtils.sha256((device.bleDevice.name + device.bleDevice.mac).toByteArray(StandardCharsets.UTF_8))

            // The 32-byte SHA-256 digest is split: bytes 0–15 form the AES key and bytes 16–31 the
            // CBC IV. The two do not overlap.
            val encryptPwd = EncryptUtils.aesEncrypt(
                pwd.toByteArray(StandardCharsets.UTF_8),
                deviceToken!!.sliceArray(0 until 16),
                "AES/CBC/PKCS5Padding",
                deviceToken.sliceArray(deviceToken.size - 16 until deviceToken.size)
            )
            val command: QuecTtlvCommandModel = TtlvCommandBuilder.buildEncryptedWifiConfigCommand(ssid, encryptPwd, mqttUrl, mcc, resetCredentials)
            client.sendCommandAwait(command) as QuecTtlvCommandModel
        }

        // 负载 12 为 false 表示设备拒绝配网
        val status = QuecTtlvUtil.getValueFromList<Boolean>(data.payloads, 12)
        // Only an explicit false counts as refusal. If payload 12 is missing, the result is null
        // and configuration continues.
        if (status == false){
            log("device refuses net config")
            RecordManager.recordStep(device, RecordManager.ConfigStep.REFUSE)
            throw PairingError(PairingError.PairingErrorType.QUEC_PAIRING_NET_CONFIG_REFUSED)
        }
    }


    override fun log(info: String) {
        Logger2.info("QuecNetBindFunc", info)
    }

    /**
     * The order matters: the device must accept the command before the online check starts
     * counting the timeout.
     */
    override suspend fun doConfigure(ssid: String, pwd: String, timeout: Int, mqttUrl: String, mcc: Int): String {
        super.doConfigure(ssid, pwd, timeout, mqttUrl, mcc)
        sendOrder(ssid, pwd, mqttUrl, mcc)
        checkOnlineStatus(timeout)
        return ""
    }
}
