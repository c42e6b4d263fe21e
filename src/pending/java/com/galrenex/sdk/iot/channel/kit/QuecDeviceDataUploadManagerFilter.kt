package com.galrenex.sdk.iot.channel.kit

internal object QuecDeviceDataUploadManagerFilter : (String, String, Boolean) -> Unit {
    override fun invoke(pk: String, dk: String, isOnline: Boolean) {
        if (!isOnline) {
            // Re-run the upload check only when a device that goes offline is one still waiting to
            // upload.
            QuecDeviceDataUploadManager.mWaitingDevices.takeIf {
                it.contains(
                    QuecDeviceDataUploadManager.buildKeyFor(
                        pk, dk
                    )
                )
            }?.let {
                QuecDeviceDataUploadManager.checkAndUploadFor()
            }
        }
    }
}
