/*
 * Keeps device data records in an in-memory list, saves them to a cache file and uploads them in
 * batches to a report endpoint. uploadData queues records and calls checkAndUpload once 20 or more
 * are queued and more than 30 s have passed since lastUploadTime. A five-minute timer also calls
 * checkAndUpload, which launches checkData on the IO dispatcher. ReleaseSignalsAction then wakes
 * every coroutine parked in awaitUploadResult. saveData writes a snapshot of the list through a
 * temp file, and init reloads that file.
 */
package com.galrenex.sdk.iot.channel.kit

import com.galrenex.app.blesdk.v2.impl.BleScanManager
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.basic.common.entity.QuecDisposable
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.entity.QuecSimpleCallBack
import com.galrenex.basic.common.scope.QuecScope
import KeyValueStore.PreferenceHelper
import http.HttpMethod
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.iot.util.ForegroundWatcher
import logger.Logger2
import org.json.JSONObject

/**
 * 设备历史数据上传管理类
 */
object QuecDeviceDataUploadManager {

    /**
     * Tags every message with the manager's name, so all its log lines share one tag.
     */
    internal fun log(msg: String) {
        Logger2.log("QuecDeviceDataUploadManager", msg)
    }

    /**
     * Element of the upload body that sendData builds from one DeviceData, with time sent as ts.
     */
    private data class UploadReq(
        var pk: String,
        var dk: String,
        var ts: Long,
        var type: Int,
        var data: String
    ) : QuecBaseModel

    /**
     * Both fields are nullable, so callers must handle a response without a device list or sleep
     * value.
     */
    internal data class UploadRes(
        val illegalDevices: Array<IllegalDevice>?,
        val sleep: Int?
    )
        : QuecBaseModel {

        class IllegalDevice(var pk: String?)

        /**
         * Arrays are compared by content here, because default data class equality compares array
         * references.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as UploadRes
            val illegalDevices = illegalDevices
            if (illegalDevices != null) {
                // If this side has a list and the other has none, the two responses are unequal.
                val otherDevices = other.illegalDevices ?: return false
                if (!illegalDevices.contentEquals(otherDevices)) return false
            } else if (other.illegalDevices != null) return false
            if (sleep != other.sleep) return false
            return true
        }

        /**
         * Matches equals: a null list hashes to 0 and a null sleep adds 0, so (null, 5) hashes to
         * 31*0+5 = 5.
         */
        override fun hashCode(): Int {
            var result = illegalDevices?.contentHashCode() ?: 0
            result = 31 * result + (sleep ?: 0)
            return result
        }
    }

    data class DeviceData(
        val pk: String,
        val dk: String,
        val time: Long,
        val type: Int,
        val data: String
    ) {

        companion object Factory {
            /**
             * Lines with fewer than five underscore-separated fields give null, while a
             * non-numeric time or type throws NumberFormatException, which CacheInitCoroutine
             * absorbs with runCatching.
             */
            fun parse(data: String): DeviceData? {
                val params = data.split("_")
                if (params.size < 5) {
                    return null
                }
                return DeviceData(
                    pk = params[0],
                    dk = params[1],
                    time = params[2].toLong(),
                    type = params[3].toInt(),
                    data = params[4],
                )
            }
        }

        /**
         * Writes the same underscore format that parse reads back, one record per cache line.
         */
        fun serialize(): String {
            return "${pk}_${dk}_${time}_${type}_${data}"
        }

        override fun toString(): String {
            return "QuecDeviceData(pk=$pk, dk=$dk, time=$time, type=$type, data=$data)"
        }
    }

    internal val dataList = ArrayList<DeviceData>()
    internal var isUploading = false
    internal var isCheckingSetDataTime = false
    private var dataChanged = false
    internal var saving = false
    /**
     * Minimum gap of 30000 ms since lastUploadTime before a size-triggered upload starts.
     */
    private const val EXPIRED_TIME = 30 * 1000L
    private const val UPLOAD_COUNT = 20
    internal var lastUploadTime = 0L
    /**
     * Past 2000 entries, addData drops the oldest 100.
     */
    private const val MAX_SIZE = 2000
    /**
     * Deferreds from awaitUploadResult, completed and cleared together by ReleaseSignalsAction.
     */
    private val waiters = ArrayList<CompletableDeferred<Unit>>()
    /**
     * Time of the latest addData call for each pk_dk key.
     */
    internal val uploadTimes: MutableMap<String, Long> = mutableMapOf()

    private var timer: Timer? = null
    private val lifecycleCallbacks = ForegroundWatcher(BackgroundChangeListener)
    private var isPaused = false
    /**
     * pk_dk keys added by addData and removed again by removeData.
     */
    internal val uploadedKeys = mutableSetOf<String>()
    internal fun buildKey(pk: String, dk: String): String {
        return "${pk}_${dk}"
    }

    /**
     * Starts the timer, registers the lifecycle and connection listeners, then loads the cache
     * file on IO.
     */
    fun init() {
        log("init")
        startTimer()
        QuecBaseApp.getInstance().registerActivityLifecycleCallbacks(lifecycleCallbacks)
        disposable = BleScanManager.addConnectionListener(QuecDeviceDataUploadManagerFilter)

        QuecScope.safeLaunch(
            context = Dispatchers.IO,
            block = CacheInitCoroutine()
        )
    }

    /**
     * Queued records stay in memory; only the timer and the listeners are released.
     */
    fun uninit() {
        log("unInit")
        stopTimer()
        disposable?.remove()
        QuecBaseApp.getInstance().unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * Example: 25 records queued and last upload 10 s ago gives a duration of 10000, which is not
     * over 30000, so it only logs a 20000 ms wait. The next call or timer tick picks the batch up.
     */
    fun uploadData(data: List<DeviceData>) {
        addData(data)
        log("uploadData ,size: ${data.size} ,total size: ${dataList.size}")
        val now = System.currentTimeMillis()
        val duration = now - lastUploadTime
        if (dataList.size >= UPLOAD_COUNT) {
            if (duration > EXPIRED_TIME) {
                checkAndUpload()
            } else {
                val waitTime = EXPIRED_TIME - duration
                log("upload fail, wait... ${waitTime}ms")
            }
        }
    }

    /**
     * Any exception thrown during the query is passed to the callback as a failed QuecResult.
     */
    fun queryDeviceData(pk: String, dk: String, callback: QuecSimpleCallBack) {
        QuecScope.safeLaunch(
            onFail = QueryExceptionHandler(callback), block = { uploadDeviceHistoricalData(callback, pk, dk) }
        )
    }

    /**
     * Empty input leaves dataChanged untouched, so saveData has nothing new to write.
     */
    private fun addData(data: List<DeviceData>) {
        if (data.isNotEmpty()) {
            dataChanged = true
            dataList.addAll(data)
            data.forEach { uploadTimes[buildKey(it.pk, it.dk)] = System.currentTimeMillis() }

            val keys = data.map { buildKey(it.pk, it.dk) }
            uploadedKeys.addAll(keys)
            // Trims only once per call: adding 300 records to 1900 gives 2200, which is cut to
            // 2100.
            if (dataList.size > MAX_SIZE) {
                log("clear older data")
                dataList.subList(0, 100).clear()
            }
        }
    }

    /**
     * removeAll uses data class equality, so every queued record equal in all five fields is
     * removed.
     */
    internal fun removeData(data: List<DeviceData>) {
        if (data.isNotEmpty()) {
            dataChanged = true
            dataList.removeAll(data)
            data.forEach { uploadedKeys.remove(buildKey(it.pk, it.dk)) }
        }
    }

    /**
     * Cancels any earlier timer so repeated calls keep one schedule: first run after 300000 ms,
     * then every 300000 ms.
     */
    internal fun startTimer() {
        log("startTimer")
        timer?.cancel()
        val timer = Timer()
        timer.schedule(TimeCheckTask(), (5 * 60 * 1000).toLong(), (5 * 60 * 1000).toLong())
        this.timer = timer
    }

    internal fun stopTimer() {
        log("stopTimer")
        timer?.cancel()
        this.timer = null
    }

    /**
     * isUploading is set before the launch, so a second call made while an upload is in flight
     * returns at once.
     */
    internal fun checkAndUpload() {
        log("checkData ,size: ${dataList.size}")
        if (dataList.isEmpty()) return
        if (isUploading) {
            log("isUploading")
            return
        }
        isUploading = true
        QuecScope.safeLaunch(
            context = Dispatchers.IO, onFinally = ReleaseSignalsAction,
            block = { checkData() }
        )
    }

    /**
     * Waits at most 30000 ms, and a timeout returns normally, so callers cannot tell a timeout
     * from a release.
     */
    internal suspend fun awaitUploadResult() {
        log("waiting...")
        val waiter = CompletableDeferred<Unit>()
        waiters.add(waiter)
        withTimeoutOrNull(30 * 1000L) {
            waiter.await()
        }
    }

    /**
     * The list is copied so the IO writer never sees later changes. If a save is running, it
     * returns before clearing dataChanged, so the changes stay flagged for a later call.
     */
    internal fun saveData() {
        if (!dataChanged) {
            log("saveData, data not change")
            return
        }
        val data = dataList.toMutableList()
        log("saveData, size: ${data.size}")
        if (saving) {
            log("saving...")
            return
        }
        saving = true
        dataChanged = false
        QuecScope.safeLaunch(
            context = Dispatchers.IO, onFinally = SaveDataEndCallback,
            block = SaveDataCoroutine(data)
        )
    }

    private var disposable: QuecDisposable? = null

    private var baseUrl = ""

    /**
     * baseUrl is read once from the cached JSON's reportAddr field and kept after that. optString
     * gives an empty string when the field is absent, which leads to the exception below.
     */
    internal suspend fun sendData(data: List<DeviceData>): UploadRes {
        if (baseUrl.isEmpty()) {
            val jsonString = PreferenceHelper.getInstance().getString("QUEC_MQ_RE_STR", "{}")
            log("read cache mq info: $jsonString")
            baseUrl = JSONObject(jsonString).optString("reportAddr")
            log("get base url: $baseUrl")
        }
        if (baseUrl.isEmpty()) {
            throw Exception("baseUrl is empty")
        }
        val url = "$baseUrl/api/v1/bleDevice/report"
        val body = data.map {
            UploadReq(pk = it.pk, dk = it.dk, ts = it.time, type = it.type, data = it.data)
        }
        val config = QuecRequestOption()
        val headers = HashMap<String, String>()
        // Each request gets a new random TraceId header.
        headers["TraceId"] = UUID.randomUUID().toString()
        config.headers = headers

        return QuecHttp.request(
            url, HttpMethod.POST, UploadRes::class.java, body, config
        )
    }

    private class QueryExceptionHandler(private val callback: QuecSimpleCallBack) : (Exception) -> Unit {
        override fun invoke(error: Exception) {
            log("queryDeviceData fail: $error")
            callback.onResult(QuecResult(error))
        }
    }

    private object ReleaseSignalsAction : () -> Unit {
        /**
         * Runs as onFinally, so waiters are released whether the upload succeeded or failed.
         */
        override fun invoke() {
            log("release waiters")
            for (waiter in waiters) {
                waiter.complete(Unit)
            }
            // Cleared after completing, so a later wait gets a fresh waiter.
            waiters.clear()
        }
    }

    /**
     * 时间检查任务
     */
    private class TimeCheckTask : TimerTask() {
        /**
         * Runs on the Timer thread, then hops to Main so checkAndUpload reads and sets the shared
         * flags there.
         */
        override fun run() {
            log("time check")
            QuecScope.safeLaunch(
                context = Dispatchers.Main,
                block = { checkAndUpload() }
            )
        }
    }

    /**
     * The cache directory under filesDir is created on first use.
     */
    private fun cacheFile(name: String): File {
        val fileDir = File("${QuecBaseApp.getInstance().filesDir.path}/cache")
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        return File(fileDir, name)
    }

    /**
     * 读取本地缓存文件，恢复未上传的数据; lines that do not parse are skipped.
     */
    private class CacheInitCoroutine : suspend (CoroutineScope) -> Unit {
        /**
         * A missing file just means nothing is left from an earlier run.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            val file = cacheFile("cache_d.txt")
            if (!file.exists()) {
                log("not found cache file")
                return
            }
            // runCatching turns bad numbers into null, and mapNotNull drops them along with the
            // lines that are too short.
            val list = file.readLines().mapNotNull { runCatching { DeviceData.parse(it) }.getOrNull() }
            log("load file data, size: ${list.size}")
            // addData also sets dataChanged and stamps uploadTimes with the load time.
            withContext(Dispatchers.Main) {
                addData(list)
            }
        }
    }

    /**
     * 先写入临时文件，再替换缓存文件
     */
    private class SaveDataCoroutine(private val data: List<DeviceData>) : suspend (CoroutineScope) -> Unit {
        /**
         * Writing the temp file "cache" first leaves the old cache_d.txt intact if writing stops
         * partway.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            val tempFile = cacheFile("cache")
            tempFile.bufferedWriter().use { writer ->
                for (item in data) {
                    writer.write(item.serialize())
                    writer.newLine()
                }
            }
            val file = cacheFile("cache_d.txt")
            // The old file is deleted so the rename can put the fully written temp file in its
            // place.
            file.delete()
            tempFile.renameTo(file)
            log("saveData success")
        }
    }
}
