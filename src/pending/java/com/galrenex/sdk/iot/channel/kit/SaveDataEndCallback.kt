package com.galrenex.sdk.iot.channel.kit

object SaveDataEndCallback : () -> Unit {
    override fun invoke() = with(QuecDeviceDataUploadManager) {
        log("saveData end")
        // Clears isSaving once saving has ended.
        isSaving = false
    }
}
