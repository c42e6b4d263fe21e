/*
 * Failure callback for a transparent send: logs the exception under its channel and reports it to
 * the caller wrapped in a QuecResult.
 */
package com.galrenex.sdk.iot.channel.kit.chanel

import family.theme.callback.RequestCallback
import com.galrenex.basic.common.entity.QuecResult

internal class SendFailureHandler(
    private val channelId: String,
    private val callback: RequestCallback<Int>
) : Function1<Exception, Unit> {
    override fun invoke(it: Exception) {
        BleChannelManagerEx.logWithChannel(channelId, "sendTransparentData fail: $it")
        callback.onResult(QuecResult(it))
    }
}
