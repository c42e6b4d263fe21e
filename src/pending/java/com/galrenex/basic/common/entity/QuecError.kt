package com.galrenex.basic.common.entity

/**
 * subCode is -1 whenever a constructor is called without one, and cause is null unless passed to
 * the primary constructor.
 */
open class QuecError : Exception {
    open val code: Int
    open val subCode: Int
    open override val message: String?
    open override val cause: Throwable?

    constructor(code: Int, message: String?, subCode: Int = -1, cause: Throwable?) : super(
        message, cause
    ) {
        this.code = code
        this.message = message
        this.subCode = subCode
        this.cause = cause
    }

    constructor(code: Int, message: String, subCode: Int) : this(code, message, subCode, null)

    constructor(code: Int, message: String) : this(code, message, -1, null)

    override fun toString(): String {
        return "QuecError{" +
                "code=" + code +
                ", message=" + message +
                ", subCode=" + subCode +
                ", cause=" + cause +
                '}'
    }
}
