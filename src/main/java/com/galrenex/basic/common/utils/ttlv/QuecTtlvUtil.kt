/*
 * Turns TTLV command models into log text and reads values out of TTLV lists by id.
 * describeCommand prints the packet id and the command through formatHex, then walks the payloads
 * with appendPayloads, which recurses into nested lists. The getters return the data of the first
 * entry whose id matches, and the string variants decode that entry as UTF-8.
 */
package com.galrenex.basic.common.utils.ttlv

import logger.Logger
import com.galrenex.basic.common.utils.HexUtils
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.basic.common.utils.ttlv.model.TTLVData
import java.util.Locale

object QuecTtlvUtil {

    /**
     * 用于打印 cmd
     */
    fun formatHex(data: Int): String {
        // Prints at least four zero-padded uppercase hex digits, so 26 becomes "0x001A"; larger
        // values grow wider.
        return String.format(Locale.US, "0x%04X", data)
    }

    /**
     * 拼接控制打印 payload
     */
    fun appendPayloads(builder: StringBuilder, list: List<TTLVData<*>>?) {
        builder.append("[")
        try {
            list?.forEach { ttlv ->
                val data = ttlv.data
                // Type 4 holds a nested list, type 3 bytes are printed as UTF-8 text, other byte
                // arrays as hex, and any other value through its toString.
                when (ttlv.type) {
                    // 嵌套的 TTLV 列表，递归打印
                    4 -> builder.append(" id: ${ttlv.id} ,type: ${ttlv.type}, data: ").apply {
                        // If a type-4 entry does not hold a List, the cast throws. The catch then
                        // stops the loop, but the closing bracket is still written.
                        appendPayloads(this, ttlv.data as List<TTLVData<*>>)
                    }

                    else -> {
                        if (data is ByteArray) {
                            if (ttlv.type == 3) {
                                builder.append("id: ${ttlv.id} ,type: ${ttlv.type} ,data: ${data.toString(Charsets.UTF_8)}  ")
                            } else {
                                builder.append("id: ${ttlv.id} ,type: ${ttlv.type} ,data: ${HexUtils.bytesToHexString(data)}  ")
                            }
                        } else {
                            builder.append(" id: ${ttlv.id} ,type: ${ttlv.type} ,data: $data;")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e("QuecTtlvUtil", e)
        }
        builder.append("]")
    }

    /**
     * 详细打印
     */
    fun describeCommand(data: QuecTtlvCommandModel?): String {
        // A null model gives an empty string rather than "null".
        if (data == null) return ""

        return StringBuilder().run {
            append("[${data.packetID}] cmd: ${formatHex(data.cmd)} ,data: ")
            appendPayloads(this, data.payloads)
            toString()
        }
    }

    /**
     * 从 Tlvs 列表中查找指定 [id] 的值
     */
    fun <T> getValueFromList(data: List<TTLVData<*>>?, id: Int): T? {
        return data?.run {
            try {
                // The cast to a non-reified T is unchecked, so a value of the wrong type comes
                // back and only fails where the caller uses it. A missing id or a null list gives
                // null.
                firstOrNull { it.id == id }?.data as? T
            } catch (e: Exception) {
                Logger.e("QuecTtlvUtils", e)
                null
            }
        }
    }

    /**
     * 从 Tlvs 列表中查找指定 [id] 的字符串值
     */
    fun getStringFromList(data: List<TTLVData<*>>?, id: Int): String? {
        // Expects the entry's data to be a ByteArray.
        return getValueFromList<ByteArray>(data, id)?.toString(Charsets.UTF_8)
    }

    fun <T> getValueFromData(data: TTLVData<*>?, id: Int): T? {
        // Searches only when the given entry itself holds a nested list; any other entry, or null,
        // gives null.
        if (data?.data is List<*>) {
            try {
                return (data.data as List<TTLVData<*>>).firstOrNull { it.id == id }?.data as T
            } catch (e: Exception) {
                Logger.e("QuecTtlvUtils", e)
            }
        }
        return null
    }

    fun getStringFromData(data: TTLVData<*>?, id: Int): String? {
        return getValueFromData<ByteArray>(data, id)?.toString(Charsets.UTF_8)
    }
}
