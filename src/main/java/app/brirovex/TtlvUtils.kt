/*
 * Turns packet and command payload trees into one-line log strings and pulls typed values out of
 * payload lists by id. describePacket and describeCommand write a header, then pass the list to
 * appendPayloads, which recurses into nested lists. The find functions search one level only and
 * return the first entry whose id matches. They return null when the list is missing, the id is
 * absent or the value has a different type.
 */
package app.brirovex

import logger.Logger2
import com.galrenex.basic.common.utils.HexUtils
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.basic.common.utils.ttlv.model.TTLVData
import java.util.Locale

object TtlvUtils {
    fun formatCmd(cmd: Short): String = formatHex(cmd.toInt())

    /**
     * Pads to at least four hex digits, so 0x1A gives "0x001A". A negative Short such as -1 widens
     * to the Int -1 and prints as "0xFFFFFFFF".
     */
    fun formatHex(value: Int): String = String.format(Locale.US, "0x%04X", value)

    fun describePacket(
        packageId: Short,
        cmd: Short,
        payloads: List<TTLVData<*>>?
    ): String {
        // A null list yields an empty string rather than a header followed by "[]".
        val payloads = payloads ?: return ""
        val sb = StringBuilder().append("[$packageId] cmd: ${formatCmd(cmd)} ,data: ")
        appendPayloads(sb, payloads)
        return sb.toString()
    }

    fun describeCommand(data: QuecTtlvCommandModel?): String {
        if (data == null) {
            return ""
        }
        val sb = StringBuilder().append("[${data.packetID}] cmd: ${formatHex(data.cmd)} ,data: ")
        appendPayloads(sb, data.payloads)
        return sb.toString()
    }

    inline fun <reified T> findPayload(model: TTLVData<*>?, tlvId: Int): T? {
        // The cast checks only that data is a List. An element that is not a TTLVData fails at
        // it.id inside the try below, is logged and gives null.
        val dataList = model?.data as? List<TTLVData<*>> ?: return null
        return try {
            @Suppress("UNCHECKED_CAST")
            dataList.firstOrNull { it.id == tlvId }?.data as? T
        } catch (e: Exception) {
            Logger2.e("QuecTtlvUtils", e)
            null
        }
    }

    inline fun <reified T> findPayloadInList(dataList: List<TTLVData<*>>?, tlvId: Int): T? {
        return try {
            @Suppress("UNCHECKED_CAST")
            dataList?.firstOrNull { it.id == tlvId }?.data as? T
        } catch (e: Exception) {
            Logger2.e("QuecTtlvUtils", e)
            null
        }
    }

    fun findString(model: TTLVData<*>?, tlvId: Int): String? {
        // The bytes are decoded as UTF-8. A payload under this id that is not a ByteArray gives
        // null.
        return findPayload<ByteArray>(model, tlvId)?.let { String(it, Charsets.UTF_8) }
    }

    fun findStringInList(dataList: List<TTLVData<*>>?, tlvId: Int): String? {
        return findPayloadInList<ByteArray>(dataList, tlvId)?.let { String(it, Charsets.UTF_8) }
    }

    fun appendPayloads(builder: StringBuilder, payloads: List<TTLVData<*>>?) {
        builder.append("[")
        try {
            // Type 4 entries print as nested bracketed lists. Byte arrays print as UTF-8 text when
            // the type is 3 and as hex otherwise. Any other value prints through its toString.
            payloads?.forEach { child ->
                val data = child.data
                val type = child.type
                when {
                    type == 4 -> {
                        @Suppress("UNCHECKED_CAST")
                        val nestedPayloads = child.data as? List<TTLVData<*>>
                        builder.append(" id: ${child.id} ,type: ${child.type}, data: ")
                        appendPayloads(builder, nestedPayloads)
                    }

                    data is ByteArray -> {
                        if (type == 3) {
                            builder.append("id: ${child.id} ,type: ${child.type} ,data: ${String(data, Charsets.UTF_8)}  ")
                        } else {
                            builder.append("id: ${child.id} ,type: ${child.type} ,data: ${HexUtils.bytesToHexString(data)}  ")
                        }
                    }

                    else -> builder.append(" id: ${child.id} ,type: ${child.type} ,data: $data;")
                }
            }
        } catch (e: Exception) {
            Logger2.e("QuecTtlvUtil", e)
        }
        // This is appended even after a caught failure, so the brackets always close and entries
        // written before the failure are kept. A null list prints "[]".
        builder.append("]")
    }
}
