/*
 * Schedules upload of tracking events: a repeating loop and manual flushes send batches of cached
 * per-device control counts, and reportImmediate sends single events right away. Batch runs go
 * through checkAndReportControl, which picks records from the RecordManager under a mutex,
 * converts them to QuecAuthCodeData and deletes them only after a successful upload. Every upload
 * path goes through postReport, which checks the network and turns the service callback into a
 * Boolean result. The shared ReportBlocker gates every path, and postReport sets it when the
 * service returns one of the configured blocking error codes.
 */
package com.galrenex.sdk.data.tracking.manager

import logger.Logger
import app.system.info.SystemInfo
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.NetworkUtils
import com.galrenex.sdk.data.tracking.TrackingConfig
import com.galrenex.sdk.data.tracking.model.QuecAuthCodeData
import com.galrenex.sdk.data.tracking.model.QuecDeviceData
import com.galrenex.sdk.data.tracking.service.QuecDateTrackingService
import results.EmptyResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 上报调度器
 *
 * 负责数据上报调度：
 * - 定时检查缓存中的控制埋点数据并批量上报
 * - 即时上报单条埋点事件
 * - 手动触发立即 flush
 */
internal class ReportScheduler(
    private val config: TrackingConfig,
    private val recordManager: RecordManager,
    private val blocker: ReportBlocker
) {

    /**
     * SupervisorJob keeps one failed launch from cancelling the others. Once stop() has cancelled
     * this scope it is never rebuilt, so later start, flushNow or reportImmediate calls launch
     * coroutines that are cancelled before they run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds the loop's job so start can tell whether a loop is already running.
     */
    private var reportJob: Job? = null
    /**
     * Makes batch checks run one at a time, so a flushNow that overlaps a timer tick cannot pick
     * and post the same records twice.
     */
    private val mutex = Mutex()

    fun start() {
        if (reportJob?.isActive == true) return
        Logger.d(TAG, "ReportScheduler start() 启动定时上报循环, 间隔=${config.controlCheckIntervalMs}ms")
        reportJob = scope.launch {
            while (isActive) {
                runCatching {
                    checkAndReportControl()
                }
                // The delay comes after each check, so the first check runs as soon as the loop
                // starts. With a 30000 ms interval, checks run at 0 s, then about 30 s plus the
                // time the first check took, and so on.
                delay(config.controlCheckIntervalMs)
            }
        }
    }

    fun flushNow() {
        Logger.d(TAG, "ReportScheduler flushNow() 立即触发检查上报")
        // Runs outside the loop, so a flush can happen between ticks. The mutex orders it against
        // the loop's own check.
        scope.launch {
            runCatching {
                checkAndReportControl()
            }
        }
    }

    /**
     * 单条事件即时上报
     * @param data 事件数据
     */
    fun reportImmediate(data: QuecAuthCodeData) {
        Logger.d(TAG, "ReportScheduler reportImmediate() 即时上报, 事件类型=${data.eventType}")
        // Skips the mutex and RecordManager. The result is discarded, so a failed immediate report
        // is not stored or retried.
        scope.launch {
            runCatching {
                doImmediateReport(data)
            }
        }
    }

    fun stop() {
        Logger.d(TAG, "ReportScheduler stop() 停止定时上报")
        reportJob?.cancel()
        reportJob = null
        scope.cancel()
    }

    private suspend fun doImmediateReport(data: QuecAuthCodeData) {
        if (blocker.isBlocked()) {
            Logger.d(TAG, "ReportScheduler doImmediateReport() 已被阻断, 跳过事件类型=${data.eventType}")
            return
        }
        // Fills OS and device version only if the caller left them empty.
        ensureDeviceVersions(data)
        Logger.d(TAG, "ReportScheduler doImmediateReport() 正在上报, 事件类型=${data.eventType}")
        postReport(listOf(data))
    }

    private suspend fun checkAndReportControl() {
        // The blocker is checked before the lock is taken, so a blocked scheduler never touches
        // the records.
        if (blocker.isBlocked()) {
            Logger.d(TAG, "ReportScheduler checkAndReportControl() 已被阻断, 跳过")
            return
        }
        mutex.withLock {
            // Records are picked inside the lock so that picking, posting and removing act on one
            // consistent set.
            val records = recordManager.pickReportableItems()
            if (records.isEmpty()) {
                Logger.d(TAG, "ReportScheduler checkAndReportControl() 无可上报数据")
                return
            }
            Logger.d(TAG, "ReportScheduler checkAndReportControl() 发现${records.size}条可上报数据")
            val items = records.map { toAuthCodeData(it) }
            // Removal happens only on success. On failure the records stay cached and the next
            // tick or flush posts them again.
            if (postReport(items)) {
                Logger.d(TAG, "ReportScheduler checkAndReportControl() 上报成功, 移除${records.size}条数据")
                recordManager.removeReported(records)
            } else {
                Logger.d(TAG, "ReportScheduler checkAndReportControl() 上报失败, 等待下次重试")
            }
        }
    }

    private suspend fun postReport(list: List<QuecAuthCodeData>): Boolean {
        Logger.d(TAG, "ReportScheduler postReport() enter, count=${list.size}")
        // An empty list counts as success because there is nothing left to send.
        if (list.isEmpty()) {
            Logger.d(TAG, "ReportScheduler postReport() 数据为空, 跳过上报请求")
            return true
        }
        // If the network check throws, it is treated as offline, so the batch is kept for a later
        // retry.
        val networkAvailable = runCatching { NetworkUtils.isOnline() }
            .onFailure { error ->
                Logger.e(TAG, "ReportScheduler postReport() 获取网络状态异常: $error")
            }
            .getOrDefault(false)
        Logger.d(TAG, "ReportScheduler postReport() 网络检测结果=$networkAvailable")
        if (!networkAvailable) {
            Logger.d(TAG, "ReportScheduler postReport() 当前无可用网络, 跳过上报请求")
            return false
        }
        Logger.d(TAG, "ReportScheduler postReport() 发送${list.size}条数据")
        return withContext(Dispatchers.IO) {
            // Bridges the callback API into a suspend call. The isActive guard stops a resume
            // after cancellation or a second resume of the same continuation.
            suspendCancellableCoroutine { cont ->
                try {
                    QuecDateTrackingService.uploadAppUseData(list, object :
                        QuecCallback<EmptyResponse> {
                        override fun onResult(result: QuecResult<EmptyResponse>) {
                            if (result.isSuccess) {
                                Logger.d(TAG, "ReportScheduler postReport() 上报成功")
                                if (cont.isActive) cont.resume(true) {}
                            } else {
                                Logger.d(
                                    TAG,
                                    "ReportScheduler postReport() 上报失败, code=${result.code}, msg=${result.msg}"
                                )
                                // A code in blockingErrorCodes sets the blocker, so later batch
                                // and immediate reports return early while it stays blocked.
                                if (config.blockingErrorCodes.contains(result.code)) {
                                    Logger.d(
                                        TAG,
                                        "ReportScheduler postReport() 命中阻断错误码=${result.code}, 阻止后续上报"
                                    )
                                    blocker.block()
                                }
                                if (cont.isActive) cont.resume(false) {}
                            }
                        }
                    })
                } catch (e: Exception) {
                    Logger.d(TAG, "ReportScheduler postReport() 异常: ${e.message}")
                    e.printStackTrace()
                    // A synchronous exception from the upload call also resolves to false instead
                    // of propagating.
                    if (cont.isActive) cont.resume(false) {}
                }
            }
        }
    }

    private fun toAuthCodeData(item: QuecDeviceData): QuecAuthCodeData {
        // The device's control count is sent in extInfo under the key "control".
        val fields = mapOf("control" to item.controlCount)
        return QuecAuthCodeData("appc_control", extInfo = fields).apply {
            productKey = item.pk
            deviceKey = item.dk
            // The first and last record times of the cached entry become the event's time span.
            startTime = item.firstRecordTime
            endTime = item.lastRecordTime
            ensureDeviceVersions(this)
        }
    }

    private fun ensureDeviceVersions(data: QuecAuthCodeData) {
        if (data.osVersion.isEmpty()) {
            data.osVersion = SystemInfo.getAndroidVersion()
        }
        if (data.phoneVersion.isEmpty()) {
            data.phoneVersion = SystemInfo.getDeviceName()
        }
    }

    companion object {
        private const val TAG = "QuecDataTrackingSdk"
    }
}
