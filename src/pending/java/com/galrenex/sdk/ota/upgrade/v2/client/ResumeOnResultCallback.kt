/*
 * Turns a QuecCallback that delivers a DeviceLink into a suspended coroutine. It resumes with the
 * link, or fails with a NOT_CONNECT OtaException.
 */
package com.galrenex.sdk.ota.upgrade.v2.client

import ble.transfer.DeviceLink
import ble.transfer.TransferError
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import exception.OtaException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ResumeOnResultCallback(val continuation: CancellableContinuation<DeviceLink>): QuecCallback<DeviceLink> {
    override fun onResult(ret: QuecResult<DeviceLink>) {
        if (ret.isSuccess && ret.data != null) {
            // The isActive check skips resuming once the continuation has been cancelled or
            // already resumed.
            if (continuation.isActive) {
                continuation.resume(ret.data!!)
            }
        } else {
            // Both a failed result and a success with null data map to NOT_CONNECT.
            if (continuation.isActive) {
                continuation.resumeWithException(OtaException(TransferError.NOT_CONNECT))
            }
        }
    }
}
