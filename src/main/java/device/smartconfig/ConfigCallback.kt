package device.smartconfig

import device.pairing.PairingDevice
import device.pairing.PairingError

/**
 * Listener of the nearby scan and provisioning: a device found (onStart), each step of its
 * provisioning, its progress, the result and the end of its session.
 */
interface ConfigCallback {

    fun onStart(device: PairingDevice)

    fun onStepChanged(device: PairingDevice, step: ConfigStep)

    fun onProgress(device: PairingDevice, progress: Float)

    fun onResult(device: PairingDevice, success: Boolean, error: PairingError)

    fun onFinish(device: PairingDevice)

    enum class ConfigStep {
        SCAN, CONNECT, CONNECTING, LOGIN, LOGIN_FAIL, SEND_ORDER, PAIRING_ADD_START, DEVICE_ONLINE_WAITING,
        BIND, BINDING, ALREADY_BOUND, REFUSE
    }
}
