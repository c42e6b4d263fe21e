/*
 * Runs Wi-Fi provisioning for a pairing device over its DeviceLink. It runs the base setup, reads
 * the device status, sends SSID, password, MQTT URL and mcc, then calls checkOnlineStatus with the
 * timeout. Afterwards it disconnects, and reconnects only for unverified devices.
 */
package com.galrenex.sdk.smart.config.client.func

import logger.Logger2
import ble.transfer.DeviceLink
import com.galrenex.sdk.smart.config.manager.RecordManager
import com.galrenex.sdk.smart.config.utils.TtlvCommandBuilder
import device.pairing.PairingDevice

class QuecNetConfigFunc internal constructor(device: PairingDevice, client: DeviceLink) :
    QuecNetConfigBaseFunc(device, client) {

    companion object {
        private const val TAG = "QuecNetConfigFunc"
    }

    override fun log(info: String) {
        Logger2.info(TAG, info)
    }

    override suspend fun doConfigure(
        ssid: String, pwd: String, timeout: Int,
        mqttUrl: String, mcc: Int
    ): String {
        super.doConfigure(ssid, pwd, timeout, mqttUrl, mcc)
        // The status is read before the config is sent, and a false result marks the device as
        // unverified, which decides the reconnect at the end.
        val haveNotVerify = !queryDeviceStatus()
        log("haveNotVerify: $haveNotVerify")

        sendWifiConfig(ssid, pwd, mqttUrl, mcc)
        checkOnlineStatus(timeout)

        disconnectDevice()
        // Devices that have not been verified yet need a reconnect after configuration
        if (haveNotVerify) {
            startListening()
            connectDevice()
        }

        // The result string is always empty for this configuration.
        return ""
    }

    private suspend fun sendWifiConfig(ssid: String, pwd: String, mqttUrl: String?, mcc: Int) {
        RecordManager.recordStep(device, RecordManager.ConfigStep.SEND_ORDER)
        // The step is recorded before sending, so it is logged even if the await fails; the
        // builder's last argument is passed as null.
        val commandModel = TtlvCommandBuilder.buildWifiConfigCommand(ssid, pwd, mqttUrl, mcc, null)
        client.sendCommandAwait(commandModel)
    }
}
