package com.galrenex.sdk.iot.channel.kit

object SaveDataEndCallback : () -> Unit {
    override fun invoke() = with(QuecDeviceDataUploadManager) {
        log("saveData end")
        // Clears saving once saving has ended.
        saving = false
    }
}
