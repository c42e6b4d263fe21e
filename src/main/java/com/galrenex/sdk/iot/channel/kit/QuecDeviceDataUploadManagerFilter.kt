/*
 * When a device goes offline and its key was already uploaded, this triggers the upload manager's
 * check-and-upload; online events and unknown keys do nothing.
 */
package com.galrenex.sdk.iot.channel.kit

internal object QuecDeviceDataUploadManagerFilter : (String, String, Boolean) -> Unit {
    override fun invoke(pk: String, dk: String, isOnline: Boolean) {
        if (!isOnline) {
            QuecDeviceDataUploadManager.uploadedKeys.takeIf {
                it.contains(
                    QuecDeviceDataUploadManager.buildKey(
                        pk, dk
                    )
                )
            }?.let {
                QuecDeviceDataUploadManager.checkAndUpload()
            }
        }
    }
}
