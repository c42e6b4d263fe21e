/*
 * Exception that carries an integer code and an optional sub-code next to the message and cause;
 * the shorter constructors set the sub-code to -1 and the cause to null.
 */
package com.galrenex.basic.common.entity

open class QuecError(
    open val code: Int,
    override val message: String?,
    open val subCode: Int = -1,
    override val cause: Throwable?
) : Exception(message, cause) {

    constructor(code: Int, message: String, subCode: Int) : this(code, message, subCode, null)

    constructor(code: Int, message: String) : this(code, message, -1, null)

    /**
     * A null message or cause prints as the text null.
     */
    override fun toString(): String {
        return "QuecError{" +
                "code=" + code +
                ", message=" + message +
                ", subCode=" + subCode +
                ", cause=" + cause +
                '}'
    }
}
