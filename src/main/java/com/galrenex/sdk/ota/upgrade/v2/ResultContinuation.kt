/*
 * Bridges a QuecCallback to a suspended coroutine by resuming it with the device model on success
 * or throwing a QuecError into it on failure.
 */
package com.galrenex.sdk.ota.upgrade.v2

import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecError
import com.galrenex.basic.common.entity.QuecResult
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class ResultContinuation<T>(private val continuation: CancellableContinuation<QuecDeviceModel>) : QuecCallback<QuecDeviceModel> {
    override fun onResult(ret: QuecResult<QuecDeviceModel>) {
        // Results that arrive after the continuation was cancelled or completed are dropped, so a
        // late or repeated callback does not resume it again.
        if (!continuation.isActive) return
        if (ret.isSuccess) {
            continuation.resume(ret.data)
        } else {
            // Code, message and sub-code are copied so the awaiting caller can catch them.
            val e = QuecError(ret.code, ret.msg, ret.subCode)
            continuation.resumeWithException(e)
        }
    }
}
