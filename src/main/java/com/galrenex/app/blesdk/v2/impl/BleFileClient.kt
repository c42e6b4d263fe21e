/*
 * Uploads a list of files to a BLE device over a TTLV command protocol and reports progress,
 * success and failure through callbacks. Callers store the callbacks with startTransfer, the files
 * with sendFiles and optionally a mode with setMode, then call finishTransfer. finishTransfer
 * hashes and sizes each file, subscribes to device commands for this client's pk and dk, and sends
 * a start command for the first file. Device replies on command 28739 drive onReceiveData: a ready
 * status launches a coroutine that streams chunks with command 28741, and a done status moves on
 * to the next file. After the last file, a final status command asks the device for the result. In
 * NORMAL mode the sender pauses after each piece and waits on offsetChannel for the device's
 * resume offset, and both send loops stop once resetState clears isUploading.
 */
package com.galrenex.app.blesdk.v2.impl

import app.ble.info.QuecBleFileInfo
import logger.Logger2
import app.brirovex.TtlvUtils
import ble.transfer.DeviceLink
import ble.transfer.FileTransfer
import ble.transfer.FileTransfer.TransferMode
import ble.transfer.TransferError
import com.galrenex.basic.common.entity.QuecDisposable
import com.galrenex.basic.common.entity.QuecException
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.basic.common.utils.DurationFormatter
import com.galrenex.basic.common.utils.EncryptUtils
import com.galrenex.basic.common.utils.HexUtils
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.basic.common.utils.ttlv.model.TTLVData
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel

/**
 * The client is cast to QuecBleClient in several places: quecClient uses a hard cast, while the
 * pk/dk filter uses a safe cast.
 */
class BleFileClient(private val client: DeviceLink) : FileTransfer {

    /**
     * Stored by startTransfer; invokeFailCallback only calls it while isUploading is still true.
     */
    private var failCb: ((TransferError) -> Unit)? = null
    /**
     * Called by notifySuccess with the device's result code, after the state has already been
     * reset.
     */
    private var successCb: ((Long) -> Unit)? = null
    /**
     * Receives overall progress as a percentage with one decimal place, from 0.0 to 100.0, taken
     * across all files.
     */
    private var progressCb: ((Double) -> Unit)? = null

    private var fileInfos: List<FileInfo> = emptyList()

    /**
     * Starts at 1 and is clamped to at least 1 after the sizes are summed, so the progress
     * division never divides by zero.
     */
    private var totalSize: Long = 1 // 所有文件总大小

    /**
     * Only info comes from the caller; fileSize, file and sha are filled in by finishTransfer, and
     * sha holds a hex SHA-256 that is sent as raw bytes.
     */
    private data class FileInfo(
        val info: QuecBleFileInfo,
        var fileSize: Long = 0, // 文件大小
        var file: File? = null,
        var sha: String = "",
    )

    /**
     * Registration of the device command listener, removed again in resetState.
     */
    private var sendDisposable: QuecDisposable? = null
    private var isUploading = false

    // 默认发送包大小
    private var packetSize = 400L

    // 分段发送数据
    private var pieceSize: Long = 0L

    // 设备回复的续传偏移量
    private var offsetChannel: Channel<Long>? = null

    // 分段发送刷新频率 ms
    private var delayTime = 25L

    // 当前文件索引
    private var currentIndex = 0

    /**
     * Bytes sent across all files in the current run; finishTransfer resets it to zero, and both
     * send loops add to it.
     */
    private var sentBytes = 0L

    /**
     * Set when a run begins, and used by onTransportResult to compute the elapsed time and
     * throughput.
     */
    private var startTime = 0L

    /**
     * Set each time sendLock starts waiting; it is only read for logging the wait time.
     */
    private var lockStartTime = 0L

    /**
     * NORMAL goes through startSend with piece locking, and any other mode goes through
     * startFastSend.
     */
    private var sendMode = TransferMode.NORMAL

    /**
     * Throws ClassCastException if the DeviceLink is not a QuecBleClient.
     */
    private val quecClient get() = client as QuecBleClient

    private fun log(message: String) {
        Logger2.i("QuecBleFileClient", message)
    }

    override fun setProgressListener(listener: ((Double) -> Unit)?) {
        progressCb = listener
    }

    /**
     * Begins an upload run and validates the files before any file data is sent.
     */
    override suspend fun finishTransfer() {
        log("[${Thread.currentThread().name}] start")
        startTime = System.currentTimeMillis()
        // Clears any earlier run first; if that run was active, this also sends the stop command
        // to the device.
        stop()
        // Set before the checks below so that their onFail calls still reach failCb, which only
        // fires while uploading.
        isUploading = true
        if (!client.isHeartbeatRunning()) {
            onFail(TransferError.NOT_CONNECT)
            return
        }
        if (fileInfos.isEmpty()) {
            onFail(TransferError.NO_FILE_PATH)
            return
        }
        totalSize = 0L
        sentBytes = 0L
        // The return inside this lambda leaves finishTransfer entirely, so a single missing file
        // stops the run before the listener is registered.
        fileInfos.forEach { current ->
            val file = File(current.info.path)
            if (file.exists() && file.isFile) {
                current.file = file
                current.sha = EncryptUtils.hash(current.info.path, "sha256")
                current.fileSize = file.length()
                log("file: ${file.name} sha: ${current.sha} ,size: ${current.fileSize}")
                totalSize += current.fileSize
            } else {
                onFail(TransferError.FILE_CHECK_FAIL)
                return
            }
        }
        // For example, if every file is empty the sum is 0, which becomes 1.
        totalSize = max(1L, totalSize)

        currentIndex = 0
        // Pushes are matched on both pk and dk, so only messages from this device reach
        // onReceiveData.
        sendDisposable = BleScanManager.addCommandListener { pk, dk, data ->
            if ((client as? QuecBleClient)?.getPk() == pk) {
                if ((client as? QuecBleClient)?.getDk() == dk) {
                    onReceiveData(data)
                }
            }
        }
        sendCurrentFile()
    }

    /**
     * Only stores the callbacks; nothing is sent to the device here.
     */
    override fun startTransfer(onSuccess: (Long) -> Unit, onFail: (TransferError) -> Unit) {
        this.successCb = onSuccess
        this.failCb = onFail
    }

    /**
     * Only wraps the paths; existence checks, sizes and hashes happen in finishTransfer.
     */
    override fun sendFiles(fileList: List<QuecBleFileInfo>) {
        fileInfos = fileList.map { FileInfo(it) }
    }

    override fun setMode(mode: TransferMode) {
        log("set mode: $mode")
        sendMode = mode
    }

    /**
     * isUploading is captured before resetState clears it, so the stop command is sent only when a
     * run was active.
     */
    override fun stop() {
        log("stop, current isUploading: $isUploading")
        val isSend = isUploading
        resetState()
        if (isSend) {
            // Payload 5 carries the value 2, the same value that onReceiveData treats as a cancel
            // from the device.
            client.sendCommandForResult(
                28739,
                listOf(
                    TTLVData(5, 2, 2L)
                )
            ) { ret -> onStopResult(ret) }
        }
    }

    /**
     * Announces the current file to the device with its component, name, hash, size, mode, type
     * and target version.
     */
    private fun sendCurrentFile() {
        if (currentIndex < fileInfos.size) {
            val current = fileInfos[currentIndex]
            val info = current.info
            client.sendCommandForResult(
                28738,
                listOf(
                    TTLVData(1, 3, info.componentName.toByteArray()),
                    TTLVData(2, 3, info.fileName.toByteArray()),
                    TTLVData(3, 5, HexUtils.hexStringToBytes(current.sha)),
                    TTLVData(4, 2, current.fileSize),
                    TTLVData(11, 2, sendMode.value),
                    TTLVData(14, 2, info.componentType.toLong()),
                    TTLVData(16, 3, info.targetVersion.toByteArray()),
                )
            ) { ret -> onStartCommandResult(ret) }
        } else {
            // The index is past the end; completion is driven by advanceToNextFile instead.
            log("file send complete")
        }
    }

    private fun onStartCommandResult(ret: QuecResult<QuecTtlvCommandModel>) {
        log("send start cmd ret: ${ret.isSuccess}")
        if (ret.isSuccess) {
            val model = ret.data
            // The reply is handled like a pushed message, so the device can answer "ready"
            // directly in this reply.
            onReceiveData(model)
        } else {
            reportErrorCode(ret.code)
        }
    }

    private fun onStopResult(ret: QuecResult<QuecTtlvCommandModel>) {
        log("stop message send ret: $ret")
    }

    /**
     * On success, the device's status payload decides whether the caller is told now or after a
     * later push.
     */
    private fun onTransportResult(ret: QuecResult<QuecTtlvCommandModel>) {
        if (ret.isSuccess) {
            val useTime = (System.currentTimeMillis() - startTime)
            log("transport success,total ${totalSize}B ,use ${DurationFormatter.formatDuration(useTime)} , ${totalSize * 1000 / useTime} B/s")
            // The check is true whenever payload 5 is anything other than 6, including when it is
            // missing; status 6 leaves success to a later status 7 push.
            val isWaitReboot = TtlvUtils.findPayloadInList<Long>(
                ret.data.payloads,
                5
            ) != 6L
            if (isWaitReboot) {
                // The reported code comes from payload 9 and defaults to 10 when that payload is
                // absent.
                val code = TtlvUtils.findPayloadInList<Long>(
                    ret.data.payloads,
                    9
                ) ?: 10L
                notifySuccess(code)
            } else {
                log("wait device upgrading...")
            }
        } else {
            reportErrorCode(ret.code)
        }
    }

    private fun onAckResult(ret: QuecResult<*>) {
        log("ret: $ret")
    }

    /**
     * Only command 28739 is handled; any other command is logged and ignored.
     */
    private fun onReceiveData(model: QuecTtlvCommandModel) {
        log("onReceiveData: ${TtlvUtils.formatHex(model.cmd)}")
        if (model.cmd == 28739) {
            // 是否回复确认指令
            var isNotify = true
            model.payloads.forEach { payload ->
                when (payload.id) {
                    5 -> {
                        when (payload.data) {
                            // 准备就绪
                            1L -> {
                                val fileSize = TtlvUtils.findPayloadInList<Long>(
                                    model.payloads,
                                    15
                                )
                                // Without payload 15, the whole file counts as one piece, so
                                // NORMAL mode never locks within that file.
                                pieceSize = fileSize ?: fileInfos[currentIndex].fileSize
                                log("pieceSize: $pieceSize")
                                if (sendMode == TransferMode.NORMAL) {
                                    startSend()
                                } else {
                                    val delayTime = TtlvUtils.findPayloadInList<Long>(
                                        model.payloads,
                                        12
                                    )
                                    // Payload 12 gives the pause between packets in fast modes,
                                    // defaulting to 25 ms.
                                    this@BleFileClient.delayTime = delayTime ?: 25L
                                    log("delayTime: ${this@BleFileClient.delayTime}")
                                    // In non-NORMAL modes the "ready" message is not acked.
                                    isNotify = false
                                    startFastSend(sendMode == TransferMode.FAST)
                                }
                            }
                            // 升级取消
                            2L -> {
                                onFail(TransferError.DEVICE_CANCELLED)
                            }
                            // 传输完成
                            3L -> {
                                quecClient.setEnabled(true)
                                // The next file is announced 500 ms later on the main thread.
                                ThreadUtils.postMainDelayed(500) {
                                    advanceToNextFile()
                                }
                            }
                            // 传输失败
                            4L -> {
                                onFail(TransferError.DEVICE_FAIL)
                            }
                            // 等待升级
                            6L -> {
                                log("wait device upgrade without restart")
                            }
                            // 批量升级完成
                            7L -> {
                                val success = TtlvUtils.findPayloadInList<Long>(model.payloads, 13)
                                // Only an explicit 0 in payload 13 counts as success; a missing
                                // value fails the run.
                                if (success == 0L) {
                                    notifySuccess(0L)
                                } else {
                                    onFail(TransferError.DEVICE_FAIL)
                                }
                            }
                            8L -> {
                                if (sendMode != TransferMode.NORMAL) {
                                    isNotify = false
                                }
                                val offset =
                                    TtlvUtils.findPayloadInList<Long>(model.payloads, 6)
                                // A missing offset becomes -1, which makes the waiting sendLock
                                // throw.
                                sendUnlock(offset ?: -1L)
                            }
                        }
                    }
                    8 -> {
                        // This changes the chunk size for every following data packet; a non-Long
                        // value falls back to 400.
                        this.packetSize = (payload.data as? Long) ?: 400L
                    }
                }
            }
            if (isNotify) {
                client.sendCommand(
                    QuecTtlvCommandModel().apply {
                        cmd = 28740
                        packetID = model.packetID
                        payloads = emptyList()
                    }
                ) { ret -> onAckResult(ret) }
            }
        }
    }

    /**
     * Hands the device's resume offset to a sendLock call that is waiting for it.
     */
    private fun sendUnlock(offset: Long) {
        if (lockStartTime > 0) {
            log(
                "send unlock , use time: ${
                    DurationFormatter.formatDuration(
                        System.currentTimeMillis() - lockStartTime
                    )
                }"
            )
        } else {
            log("send unlock")
        }

        // Does nothing until sendLock has created a channel; the send runs in its own coroutine
        // because the channel has no buffer and suspends until a receiver takes the value.
        offsetChannel?.let {
            QuecScope.safeLaunch {
                it.send(offset)
            }
        }
    }

    /**
     * Exceptions from the normal send loop, including a lock timeout or a bad offset, are passed
     * to handleSendError.
     */
    private fun startSend() {
        QuecScope.safeLaunch(
            context = Dispatchers.IO,
            onFail = {
                handleSendError(it)
            }
        ) {
            sendCurrentData()
        }
    }

    /**
     * Streams the whole file without waiting for device offsets and only pauses for delayTime
     * between packets; the client is re-enabled however the loop ends.
     */
    private fun startFastSend(isFastMode: Boolean) {
        QuecScope.safeLaunch(
            context = Dispatchers.IO,
            onFail = {
                handleSendError(it)
            },
            onFinally = {
                log("startFastSend onFinally")
                quecClient.setEnabled(true)
            }
        ) {
            val current = fileInfos[currentIndex]
            val file = current.file
            if (file == null || file.exists().not()) {
                // A missing file waits one second and then throws, and the error is routed to
                // handleSendError.
                delay(1000)
                error("file not found : ${current.file?.absolutePath}")
            }
            log("[${Thread.currentThread().name}] start send")
            // The whole file is read into memory, and chunks are sliced from this array.
            val originData = file.readBytes()

            // 当前发送偏移量
            var currentOffset = 0L

            // 当前发送长度
            var currentLength = 0L
            var totalSendSize = 0L
            var currentProgress = 0.0

            while (totalSendSize < current.fileSize) {
                if (isUploading.not()) {
                    break
                }
                // Each chunk fills a whole packet, so from the second chunk on the loop resets
                // currentLength and sleeps before every send.
                if (currentLength < packetSize) {

                } else {
                    // 锁阻塞
                    currentLength = 0

                    // 发送分段数据
                    if (delayTime > 0) {
                        delay(delayTime)
                    }
                    if (isUploading.not()) {
                        break
                    }
                }


                // For example, with 150 bytes left and packetSize 400, the last chunk is 150
                // bytes.
                val sendSize = min(
                    min(packetSize - currentLength, packetSize),
                    current.fileSize - totalSendSize
                )
                val offset = totalSendSize
                val sendData = originData.copyOfRange(
                    offset.toInt(),
                    (offset + sendSize).toInt()
                )
                totalSendSize += sendSize
                currentLength += sendSize


                sentBytes += sendSize
                // The per-mille value is rounded up and then divided by 10; for example, 1 of 3000
                // bytes gives ceil(0.33) = 1, which becomes 0.1.
                val progress = ceil(sentBytes * 1000.0 / totalSize.toDouble()) / 10
                log("send data, current: $currentOffset ,length: $sendSize ,progress: $progress")
                var nextProgress = currentProgress
                currentProgress = progress
                val type = 2
                var retryCount = 0

                var result: Boolean
                // A reply whose payload 10 is false is resent after 100 ms, for at most three
                // attempts; a missing payload counts as success.
                do {
                    val ret = client.sendData(
                        28741,
                        listOf(
                            TTLVData(6, type, currentOffset),
                            TTLVData(7, 5, sendData),
                        )
                    )
                    result =
                        (TtlvUtils.findPayloadInList<Boolean>(ret.payloads, 10) ?: true)
                            .also {
                                if (!it) {
                                    log("resend package")
                                    delay(100L)
                                    retryCount++
                                }
                            }
                } while (result.not() && retryCount < 3)

                if (result.not()) {
                    log("send fail")
                    // isUploading is captured before stop clears it, so failCb fires only if the
                    // run was still active.
                    val wasUploading = isUploading
                    stop()
                    if (wasUploading) {
                        withContext(Dispatchers.Main) {
                            failCb?.invoke(TransferError.COMMON)
                        }
                    }
                    break
                }

                currentOffset += sendSize
                // The listener is called only when the rounded value changes.
                if (currentProgress != nextProgress) {
                    nextProgress = currentProgress
                    if (isUploading) {
                        withContext(Dispatchers.Main) {
                            progressCb?.invoke(nextProgress)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the current file in pieces, pausing after each piece until the device sends an offset.
     */
    private suspend fun sendCurrentData() {
        log("[${Thread.currentThread().name}] start send")
        log("currentIndex: $currentIndex ,file count: ${fileInfos.size}")
        if (currentIndex >= fileInfos.size) {
            return
        }

        val current = fileInfos[currentIndex]
        // A missing file gives an empty array here.
        val originData = current.file?.readBytes() ?: ByteArray(0)

        try {
            log("current.fileSize: ${current.fileSize} , isUploading: $isUploading")

            // 当前发送偏移量
            var totalSendSize = 0L

            // 当前分段已发送长度
            var currentLength = 0L
            var currentProgress = 0.0

            while (totalSendSize < current.fileSize && isUploading) {
                // Once a piece is full, sending continues from the offset the device returns,
                // which can point back to data that was already sent.
                if (currentLength >= pieceSize) {
                    // 锁阻塞, 等待设备回复续传偏移量
                    totalSendSize = sendLock()
                    if (isUploading.not()) {
                        return
                    }
                    currentLength = 0
                }

                // For example, with pieceSize 4000, currentLength 3800 and packetSize 400, the
                // chunk is min(200, 400), which is 200.
                val sendSize = min(
                    min(pieceSize - currentLength, packetSize),
                    current.fileSize - totalSendSize
                )
                val offset = totalSendSize
                val sendData = originData.copyOfRange(
                    offset.toInt(),
                    (offset + sendSize).toInt()
                )
                currentLength += sendSize

                sentBytes += sendSize
                val progress = ceil(sentBytes * 1000.0 / totalSize.toDouble()) / 10
                log("send data, current: $offset ,length: $sendSize ,progress: $progress")
                val lastProgress = currentProgress
                totalSendSize = offset + sendSize
                var retryCount = 0

                var result: Boolean
                do {
                    val ret = client.sendData(
                        28741,
                        listOf(
                            TTLVData(6, 2, offset),
                            TTLVData(7, 5, sendData),
                        )
                    )
                    result =
                        (TtlvUtils.findPayloadInList<Boolean>(ret.payloads, 10) ?: true)
                            .also {
                                if (!it) {
                                    log("resend package")
                                    delay(100L)
                                    retryCount++
                                }
                            }
                } while (result.not() && retryCount < 3)

                currentProgress = progress
                if (result.not()) {
                    log("send fail")
                    val wasUploading = isUploading
                    stop()
                    if (wasUploading) {
                        withContext(Dispatchers.Main) {
                            failCb?.invoke(TransferError.COMMON)
                        }
                    }
                    break
                }

                // Progress is reported only when it changes and the run is still active.
                if (currentProgress != lastProgress && isUploading) {
                    withContext(Dispatchers.Main) {
                        progressCb?.invoke(progress)
                    }
                }
            }
        } finally {
            log("[${Thread.currentThread().name}] stop send")
        }
    }

    /**
     * Waits for one offset from the device and returns it; the wait is limited by a timeout that
     * grows with pieceSize.
     */
    private suspend fun sendLock(): Long {
        // The timeout is pieceSize / 60000 rounded up to whole minutes, in ms; for example, 4096
        // gives 1 minute and 130000 gives 3 minutes, while a pieceSize of 0 gives a timeout of 0,
        // which expires at once.
        val timeout = BigDecimal(pieceSize / 1000.0 / 60).setScale(
            0,
            RoundingMode.UP
        ).toLong() * 1000 * 60
        log("send lock start timeout: ${DurationFormatter.formatDuration(timeout)}")
        // The channel is published in offsetChannel so that sendUnlock can deliver to it.
        val channel = offsetChannel ?: Channel<Long>()
        offsetChannel = channel
        lockStartTime = System.currentTimeMillis()
        var appOffset = 0L
        try {
            withTimeout(timeout) {
                for (v in channel) {
                    appOffset = v
                    break
                }
            }
        } catch (e: Exception) {
            log("send lock timeout")
            // The channel is closed with the cause and the exception is rethrown; a timeout is not
            // a QuecException, so it ends as TransferError.COMMON.
            channel.close(e)
            throw e
        }
        log("send lock end, offset: $appOffset")
        // The -1 sent by resetState, or a missing offset, ends the send with an
        // IllegalStateException.
        if (appOffset < 0) {
            error("receive offset error")
        }
        return appOffset
    }

    /**
     * The callback always runs on the main thread through invokeFailCallback.
     */
    private fun onFail(code: TransferError) {
        log("send fail, code: $code")
        ThreadUtils.postMain {
            invokeFailCallback(code)
        }
    }

    /**
     * The state is reset before the callback, so the run is already inactive when the caller hears
     * of success.
     */
    private fun notifySuccess(code: Long) {
        resetState()
        successCb?.invoke(code)
    }

    private fun reportErrorCode(code: Int) {
        // Code 100 maps to TIMEOUT, and every other code maps to COMMON.
        onFail(if (code == 100) TransferError.TIMEOUT else TransferError.COMMON)
    }

    private fun advanceToNextFile() {
        currentIndex++
        log("currentIndex: $currentIndex ,file count: ${fileInfos.size}")
        if (currentIndex < fileInfos.size) {
            sendCurrentFile()
        } else {
            // After the last file, the final status command is sent.
            sendStartCommand()
        }
    }

    private fun sendStartCommand() {
        // 所有文件发送完成后通知设备
        val msg = TTLVData(5, 2, 5L)
        client.sendCommandForResult(28739, listOf(msg)) { ret ->
            onTransportResult(ret)
        }
    }

    private fun resetState() {
        log("set stop")
        isUploading = false
        sendDisposable?.remove()
        sendDisposable = null
        // Wakes any sendLock that is waiting so it fails instead of hanging; the channel is then
        // dropped so the next lock creates a new one.
        sendUnlock(-1)
        offsetChannel = null
    }

    private fun invokeFailCallback(code: TransferError) {
        // Only the first failure of a run reaches the caller, because resetState clears
        // isUploading afterwards.
        if (isUploading) {
            failCb?.invoke(code)
        }
        resetState()
    }

    private fun handleSendError(ex: Exception) {
        log("fail: $ex")
        // A QuecException with code 100 maps to TIMEOUT, and everything else maps to COMMON.
        if (ex is QuecException && ex.code == 100) {
            onFail(TransferError.TIMEOUT)
        } else {
            onFail(TransferError.COMMON)
        }
    }
}
