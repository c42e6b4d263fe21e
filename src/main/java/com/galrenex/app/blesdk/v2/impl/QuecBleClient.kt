/*
 * Manages one BLE device link through the shared MultiConnectionBleServiceImpl. connect resets
 * encryption and decoder state, connects, then enables notifications and sets the MTU in parallel,
 * all under one 8-second timeout. Incoming notification chunks pass through DecodeTools into
 * TransparentDataListener. Outgoing commands are encoded by TtlvEncoder. A command that expects a
 * reply leaves a Task in pendingTasks under its packet id, and the reply, a write error or the
 * timeout removes it. Encryption is kept in step across encoder and decoder by setAesKey, which
 * has to run again after every connect. Heartbeat is enabled by a command whose reply hands
 * control to QuecBleHearthBeatManager.
 */
package com.galrenex.app.blesdk.v2.impl

import app.ble.multi.ConnectCallback
import app.ble.multi.ServiceDiscoveryCallback
import app.ble.multi.MtuCallback
import app.ble.multi.MultiConnectionBleServiceImpl
import app.ble.multi.NotifyErrorListener
import app.ble.multi.NotifyListener
import app.ble.multi.BatchCallback
import com.galrenex.app.blesdk.ble.FindCharacter
import com.galrenex.app.blesdk.v2.log.QuecBleLogClient
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDisposable
import com.galrenex.basic.common.entity.QuecError
import com.galrenex.basic.common.entity.QuecException
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.entity.QuecSimpleCallBack
import com.galrenex.basic.common.utils.HexUtils
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.basic.common.utils.ttlv.DecodeTools
import com.galrenex.basic.common.utils.ttlv.TtlvEncoder
import com.galrenex.basic.common.utils.ttlv.model.EncodeResult
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvTransparentModel
import com.galrenex.basic.common.utils.ttlv.model.TTLVData
import bleconfig.BleUuids
import encrypt.EncryptParams
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import logger.Logger2
import TtlvListeners.PacketListener
import ble.transfer.DeviceLink
import app.brirovex.TtlvUtils
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration.Companion.milliseconds

/**
 * pk and dk key every BleScanManager dispatch and every heartbeat manager call, and deviceId
 * addresses the link in every call to the BLE service.
 */
class QuecBleClient(
    private var deviceId: String,
    private var dataCharacterUuid: String,
    private var pk: String,
    private var dk: String
) : DeviceLink {
    /**
     * Set true by the connect and MTU callbacks, then kept in step by the BleClientManager
     * listener registered in connect.
     */
    private var connected = false
    /**
     * Handle for the BleScanManager connection listener. Each connect replaces it and release
     * clears it.
     */
    private var subscription: QuecDisposable? = null
    private val ttlvCodec = TtlvEncoder()
    private val decodeTools = DecodeTools()
    /**
     * Keyed by packet id as Int. Entries are added by the reply-expecting sendCommand and removed
     * by the write error callback, onCommandTimeout or TransparentDataListener.onCommand,
     * whichever comes first.
     */
    private val pendingTasks = ConcurrentHashMap<Int, Task>()
    /**
     * Becomes true only after an enable reply carries payload 3 equal to 0L. Nothing in this class
     * sets it back to false, so restoreHeartbeatStatus can re-enable the heartbeat after it has
     * succeeded once.
     */
    private var hearbeatReady = false
    /**
     * Latest state requested through setHearthBeatStatus. The enable reply checks it before
     * starting the heartbeat manager.
     */
    private var hearbeatEnabled = false
    /**
     * Mirrors the encryption state last applied by setAesKey or reset by connect.
     */
    private var encrypted = false
    private var lastInfo = ""
    private val logger = QuecBleLogClient(this, deviceId)
    /**
     * Hex of this instance's identity hash. It separates log lines of two client instances that
     * share the same dk.
     */
    private val tag = TtlvUtils.formatHex(System.identityHashCode(this))
    /**
     * When false, the suspending senders throw QuecError(-1) and the callback senders report a
     * failed result with code -1, in both cases before anything is written. sendRawData does not
     * check it.
     */
    private var enabled = true

    /**
     * The optional info is logged as a warning ahead of the error. Neither line gets the tag and
     * dk prefix that logInfo adds.
     */
    private fun logError(error: Throwable, info: String? = null) {
        if (info != null) {
            Logger2.w(LOG_TAG, info)
        }
        Logger2.e(LOG_TAG, error)
    }

    private fun logInfo(info: String) {
        Logger2.i(LOG_TAG, "[$tag][$dk] $info")
    }

    private fun logDebug(info: String) {
        Logger2.d(LOG_TAG, "[$dk] $info")
    }

    /**
     * Wraps the raw bytes as the payload of a transparent model with cmd 35 and suspends until the
     * write callback reports.
     */
    override suspend fun sendBytes(data: ByteArray) {
        val transparent = QuecTtlvTransparentModel().apply {
            cmd = 35
            payloads = data
        }
        sendTransparent(transparent)
    }

    /**
     * Encodes and writes, then suspends until BatchCallback answers. The isActive checks keep a
     * callback that arrives after cancellation from resuming the continuation a second time.
     */
    suspend fun sendTransparent(data: QuecTtlvTransparentModel) {
        if (!enabled) {
            throw QuecError(-1, "send fail, not enable")
        }
        suspendCancellableCoroutine<Unit> { cont ->
            MultiConnectionBleServiceImpl.getInstance().writeData(
                deviceId,
                dataCharacterUuid,
                encodeTransparent(data),
                object : BatchCallback {
                    override fun onError(throwable: Throwable) {
                        logInfo("send fail: $throwable")
                        if (cont.isActive) {
                            cont.resumeWithException(throwable)
                        }
                    }

                    override fun onSuccess(data: ByteArray?) {
                        if (cont.isActive) {
                            cont.resume(Unit)
                        }
                    }
                })
        }
    }

    /**
     * Writes the bytes exactly as given: no TTLV framing, no encryption by the encoder and no
     * enabled check.
     */
    suspend fun sendRawData(data: ByteArray) {
        suspendCancellableCoroutine<Unit> { cont ->
            MultiConnectionBleServiceImpl.getInstance().writeData(
                deviceId,
                dataCharacterUuid,
                data,
                object : BatchCallback {
                    override fun onError(throwable: Throwable) {
                        logInfo("send fail: $throwable")
                        if (cont.isActive) {
                            cont.resumeWithException(throwable)
                        }
                    }

                    override fun onSuccess(data: ByteArray?) {
                        if (cont.isActive) {
                            cont.resume(Unit)
                        }
                    }
                })
        }
    }

    private fun encodeTransparent(data: QuecTtlvTransparentModel): ByteArray {
        val result = ttlvCodec.encodeTransparent(data)
        // The packet id is assigned by the encoder, so it is logged here together with the plain
        // payload before encryption.
        logInfo("send [${result.packetId.toInt()}] ${HexUtils.bytesToHexString(data.payloads)}")
        logDebug("send [${result.packetId.toInt()}] encode data: ${HexUtils.bytesToHexString(result.cmdData)}")
        return result.cmdData
    }

    /**
     * Mutates the caller's model: number payloads are widened in place and null payloads become an
     * empty list.
     */
    private fun encodeCommand(data: QuecTtlvCommandModel): EncodeResult {
        val payloads = data.payloads ?: listOf()
        // numbers are widened to the types the TTLV encoder expects
        payloads.forEach { payload ->
            val obj = payload.data
            // For example, an Int 30 becomes Long 30L and a Float 1.5f becomes Double 1.5. Other
            // types pass through unchanged.
            if (obj is Int) {
                payload.data = obj.toLong()
            } else if (obj is Float) {
                payload.data = obj.toDouble()
            }
        }
        data.payloads = payloads
        // The second argument is true only when the model's packet id is above 1, so a new model
        // with packet id 0 passes false.
        val result = ttlvCodec.encodeFrameTtlv(data, data.packetID > 1)
        logInfo("send ${TtlvUtils.describePacket(result.packetId, result.cmd, payloads)}")
        logDebug("send [${result.packetId.toInt()}] encode data: ${HexUtils.bytesToHexString(result.cmdData)}")
        return result
    }

    /**
     * On disconnect, also stops this device's heartbeat and releases the logger, so after a
     * reconnect the heartbeat has to be started again, for example through restoreHeartbeatStatus.
     */
    private fun handleConnectState(isConnect: Boolean) {
        BleScanManager.dispatchConnectionState(pk, dk, isConnect)
        if (!isConnect) {
            QuecBleHearthBeatManager.stop(pk, dk)
            logger.release()
        }
    }

    private fun onBleStateChange(s: String) {
        logInfo("ble connect state change: $s")
        // Only the exact strings CONNECTED and DISCONNECTED change state. Any other value is only
        // logged.
        when(s) {
            "CONNECTED" -> {
                handleConnectState(true)
            }
            "DISCONNECTED" -> {
                handleConnectState(false)
            }
            else -> {}
        }
    }

    /**
     * Reports failure with code 100. If a reply or write error already removed the entry, remove
     * returns null and no second result is sent.
     */
    private fun onCommandTimeout(packetId: Int) {
        val task = pendingTasks.remove(packetId)
        task?.callBack?.onResult(QuecResult(false, null, 100, "Timeout ,id: $packetId"))
    }

    /**
     * The state listener is registered before connecting, so a state change reported during the
     * connect attempt still reaches onBleStateChange. deviceId is passed as both channel id and
     * mac.
     */
    private suspend fun connectDevice() {
        MultiConnectionBleServiceImpl.getInstance().setConnectionStateListener(deviceId) { state ->
            onBleStateChange(state)
        }
        suspendCancellableCoroutine<Unit> { cont ->
            MultiConnectionBleServiceImpl.getInstance().connectDevice(
                deviceId,
                deviceId,
                object : ConnectCallback {
                    // After the connect timeout has cancelled the wait, a late error is only
                    // logged.
                    override fun onConnectError(channelId: String?, mac: String?, throwable: Throwable) {
                        if (cont.isActive) {
                            cont.resumeWithException(throwable)
                        } else {
                            logInfo("connectDevice fail: $throwable")
                        }
                    }

                    override fun onConnected(channelId: String?, mac: String?) {
                        logInfo("onConnect")
                        // Set even when the continuation is no longer active, for example after
                        // connect timed out.
                        connected = true
                        if (cont.isActive) {
                            cont.resume(Unit)
                        } else {
                            logInfo("connectDevice: not active")
                        }
                    }
                })
        }
    }

    private suspend fun findService() {
        logInfo("find service, deviceId: $deviceId")
        suspendCancellableCoroutine<Unit> { cont ->
            MultiConnectionBleServiceImpl.getInstance().discoverServices(deviceId, object :
                ServiceDiscoveryCallback {
                override fun onError(throwable: Throwable) {
                    logInfo("find service fail: $throwable")
                    if (cont.isActive) {
                        cont.resumeWithException(throwable)
                    } else {
                        logInfo("find service: not active")
                    }
                }

                // Called once per characteristic. Discovery completes only on a uuid starting with
                // 9C40. If none arrives, the connect timeout ends the wait.
                override fun onCharacteristic(serverUUID: String?, findCharacter: FindCharacter?) {
                    logDebug("find service: $serverUUID findCharacter:$findCharacter")
                    // 9C41 and 9C42 are recorded by the logger; discovery completes on 9C40
                    findCharacter?.uuid?.uppercase()?.let {
                        when {
                            it.startsWith("9C41") -> {
                                logger.setNotify("9C41")
                            }
                            it.startsWith("9C42") -> {
                                logger.setNotify("9C42")
                            }
                            it.startsWith("9C40") -> {
                                if (cont.isActive) {
                                    cont.resume(Unit)
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Registers two listeners. The first completes this suspend. The second keeps receiving
     * notifications for as long as the link lasts and feeds each chunk to the shared decodeTools.
     */
    private suspend fun setNotify() {
        logInfo("set notify, deviceId: $deviceId")
        suspendCancellableCoroutine<Unit> { cont ->
            MultiConnectionBleServiceImpl.getInstance().setNotify(deviceId, deviceId,
                dataCharacterUuid, object : NotifyListener {
                override fun onError(throwable: Throwable) {
                    logInfo("set notify fail: $throwable")
                    if (cont.isActive) {
                        cont.resumeWithException(throwable)
                    }
                }

                override fun onSuccess() {
                    logInfo("set notify success")
                    if (cont.isActive) {
                        cont.resume(Unit)
                    } else {
                        logInfo("setNotify: not active")
                    }
                }
            }, object : NotifyErrorListener {
                override fun onError(throwable: Throwable) {
                    logError(throwable, "Notify onFail")
                }

                override fun onNotify(channelId: String?, data: ByteArray?) {
                    logInfo("receiveData hex: ${HexUtils.bytesToHexString(data)}")
                    try {
                        // A new listener is created per chunk, but each one refers back to this
                        // client, so replies still find pendingTasks.
                        decodeTools.receive(data, TransparentDataListener(this@QuecBleClient))
                    } catch (err: Throwable) {
                        logInfo("decodeTools.packetSlice fail")
                        logError(err)
                    }
                }
            })
        }
    }

    /**
     * Never throws. An MTU error is logged as a warning and the call resumes normally, so awaitAll
     * in connect can only fail through setNotify or the timeout.
     */
    private suspend fun setMtu() {
        suspendCancellableCoroutine<Unit> { cont ->
            if (BleUuids.mtuEnabled) {
                val mtu = BleUuids.mtuSize
                logInfo("set mtu: $mtu")
                MultiConnectionBleServiceImpl.getInstance().setMtu(deviceId, mtu, object : MtuCallback {
                    override fun onError(throwable: Throwable) {
                        // connected is set on both outcomes, so a failed MTU request does not mark
                        // the link down.
                        connected = true
                        if (cont.isActive) {
                            cont.resume(Unit)
                        }
                        Logger2.w(LOG_TAG, "set mtu fail: $throwable")
                    }

                    override fun onSuccess(mtu: Int) {
                        logInfo("set mtu success: $mtu")
                        connected = true
                        if (cont.isActive) {
                            cont.resume(Unit)
                        } else {
                            logInfo("setNotify: not active")
                        }
                    }
                })
            } else {
                // MTU negotiation disabled in BleUuids: resume immediately without touching
                // connected.
                if (cont.isActive) {
                    cont.resume(Unit)
                } else {
                    logInfo("setNotify: not active")
                }
            }
        }
    }

    fun isNotifyReady(): Boolean {
        return logger.isNotifyReady
    }

    override fun isConnected(): Boolean = connected

    /**
     * Queries the manager by pk and dk, not this instance, so another client with the same keys
     * shares the answer.
     */
    override fun isHeartbeatRunning(): Boolean = QuecBleHearthBeatManager.isRunning(pk, dk)

    /**
     * The callback reports only that the write succeeded. No reply is awaited and none is matched.
     */
    override fun sendDataAsync(cmd: Int, payloads: List<TTLVData<*>>, callback: QuecSimpleCallBack) {
        val p = QuecTtlvCommandModel()
        p.cmd = cmd
        p.payloads = payloads
        sendCommand(p, callback)
    }

    /**
     * The callback receives the device's reply with the same packet id, or a failure with code 100
     * after SEND_TIMEOUT.
     */
    override fun sendCommandForResult(
        cmd: Int,
        payloads: List<TTLVData<*>>,
        callback: QuecCallback<QuecTtlvCommandModel>
    ) {
        val p = QuecTtlvCommandModel()
        p.cmd = cmd
        p.payloads = payloads
        sendCommand(p, callback)
    }

    override fun setHearthBeatStatus(isOpen: Boolean, simpleCallBack: QuecSimpleCallBack?) {
        logInfo("setHearthBeatStatus: $isOpen")
        hearbeatEnabled = isOpen
        if (isOpen) {
            val p = QuecTtlvCommandModel()
            // Enabling sends cmd 0x7039 with payloads (1,2,30) and (2,2,1).
            p.cmd = 0X7039
            p.payloads = listOf<TTLVData<*>>(
                TTLVData(1, 2, 30),
                TTLVData(2, 2, 1)
            )
            sendCommand(p, QuecCallback<QuecTtlvCommandModel> { ret ->
                logInfo("setHearthBeatStatus: true ret: $ret")
                if (ret.isSuccess) {
                    val tlv = ret.data as QuecTtlvCommandModel
                    // Success requires payload id 3 to be present and equal to 0L. A missing
                    // payload or any other value falls through and reports QuecResult(false,
                    // null).
                    val resendCount = TtlvUtils.findPayloadInList(tlv.payloads, 3) as Long?
                    if (resendCount != null && resendCount == 0L) {
                        hearbeatReady = true
                        // Checked again because setHearthBeatStatus(false) may have run while the
                        // reply was pending.
                        if (hearbeatEnabled) {
                            QuecBleHearthBeatManager.start(pk, dk, this)
                        }
                        simpleCallBack?.onResult(QuecResult(true, 0))
                        return@QuecCallback
                    }
                }
                simpleCallBack?.onResult(QuecResult(false, null))
            })
        } else {
            // The local heartbeat stops at once, before the device is told. The caller's callback
            // then gets the write result, not a device reply.
            QuecBleHearthBeatManager.stop(pk, dk)
            val p = QuecTtlvCommandModel()
            p.cmd = 0X7039
            p.payloads = listOf<TTLVData<*>>(TTLVData(2, 2, 0))
            sendCommand(p, QuecSimpleCallBack { ret ->
                logInfo("setHearthBeatStatus: false ret: $ret")
                simpleCallBack?.onResult(ret)
            })
        }
    }

    /**
     * Encryption and decoder state are reset first, so every new link starts in plaintext until
     * setAesKey runs again.
     */
    override suspend fun connect() {
        decodeTools.disableEncryption()
        decodeTools.clear()
        ttlvCodec.disableEncryption()
        encrypted = false
        // The previous listener is removed first, so repeated connects keep exactly one
        // registration.
        subscription?.remove()
        // The listener receives events for every device and updates connected only when pk and dk
        // match this client.
        subscription = BleScanManager.addConnectionListener { pk, dk, isConnect ->
            if (pk == getPk() && dk == getDk()) {
                connected = isConnect
            }
        }

        // The 8000 ms covers the connect, notify and MTU steps together. On expiry, withTimeout
        // throws TimeoutCancellationException and cancels whichever step is still suspended.
        withTimeout(ESTABLISH_TIMEOUT.milliseconds) {
            logInfo("startConnect")
            connectDevice()

            // Notify and MTU start only after connectDevice returns, then run concurrently.
            // awaitAll rethrows the first failure.
            val notify = async { setNotify() }
            val mtu = async { setMtu() }

            awaitAll(notify, mtu)

            logInfo("connected")
        }
    }

    /**
     * Runs the full connect sequence again, including the reset of encryption, so setAesKey has to
     * follow.
     */
    override suspend fun reconnect() = connect()

    /**
     * The subscription stays registered through the 500 ms delay, so a disconnect event dispatched
     * in that window can still set connected to false.
     */
    override suspend fun release() {
        disconnect()
        delay(500)
        subscription?.remove()
        subscription = null
    }

    @Throws(QuecError::class)
    suspend fun sendCommandSuspend(data: QuecTtlvCommandModel) {
        if (!enabled) {
            throw QuecError(-1, "send fail, not enable")
        }
        suspendCancellableCoroutine<Unit> { cont ->
            MultiConnectionBleServiceImpl.getInstance().writeData(
                deviceId,
                dataCharacterUuid,
                encodeCommand(data).cmdData,
                object : BatchCallback {
                    override fun onError(throwable: Throwable) {
                        logInfo("send fail: $throwable")
                        if (cont.isActive) {
                            cont.resumeWithException(throwable)
                        }
                    }

                    override fun onSuccess(data: ByteArray?) {
                        if (cont.isActive) {
                            cont.resume(Unit)
                        }
                    }
                })
        }
    }

    /**
     * Goes through the reply-expecting sendCommand. A failed or null reply becomes
     * QuecException(msg, code), for example code 100 on timeout or -1 when disabled.
     */
    override suspend fun sendCommandAwait(data: QuecTtlvCommandModel): QuecTtlvCommandModel {
        return suspendCancellableCoroutine { cont ->
            sendCommand(data, QuecCallback<QuecTtlvCommandModel> { result ->
                val reply = result.data
                if (result.isSuccess && reply != null) {
                    cont.resume(reply)
                } else {
                    cont.resumeWithException(QuecException(result.msg, result.code))
                }
            })
        }
    }

    override suspend fun sendData(cmd: Int, payloads: List<TTLVData<*>>): QuecTtlvCommandModel {
        val p = QuecTtlvCommandModel()
        p.cmd = cmd
        p.payloads = payloads
        return sendCommandAwait(p)
    }

    /**
     * Reports success as soon as the write completes. No task is stored, so a reply is dispatched
     * as an unsolicited command.
     */
    override fun sendCommand(data: QuecTtlvCommandModel, callback: QuecSimpleCallBack) {
        if (!enabled) {
            callback.onResult(QuecResult(false, null, -1, "send fail, not enable"))
            return
        }
        MultiConnectionBleServiceImpl.getInstance().writeData(
            deviceId,
            dataCharacterUuid,
            encodeCommand(data).cmdData,
            object : BatchCallback {
                override fun onError(throwable: Throwable) {
                    callback.onResult(QuecResult(throwable))
                }

                override fun onSuccess(data: ByteArray?) {
                    callback.onResult(QuecResult(true, null))
                }
            })
    }

    fun sendCommand(
        data: QuecTtlvCommandModel,
        callback: QuecCallback<QuecTtlvCommandModel>,
    ) {
        if (!enabled) {
            callback.onResult(QuecResult(false, null, -1, "send fail, not enable"))
            return
        }
        // Encoding happens first, because the packet id it yields is the key for both the task and
        // the timeout.
        val result = encodeCommand(data)
        val packetId = result.packetId
        // fails the pending command if no reply arrives in time
        val task = ThreadUtils.Wait(SEND_TIMEOUT) { onCommandTimeout(packetId.toInt()) }
        // Stored before writing, so a reply that arrives quickly still finds its task.
        pendingTasks[packetId.toInt()] = Task(packetId.toInt(), callback, task)
        MultiConnectionBleServiceImpl.getInstance().writeData(
            deviceId,
            dataCharacterUuid,
            result.cmdData,
            object : BatchCallback {
                override fun onError(throwable: Throwable) {
                    logInfo("send fail: $throwable")
                    // Removing the task and cancelling its timer keep the timeout from delivering
                    // a second result after this error.
                    pendingTasks[packetId.toInt()]?.let {
                        pendingTasks.remove(packetId.toInt())
                        ThreadUtils.cancelMainTask(it.timeout)
                    }
                    callback.onResult(QuecResult(throwable))
                }

                // A successful write only logs. The callback waits for the reply or the timeout.
                override fun onSuccess(data: ByteArray?) {
                    logInfo("send ok")
                }
            }
        )
    }

    override suspend fun reportState(state: Int, sign: String?) {
        logger.controlLog(state, sign)
    }

    override fun supportsBleLog(): Boolean = logger.isNotifyReady

    override fun readRssi(callback: QuecCallback<Int>) {
        return MultiConnectionBleServiceImpl.getInstance().getRssi(deviceId, callback)
    }

    override fun disconnect() {
        MultiConnectionBleServiceImpl.getInstance().disconnect(deviceId)
    }

    companion object {
        /**
         * ESTABLISH_TIMEOUT bounds the whole connect sequence. SEND_TIMEOUT bounds each reply wait
         * in sendCommand.
         */
        private const val ESTABLISH_TIMEOUT = (8000).toLong()
        private const val SEND_TIMEOUT = (8000).toLong()
        private const val LOG_TAG = "QuecBleClient"
    }

    fun getPk(): String = pk
    fun getDk(): String = dk

    fun getDeviceId(): String = deviceId

    /**
     * Built from the encoder's current key and iv: the key as a UTF-8 string and as raw bytes, the
     * iv as a string and as UTF-8 bytes.
     */
    fun getEncryptParams(): EncryptParams {
        val charset = Charsets.UTF_8
        return EncryptParams(
            String(ttlvCodec.key, charset),
            ttlvCodec.iv,
            ttlvCodec.key,
            ttlvCodec.iv.toByteArray(charset)
        )
    }

    fun isEncrypted(): Boolean = encrypted

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    override fun setAesKey(key: ByteArray, iv: String) {
        logInfo("setEncryptInfo key: $key [${key?.size}],iv: $iv")
        // An empty key or a null or empty iv disables encryption. Otherwise encoder and decoder
        // get the same key and iv, so sent and received frames match.
        if (key?.isEmpty() == true || iv.isNullOrEmpty()) {
            ttlvCodec.disableEncryption()
            decodeTools.disableEncryption()
            encrypted = false
        } else {
            ttlvCodec.setKey(key)
            ttlvCodec.setIv(iv)
            ttlvCodec.enableEncryption()
            decodeTools.setKey(key)
            decodeTools.setIv(iv)
            decodeTools.enableEncryption()
            encrypted = true
        }
    }

    fun restoreHeartbeatStatus() {
        logInfo("restoreHearthBeatStatus")
        // Re-sends the enable command only when an earlier enable succeeded and the manager is not
        // already running a heartbeat for these keys.
        if (hearbeatReady && !QuecBleHearthBeatManager.isRunning(pk, dk)) {
            setHearthBeatStatus(true, null)
        }
    }

    /**
     * timeout is the Runnable returned by ThreadUtils.Wait, kept so a reply or write error can
     * cancel it.
     */
    private data class Task(
        val id: Int,
        val callBack: QuecCallback<QuecTtlvCommandModel>,
        val timeout: Runnable
    )

    /**
     * Receives the frames decoded from notifications: a reply completes the pending command with
     * its packet id, any other command and transparent data go to BleScanManager's listeners.
     */
    private class TransparentDataListener(private val client: QuecBleClient) : PacketListener {
        override fun onCommand(model: QuecTtlvCommandModel) {
            // A frame with no task, whether unsolicited, arriving after its timeout or answering
            // sendCommandSuspend, goes to BleScanManager.dispatchCommand.
            val task = client.pendingTasks.remove(model.packetID)
            if (task != null) {
                ThreadUtils.cancelMainTask(task.timeout)
                task.callBack.onResult(QuecResult(true, model))
            } else {
                BleScanManager.dispatchCommand(client.pk, client.dk, model)
            }
        }

        override fun onTransparent(model: QuecTtlvTransparentModel) {
            BleScanManager.dispatchTransparent(client.pk, client.dk, model)
        }

        override fun onTransparentAck(model: QuecTtlvTransparentModel) {
            BleScanManager.dispatchTransparentCallbacks(client.pk, client.dk, model)
        }

        override fun onError(message: String) {
            client.logInfo("decode fail: $message")
        }
    }
}
