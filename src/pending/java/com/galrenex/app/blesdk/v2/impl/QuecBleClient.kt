/*
 * Internal BLE client that wraps write and writeAndWaitNotify callbacks in suspending or
 * callback-style send methods, and receives decoded frames through a lazily built TtlvListener.
 * That listener matches each command frame to pendingRequests by packet id, cancels the matching
 * timeout task and completes the request. Every other frame goes to QuecBleDataDispatcher under
 * productKey and deviceKey. Each suspending send resumes its continuation only while it is still
 * active, and results that arrive later are only logged.
 */
package com.galrenex.app.blesdk.v2.impl

import blecallback.BatchCallback
import app.brirovex.TtlvUtils
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecException
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.entity.QuecSimpleCallBack
import com.galrenex.basic.common.utils.HexUtils
import com.galrenex.basic.common.utils.ThreadUtils
import ttlvlistener.TtlvListener
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvTransparentModel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration.Companion.milliseconds

internal class QuecBleClient {

    // Answers to pending requests go back to their callback, everything else to the dispatcher
    private val ttlvListener by lazy {
        object : TtlvListener {
            override fun onTransparent(p0: QuecTtlvTransparentModel) {
                logInfoFrom("onTransparent: ${HexUtils.toHexString(p0.payloads)}")
                QuecBleDataDispatcher.dispatchTransparent(productKey, deviceKey, p0)
            }

            override fun onReceive(receiveData: QuecTtlvCommandModel) {
                logInfoFrom("receiveData: ${TtlvUtils.toJson(receiveData)}")
                // A matched reply is removed, its timeout cancelled and its callback completed
                // with success. The early return keeps it out of the dispatcher.
                val request = pendingRequests[receiveData.packetID]
                if (request != null) {
                    pendingRequests.remove(receiveData.packetID)
                    ThreadUtils.cancel(request.timeoutTask)
                    request.callback.onResult(QuecResult(true, receiveData))
                    return
                }
                QuecBleDataDispatcher.dispatchCommand(productKey, deviceKey, receiveData)
            }

            override fun onTransparentNotify(p0: QuecTtlvTransparentModel) {
                logInfoFrom("onTransparent: ${HexUtils.toHexString(p0.payloads)}")
                // Notify-type transparent frames go to a separate dispatch method from plain
                // transparent frames.
                QuecBleDataDispatcher.dispatchTransparentNotify(productKey, deviceKey, p0)
            }

            override fun onProcessing(p0: String?) {
                logInfoFrom("onProcessing: $p0")
            }
        }
    }

    @Suppress("unused")
    private suspend fun notifyConnect() {
        withTimeoutOrNull(3000.milliseconds) {
            findServiceSuspend()
            1
        }.also {
            logInfoFrom("find service ret: $it")
        }
        setNotifySuspend()
    }

    /**
     * withoutResponse true writes with write. False uses writeAndWaitNotify. Both paths resume
     * with Unit on success and throw on error.
     */
    private suspend fun sendDataAsync(
        data: ByteArray,
        withoutResponse: Boolean
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        if (withoutResponse) {
            write(
                data,
                object : BatchCallback {
                    override fun onSuccess(data: ByteArray?) {
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        } else {
                            logInfoFrom("sendDataWithoutResponse: not active")
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(throwable)
                        } else {
                            logInfoFrom("sendDataWithoutResponse fail: $throwable")
                        }
                    }
                }
            )
        } else {
            writeAndWaitNotify(data,
                object : BatchCallback {
                    override fun onSuccess(data: ByteArray?) {
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        } else {
                            logInfoFrom("sendDataWithoutResponse: not active")
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(throwable)
                        } else {
                            logInfoFrom("sendDataWithoutResponse fail: $throwable")
                        }
                    }
                }
            )
        }
    }

    /**
     * Suspends until the raw bytes are written. No framing is applied here.
     */
    suspend fun sendTransparentData(data: ByteArray) = suspendCancellableCoroutine<Unit> { continuation ->
        write(
            data,
            object : BatchCallback {
                override fun onSuccess(data: ByteArray?) {
                    if (continuation.isActive) {
                        continuation.resume(Unit)
                    } else {
                        logInfoFrom("sendTransparentData: not active")
                    }
                }

                override fun onError(throwable: Throwable) {
                    if (continuation.isActive) {
                        continuation.resumeWithException(throwable)
                    } else {
                        logInfoFrom("send transparent data fail: $throwable")
                    }
                }
            }
        )
    }

    /**
     * Callback form. Success is reported as QuecResult(true, 0) and errors as
     * QuecResult(throwable).
     */
    fun sendTransparentData(data: ByteArray, callback: QuecSimpleCallBack<Int>) {
        write(
            data,
            object : BatchCallback {
                override fun onSuccess(data: ByteArray?) {
                    callback.onResult(QuecResult(true, 0))
                }

                override fun onError(throwable: Throwable) {
                    callback.onResult(QuecResult(throwable))
                }
            }
        )
    }

    /**
     * Suspends on the callback overload of sendData. A failed result becomes QuecException
     * carrying msg, code and subCode.
     */
    suspend fun sendData(
        pk: String,
        dk: String,
        cmd: Long,
        data: ByteArray
    ) = suspendCancellableCoroutine<QuecTtlvCommandModel> { continuation ->
        sendData(
            pk,
            dk,
            cmd,
            data,
            object : QuecCallback<QuecTtlvCommandModel> {
                override fun onResult(ret: QuecResult<QuecTtlvCommandModel>) {
                    if (continuation.isActive) {
                        if (ret.isSuccess) {
                            continuation.resume(ret.data)
                        } else {
                            continuation.resumeWithException(
                                QuecException(
                                    ret.msg,
                                    ret.code,
                                    ret.subCode
                                )
                            )
                        }
                    } else {
                        logInfoFrom("sendData: not active")
                    }
                }
            }
        )
    }
}
