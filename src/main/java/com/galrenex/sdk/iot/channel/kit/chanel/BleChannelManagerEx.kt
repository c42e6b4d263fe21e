/*
 * Manages BLE channels from discovery to login and teardown. Devices queued in
 * waitConnectDeviceMap keep a time-limited scan running. Scan results whose key is queued are
 * cached in scanResultMap, and a single background connect check is launched for them.
 * startConnectDevice connects, reads a random value, logs in and, on success, moves the channel
 * into connectedDevices and reports it online. All of this state lives in maps keyed by channel
 * id, alongside a few flags and timeout tasks posted to the main thread. withConnection and
 * onClientConnected share one pending callback, which is answered when the awaited channel
 * connects or when its timeout fires.
 */
package com.galrenex.sdk.iot.channel.kit.chanel

import android.util.Base64
import bleconfig.BleAppRegistry
import app.ble.info.QuecBleDevice
import ble.transfer.DeviceLink
import app.ble.multi.MultiConnectionBleServiceImpl
import family.theme.callback.RequestCallback
import com.galrenex.app.blesdk.v2.impl.BleScanManager
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.basic.common.utils.DurationFormatter
import com.galrenex.basic.common.utils.HexUtils
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.sdk.iot.channel.kit.QuecBleConnectTimeManager
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType
import com.galrenex.sdk.iot.channel.kit.model.QuecBleVersion
import com.galrenex.sdk.iot.channel.kit.model.QuecBleVersionInfo
import device.command.DeviceCommands
import device.command.EmptyPayloadCommand
import device.command.LoginCommandBuilder
import device.command.SwitchCommands
import app.iot.util.DataModelConvertUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import parser.LoginResultParser
import parser.RandomParser
import app.brirovex.TtlvUtils
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap

/** 全局单例，负责维护所有 BLE 通道的发现、连接、状态同步与业务分发。 */
object BleChannelManagerEx : BleChannelManager() {
    /**
     * Scan timeout of 38,000 ms. Each checkBleScan call made while devices are waiting cancels and
     * reposts it, so the scan stops 38 s after the last such call.
     */
    private const val TIME_OUT_SCAN = 1000 * 38L
    /**
     * How long, 40,000 ms, withConnection waits for a cached channel to reconnect before
     * connectCallbackTimeout fails the callback with code -1.
     */
    private const val TIME_OUT_CONNECT_BLE = 1000 * 40L
    /**
     * Set by checkConnect before it launches a check and cleared by CheckConnectEndCallback.
     * ScanResultCallback only calls checkConnect while it is false, so a burst of scan results
     * does not launch a check per result.
     */
    internal var connectCheckScheduled = false
    /**
     * Holds only one pending withConnection callback. A later withConnection call replaces it,
     * together with its channel id and its timeout task, so only the most recent caller is
     * answered.
     */
    private var connectCallback: QuecCallback<DeviceLink>? = null
    private var connectCallbackChannelId: String? = null
    /**
     * Devices queued for connection, keyed by channel id. While it is non-empty, checkBleScan
     * keeps the scan running. An entry leaves on login success (startConnectDevice), closeChannel
     * or closeChannelAll.
     */
    internal val waitConnectDeviceMap: ConcurrentHashMap<String, QuecDeviceModel> = ConcurrentHashMap()
    /**
     * Channels whose login succeeded. sendData, sendTransparentData and withConnection only use
     * links found here.
     */
    internal val connectedDevices: ConcurrentHashMap<String, ConnectDevice> = ConcurrentHashMap()
    /**
     * Models recorded by onClientConnected. closeChannel does not remove them, so withConnection
     * can later requeue the channel from this map. Only closeChannelAll clears it.
     */
    private val connectDeviceMap: ConcurrentHashMap<String, QuecDeviceModel> = ConcurrentHashMap()

    // 扫描缓存
    internal val scanResultMap: ConcurrentHashMap<String, QuecBleDevice> = ConcurrentHashMap()
    /**
     * BLE devices recorded on connection. getBleDevice falls back to this map when scanResultMap
     * has no entry.
     */
    internal val connectBleDeviceMap: ConcurrentHashMap<String, QuecBleDevice> = ConcurrentHashMap()
    /**
     * Keys already logged by logInfoOnce. startScan clears it, so each new scan logs every device
     * once again.
     */
    private val loggedMessageKeys: HashSet<String> = HashSet()

    /**
     * Entries are not created here. saveVersionInfos and updateBleVersionInfo only change an
     * existing entry and do nothing for an absent channel.
     */
    internal val versionMap: ConcurrentHashMap<String, QuecBleVersion> = ConcurrentHashMap()
    /**
     * While true, checkBleScan leaves the scan and its timeout untouched when no device is
     * waiting.
     */
    private var deviceAddMode = false
    internal var channelListener: ChannelEventListener? = null
    private var scanTimeoutTask: Runnable? = null
    private var connectTimeoutTask: Runnable? = null
    /**
     * Start time per channel, set by initChannelTime and read by logTotalTime.
     */
    private val initTimeMap: MutableMap<String, Long> = LinkedHashMap()
    /**
     * Time of the last logged step per channel. logUseTime measures from it and then moves it
     * forward.
     */
    internal val stepTimeMap: MutableMap<String, Long> = LinkedHashMap()
    /**
     * Channels whose link closeChannelCoroutine leaves unreleased.
     */
    internal var outerUserChannels: MutableSet<String> = LinkedHashSet()

    init {
        // Runs once, when the object is first used; the connection, command and transparent-data
        // handlers are registered here before any scan is started.
        MultiConnectionBleServiceImpl.getInstance().withContext(QuecBaseApp.getInstance())
        BleAppRegistry.useChannelIdAsPdDk = true
        val deviceLink = BleScanManager
        deviceLink.addConnectionListener(DeviceConnectHandler)
        deviceLink.addCommandListener(DeviceReportHandler)
        deviceLink.addTransparentListener(DataPointSender)
    }

    /**
     * Posted by withConnection to run after 40 s. It clears the pending callback and task, then
     * fails the callback with code -1. channelId is only used for logging.
     */
    private fun connectCallbackTimeout(
        channelId: String,
        instance: BleChannelManagerEx,
        callback: QuecCallback<DeviceLink>
    ) {
        instance.logWithChannel(channelId, "connectCallbackTimeout")
        connectTimeoutTask = null
        connectCallback = null
        callback.onResult(
            QuecResult(
                false, null, -1, "ble has not been connected"
            )
        )
    }

    private fun scanTimeout() {
        logInfo("scan timeout")
        stopScan()
    }

    private fun sendDataResult(
        channelId: String, data: QuecTtlvCommandModel, result: QuecResult<*>
    ) {
        logWithChannel(
            channelId,
            "sendData [${TtlvUtils.formatHex(data.getCmd())}] ret: ${result}"
        )
    }

    /**
     * Cancelling the timeout inside the lock keeps a pending scanTimeout from calling stopScan a
     * second time after this call.
     */
    override fun stopScan() {
        logInfo("stop scan")
        synchronized(this) {
            scanTimeoutTask?.let {
                ThreadUtils.cancelMainTask(it)
                scanTimeoutTask = null
            }
            BleScanManager.stopScan()
        }
    }

    /**
     * Both caches are cleared so results from an earlier scan are neither reused nor suppressed
     * from the log. The start time seeds ScanResultCallback's 3-second progress-log throttle.
     */
    private fun startScan() {
        logInfo("startScan")
        loggedMessageKeys.clear()
        //清空重复的
        scanResultMap.clear()

        val scanTime = System.currentTimeMillis()
        BleScanManager.scanDevice(ScanResultCallback(scanTime), ScanErrorHandler)
    }

    /**
     * The wait map is cleared first, and connectedDevices is copied before it is cleared. The copy
     * goes to closeChannelAllTask, and the maps are already empty when that coroutine runs.
     */
    override fun closeChannelAll() {
        logInfo("closeChannelAll")
        try {
            waitConnectDeviceMap.clear()
            val clone = HashMap(connectedDevices).entries
            connectedDevices.clear()
            connectDeviceMap.clear()
            connectBleDeviceMap.clear()
            QuecScope.safeLaunch(
                block = closeChannelAllTask(clone)
            )
            stopScan()
        } catch (e: Exception) {
            logInfo("closeChannelAll fail: $e")
        }
    }

    /**
     * With nothing waiting it returns and leaves connectCheckScheduled false. Otherwise the flag
     * is set before the IO coroutine launches, and CheckConnectEndCallback clears it and rechecks
     * the scan whether the check succeeds or fails.
     */
    private fun checkConnect() {
        val waitMap = waitConnectDeviceMap
        logInfo("checkConnect , wait connect size: ${waitMap.size} , scan result size: ${scanResultMap.size} , connected size: ${connectedDevices.size}")
        if (waitMap.isEmpty()) {
            return
        }
        connectCheckScheduled = true
        QuecScope.safeLaunch(
            context = Dispatchers.IO,
            onFinally = CheckConnectEndCallback,
            block = { checkConnectCoroutine() }
        )
    }

    /**
     * The command goes through sendData, so nothing is sent, only logged, if the channel is not in
     * connectedDevices.
     */
    override fun unbindDevice(channelId: String, isInit: Boolean) {
        logWithChannel(channelId, "unbindDevice: isInit: $isInit")
        val build = SwitchCommands.buildSwitchCommand(isInit)
        sendData(channelId, build)
    }

    fun setOuterUserDevice(channelId: String, isUse: Boolean) {
        logInfo("setOuterUserDevice: $channelId, $isUse")
        if (isUse) {
            outerUserChannels.add(channelId)
        } else {
            outerUserChannels.remove(channelId)
        }
    }

    /**
     * Connects, reads a random value, logs in and registers the channel. Each step logs the time
     * since the previous step. Any failure is thrown to the caller, except when the channel was
     * dequeued mid-way, which returns quietly.
     */
    internal suspend fun startConnectDevice(
        deviceModel: QuecDeviceModel,
        deviceLink: DeviceLink,
        channelId: String
    ) {
        logWithChannel(channelId, "startConnectDevice")
        logUseTime(channelId, "scan")
        deviceLink.connect()
        logUseTime(channelId, "connect")

        val emptyCommand = EmptyPayloadCommand.buildEmptyCommand()
        val sendResult = deviceLink.sendCommandAwait(emptyCommand)
        // An empty-payload command is answered with the random value used for login; if it cannot
        // be parsed, the connection attempt fails here.
        val random = RandomParser.parseRandom(sendResult)
            ?: throw Exception("random is null")

        logUseTime(channelId, "random")
        logWithChannel(channelId, "random: $random")

        // The model is read again from the wait map: if closeChannel removed the channel during
        // the connect steps above, login is skipped.
        val model = waitConnectDeviceMap[channelId]
        if (model == null) {
            logWithChannel(channelId, "model is null, stop connect")
            return
        }
        model.random = random
        val authKey = loginPwd(model)
        // Shared devices also send their share and permission codes, with null replaced by an
        // empty string.
        val loginCommand = if (deviceModel.isShared) {
            LoginCommandBuilder.buildLoginCommandWithCodes(
                authKey,
                random,
                deviceModel.shareCode ?: "",
                deviceModel.permCode ?: ""
            )
        } else {
            LoginCommandBuilder.buildLoginCommand(authKey, random)
        }
        val loginResult = deviceLink.sendCommandAwait(loginCommand)
        val loginCode = LoginResultParser.parseLoginCode(loginResult)
        logWithChannel(channelId, "login ret: $loginCode")
        logUseTime(channelId, "login")
        logTotalTime(channelId)
        // Code 0 means success. The Base64 auth key becomes the link's AES key, the channel moves
        // from waiting to connected, the listener is told it is online, a version query is
        // launched, and heartbeat is enabled.
        if (loginCode == 0L) {
            val result = Base64.decode(authKey, Base64.DEFAULT)
            deviceLink.setAesKey(result, random)
            waitConnectDeviceMap.remove(channelId)
            connectedDevices[channelId] = ConnectDevice(deviceModel, deviceLink)
            channelListener?.onChannelStatusChanged(channelId, ChannelType.QuecIotChannelTypeBLE, true, "")
            requestVersion(channelId, deviceLink)
            deviceLink.setHearthBeatStatus(true)
            QuecBleConnectTimeManager.updateConnectTs(deviceModel.pk, deviceModel.dk)
            // The extra coroutine is launched only when the heartbeat already reports running
            // after it was enabled.
            if (deviceLink.isHeartbeatRunning()) {
                QuecScope.safeLaunch(
                    block = { startConnectDeviceCoroutine(deviceLink) }
                )
            }
        } else if (loginCode == 2L) {
            //通过特殊字段，告知上层进行解绑
            val dataPointsModel = DataModelConvertUtil.buildUnbindModel(
                channelId,
                ChannelType.QuecIotChannelTypeBLE,
                false,
                null,
                null
            )
            // The unbind model is delivered through the normal data path before the channel is
            // closed and the exception is thrown.
            channelListener?.onDataReceived(
                channelId,
                ChannelType.QuecIotChannelTypeBLE,
                dataPointsModel
            )
            closeChannel(channelId)
            //手动抛出登录失败异常给调用方
            throw Exception("login fail , device unbind!")
        } else throw Exception("login fail")
    }

    fun getDeviceModels(): List<QuecDeviceModel> {
        return connectedDevices.values.map { it.device }
    }


    /**
     * The wait and scan entries are removed synchronously and checkBleScan runs at once, so the
     * scan stops if nothing else waits. The link itself is released later in
     * closeChannelCoroutine.
     */
    override fun closeChannel(channelId: String) {
        logWithChannel(channelId, "closeChannel")
        try {
            waitConnectDeviceMap.remove(channelId)
            scanResultMap.remove(channelId)
            QuecBleConnectTimeManager.onBleDisconnect(channelId)
            checkBleScan()
            QuecScope.safeLaunch(
                block = { closeChannelCoroutine(channelId) }
            )
        } catch (e: Exception) {
            logWithChannel(channelId, "closeChannel fail: $e")
        }
    }

    /**
     * Scan results take precedence over connection records. When neither map has the channel, the
     * result is null.
     */
    fun getBleDevice(channelId: String): QuecBleDevice? {
        logInfo("getBleDevice: $channelId")
        val scanModel = scanResultMap[channelId]
        if (scanModel != null) {
            logWithChannel(channelId, "getBleDevice: find cache in scanResultMap")
            return scanModel
        }
        val connectModel = connectBleDeviceMap[channelId]
        if (connectModel != null) {
            logWithChannel(channelId, "getBleDevice: find cache in connectBleDeviceMap")
            return connectModel
        }
        logWithChannel(channelId, "getBleDevice: not find cache")
        return connectModel
    }

    /**
     * Only logs; no channel state is cleared here.
     */
    override fun cleanChannelData(channelId: String) {
        logWithChannel(channelId, "cleanChannelData")
    }

    override fun updateTimeSync(channelId: String) {
        logWithChannel(channelId, "updateTimeSync")
        val build = DeviceCommands.buildTimeSync()
        sendData(channelId, build)
    }


    /**
     * Fire-and-forget: the send result is only logged by sendDataResult, and a missing link is
     * only logged.
     */
    override fun sendData(channelId: String, data: QuecTtlvCommandModel) {
        logWithChannel(
            channelId,
            "sendData: " + TtlvUtils.describeCommand(data)
        )
        val deviceLink = connectedDevices[channelId]?.client
        if (deviceLink != null) {
            deviceLink.sendCommand(data) { result ->
                sendDataResult(channelId, data, result)
            }
        } else {
            logWithChannel(channelId, "sendData fail: client is null")
        }
    }

    /**
     * Replaces a model only in maps that already hold the channel; a channel in neither map is not
     * added.
     */
    override fun updateDeviceInfo(deviceModel: QuecDeviceModel) {
        waitConnectDeviceMap[deviceModel.channelId]?.let {
            logInfo("update wait connect device info")
            waitConnectDeviceMap[deviceModel.channelId] = deviceModel
        }
        connectDeviceMap[deviceModel.channelId]?.let {
            logInfo("update connect device info")
            connectDeviceMap[deviceModel.channelId] = deviceModel
        }

    }

    fun setChannelListener(callBackListener: ChannelEventListener) {
        this.channelListener = callBackListener
    }

    fun setDeviceAddMode(isAdd: Boolean) {
        logInfo("setDeviceAddMode: $isAdd")
        this.deviceAddMode = isAdd
    }

    /**
     * Both branches report failure through SendFailureHandler. A missing link launches a coroutine
     * that throws, so the callback hears of it asynchronously, as with a real send failure.
     */
    override fun sendTransparentData(
        channelId: String, data: ByteArray, callback: RequestCallback<Int>
    ) {
        logWithChannel(channelId, "sendTransparentData: ${HexUtils.bytesToHexString(data)}")

        val deviceLink = connectedDevices[channelId]?.client
        if (deviceLink != null) {
            QuecScope.safeLaunch(
                onFail = SendFailureHandler(channelId, callback),
                block = { sendTransparentDataCoroutine(deviceLink, data, callback) }
            )
        } else {
            logWithChannel(channelId, "sendTransparentData fail: client is null")
            QuecScope.safeLaunch(
                onFail = SendFailureHandler(channelId, callback),
                block = { throw Exception("client is null") }
            )
        }
    }

    /**
     * The map's keys become wait-map keys, replacing any queued model with the same key. Timing
     * and connect timestamps use each model's own channelId. A null or empty map returns before
     * any scan check.
     */
    override fun startMultiChannel(pkDkModels: Map<String, QuecDeviceModel>?) {
        synchronized(this) {
            if (pkDkModels.isNullOrEmpty()) return
            logInfo("startMultiChannel: ${pkDkModels.keys}")
            waitConnectDeviceMap.putAll(pkDkModels)
            pkDkModels.forEach {
                QuecBleConnectTimeManager.setConnectTs(
                    it.value.pk, it.value.dk, it.value.btLastUseTime
                )
                QuecBleConnectTimeManager.onStartConnectBle(it.value.channelId)
                initChannelTime(it.value.channelId)
                regenerateAuthKey(it.value)
            }
            checkBleScan()
        }
    }

    fun getVersionModel(channelId: String): QuecBleVersion? {
        return versionMap.get(channelId)
    }

    fun getVersionInfo(channelId: String): List<QuecBleVersionInfo>? {
        return getVersionModel(channelId)?.info
    }

    fun saveVersionInfos(channelId: String, infos: List<QuecBleVersionInfo>) {
        versionMap[channelId]?.info = infos.toMutableList()
    }

    /**
     * Both caches are filled for every connected channel. Only the channel awaited by
     * withConnection answers the pending callback, and cancelling its timeout keeps
     * connectCallbackTimeout from also firing.
     */
    internal fun onClientConnected(
        channelId: String, deviceModel: QuecDeviceModel, deviceLink: DeviceLink, bleDevice: QuecBleDevice
    ) {
        connectDeviceMap.put(channelId, deviceModel)
        connectBleDeviceMap.put(channelId, bleDevice)
        if (channelId != connectCallbackChannelId) return
        connectCallback?.onResult(QuecResult(true, deviceLink))
        connectCallback = null
        connectTimeoutTask?.let { ThreadUtils.cancelMainTask(it) }
        connectTimeoutTask = null
    }

    private fun initChannelTime(channelId: String) {
        logWithChannel(channelId, "initTime")
        initTimeMap[channelId] = System.currentTimeMillis()
        stepTimeMap[channelId] = System.currentTimeMillis()
    }

    /**
     * Example: the last step was at 1000 ms and now is 3500 ms, so 2500 ms is logged and the step
     * time becomes 3500. A channel without a recorded step is measured from 0.
     */
    private fun logUseTime(channelId: String, type: String) {
        val currentTime = System.currentTimeMillis()
        logWithChannel(
            channelId,
            "use time: [$type] ${
                DurationFormatter
                    .formatDuration(currentTime - (stepTimeMap[channelId] ?: 0L))
            }"
        )
        stepTimeMap[channelId] = currentTime
    }

    private fun logTotalTime(channelId: String) {
        logWithChannel(
            channelId,
            "use time: [total] ${
                DurationFormatter
                    .formatDuration(System.currentTimeMillis() - (initTimeMap[channelId] ?: 0L))
            }"
        )
    }

    /**
     * Example: two devices waiting and no scan active, so a scan starts and the 38 s timeout is
     * reposted. With none waiting and add mode off, the timeout is dropped and the scan stopped.
     */
    internal fun checkBleScan() {
        val waitMap = waitConnectDeviceMap
        val waitSize = waitMap.size
        logInfo("checkBleScan , wait connect size: ${waitSize} , scan result size: ${scanResultMap.size} , connected size: ${connectedDevices.size}")
        if (waitSize > 0) {
            logInfo("ensure ble scan")
            if (!MultiConnectionBleServiceImpl.getInstance().isScanning) {
                startScan()
            }
            scanTimeoutTask?.let { ThreadUtils.cancelMainTask(it) }
            scanTimeoutTask = ThreadUtils.postMainDelayed(TIME_OUT_SCAN) { scanTimeout() }
        } else {
            logInfo("not need scan")
            if (deviceAddMode) {
                logInfo("in device adding... filter")
            } else {
                scanTimeoutTask?.let { ThreadUtils.cancelMainTask(it) }
                scanTimeoutTask = null
                stopScan()
            }
        }
    }

    override fun getLogTag(): String {
        return "QuecBleChannelManagerEx"
    }

    fun updateBleVersionInfo(channelId: String, versionInfo: List<QuecBleVersionInfo>) {
        logWithChannel(channelId, "updateBleVersionInfo: $versionInfo")
        val bleVersion = versionMap[channelId]
        bleVersion?.info = versionInfo.toMutableList()
    }

    private fun requestVersion(channelId: String, deviceLink: DeviceLink) {
        QuecScope.safeLaunch(
            block = getVersionTask(deviceLink, channelId)
        )
    }

    /**
     * The key joins the code and the text's hash. The same pair is logged only once until
     * startScan clears the set.
     */
    internal fun logInfoOnce(code: String, info: String) {
        val key = code + info.hashCode()
        if (!loggedMessageKeys.contains(key)) {
            loggedMessageKeys.add(key)
            logInfo(info)
        }
    }

    /**
     * A live link is returned at once. A model remembered from an earlier connection is requeued,
     * and the callback waits for onClientConnected or the 40 s timeout. Otherwise it fails at once
     * with code -2.
     */
    fun withConnection(channelId: String, callback: QuecCallback<DeviceLink>) {
        // --- 检查通道是否正常 ---
        val device = connectedDevices[channelId]
        val client = device?.client
        if (client != null) {
            callback.onResult(QuecResult(true, client))
            return
        }
        // --- 检查连接缓存 ---
        val scanDevice = connectDeviceMap[channelId]
        if (scanDevice != null) {
            logWithChannel(channelId, "find cache")
            connectCallback = callback
            connectCallbackChannelId = channelId
            connectTimeoutTask?.let { ThreadUtils.cancelMainTask(it) }
            connectTimeoutTask = ThreadUtils.postMainDelayed(TIME_OUT_CONNECT_BLE) {
                connectCallbackTimeout(channelId, this, callback)
            }
            //连接流
            startMultiChannel(mapOf(channelId to scanDevice))

        } else {
            logWithChannel(channelId, "not found cache")
            callback.onResult(QuecResult(false, null, -2, "ble has not been connected"))
        }
    }

    internal data class ConnectDevice(
        val device: QuecDeviceModel, val client: DeviceLink
    )

    private suspend fun closeChannelCoroutine(channelId: String) {
        // Channels of an outer user keep their link, which is not released here. Either way
        // the entry is removed and the listener is told the channel closed.
        if (outerUserChannels.contains(channelId)) {
            logWithChannel(channelId, "closeChannel outerUserDevice")
        } else {
            connectedDevices[channelId]?.client?.release()
        }
        connectedDevices.remove(channelId)
        connectBleDeviceMap.remove(channelId)
        /**
         * The listener is called on the IO dispatcher, after both maps have dropped the channel.
         */
        withContext(Dispatchers.IO) {
            // 设备通道关闭
            channelListener?.onChannelStatusChanged(
                channelId,
                ChannelType.QuecIotChannelTypeBLE,
                false,
                "closeChannel"
            )
        }
    }

    /**
     * scanTime only throttles the progress log. It is logged again when more than 3000 ms have
     * passed, or when the clock went backwards; for example, scanTime 0 and a result at 3200 logs
     * and resets it.
     */
    private class ScanResultCallback(private var scanTime: Long) : (QuecBleDevice) -> Unit {
        override fun invoke(result: QuecBleDevice) {
            val now = System.currentTimeMillis()
            if (now - scanTime < 0 || now - scanTime > 3000) {
                scanTime = System.currentTimeMillis()
                logInfo("scan... find device: ${scanResultMap.size}")
            }
            val key = "${result.mac}_${HexUtils.bytesToHexString(result.data)}"
            logInfoOnce(key, "find device: ${result.name} , $result , ${HexUtils.bytesToHexString(result.data)}")

            // 不是目标设备
            val uniqueKey = result.uniqueKey
            // Devices not waiting to connect are only logged, never stored or connected.
            if (waitConnectDeviceMap.containsKey(uniqueKey).not()) {
                logInfoOnce(key, "非目标连接设备")
                return
            }

            // Stored under the same key as the wait map, so getBleDevice and closeChannel find it
            // by channel id.
            scanResultMap[uniqueKey] = result
            if (connectCheckScheduled.not()) {
                checkConnect()
            }
        }
    }

    /**
     * Runs after every connect check, successful or not.
     */
    private object CheckConnectEndCallback : () -> Unit {
        override fun invoke() {
            logInfo("checkConnect end")
            // The checking flag is cleared before the scan is checked again.
            connectCheckScheduled = false
            checkBleScan()
        }
    }
}
