/*
 * A singleton facade that turns app events into tracking records and hands them to a report
 * scheduler. init builds a key-value store, a device data store on top of it, a blocker and a
 * record manager that restores persisted data, then a scheduler that shares the manager and the
 * blocker. Wi-Fi, Bluetooth, panel-load and active-user events become QuecAuthCodeData sent
 * through reportImmediate, while device control calls stay in the record manager until a flush.
 * flush, the background callback and stop all persist through the record manager on the IO
 * dispatcher; flush and the background callback then also call scheduler.flushNow.
 */
package com.galrenex.sdk.data.tracking

import logger.Logger2
import app.tracking.persist.DeviceDataStore
import app.tracking.persist.KeyValueStore
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.sdk.data.tracking.lifecycle.AppBackgroundObserver
import com.galrenex.sdk.data.tracking.manager.RecordManager
import com.galrenex.sdk.data.tracking.manager.ReportBlocker
import com.galrenex.sdk.data.tracking.manager.ReportScheduler
import kotlinx.coroutines.Dispatchers

/**
 * 用户行为数据采集 SDK 门面.
 *
 * 本类作为 SDK 对外唯一入口, 统筹管理:
 * - [recordManager]: 记录数据的暂存与持久化
 * - [blocker]: 上报阻塞状态管理
 * - [scheduler]: 周期上报与即时事件上报
 * - [observer]: 应用前后台生命周期观察
 *
 * 使用步骤(必须按序):
 * 1. [init]: 传入 [TrackingConfig] 初始化.
 * 2. [start]: 启动周期调度器并注册生命周期观察.
 *
 * 提供的采集方法(即时事件立即上报):
 * - [recordWifiConfig]: 记录 WiFi 配网结果, 并即时上报.
 * - [recordBtAdd]: 记录蓝牙添加结果, 并即时上报.
 * - [recordPanelLoad]: 记录云端面板加载, 并即时上报.
 * - [recordActiveUser]: 记录活跃用户, 并即时上报.
 * - [recordDeviceControl]: 记录真实设备控制方法调用.
 */
object QuecDataTrackingSdk {

    private lateinit var config: TrackingConfig

    /**
     * The record methods read this flag without taking the lock that init, start and stop hold, so
     * it is volatile to let them see those writes.
     */
    @Volatile
    private var initialized = false

    private lateinit var recordManager: RecordManager

    private lateinit var scheduler: ReportScheduler

    private lateinit var blocker: ReportBlocker
    /**
     * Null means no lifecycle listener is registered. start creates one only while this is null,
     * and stop clears it, so calling start twice does not register a second listener.
     */
    private var observer: AppBackgroundObserver? = null

    /**
     * 初始化 SDK.
     *
     * 创建存储层, 恢复持久化数据, 初始化所有管理器和组件.
     * 必须在 [start] 之前调用.
     *
     * @param config SDK 初始化配置.
     */
    @Synchronized
    fun init(config: TrackingConfig) {
        Logger2.info("QuecDataTrackingSdk", "init() 开始初始化")
        // Calling init again first runs stop on the old instance. That stops its scheduler and
        // launches a flush of its records before the managers are replaced.
        if (initialized) {
            Logger2.info("QuecDataTrackingSdk", "init() 已初始化过, 先停止旧实例")
            stop()
        }
        this.config = config
        val kvs = KeyValueStore()
        val dataStore = DeviceDataStore(kvs)
        blocker = ReportBlocker()
        recordManager = RecordManager(config, dataStore)
        // Persisted records are restored before the scheduler is built, so the scheduler gets a
        // manager that already holds them.
        recordManager.restoreFromPersist()
        scheduler = ReportScheduler(config, recordManager, blocker)
        // The flag is set only after every field is assigned. Because the write is volatile, a
        // record call that passes ensureInit also sees the new managers.
        initialized = true
        Logger2.info("QuecDataTrackingSdk", "init() 初始化完成")
    }

    /** 校验 SDK 已初始化, 否则记日志并返回 null 供调用方早退. */
    private fun ensureInit(): Unit? {
        if (!initialized) {
            Logger2.info("QuecDataTrackingSdk", "ensureInit() 失败, SDK未初始化")
        }
        // The nullable Unit lets callers write ensureInit() ?: return as a one-line early exit.
        return if (initialized) Unit else null
    }

    /**
     * 记录 WiFi 配网结果.
     *
     * 即时上报 authCode=wifiTime, 附带 errorCode/errorMsg 及可选的 isBind.
     * 配网失败时另附可选的 url/mcc/deviceInfo.
     *
     * @param result 全字段配网结果 DTO (成功/失败、url、mcc、deviceInfo、耗时均合一).
     */
    fun recordWifiConfig(result: com.galrenex.sdk.data.tracking.model.QuecDeviceAddResultInfo) {
        Logger2.info(
            "QuecDataTrackingSdk",
            "recordWifiConfig() 记录WiFi配网, isSuccess=${result.isSuccess()}, pk=${result.productKey}, dk=${result.deviceKey}"
        )
        ensureInit() ?: return
        val fields = mutableMapOf<String, Any>()
        // isBind is added on success and on failure alike. On failure, url, mcc and deviceInfo are
        // added only when they are non-null.
        result.isBind?.let { fields["isBind"] = it.toInt() }
        if (!result.isSuccess()) {
            Logger2.info(
                "QuecDataTrackingSdk",
                "recordWifiConfig() 配网失败, errorCode=${result.errorCode}, errorMsg=${result.errorMsg}"
            )
            result.url?.let { fields["url"] = it }
            result.mcc?.let { fields["mcc"] = it.toInt() }
            result.deviceInfo?.let { fields["deviceInfo"] = it }
        }
        // extInfo is null rather than an empty map when no field was added. For example, a success
        // with isBind null sends no extInfo at all.
        val data = com.galrenex.sdk.data.tracking.model.QuecAuthCodeData(
            eventType = "wifiTime",
            extInfo = fields.takeIf { it.isNotEmpty() },
            errorCode = result.errorCode,
            errorMsg = result.errorMsg,
        ).apply {
            productKey = result.productKey
            deviceKey = result.deviceKey
            startTime = result.startTime
            endTime = result.endTime
        }
        scheduler.reportImmediate(data)
    }

    /**
     * 记录 BT 蓝牙配网结果.
     *
     * 即时上报 authCode=btTime.
     * 与 [recordWifiConfig] 对称; 不上报 url/mcc/isBind.
     *
     * @param result 全字段配网结果 DTO (成功/失败、deviceInfo、耗时均合一).
     */
    fun recordBtAdd(result: com.galrenex.sdk.data.tracking.model.QuecDeviceAddResultInfo) {
        Logger2.info(
            "QuecDataTrackingSdk",
            "recordBtAdd() 记录蓝牙添加, isSuccess=${result.isSuccess()}, pk=${result.productKey}, dk=${result.deviceKey}"
        )
        ensureInit() ?: return
        val fields = mutableMapOf<String, Any>()
        // Only a failure can add deviceInfo, so a successful Bluetooth add always sends extInfo as
        // null.
        if (!result.isSuccess()) {
            Logger2.info(
                "QuecDataTrackingSdk",
                "recordBtAdd() 蓝牙添加失败, errorCode=${result.errorCode}, errorMsg=${result.errorMsg}"
            )
            result.deviceInfo?.let { fields["deviceInfo"] = it }
        }
        val data = com.galrenex.sdk.data.tracking.model.QuecAuthCodeData(
            eventType = "btTime",
            extInfo = fields.takeIf { it.isNotEmpty() },
            errorCode = result.errorCode,
            errorMsg = result.errorMsg,
        ).apply {
            productKey = result.productKey
            deviceKey = result.deviceKey
            startTime = result.startTime
            endTime = result.endTime
        }
        scheduler.reportImmediate(data)
    }

    /**
     * 记录面板加载.
     *
     * 即时上报 authCode=load.
     *
     * @param info 面板加载入参 DTO; 非 cloud 或 debugMode 由 SDK 内部判定跳过并记日志, 仅 cloud 上报 panelId+loadingType.
     */
    fun recordPanelLoad(info: com.galrenex.sdk.data.tracking.model.QuecPanelLoadInfo) {
        Logger2.info(
            "QuecDataTrackingSdk",
            "recordPanelLoad() 记录面板加载, loadingType=${info.loadingType}, panelId=${info.panelId}, debugMode=${info.debugMode}"
        )
        ensureInit() ?: return
        // debugMode is checked before loadingType, so a cloud load in debug mode is skipped with
        // the debug log line.
        if (info.debugMode) {
            Logger2.info("QuecDataTrackingSdk", "recordPanelLoad() 跳过, 调试模式不上报")
            return
        }
        if (info.loadingType != "cloud") {
            Logger2.info("QuecDataTrackingSdk", "recordPanelLoad() 跳过, loadingType=${info.loadingType} 非云端加载不上报")
            return
        }
        // errorCode and errorMsg are not passed here, so they keep the constructor's defaults.
        val data = com.galrenex.sdk.data.tracking.model.QuecAuthCodeData(
            eventType = "load",
            extInfo = mapOf("loadingType" to info.loadingType, "panelId" to info.panelId),
        ).apply {
            productKey = info.productKey
            deviceKey = info.deviceKey
            startTime = info.startTime
            endTime = info.endTime
        }
        Logger2.info("QuecDataTrackingSdk", "recordPanelLoad() 上报面板加载, pk=${info.productKey}, dk=${info.deviceKey}")
        scheduler.reportImmediate(data)
    }

    /**
     * 记录活跃用户事件.
     *
     * 即时上报 authCode=active.
     *
     * @param now 当前时间戳(毫秒), 默认 System.currentTimeMillis()
     */
    fun recordActiveUser(now: Long = System.currentTimeMillis()) {
        Logger2.info("QuecDataTrackingSdk", "recordActiveUser() 记录活跃用户, now=$now")
        ensureInit() ?: return
        val data = com.galrenex.sdk.data.tracking.model.QuecAuthCodeData(
            eventType = "active",
        ).apply {
            // Only startTime is set. Product key, device key and endTime keep the object's
            // defaults.
            startTime = now
        }
        scheduler.reportImmediate(data)
    }

    /**
     * 记录真实设备控制方法调用.
     *
     * 交由 [RecordManager.onDeviceControl] 处理.
     *
     * @param productKey 设备产品 key
     * @param deviceKey 设备 key
     */
    fun recordDeviceControl(productKey: String, deviceKey: String) {
        Logger2.info("QuecDataTrackingSdk", "recordDeviceControl() 记录设备控制, pk=$productKey, dk=$deviceKey")
        ensureInit() ?: return
        // Nothing is reported here. The record stays in the manager until flush, the background
        // callback or stop persists it.
        recordManager.onDeviceControl(productKey, deviceKey)
    }

    /**
     * 立即持久化并上报缓存的控制埋点 (与进入后台时相同), 不停止 SDK.
     */
    fun flush() {
        Logger2.info("QuecDataTrackingSdk", "flush() 持久化并触发上报")
        ensureInit() ?: return
        // The work is launched without waiting, so flush returns before anything is stored or
        // uploaded. Records are persisted before the scheduler is asked to report.
        QuecScope.launch(Dispatchers.IO) {
            recordManager.flushPersist()
            scheduler.flushNow()
        }
    }

    /**
     * 启动周期调度器.
     *
     * 启动 [ReportScheduler], 并注册 [AppBackgroundObserver] 监听应用前后台.
     * 进入后台时同步持久化并立即触发一次上报.
     */
    @Synchronized
    fun start() {
        Logger2.info("QuecDataTrackingSdk", "start() 启动SDK")
        // Unlike the record methods, which only log and return, calling start before init throws
        // IllegalStateException.
        check(initialized) { "QuecDataTrackingSdk.init() must be called first" }
        scheduler.start()
        if (observer == null) {
            Logger2.info("QuecDataTrackingSdk", "start() 注册生命周期监听")
            // The callback reads the recordManager and scheduler fields when it fires, not when it
            // is created.
            val ob = AppBackgroundObserver {
                Logger2.info("QuecDataTrackingSdk", "onBackground: 进入后台, 同步持久化并触发上报")
                QuecScope.launch(Dispatchers.IO) {
                    recordManager.flushPersist()
                    scheduler.flushNow()
                }
            }
            // attach is posted to the Main dispatcher, so it runs after start returns. The
            // observer field is set right away, so a second start call skips this block.
            QuecScope.launch(Dispatchers.Main) { ob.attach() }
            observer = ob
        }
        Logger2.info("QuecDataTrackingSdk", "start() 启动完成")
    }

    /**
     * 停止 SDK.
     *
     * 停止调度器, 持久化剩余数据, 注销生命周期观察器.
     */
    @Synchronized
    fun stop() {
        Logger2.info("QuecDataTrackingSdk", "stop() 停止SDK")
        if (!initialized) {
            Logger2.info("QuecDataTrackingSdk", "stop() 跳过, 未初始化")
            return
        }
        scheduler.stop()
        // The flush runs asynchronously on IO, so stop() returns before persistence finishes. The
        // manager is captured when the flush is launched, so a later init() cannot swap it.
        val manager = recordManager
        // The flush is still launched even though the scheduler is already stopped, so records
        // cached since the last report are still persisted.
        QuecScope.launch(Dispatchers.IO) { manager.flushPersist() }
        // detach is posted to Main as well. The field is cleared at once, so a following start
        // registers a fresh observer even if detach has not run yet.
        observer?.let { ob -> QuecScope.launch(Dispatchers.Main) { ob.detach() } }
        observer = null
        // From here on, every record method and flush logs and returns until init is called again.
        // The lateinit fields still point to the old objects.
        initialized = false
        Logger2.info("QuecDataTrackingSdk", "stop() 停止完成")
    }
}
