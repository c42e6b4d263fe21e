/*
 * Single-method interface, so a lambda can receive pairing state changes.
 */
package device.smartconfig

import device.pairing.PairingDevice
import device.pairing.PairingError

fun interface SmartConfigListener {
    fun onStateChanged(deviceBean: PairingDevice, state: Int, errorCode: PairingError?, msg: String?)
}
