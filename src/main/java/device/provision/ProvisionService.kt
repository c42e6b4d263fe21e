/*
 * Contract for a provisioning service: it is set up with a Context, scans for devices and connects
 * to them by name or MAC, sends Wi‑Fi SSID and password to pairing devices, and can stop or
 * release.
 */
package device.provision

import android.content.Context
import device.pairing.PairingDevice
import device.smartconfig.ConfigCallback

interface ProvisionService {

    fun init(context: Context)
    fun startConfig(devices: List<PairingDevice>?, ssid : String?, password: String?)
    fun release()
    fun startScan()
    fun connectDevice(name: String?,mac: String?)
    fun stop()
    fun addScanListener(listener: ConfigCallback?)
    fun removeScanListener(listener: ConfigCallback?)
}
