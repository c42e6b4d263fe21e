/*
 * Turns an exception into a failed result for a callback that expects a list of OTA info.
 */
package com.galrenex.sdk.ota.upgrade.v2

import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo

class ErrorResultHandler(private val callback: QuecCallback<List<QuecOtaInfo>>) : Function1<Exception, Unit> {
    override fun invoke(exception: Exception) {
        // The exception itself becomes the result's failure payload.
        callback.onResult(QuecResult(exception))
    }
}
