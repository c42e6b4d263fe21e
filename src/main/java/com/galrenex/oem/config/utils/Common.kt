/*
 * Logging helpers that forward messages to Logger2 under a shared default tag. A null message or
 * exception is dropped without logging anything.
 */
package com.galrenex.oem.config.utils

import logger.Logger2

/**
 * 全局的Tag
 */
private const val QUEC_OEM_CONFIG_TAG = "QuecOemConfig"

internal fun logD(info: String?, tag: String = QUEC_OEM_CONFIG_TAG) {
    info?.also {
        Logger2.d(tag, it)
    }
}

internal fun logE(info: String?, tag: String = QUEC_OEM_CONFIG_TAG) {
    info?.also {
        Logger2.e(tag, it)
    }
}

internal fun logI(info: String?, tag: String = QUEC_OEM_CONFIG_TAG) {
    info?.also {
        Logger2.i(tag, it)
    }
}

/**
 * Logs only the exception's toString (type and message), not its stack trace.
 */
internal fun logE(info: Exception?, tag: String = QUEC_OEM_CONFIG_TAG) {
    info?.also {
        Logger2.e(tag, it.toString())
    }
}
