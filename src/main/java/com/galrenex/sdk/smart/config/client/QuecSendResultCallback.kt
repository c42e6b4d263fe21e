package com.galrenex.sdk.smart.config.client

import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult

/**
 * A [QuecCallback] told apart into success with its data and failure with the result's code and
 * message.
 */
interface QuecSendResultCallback<T> : QuecCallback<T> {
    fun success(data: T?)

    fun failed(errCode: String?, errMsg: String?)

    override fun onResult(result: QuecResult<T>) {
        if (result.isSuccess) success(result.data) else failed(result.code.toString(), result.msg)
    }
}
