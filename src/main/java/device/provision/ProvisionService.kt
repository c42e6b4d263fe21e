package device.provision

import android.content.Context
import device.pairing.PairingDevice
import device.smartconfig.ConfigCallback

interface ProvisionService {

    fun init(context: Context)
    /**
     * devices is a MutableList, so an implementation is free to modify the caller's list.
     */
    fun startConfig(devices: MutableList<PairingDevice>, ssid : String, password: String)
    fun release()
    fun startScan()
    fun connectDevice(name: String,mac: String)
    fun stop()
    fun addScanListener(listener: ConfigCallback)
    fun removeScanListener(listener: ConfigCallback)
}
