/*
 * Extension parsers that turn a possibly quoted, escaped JSON string into one object or a list
 * through GsonUtils. They return null for blank input or whenever parsing throws.
 */
package com.galrenex.oem.config.ext

import com.galrenex.basic.common.utils.GsonUtils

/**
 * 解析配置
 */
internal fun <T> String?.safeParseConfig(clazz: Class<T>): T? {
    if (this.isNullOrBlank()) return null
    return try {
        // Strips one pair of outer quotes and unescapes inner ones, so a quoted value "{\"a\":1}"
        // becomes {"a":1}.
        val config = this.trim().removeSurrounding("\"").replace("\\\"", "\"")
        return GsonUtils.fromJson2(config, clazz)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Same cleanup as safeParseConfig, but parses a JSON array into a list.
 */
internal fun <T> String?.safeParseListConfig(clazz: Class<T>): List<T>? {
    if (this.isNullOrBlank()) return null
    return try {
        val config = this.trim().removeSurrounding("\"").replace("\\\"", "\"")
        return GsonUtils.listFromJson(config, clazz)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
