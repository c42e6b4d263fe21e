/*
 * Runs a BLE firmware upgrade of a device's components, one component at a time, and reports each
 * step to the cloud. start launches runUpgrade in a fresh job. runUpgrade checks BLE capability
 * and orders the components by comType. For each component it then checks the plan, downloads and
 * hash-checks the files, connects, streams the files through a FileTransfer, waits the
 * device-given time, reconnects and verifies the reported version. Status reports go out through a
 * delayed queue, and progress is weighted by file size across all components. stop cancels the
 * job, the download and the transfer, and reports a failure for any component still in progress.
 */
package com.galrenex.sdk.ota.upgrade.v2.client

import app.ble.info.QuecBleFileInfo
import ble.transfer.DeviceLink
import ble.transfer.FileTransfer
import ble.transfer.TransferError
import callback.Action
import com.galrenex.app.blesdk.v2.impl.BleScanManager
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.basic.common.utils.EncryptUtils
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo
import com.galrenex.sdk.ota.upgrade.manager.QuecBleOtaManager
import com.galrenex.sdk.ota.upgrade.v2.OtaManager
import com.galrenex.sdk.ota.upgrade.v2.QuecOtaManager
import session.ServerUrls
import device.channel.DeviceChannel
import device.channel.DeviceClient
import download.DownloadRequest
import app.family.callback2.FileCallback
import downloader.OtaDownloader
import http.HttpMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import otacode.DeviceStatus
import otacode.OperType
import ota.OtaState
import otastatus.OtaException
import otastatus.OtaStepException
import otastatus.UpgradeStatusCode
import task.callback.Cancelable
import app.brirovex.TtlvUtils
import com.galrenex.basic.common.utils.ttlv.model.TTLVData
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import otaerror.OtaError.FailCode

class QuecBleOtaClientEx : BaseOtaClient() {
    /**
     * When true, runUpgrade orders components by descending comType and sendFile swaps comType 1
     * to 0 and any other value to 1. It is set only through enable.
     */
    private var comTypeEnabled = false
    /**
     * Sum of every file size in the upgrade list, recomputed at the start of each runUpgrade. It
     * is the denominator of overall progress.
     */
    private var totalFileSize = 0L
    /**
     * Number of status reports posted but not yet run. Each new report waits 300 ms longer per
     * pending one, so reports fire in call order.
     */
    private var pendingUploadCount = 0

    /**
     * Active transfer client. stopFileSend stops it and clears it, both on transfer end and on
     * stop.
     */
    private var fileSender: FileTransfer? = null
    /**
     * Set only after checkDeviceType passes. Until then uploadUpgradeStatus sends nothing and just
     * runs its callback.
     */
    private var bleOtaSupported = false
    /**
     * Component being upgraded. stop uses it to decide whether to report a cancelled failure, and
     * setOtaFail clears it first to avoid a second report.
     */
    private var currentComVer: QuecOtaInfo.ComVer? = null
    private var upgradeFinished = false
    /**
     * Handle of the running download, kept so stop can cancel it.
     */
    private var taskJob: Cancelable? = null
    /**
     * Replaced with a new Job on every start, because a cancelled Job cannot run new children.
     */
    private var upgradeJob = Job()

    /**
     * Request body for the status report. operType is left null except for plan-issued and failure
     * reports.
     */
    data class UpgradeStatusReq(
        val productKey: String,
        val deviceKey: String,
        val componentNo: String,
        val reportStatus: Int,
        val signature: String,
        val planId: Long,
        val operType: Int?,
    ) : QuecBaseModel

    /**
     * Components whose transfer reached 100 %. Their full file size counts toward progress, and
     * later progress events for them are ignored.
     */
    private val completedComVers = arrayListOf<QuecOtaInfo.ComVer>()

    /**
     * Fills in the product and device keys from otaInfo and forwards to uploadUpgradeStatus.
     */
    private fun reportComponentStatus(
        uploadCode: UpgradeStatusCode,
        modelInfo: QuecOtaInfo.ComVer,
        operType: Int? = null,
        callback: Action<Unit>? = null
    ) {
        uploadUpgradeStatus(
            pk = otaInfo.productKey,
            dk = otaInfo.deviceKey,
            componentNo = modelInfo.comNo,
            operType = operType,
            uploadCode = uploadCode,
            callback = callback
        )
    }

    private fun uploadUpgradeStatus(
        pk: String,
        dk: String,
        componentNo: String,
        operType: Int?,
        uploadCode: UpgradeStatusCode,
        callback: Action<Unit>?
    ) {
        // Early failures, such as an empty component list or a failed capability check, end up
        // here before support is known. The callback still runs, so setOtaFail's fail call is not
        // lost.
        if (!bleOtaSupported) {
            logInfo("uploadUpgradeStatus: not support ble ota [$uploadCode]")
            callback?.invoke()
            return
        }
        // Stagger reports: with nothing pending the delay is 100 ms. Three back-to-back calls, as
        // in startUpgradeModule, get 100, 400 and 700 ms.
        val delay = 100 + 300L * pendingUploadCount
        pendingUploadCount++
        logInfo("uploadUpgradeStatus: [$componentNo] ${uploadCode.name} (${uploadCode.value}) ,delay: ${delay}ms")

        ThreadUtils.postMainDelayed(delay) {
            // The counter is decremented only when the delayed block runs, so it never goes below
            // zero.
            if (pendingUploadCount > 0) {
                pendingUploadCount--
            }
            val url = "${ServerUrls.quotaUrl}/enduserapi/v2/reportUpgradeStatus"
            // Lowercase hex SHA-256 of the product key, device key and domain secret, always taken
            // from otaInfo rather than from pk and dk.
            val signature =
                EncryptUtils.encryptSHA256ToString(otaInfo.productKey + otaInfo.deviceKey + ServerUrls.domainSecret)
                    .lowercase()
            val req =
                UpgradeStatusReq(
                    pk,
                    dk,
                    componentNo,
                    uploadCode.value,
                    signature,
                    otaInfo.planId,
                    operType
                )

            QuecHttp.requestWithSimpleResultAsync(
                url,
                HttpMethod.POST,
                req
            ) { quecResult ->
                logInfo("uploadUpgradeStatus ret: [$componentNo] ${uploadCode.name} (${uploadCode.value}) : ${quecResult.isSuccess}")
                // Runs whether or not the request succeeded. Only the result flag is logged.
                callback?.invoke()
            }
        }
    }

    /**
     * Suspends until queryStatus answers, then resumes with the link it returns. There is no
     * failure path, so it waits as long as the callback does not arrive.
     */
    private suspend fun connectDevice(deviceClient: DeviceChannel): DeviceLink =
        suspendCancellableCoroutine { cont ->
            logInfo("connectDevice")
            deviceClient.queryStatus { link -> cont.resume(link.data) }
        }

    private fun stopFileSend() {
        logInfo("stopFileSend: $fileSender")
        fileSender?.stop()
        fileSender = null
    }

    /**
     * The last step in every progress update. updateUpgradeProgress computes the fraction and
     * passes it here.
     */
    private fun reportProgress(progress: Double) {
        onStateChange(progress = progress)
    }

    /**
     * Fails with a step exception if the device lacks the capability bit or gives no channel info
     * after connecting. Success enables status uploads.
     */
    private suspend fun checkDeviceType(deviceClient: DeviceChannel) {
        logInfo("checkDeviceType")
        // bit 2 of the capabilities bitmask marks BLE OTA support
        if ((deviceClient.getDevice().capabilitiesBitmask and 4) == 0) {
            logInfo("device not support ble ota, capabilitiesBitmask: ${deviceClient.getDevice().capabilitiesBitmask}")
            throw OtaStepException(FailCode.NO_FILE_PATH, -3, "not support ble ota")
        }
        // bit 2 of the connection state marks an active BLE link
        val isConnect = (deviceClient.getConnectionState() and 4) != 0
        logInfo("start connect device ble, current is connect: $isConnect")
        // Connect even when already linked. The extra 4 s wait happens only if there was no link
        // or no channel info yet, then the info is checked again.
        connectDevice(deviceClient)
        if (!isConnect || deviceClient.getChannelInfo() == null) {
            delay(4000)
        }
        if (deviceClient.getChannelInfo() == null) {
            logInfo("device not support ble ota, getBleVersion fail")
            throw OtaStepException(FailCode.NO_FILE_PATH, -3, "not support ble ota")
        }
        logInfo("checkDeviceType success")
        bleOtaSupported = true
    }

    /**
     * Maps one component's progress onto the whole upgrade, weighted by file size. Example: total
     * 1000, completed components 400, current component 600 at 0.5, giving (400 + 300) / 1000 =
     * 0.70.
     */
    private fun updateUpgradeProgress(model: QuecOtaInfo.ComVer, progress: Double) {
        if (completedComVers.contains(model)) {
            return
        }
        var sum = 0L
        completedComVers.forEach { ver ->
            ver.fileList.forEach { file ->
                sum += file.fileSize
            }
        }
        var newSize = 0L
        model.fileList.forEach { file ->
            newSize += file.fileSize
        }
        val pSize: Double = sum + newSize * progress
        // Once a component reaches 1, it moves into the completed sum, so the next component's
        // progress starts from its full size.
        if (progress >= 1) {
            completedComVers.add(model)
        }

        val p = Math.rint(pSize / totalFileSize * 100) / 100

        // Kept below 1.0 so that only runUpgrade's success step reports completion.
        reportProgress(minOf(p, 0.99))

    }

    /**
     * Throws OtaException, which is not an OtaStepException, so runUpgrade turns a missing plan
     * into FailCode.COMMON.
     */
    private suspend fun checkPlan() {
        val result = QuecOtaManager.checkUpgradeExist(otaInfo.productKey, otaInfo.deviceKey)
        if (!result) {
            throw OtaException(TransferError.NO_FILE_PATH)
        }
    }

    /**
     * Streams one component's downloaded files over BLE. Resumes with the wait time in seconds
     * from the success callback, or with an OtaException on failure.
     */
    private suspend fun sendFile(
        model: QuecOtaInfo.ComVer,
        bleClient: DeviceLink,
        deviceClient: DeviceChannel
    ): Long {
        val sdkClient = BleScanManager.createClient(bleClient)
        fileSender = sdkClient
        return suspendCancellableCoroutine<Long> { cont ->
            logInfo("startSendFile")

            val comType =
                if (comTypeEnabled) {
                    if (model.comType == 1) 0 else 1
                } else {
                    model.comType
                }

            // localPath was set by startUpgradeModule after the download. If it is missing, an
            // empty path is sent.
            val fileList = model.fileList.map { file ->
                QuecBleFileInfo(
                    model.comNo,
                    file.fileName,
                    file.localPath.orEmpty(),
                    comType,
                    model.tver
                )
            }

            sdkClient.sendFiles(fileList)
            sdkClient.setProgressListener {
                // The listener gives percent, and this converts it to a 0 to 1 fraction.
                updateUpgradeProgress(model, it / 100)
            }
            sdkClient.startTransfer(
                { timeSec: Long ->
                    stopFileSend()
                    cont.resume(timeSec)
                },
                {
                    logInfo("sendFile fail: $it")
                    stopFileSend()
                    // On failure the link is closed as well. On success only the sender is
                    // stopped.
                    bleClient.disconnect()
                    if (cont.isActive) {
                        cont.resumeWithException(OtaException(it ?: TransferError.COMMON))
                    } else {
                        logInfo("handler isActive: false")
                    }
                }
            )

            // NORMAL is applied directly. A FAST mode is used only if the device's supportSendMode
            // bits include that mode's value, otherwise it falls back to NORMAL. With no channel
            // info, or any other mode, setMode is not called.
            val transferModeInfo = QuecBleOtaManager.getTransferMode()
            when (transferModeInfo) {
                FileTransfer.TransferMode.NORMAL -> {
                    sdkClient.setMode(
                        FileTransfer.TransferMode.NORMAL)
                }

                FileTransfer.TransferMode.FAST, FileTransfer.TransferMode.FAST_UNENCRYPTED -> {
                    val info = deviceClient.getChannelInfo()
                    if (info != null) {
                        sdkClient.setMode(
                            if ((info.supportSendMode and QuecBleOtaManager.getTransferMode().value) != 0) {
                                QuecBleOtaManager.getTransferMode()
                            } else {
                                FileTransfer.TransferMode.NORMAL
                            })
                    }
                }

                else -> {
                }
            }

            // Heartbeat is turned off before the transfer is started on a separate coroutine.
            bleClient.setHearthBeatStatus(false)
            QuecScope.safeLaunch(
                onFail = { e ->
                    logInfo("sendFile ex: $e")
                    if (cont.isActive) {
                        // Transfer exceptions pass through unchanged. Any other error becomes
                        // TransferError.COMMON.
                        if (e is OtaException) {
                            cont.resumeWithException(e)
                        } else {
                            cont.resumeWithException(OtaException(TransferError.COMMON))
                        }
                    } else {
                        logInfo("handler isActive: false")
                    }
                }
            ) {
                sdkClient.finishTransfer()
            }
        }
    }

    /**
     * Returns the local file for one remote file, reusing a cached copy only when its SHA-256
     * matches the expected hash.
     */
    private suspend fun downloadFile(file: QuecOtaInfo.File) =
        suspendCancellableCoroutine<File> { cont ->
            logInfo("downloadFile")
            var otaDir = File(QuecBaseApp.getInstance().cacheDir.path + "/ota")
            if (!otaDir.exists()) {
                otaDir.mkdir()
            }

            // The cache name is the SHA-256 of the remote path, so the same path always maps to
            // the same cache file.
            val otaFileName = EncryptUtils.encryptSHA256ToString(file.filePath)
            val otaFile = File(QuecBaseApp.getInstance().cacheDir.path + "/ota/" + otaFileName)
            if (otaFile.exists()) {
                val fileHash = EncryptUtils.getFileHash(otaFile.absolutePath, "sha256")
                logInfo("ota file exist, check hash, local: $fileHash , remote: ${file.fileSha256}")
                if (fileHash == file.fileSha256) {
                    logInfo("use cache file")
                    cont.resume(otaFile)
                    return@suspendCancellableCoroutine
                } else {
                    // The stale file is removed now. The new download
                    // is written to this same path.
                    otaFile.delete()
                }
            }
            val request = DownloadRequest(file.filePath).apply {
                setDestination(otaFile.absolutePath)
            }
            // The handle is stored so stop can cancel the download while the coroutine waits.
            taskJob = OtaDownloader.instance.download(request, object : FileCallback() {
                override fun onSuccess(result: File) {
                    val fileHash = EncryptUtils.getFileHash(result.path, "sha256")
                    logInfo("check hash, cloud: ${file.fileSha256} ,local: $fileHash")
                    // The downloaded file is checked again. A mismatch fails the component with
                    // FILE_CHECK_FAIL instead of sending a bad image.
                    if (fileHash == file.fileSha256) {
                        cont.resume(result)
                    } else {
                        cont.resumeWithException(OtaStepException(FailCode.FILE_CHECK_FAIL))
                    }
                }

                override fun onException(ex: Throwable, isOnCallback: Boolean) {
                    super.onException(ex, isOnCallback)
                    logInfo("download ota file fail: $ex")
                    cont.resumeWithException(
                        OtaStepException(
                            FailCode.FILE_DOWNLOAD_FAIL,
                            -1,
                            ex.message,
                            -1,
                            ex
                        )
                    )
                }

                override fun onReset() {
                }

                override fun onProgress(total: Long, current: Long, isDownloading: Boolean) {
                    // Only logged, floored to two decimals: 512 of 1024 logs 0.5. Overall progress
                    // comes from the transfer alone.
                    val progress = 1.0 * current / total
                    val floorProgress = Math.floor(progress * 100) / 100
                    logInfo("download ota file [${file.fileName}] progress: $floorProgress")
                }
            })
        }

    /**
     * Passes if any returned entry matches both the target comNo and tver. A null or empty list,
     * or no match, throws DEVICE_FAIL.
     */
    private suspend fun checkUpgradeResult(client: DeviceLink, modelInfo: QuecOtaInfo.ComVer) {
        // query the component versions reported by the device
        val commandModel = client.sendData(0x7040)
        val plist = TtlvUtils.findPayloadInList<List<TTLVData<*>>>(commandModel.payloads, 1)
        if (!plist.isNullOrEmpty()) {
            plist.forEach { list ->
                val comNo = TtlvUtils.findString(list, 1) ?: ""
                val tVer = TtlvUtils.findString(list, 2) ?: ""

                logInfo("current: $comNo : $tVer ,target: ${modelInfo.comNo} : ${modelInfo.tver}")

                if (comNo == modelInfo.comNo && tVer == modelInfo.tver) {
                    logInfo("version check success")
                    return
                }
            }
        }

        throw OtaException(TransferError.DEVICE_FAIL)
    }

    /**
     * Full pipeline for one component. Each step's status report is queued in order, and any
     * thrown exception aborts the component for runUpgrade to handle.
     */
    private suspend fun startUpgradeModule(model: QuecOtaInfo.ComVer, deviceClient: DeviceChannel) {
        logInfo("startUpgradeModule: ${model.comNo}")
        currentComVer = model
        markStart()
        // 检查升级计划是否存在
        checkPlan()
        logLap("checkPlan")
        reportComponentStatus(UpgradeStatusCode.CODE_CONFIRM_UPGRADE, model)
        reportComponentStatus(UpgradeStatusCode.CODE_WAITING_DOWNLOAD, model)
        reportComponentStatus(UpgradeStatusCode.CODE_DOWNLOADING, model)
        // Files download one after another. Each localPath is stored on the model for sendFile to
        // read.
        model.fileList.forEach { file ->
            val otaFile = downloadFile(file)
            file.localPath = otaFile.absolutePath
        }
        reportComponentStatus(UpgradeStatusCode.CODE_DOWNLOAD_SUCCESSFUL, model)
        logLap("downloadFile")
        val isConnect = (deviceClient.getConnectionState() and 4) != 0
        logInfo("start connect device ble, current is connect: $isConnect")
        val client = connectDevice(deviceClient)
        // A 3 s settle delay only when there was no link before connecting.
        if (!isConnect) {
            delay(3000)
        }
        logLap("connect device")
        reportComponentStatus(UpgradeStatusCode.CODE_UPDATING, model)
        val time = sendFile(model, client, deviceClient)
        logLap("sendFile")
        logInfo("wait time: ${time}s")

        // A zero or negative wait reconnects at once. Otherwise the channel type is set to BLE and
        // the coroutine sleeps the device-given seconds before reconnecting.
        val reconnectClient =
            if (time <= 0L) {
                logInfo("direct check upgrade")
                connectDevice(deviceClient)
            } else {
                deviceClient.setChannelType(ChannelType.QuecIotChannelTypeBLE)
                logInfo("wait time: ${time}s")
                delay(time * 1000L)
                logLap("waitUpgrade")
                // 重连设备
                connectDevice(deviceClient)
                    .apply {
                        logLap("reconnect device")
                    }
            }

        //  检查升级结果
        try {
            checkUpgradeResult(reconnectClient, model)
        } finally {
            // The link is closed only when the wait was exactly 0, and it is closed even if the
            // version check throws.
            if (time == 0L) {
                reconnectClient.disconnect()
            }
        }
        logLap("check upgrade result")
        reportComponentStatus(UpgradeStatusCode.CODE_UPDATE_SUCCESSFUL, model)
        logTaggedTotal(model.comNo)
        // Store the new version only after the device has confirmed it.
        QuecOtaManager.updateVersionInfo(otaInfo.productKey, otaInfo.deviceKey, model)
    }

    /**
     * Clears the component's upgrade-enabled flag while upgradeFinished is false. runUpgrade calls
     * it after every component, whether it passed or failed.
     */
    private fun finishUpgradeEnable(ver: QuecOtaInfo.ComVer) {
        if (!upgradeFinished) {
            OtaManager.setUpgradeEnabled(otaInfo.productKey, otaInfo.deviceKey, ver.comNo, false)
        }
    }

    private suspend fun runUpgrade() {
        // The ordering decides which component is upgraded first and which one the plan-issued
        // report is sent for.
        val list = if (comTypeEnabled) {
            otaInfo.comVerList?.sortedByDescending { it.comType }
        } else {
            otaInfo.comVerList?.sortedBy { it.comType }
        } ?: emptyList()

        if (list.isEmpty()) {
            throw OtaStepException(FailCode.NO_FILE_PATH, -1, "no upgrade file")
        }
        val deviceClient =
            DeviceClient.findClient(taskKey)
                ?: throw OtaStepException(FailCode.NOT_CONNECT, -3, "no device client")

        // Must run before any report, since it sets bleOtaSupported, which status uploads depend
        // on.
        checkDeviceType(deviceClient)

        reportComponentStatus(
            UpgradeStatusCode.CODE_PLAN_ISSUED,
            list.get(0),
            if (otaInfo.deviceStatus == DeviceStatus.NOT_UPGRADE.value) {
                OperType.UPGRADE.value
            } else {
                OperType.RETRY.value
            }
        )
        totalFileSize = 0L
        completedComVers.clear()
        list.forEach { ver ->
            ver.fileList.forEach { file ->
                totalFileSize += file.fileSize
            }
        }
        logInfo("totalFileSize: $totalFileSize")
        markTotalStart()

        // The first failing component stops the loop: later components are not tried and no
        // success is reported.
        list.forEach { modelInfo ->
            try {
                OtaManager.setUpgradeEnabled(otaInfo.productKey, otaInfo.deviceKey, modelInfo.comNo, true)
                startUpgradeModule(modelInfo, deviceClient)
            } catch (e: OtaStepException) {
                logInfo("startUpgradeModule error: $e")
                setOtaFail(e.type, modelInfo)
                return
            } catch (e: Exception) {
                setOtaFail(FailCode.COMMON, modelInfo)
                return
            } finally {
                finishUpgradeEnable(modelInfo)
            }
        }
        logTotalTime()

        // Completion is posted on the main thread with progress 1.0, and only after every
        // component has passed.
        withContext(Dispatchers.Main) {
            onStateChange(OtaState.UpgradeState.QuecOTAUpgradeSuccess, 1.0)
        }
        stop()
    }

    /**
     * Handles failures that escape runUpgrade before a component is tied to them. A cancellation
     * fails with COMMON directly, skipping stop and the info refresh.
     */
    private fun onStartError(e: Exception) {
        if (e is OtaStepException) {
            logInfo("ota error: $e")
            setOtaFail(e.type, null)
        } else if (e is CancellationException) {
            logInfo("cancelled")
            fail(FailCode.COMMON)
        } else {
            setOtaFail(FailCode.COMMON, null)
        }
    }

    private fun setOtaFail(type: FailCode?, modelInfo: QuecOtaInfo.ComVer?) {
        logInfo("set ota fail: ${type?.name}")

        // Without a component there is nothing to report. Fetching the OTA info again decides
        // between the given code and NO_FILE_PATH.
        if (modelInfo == null) {
            stop()
            if (type == FailCode.NO_FILE_PATH) {
                fail(FailCode.NO_FILE_PATH)
                return
            }
            QuecOtaManager.fetchOtaInfo(otaInfo.productKey, otaInfo.deviceKey) { result ->
                if (result.data != null) {
                    fail(type ?: FailCode.COMMON)
                } else {
                    fail(FailCode.NO_FILE_PATH)
                }
            }
        } else {
            QuecOtaManager.clearPending()
            // Cleared before stop so stop does not send a second failure report for this
            // component.
            currentComVer = null
            stop()
            // fail runs from the report's callback, so it fires after the request completes, or
            // right away if BLE OTA was never confirmed.
            reportComponentStatus(
                UpgradeStatusCode.CODE_UPDATE_FAILED,
                modelInfo,
                OperType.CANCEL.value,
                Action<Unit> {
                    fail(type ?: FailCode.COMMON)
                }
            )
        }
    }

    override val tag: String get() {
        return "QuecBleOtaClientEx"
    }

    override fun getInfo(): QuecOtaInfo {
        return otaInfo
    }

    override fun enable(enable: Boolean) {
        comTypeEnabled = enable
    }

    override fun release() {
        logInfo("release")
        stop()
    }

    override fun setInfo(info: QuecOtaInfo) {
        otaInfo = info
        logInfo("init: $info")
        // Starts in the waiting state on the BLE channel with progress 0, tagged with the keys and
        // plan id from info.
        currentState =
            OtaState(
                OtaState.UpgradeState.QuecOTAUpgradeWait,
                OtaState.ChannelMode.QuecOTAChannelBle,
                null,
                0.0,
                info.productKey,
                info.deviceKey,
                0,
                0,
                info.planId
            )
    }

    override fun getState(): OtaState {
        return currentState
    }

    /**
     * Resets the finished flag and the job, then runs the upgrade asynchronously. Errors thrown
     * from runUpgrade are passed to onStartError.
     */
    override fun start() {
        logInfo("start")
        setRunning(true)
        upgradeFinished = false
        onStateChange(OtaState.UpgradeState.QuecOTAUpgrading)
        upgradeJob = Job()
        QuecScope.safeLaunch(
            upgradeJob,
            onFail = {
                onStartError(it)
            }
        ) {
            runUpgrade()
        }
    }

    override fun stop() {
        logInfo("stop state: ${currentState.state} ,current comVer: ${currentComVer?.comNo}")
        setRunning(false)
        // Cancels the upgrade run and any running download and transfer before deciding whether to report.
        upgradeJob.cancel()
        taskJob?.cancel()
        taskJob = null
        stopFileSend()
        // A failure report is sent only while upgrading with a component in progress. setOtaFail
        // clears currentComVer to avoid a duplicate.
        if (!upgradeFinished && currentState.state == OtaState.UpgradeState.QuecOTAUpgrading && currentComVer != null) {
            reportComponentStatus(UpgradeStatusCode.CODE_UPDATE_FAILED, currentComVer!!, OperType.CANCEL.value)
        }
    }

    companion object {
    }
}
