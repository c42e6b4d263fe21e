/*
 * Callback contract for one pairing run of a PairingDevice: start, step changes through
 * ConfigStep, fractional progress, a success flag with an optional PairingError, and finish.
 */
package device.smartconfig

import device.pairing.PairingDevice
import device.pairing.PairingError

interface ConfigCallback {
    fun onStart(deviceBean: PairingDevice)
    fun onStepChanged(deviceBean: PairingDevice, state: ConfigStep)
    fun onProgress(deviceBean: PairingDevice, progress: Float)
    fun onResult(deviceBean: PairingDevice, result: Boolean, errorCode: PairingError?)
    fun onFinish(deviceBean: PairingDevice)

    enum class ConfigStep {
        CONNECTING,              // 等待连接设备
        DEVICE_ONLINE_WAITING,   // 等待设备上线
        BINDING                  // 绑定设备
    }
}
