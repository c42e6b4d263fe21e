/*
 * On going to background, saves pending data and stops the upload timer; on returning, restarts
 * it.
 */
package com.galrenex.sdk.iot.channel.kit

object BackgroundChangeListener : (Boolean) -> Unit {
    override fun invoke(isBackground: Boolean) = with(QuecDeviceDataUploadManager) {
        log("isBackground: $isBackground")
        if (isBackground) {
            saveData()
            stopTimer()
        } else {
            startTimer()
        }
    }

}
