/*
 * Adapts a Long continuation into an exception handler for callback-style code.
 */
package com.galrenex.sdk.ota.upgrade.v2.client

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class ResumeOnErrorCallback(val continuation: CancellableContinuation<Long>) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        // The waiting coroutine receives this exception at its suspension point.
        continuation.resumeWithException(error)
    }
}
