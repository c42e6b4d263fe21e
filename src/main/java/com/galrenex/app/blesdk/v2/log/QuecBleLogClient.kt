/*
 * Receives a device's log output over two BLE notification channels, saves it to per-device files,
 * and switches the device's log output on or off. setNotify subscribes to the UTF-8 or binary
 * characteristic, and each notification goes to writeUtfInfo or writeBinary. Those methods push
 * the data into an unbounded Channel that an IO coroutine on QuecScope drains every 500 ms into a
 * .log or .bin file. controlLog sends a TTLV command through the client and requires setNotify to
 * have been called first. release stops both writer coroutines through a shared StopTag.
 */
package com.galrenex.app.blesdk.v2.log

import app.ble.multi.MultiConnectionBleServiceImpl
import app.ble.multi.NotifyErrorListener
import app.ble.multi.NotifyListener
import ble.BleUuids
import logger.Logger2
import app.brirovex.TtlvUtils
import com.galrenex.app.blesdk.v2.impl.QuecBleClient
import com.galrenex.basic.common.entity.QuecError
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.basic.common.utils.FileUtils
import com.galrenex.basic.common.utils.HexUtils
import com.galrenex.basic.common.utils.ttlv.model.TTLVData
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay

class QuecBleLogClient(
    private val client: QuecBleClient,
    private val deviceId: String
) {
    companion object

    /**
     * Set by setNotify before the subscription result is known. While it is false, controlLog
     * throws and release does nothing.
     */
    var isNotifyReady = false
        private set

    /**
     * Each message carries the client's pk and dk so output from several devices can be told apart
     * in the shared logger.
     */
    private fun logInfo(info: String) {
        Logger2.info(
            "QuecBleLogClient",
            "[${client.getPk()}_${client.getDk()}] $info"
        )
    }

    /**
     * 设置日志通道通知
     *
     * 1. 设置 9C41 为通道，用于接收 UTF-8 编码的日志数据。
     * 2. 设置 9C42 为通道，用于接收二进制编码的日志数据。
     *
     * @param type 通道类型："9C41" 为 UTF-8 日志，"9C42" 为二进制日志
     */
    fun setNotify(type: String) {

        logInfo("setNotify type: $type")

        isNotifyReady = true

        // Any other type subscribes nothing, although isNotifyReady has already been set to true.
        when (type) {
            // 设置 UTF-8 通道通知（9C41）
            "9C41" -> setUtfNotify()

            // 设置二进制通道通知（9C42）
            "9C42" -> setBinaryNotify()
        }
    }

    /**
     * 设置 UTF-8 日志通道通知（9C41）
     */
    private fun setUtfNotify() {
        MultiConnectionBleServiceImpl.getInstance().setNotify(
            deviceId,
            deviceId,
            "00009c41-0000-1000-8000-00805f9b34fb",
            object : NotifyListener {
                // A failed subscription is only logged: there is no retry, and isNotifyReady stays
                // true.
                override fun onError(throwable: Throwable) {
                    logInfo("set utf notify fail: $throwable")
                }

                override fun onSuccess() {
                    logInfo("set utf notify success")
                }
            },
            object : NotifyErrorListener {
                override fun onError(throwable: Throwable) {
                    Logger2.error("QuecBleLogClient", "setNotifyEx utf onFail: $throwable")
                    Logger2.exception("QuecBleLogClient", throwable)
                }

                // Each notification is decoded as one UTF-8 string and becomes one timestamped
                // line. Exceptions thrown by writeUtfInfo, such as failing to open the file, are
                // caught and only logged.
                override fun onNotify(channelId: String, data: ByteArray?) {
                    if (data == null) return
                    try {
                        // 将数据转换为 UTF-8 字符串并写入文件
                        val info = String(data, Charsets.UTF_8)
                        writeUtfInfo(info)
                    } catch (ex: Exception) {
                        // 解析或写入出错时记录日志
                        Logger2.error("QuecBleLogClient", "receiveData utf error: $ex")
                    }
                }
            }
        )
    }

    /**
     * 设置二进制日志通道通知（9C42）
     */
    private fun setBinaryNotify() {
        MultiConnectionBleServiceImpl.getInstance().setNotify(
            deviceId,
            deviceId, // 与 deviceId 相同
            "00009c42-0000-1000-8000-00805f9b34fb",
            object : NotifyListener {
                override fun onError(throwable: Throwable) {
                    logInfo("set binary notify fail: $throwable")
                }

                override fun onSuccess() {
                    logInfo("set binary notify success")
                }
            },
            object : NotifyErrorListener {
                override fun onError(throwable: Throwable) {
                    Logger2.error("QuecBleLogClient", "setNotifyEx binary onFail: $throwable")
                    Logger2.exception("QuecBleLogClient", throwable)
                }

                // Bytes are appended unchanged, with no timestamp or separator, so chunk
                // boundaries are not kept in the .bin file.
                override fun onNotify(channelId: String, data: ByteArray?) {
                    if (data == null) return
                    // 写入二进制日志文件
                    writeBinary(data)
                }
            }
        )
    }

    /**
     * 控制设备日志输出
     *
     * @param state 日志状态，0 表示关闭；非 0 时按 [BleUuids.level] 决定下发的值
     * @param sign 日志签名（可选），以十六进制字符串传入
     */
    suspend fun controlLog(state: Int, sign: String?) {
        // Rejects the call with QuecError(-1) when setNotify has not been called on this instance.
        if (!isNotifyReady) {
            logInfo("controlLog not support")
            throw QuecError(-1, "controlLog not support")
        }

        logInfo("controlLog state: $state, sign: $sign")

        val payloads = mutableListOf<TTLVData<*>>()

        // 添加日志开关与等级控制参数
        if (state == 0) {
            // State 0 always sends tag 1 with value 0, whatever BleUuids.logLevel is.
            payloads.add(TTLVData(1, 2, 0L))
        } else {
            // Example: with state 5, Default sends 5, ERROR sends 1 and INFO sends 2. Any other
            // level adds no tag 1 entry, so only the signature, if given, is sent.
            when (BleUuids.logLevel) {
                BleUuids.LogLevel.Default -> payloads.add(TTLVData(1, 2, state.toLong()))
                BleUuids.LogLevel.ERROR -> payloads.add(TTLVData(1, 2, 1L))
                BleUuids.LogLevel.INFO -> payloads.add(TTLVData(1, 2, 2L))
                else -> {}
            }
        }

        // 添加日志签名
        if (sign != null) {
            // The hex string is converted to raw bytes, so "0A1B" becomes two bytes.
            payloads.add(TTLVData(2, 5, HexUtils.hexStringToBytes(sign))) // 签名为二进制数据
        }

        // 发送指令（28816）
        val model = client.sendData(28816, payloads)

        // 获取响应中 Tag=3 的执行结果
        val ret = (TtlvUtils.findPayloadInList<Long>(model.payloads, 3) as Long?)?.toInt() ?: -1

        // ret is -1 when the reply has no Long under tag 3, so a missing result counts as failure.
        logInfo("controlLog ret: $ret")

        // Any non-zero ret, including that -1, is thrown as a QuecError carrying the same code.
        if (ret != 0) {
            throw QuecError(ret, "open log fail")
        }
    }

    /**
     * Both writer coroutines hold this mutable holder by reference. release sets it to stopped and
     * drops it, so the next write creates a fresh tag and new files.
     */
    private data class StopTag(
        var isStop: Boolean
    )

    /**
     * Used only to timestamp lines written to the UTF-8 file.
     */
    private val dateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH)
    }

    private var stopTag: StopTag? = null

    /*****************************************************************
     * UTF-8 通道日志写入
     ***************************************************************/
    private var utfQueue: Channel<String>? = null

    /**
     * The first call after construction or release opens the file and starts the drain coroutine.
     * Later calls only enqueue. The file is named prefix_pk_dk_date.log inside logDir/subDir.
     */
    fun writeUtfInfo(info: String) {
        // All queues created under this tag stop together when release marks it stopped.
        val tag = stopTag ?: StopTag(false).also { stopTag = it }
        var queue = utfQueue
        if (queue == null) {
            val newQueue = Channel<String>(Channel.UNLIMITED)
            utfQueue = newQueue
            queue = newQueue
            val fileDir = "${LogManager.logDir}${File.separator}${BleUuids.subDir}${File.separator}"
            val file = File(
                fileDir,
                "${BleUuids.filePrefix}_${client.getPk()}_${client.getDk()}_${LogManager.dateFormat.format(System.currentTimeMillis())}.log"
            )
            FileUtils.createDirectory(file.parentFile)
            logInfo("create new utf file: ${file.absolutePath}")

            LogManager.checkLogFileList(client.getPk(), client.getDk())

            // The file is opened in append mode, so a name that repeats within
            // LogManager.dateFormat's resolution continues the existing file.
            val fileOutputStream = FileOutputStream(file, true)

            val writer = BufferedWriter(OutputStreamWriter(fileOutputStream, Charsets.UTF_8))

            QuecScope.instance.launch(Dispatchers.IO) {
                val name = file.name
                // The name stays in LogManager.renamedFiles for as long as the coroutine runs and
                // is removed on every stop path.
                LogManager.renamedFiles.add(name)

                // Covers release running before the coroutine gets its first turn.
                if (tag.isStop) {
                    writer.close()
                    newQueue.cancel()
                    LogManager.renamedFiles.remove(file.name)
                    return@launch
                }

                // Writes are batched: the coroutine wakes every 500 ms, drains everything queued
                // and flushes once.
                delay(500.milliseconds)

                while (true) {
                    // tryReceive never suspends, so the inner loop ends as soon as the queue is
                    // empty.
                    var result = newQueue.tryReceive()
                    while (result.isSuccess) {
                        val data = result.getOrThrow()
                        // The timestamp is the write time, not the receive time, so it can lag by
                        // up to about 500 ms.
                        writer.write("[${dateFormat.format(System.currentTimeMillis())}] $data")
                        writer.newLine()
                        result = newQueue.tryReceive()
                    }
                    writer.flush()

                    // Stop is checked only after a drain. Items that arrive between the drain and
                    // this check are discarded by cancel.
                    if (tag.isStop) {
                        writer.close()
                        newQueue.cancel()
                        LogManager.renamedFiles.remove(file.name)
                        return@launch
                    }

                    delay(500.milliseconds)
                }
            }
        }
        // Drops the message if release has already marked this tag stopped.
        if (tag.isStop) {
            return
        }
        // The queue is unlimited, so trySend fails only once the channel is cancelled, and that
        // failure is ignored.
        queue.trySend(info)
    }

    /*****************************************************************
     * 二进制通道日志写入
     ***************************************************************/
    private var binaryQueue: Channel<ByteArray>? = null

    /**
     * Works like writeUtfInfo but writes raw bytes to a .bin file, without renamedFiles
     * bookkeeping or checkLogFileList.
     */
    fun writeBinary(data: ByteArray) {
        val tag = stopTag ?: StopTag(false).also { stopTag = it }
        var queue = binaryQueue
        if (queue == null) {
            val newQueue = Channel<ByteArray>(Channel.UNLIMITED)
            binaryQueue = newQueue
            queue = newQueue
            val fileDir = "${LogManager.logDir}${File.separator}${BleUuids.subDir}${File.separator}"
            val file = File(
                fileDir,
                "${BleUuids.filePrefix}_${client.getPk()}_${client.getDk()}_${LogManager.dateFormat.format(System.currentTimeMillis())}.bin"
            )
            FileUtils.createDirectory(file.parentFile)
            logInfo("create new binary file: ${file.absolutePath}")

            val fileOutputStream = FileOutputStream(file, true)

            QuecScope.instance.launch(Dispatchers.IO) {
                if (tag.isStop) {
                    fileOutputStream.close()
                    newQueue.cancel()
                    return@launch
                }

                delay(500.milliseconds)

                while (true) {
                    val result = newQueue.tryReceive()
                    // getOrNull returns null when the queue is empty or closed, which ends the
                    // drain.
                    var bytes = result.getOrNull()
                    while (bytes != null) {
                        fileOutputStream.write(bytes)
                        bytes = newQueue.tryReceive().getOrNull()
                    }
                    fileOutputStream.flush()

                    // As in the UTF-8 writer, data still queued when stop is seen is discarded by
                    // cancel.
                    if (tag.isStop) {
                        fileOutputStream.close()
                        newQueue.cancel()
                        return@launch
                    }

                    delay(500.milliseconds)
                }
            }
        }
        if (tag.isStop) {
            return
        }
        queue.trySend(data)
    }

    /**
     * Clears both queues and the tag so the next write starts new files. isNotifyReady stays true,
     * and no notification subscription is removed here.
     */
    fun release() {
        if (!isNotifyReady) {
            return
        }
        logInfo("release")
        utfQueue = null
        binaryQueue = null
        // The coroutines still hold this tag and see the stop at their next check, within about
        // 500 ms.
        stopTag?.isStop = true
        stopTag = null
    }

}
