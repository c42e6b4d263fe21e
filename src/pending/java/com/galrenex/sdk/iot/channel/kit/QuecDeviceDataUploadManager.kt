package com.galrenex.sdk.iot.channel.kit

import android.util.Log
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.entity.QuecSimpleCallBack
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 设备历史数据上传管理类
 */
object QuecDeviceDataUploadManager {
    private const val timeCheckTime = 10 * 1000 // 缓存检查时间 10s

    private val dataUploadListWattingQuery = mutableListOf<DeviceData>()
    private val dataUploadList = mutableListOf<DeviceData>()
    private var uploading = false
    private val waitSignalList = mutableListOf<CompletableDeferred<Unit>>()

    init {
        // 读取本地缓存文件，恢复未上传的数据
        CoroutineScope(Dispatchers.IO).launch {
            val file = File("${QuecBaseApp.getInstance().filesDir.path}/cache/cache_d.txt")
            if (file.exists()) {
                val list = mutableListOf<DeviceData>()
                file.bufferedReader().use { reader ->
                    var line = reader.readLine()
                    while (line != null) {
                        // Lines that fail to deserialize are skipped, not fatal.
                        DeviceData.deserialize(line)?.let { list.add(it) }
                        line = reader.readLine()
                    }
                }
                log("load file data, size: ${list.size}")
                withContext(Dispatchers.Main) {
                    // Restored entries pass through the same expiry and size trimming as new data,
                    // and the trimmed queue is saved back.
                    addDataFor(list)
                    checkAndUploadFor()
                }
            } else {
                log("not found cache file")
            }
        }

        // TimeCheckTask runs on the Timer's own thread, not the main thread.
        Timer().schedule(TimeCheckTask(), 5 * 1000, timeCheckTime.toLong()) // 5s后开始每10s检测
    }

    /**
     * 开始上传
     */
    @JvmStatic
    fun startUpload() {
        uploading = true

        // Each call registers its own signal. The coroutine stays suspended until releaseSignals
        // completes it, and only then clears uploading.
        val waitSignal = CompletableDeferred<Unit>()
        waitSignalList.add(waitSignal)
        CoroutineScope(Dispatchers.IO).launch {
            waitingQuery(waitSignal)
            uploading = false
        }
    }

    /**
     * 上传设备数据
     * @param bodyList 数据体
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param callback 回调
     */
    @JvmStatic
    fun uploadDeviceHistoricalData(
        bodyList: MutableList<DeviceAttributesDevicesBody>,
        startTime: Long,
        endTime: Long,
        callback: QuecSimpleCallBack<Unit>
    ) {
        startUpload()

        QuecDataPointManager.getInstance().getDeviceAttributeForTime(
            bodyList, startTime, endTime, { data ->
                for (element in data) {
                    // Query results join dataUploadList before the waiting coroutines are
                    // released.
                    dataUploadList.add(DeviceData(ProductDeviceStatus(element), -1))
                }
                log("second save data, sdk has exception")
                releaseSignals()
            }, OnUploadError(callback))
    }

    /**
     * 等待信号释放
     */
    private suspend fun waitingQuery(signal: CompletableDeferred<Unit>) {
        withContext(Dispatchers.IO) {
            signal.await()
        }
    }

    /**
     * 上传失败错误回调
     */
    private class OnUploadError(private val callback: QuecSimpleCallBack<Unit>) : (Exception) -> Unit {
        override fun invoke(error: Exception) {
            log("uploadDeviceHistoricalData fail: $error")
            callback.onResult(QuecResult(error))
        }
    }

    /**
     * 上传设备数据
     * @param productKey 产品key
     * @param deviceKey 设备key
     * @param deviceStatus 设备状态
     * @param time 时间
     */
    @JvmStatic
    fun uploadDeviceData(productKey: String, deviceKey: String, deviceStatus: ProductDeviceStatus, time: Long) {
        // While uploading is set, data goes to dataUploadList, which is never written to
        // cache_d.txt. A time of zero or less is replaced by the current time.
        if (uploading) {
            log("uploading added save data, pkey = $productKey, dkey = $deviceKey")

            dataUploadList.add(
                DeviceData(
                    productKey,
                    deviceKey,
                    deviceStatus,
                    if (time > 0) time else System.currentTimeMillis()
                )
            )
        } else {
            addDataFor(productKey, deviceKey, deviceStatus, time)

            checkAndUploadFor()
        }
    }

    private fun addDataFor(productKey: String, deviceKey: String, deviceStatus: ProductDeviceStatus, time: Long) {
        dataUploadListWattingQuery.add(DeviceData(productKey, deviceKey, deviceStatus, time))
    }

    private fun addDataFor(data: MutableList<DeviceData>) {
        dataUploadListWattingQuery.addAll(data)
    }

    /**
     * 检查并上传
     */
    private fun checkAndUploadFor() {
        // Every check empties dataUploadList, including the timer's runs.
        dataUploadList.clear()

        var removeList = mutableListOf<DeviceData>()
        for (data in dataUploadListWattingQuery) { // check drop expired data
            if (data.time < System.currentTimeMillis() - CommConfig.STORAGE_TIME) {
                removeList.add(data)
            }
        }
        dataUploadListWattingQuery.removeAll(removeList)
        if (dataUploadListWattingQuery.size > CommConfig.CACHE_LENGTH) { // check drop over data
            // Newest first, so the indices from CACHE_LENGTH onward hold the oldest entries. For
            // example, a CACHE_LENGTH of 100 with 130 queued entries drops the 30 oldest.
            dataUploadListWattingQuery.sortByDescending(DeviceData::time)
            removeList = mutableListOf()
            for (i in CommConfig.CACHE_LENGTH until dataUploadListWattingQuery.size) {
                val data = dataUploadListWattingQuery[i]
                removeList.add(data)
            }
            dataUploadListWattingQuery.removeAll(removeList)
        }

        CoroutineScope(Dispatchers.IO).launch {
            // A copy is written so the file write does not iterate the live queue.
            saveData(dataUploadListWattingQuery.toMutableList())
        }
    }

    private fun releaseSignals() = ReleaseSignalsAction.invoke()

    private object ReleaseSignalsAction : () -> Unit {
        override fun invoke() {
            log("release waitSignalList")
            for (waiter in waitSignalList) {
                waiter.complete(Unit)
            }
            // Cleared after completing, so a later startUpload waits on a fresh signal rather than
            // an already completed one.
            waitSignalList.clear()
        }
    }

    /**
     * 保存数据
     * @param saveData 保存数据
     */
    private suspend fun saveData(saveData: MutableList<DeviceData>) {
        withContext(Dispatchers.IO) {
            log("saveData start")

            val fileDir = File("${QuecBaseApp.getInstance().filesDir.path}/cache")
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }

            val file = File("${fileDir.path}/cache_d.txt")
            if (!file.exists()) {
                file.createNewFile()
            }

            // 先写入临时文件，再替换缓存文件
            val tempFile = File("${fileDir.path}/cache")
            if (!tempFile.exists()) {
                tempFile.createNewFile()
            }

            tempFile.bufferedWriter().use { writer ->
                for (data in saveData) {
                    writer.write(data.serialize())
                    writer.newLine()
                }
            }

            // Between the delete and the rename, no cache_d.txt exists.
            file.delete()
            tempFile.renameTo(file)

            log("saveData success")
        }
    }

    private fun log(msg: String) {
        Log.i("QuecDeviceDataUploadManager", msg)
    }

    /**
     * 时间检查任务
     */
    private class TimeCheckTask : TimerTask() {
        override fun run() {
            log("time check")
            checkAndUploadFor()
        }
    }
}
