package com.galrenex.sdk.smart.config.client

import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2
import device.pairing.PairingDevice
import device.pairing.PairingError
import device.smartconfig.ConfigCallback
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import logger.Logger2

/**
 * One device's pairing run for DevicePairingService: within the timeout (seconds) a quick-binding
 * device gets the Wi-Fi and binds in one step (without a network it asks the listeners for one with
 * onFinish and waits for it), any other device binds over BLE first and then gets the Wi-Fi (asked
 * for the same way, unless it is bound over BLE alone). The listeners hear the steps, then one
 * result, and after a failure the finish.
 */
class PairingClient(
    val device: PairingDevice,
    @Volatile private var ssid: String?,
    var password: String?,
    private val timeout: Int,
    addMode: Int,
    private val listeners: CopyOnWriteArrayList<ConfigCallback>
) {
    private val client = QuecDevicePairingClient(device, listeners).apply { setAddMode(addMode) }
    private var failedPassword: String? = null

    var isClosed = false
        private set

    /** A password another device was refused with: this device fails the same way if it has it too. */
    fun setWifiPassword(password: String?) {
        failedPassword = password
    }

    fun updateWifi(ssid: String, pwd: String) {
        this.password = pwd
        this.ssid = ssid
    }

    /** Without a network yet, the screen is asked for one (its Wi-Fi form, which hands it on through updateWifi, an empty one when closed) and the device waits for that answer. */
    private suspend fun awaitWifi() {
        if (ssid.isNullOrEmpty()) {
            ssid = null
            listeners.forEach { it.onFinish(device) }
        }
        while (ssid == null) delay(200)
    }

    suspend fun awaitPairing() {
        Logger2.info(TAG, "[${device.bleDevice.uniqueKey}] pairing, quick: ${device.isQuickBinding}")
        try {
            if (failedPassword != null && failedPassword == password) {
                throw PairingError(PairingError.PairingErrorType.QUEC_PAIRING_WI_FI_PASSWORD_ERROR)
            }
            client.notifyState(ConfigCallback.ConfigStep.CONNECTING)
            withTimeout(timeout * 1000L) {
                if (device.isQuickBinding) {
                    // It joins the network as it binds.
                    awaitWifi()
                    client.setNetworkAndBindDevice(ssid!!, password.orEmpty())
                } else {
                    client.bindDevice()
                    // Bound, a device that joins a network (not one bound over BLE alone) asks for it the same way.
                    if (device.isNetConfig) awaitWifi()
                    if (!ssid.isNullOrEmpty()) {
                        client.setNetwork(ssid!!, password.orEmpty())
                    }
                }
            }
        } catch (e: Exception) {
            val error = when (e) {
                is PairingError -> e
                is TimeoutCancellationException -> PairingError(PairingError.PairingErrorType.QUEC_PAIRING_CONNECT_TIMEOUT, cause = e)
                else -> PairingError(PairingError.PairingErrorType.QUEC_PAIRING_FAIL, message = e.message, cause = e)
            }
            client.stop()
            report(false, error)
            throw error
        }
        // A success names how the device was added: joined to the Wi-Fi, or bound over BLE alone.
        val added = if (device.isQuickBinding || !ssid.isNullOrEmpty()) PairingError.PairingErrorType.QUEC_PAIRING_WIFI_BINDING_SUCCESS
        else PairingError.PairingErrorType.QUEC_PAIRING_BLE_BINDING_SUCCESS
        report(true, PairingError(added))
    }

    fun queryChannels(callback: QuecCallback<List<WifiInfo2>>) = client.getWifiList(callback)

    fun queryStatus(callback: QuecCallback<Int>) = client.getBleRssi(callback)

    fun stop() = client.stop()

    fun close(type: PairingError.PairingErrorType) {
        client.stop()
        report(false, PairingError(type))
    }

    private fun report(success: Boolean, error: PairingError?) {
        if (isClosed) return
        isClosed = true
        listeners.forEach {
            it.onResult(device, success, error)
            // After a failure the screens may ask for the Wi-Fi again (the nearby search's retry after a refused password).
            if (!success) it.onFinish(device)
        }
    }

    companion object {
        private const val TAG = "PairingClient"
    }
}
