/*
 * Reports each device's verification result with an optional ConfigErrorCode, then separately
 * signals that verification finished.
 */
package device.provision

import com.galrenex.basic.common.entity.QuecDeviceModel

interface VerifyCallback {
    fun onVerifyResult(device : QuecDeviceModel, success: Boolean, error: device.provision.ConfigErrorCode?)
    fun onVerifyFinished(device : QuecDeviceModel)
}
