/*
 * Uploads pending data for one device on request. It waits out any running upload, then waits up
 * to five 2-second rounds while that device's last upload was under 2 seconds ago. It then
 * triggers an upload, awaits it and reports success; with no data for the device it reports
 * success at once.
 */
package com.galrenex.sdk.iot.channel.kit

import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.entity.QuecSimpleCallBack
import kotlinx.coroutines.delay

suspend fun uploadDeviceHistoricalData(
    callback: QuecSimpleCallBack,
    pk: String,
    dk: String
) = with(QuecDeviceDataUploadManager) {
    log("uploadDeviceHistoricalData, isUploading: $isUploading ,isCheckingSetDataTime: $isCheckingSetDataTime")
    if (isUploading || isCheckingSetDataTime) {
        awaitUploadResult()
    }
    dataList.firstOrNull { it.pk == pk && it.dk == dk }?.let { deviceData ->
        isCheckingSetDataTime = true
        //最多检查5次，若距上次上报在2秒内则等待2秒
        var checkCount = 0
        while (checkCount < 5) {
            val time = System.currentTimeMillis() - (uploadTimes[buildKey(pk, dk)] ?: 0L)
            log("checkCount: $checkCount , time: $time")
            // With no recorded upload time, time is now minus 0, far above 1999, so the loop
            // breaks at once.
            if (time in 1..1999) {
                checkCount++
                delay(2000)
            } else {
                break
            }
        }
        checkAndUpload()
        isCheckingSetDataTime = false
        awaitUploadResult()
        callback.onResult(QuecResult(true, 0))
    } ?: run {
        log("not found data")
        callback.onResult(QuecResult(true, 0))
    }
}
