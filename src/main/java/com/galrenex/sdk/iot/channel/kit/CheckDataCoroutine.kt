/*
 * Uploads a snapshot of the pending device data in batches of 20, drops every entry whose pk the
 * server reports as illegal, and pauses when the server asks. Sent and dropped entries are
 * gathered in resultSet, then removed from the stored data on the IO dispatcher, after which
 * isUploading is cleared and data is saved if anything was removed.
 */
package com.galrenex.sdk.iot.channel.kit

import com.galrenex.sdk.iot.channel.kit.QuecDeviceDataUploadManager.DeviceData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logger.Logger2

//具体的上传实现逻辑
suspend fun QuecDeviceDataUploadManager.checkData() {
    val resultSet = LinkedHashSet<DeviceData>()
    // Works on a copy, so removing illegal entries here leaves dataList unchanged until removeData
    // runs.
    val currentList = dataList.toMutableList()
    try {
        var fromIndex = 0
        var toIndex = fromIndex + 20
        toIndex = if (toIndex > currentList.size) currentList.size else toIndex
        //数据拆解发送
        while (fromIndex < currentList.size) {
            val currentUploadList = currentList.subList(fromIndex, toIndex).toList()
            //本次上报的数据将会被删除
            val result = sendData(currentUploadList)
            resultSet.addAll(currentUploadList)
            if (result.illegalDevices != null) {
                for (illegalDevice in result.illegalDevices) {
                    //删除该pk下所有的dd数据
                    val removeList = ArrayList<DeviceData>()
                    for (deviceData in currentList) {
                        if (deviceData.pk == illegalDevice.pk) {
                            removeList.add(deviceData)
                        }
                    }
                    if (removeList.isNotEmpty()) {
                        log("remove illegalDevices ,size: ${removeList.size}")
                        //本次上报的数据将会被删除
                        resultSet.addAll(removeList)
                        // Moves the batch end back by the removed entries before it, so the next
                        // batch starts after the survivors. For example, toIndex 20 with 3
                        // matching entries among the first 20 gives 17.
                        toIndex -= currentList.take(toIndex).count { it.pk == illegalDevice.pk }
                        currentList.removeAll(removeList)
                    }
                }
            }
            // A null or non-positive sleep means no pause before the next batch.
            if (result.sleep != null && result.sleep > 0) {
                log("sleep ${result.sleep} ms")
                delay(result.sleep.toLong())
            }
            //本次上报的数据将会被删除
            resultSet.addAll(currentUploadList)
            //下次循环
            fromIndex = toIndex
            toIndex = fromIndex + 20
            toIndex = if (toIndex > currentList.size) currentList.size else toIndex
        }
    } catch (e: Exception) {
        Logger2.error("QuecDeviceDataUploadManager", e)
        // An exception ends the loop early. Entries already collected are still removed below, and
        // the rest stay stored.
        lastUploadTime = System.currentTimeMillis()
    }
    withContext(Dispatchers.IO) {
        removeData(resultSet.toList())
        isUploading = false
        log("upload size: ${resultSet.size} ,now total size: ${dataList.size}")
        if (resultSet.isNotEmpty()) {
            saveData()
        }
    }
}
