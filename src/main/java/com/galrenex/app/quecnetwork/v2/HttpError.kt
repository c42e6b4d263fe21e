/*
 * Carries an HTTP failure as a QuecError with an ErrorType category; a null message is stored as
 * an empty string, and subCode defaults to -1.
 */
package com.galrenex.app.quecnetwork.v2

import com.galrenex.basic.common.entity.QuecError

/**
 * Http 错误
 */
class HttpError(
    val type: ErrorType,
    code: Int,
    message: String? = null,
    subCode: Int = -1,
    cause: Throwable? = null,
) : QuecError(code, message ?: "", subCode, cause) {

    enum class ErrorType {
        COMMON, DATA_NULL, NETWORK_ERROR, REQUEST_ILLEGAL
    }

    override fun toString(): String {
        return "QuecHttpError(type=${type}, code=$code, message=$message, subCode=$subCode, cause=$cause)"
    }

}
