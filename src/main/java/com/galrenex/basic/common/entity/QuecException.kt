package com.galrenex.basic.common.entity

/**
 * A failure with the cloud's code and sub-code, thrown where a QuecResult fails; QuecResult reads
 * the three back from it. subCode is -1 when none is given.
 */
open class QuecException(message: String?, val code: Int, val subCode: Int = -1) : Exception(message)
