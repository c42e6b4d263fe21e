/*
 * Decodes BLE manufacturer data into an immutable record and exposes single bits and bit ranges of
 * its status byte and flags short. decode reads a fixed order of fields: a 4-byte tag, a
 * big-endian 2-byte version, a length-prefixed product key, a length-prefixed device key turned
 * into hex, one status byte, then an optional little-endian flags short. Flags bits 8 and 12 then
 * adjust the device key, trimming a trailing "0" and upper-casing it. Input shorter than 12 bytes,
 * or input that makes any read fail, yields an instance with empty strings and zero numbers
 * instead of throwing.
 */
package app.ble.info

import kotlin.experimental.or
import logger.Logger2

import com.galrenex.basic.common.utils.HexUtils

data class BleDeviceInfo(
    val tag: String,
    val version: Short,
    val productKey: String,
    val deviceKey: String,
    val status: Byte,
    val flags: Short
) {
    /**
     * All six fields are compared, and the result stays consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BleDeviceInfo) return false
        if (tag != other.tag) return false
        if (version != other.version) return false
        if (productKey != other.productKey) return false
        if (deviceKey != other.deviceKey) return false
        if (status != other.status) return false
        if (flags != other.flags) return false

        return true
    }

    override fun hashCode(): Int {
        // The fields are combined with the usual 31-multiplier scheme, in the same order that
        // equals checks them.
        var result = tag.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + productKey.hashCode()
        result = 31 * result + deviceKey.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + flags.hashCode()
        return result
    }

    /**
     * 是否配置过 wifi（status bit2）
     */
    fun isWifiConfig(): Boolean {
        // Shifting the sign-extended Int and masking with 1 still reads bit 2 of the original
        // byte. For example, status 0x1C (00011100) makes this method, isBind and isEnableBind all
        // true, while getBindStatus returns 0.
        return (status.toInt().ushr(2) and 0x01) == 1
    }

    /**
     * 是否有绑定关系
     */
    fun isBind(): Boolean {
        return (status.toInt().ushr(3) and 0x01) == 1
    }

    /**
     * 是否可以绑定
     */
    fun isEnableBind(): Boolean {
        return (status.toInt().ushr(4) and 0x01) == 1
    }

    /**
     * 绑定状态：status 的低两位
     */
    fun getBindStatus(): Int {
        // The result is always between 0 and 3; for example, status 0x1D gives 1.
        return (status.toInt() and 0b00000011L.toInt())
    }

    /**
     * flags bit12
     */
    fun isClDk(): Boolean {
        return isBitSet(flags, 12)
    }

    /**
     * flags bit13
     */
    fun isFlag13(): Boolean {
        return isBitSet(flags, 13)
    }

    /**
     * 接入点类型取 flags 的 bit9~bit11，大于 6 时记录错误日志
     */
    fun getEndpointType(): Int {
        // The three bits give a value from 0 to 7, so only 7 triggers the warning, and that value
        // is still returned. For example, flags 0x0C00 gives 6 and 0x0E00 gives 7.
        val endpoint = (flags.toInt().ushr(9) and 0b00000111L.toInt())
        if (endpoint > 6) {
            Logger2.warn("QuecBleInfo", "getEndpointType error: $endpoint")
        }
        return endpoint
    }

    fun getCapabilitiesBitmask(): Int {
        // The low three bits of flags give a value from 0 to 7.
        return flags.toInt() and 0b00000111L.toInt()
    }


    fun toDebugString(): String {
        // Unlike toString, this string adds the decoded bit fields, so it calls each accessor once
        // per use.
        return "tag: $tag, version: $version, pk: $productKey, dk: $deviceKey, " +
                "endpoint: ${getEndpointType()}, isClDk: ${isClDk()}, bindStatus: ${getBindStatus()}" +
                " ,status: ${status.toInt()}, isWifiConfig: ${isWifiConfig()}, isBind: ${isBind()}, " +
                "isEnableBind: ${isEnableBind()}, capabilitiesBitmask: ${getCapabilitiesBitmask()}"
    }

    companion object BleInfoParser {
        private fun isBitSet(source: Short, bit: Int): Boolean {
            // The mask after the shift removes sign-extension bits, so this works for bits 0 to 15
            // even when the short is negative.
            return (source.toInt().ushr(bit) and 1) == 1
        }

        private fun toShort(byte1: Byte, byte2: Byte): Short {
            var tmp: Short = 0
            // Without the masks, sign extension would leak into the result. With them, bytes 0x01
            // and 0x80 give 0x0180 (384); without the second mask, 0x80 would extend to 0xFF80 and
            // the result would be -128.
            tmp = tmp.or(byte1.toInt().shl(8).and(0xFF00).toShort())
            tmp = tmp.or(byte2.toInt().and(0x00FF).toShort())
            return tmp
        }

        fun decode(manufacturerData: ByteArray): BleDeviceInfo {
            // Twelve bytes do not guarantee that every later read fits. A read past the end throws
            // and is handled by the catch below.
            if (manufacturerData.size < 12) {
                return BleDeviceInfo("", 0, "", "", 0, 0)
            }

            try {
                var payloadIndex = 0

                val tagBytes = manufacturerData.copyOfRange(payloadIndex, payloadIndex + 4)
                // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
                val tag = String(tagBytes)
                payloadIndex += 4

                val version = toShort(
                    manufacturerData[payloadIndex],
                    manufacturerData[payloadIndex + 1]
                )
                payloadIndex += 2

                // The length byte is signed, so a value of 0x80 or above gives a negative length.
                // copyOfRange then throws, and decode returns the empty instance.
                val pkLen = manufacturerData[payloadIndex].toInt()
                payloadIndex++

                val productKeyBytes =
                    manufacturerData.copyOfRange(payloadIndex, payloadIndex + pkLen)
                val productKey = String(productKeyBytes)

                payloadIndex += pkLen

                val dkLen = manufacturerData[payloadIndex].toInt()
                payloadIndex++

                val deviceKeyBytes =
                    manufacturerData.copyOfRange(payloadIndex, payloadIndex + dkLen)
                // The device key is kept as a hex string from HexUtils, not as text, which is why
                // the later trimming and upper-casing work on hex characters.
                var deviceKey = HexUtils.bytesToHexString(deviceKeyBytes)
                payloadIndex += dkLen

                var status: Byte = manufacturerData[payloadIndex]
                payloadIndex++

                var flags: Short = 0
                // Flags are read only when two bytes remain after status. Otherwise they stay 0,
                // and neither device-key change below happens.
                if (manufacturerData.size >= payloadIndex + 2) {
                    flags = toShort(
                        manufacturerData[payloadIndex + 1],
                        manufacturerData[payloadIndex]
                    )
                }
                //bit8 不为0 + deviceKey 尾部为 0，去掉尾部的 0 作为真实 deviceKey
                if (isBitSet(flags, 8)) {
                    // With bit 8 set, a trailing "0" is dropped; for example, "12a0" becomes
                    // "12a". An empty device key (length byte 0) makes substring(-1) throw, which
                    // leads to the empty instance.
                    val end = deviceKey!!.substring(deviceKey.length - 1)
                    if (end == "0") {
                        deviceKey = deviceKey!!.substring(0, deviceKey.length - 1)
                    }
                }
                //bit12 deviceKey 改为大写
                if (isBitSet(flags, 12)) {
                    // Upper-casing runs after trimming, so the trim check sees the hex string
                    // exactly as HexUtils produced it.
                    deviceKey = deviceKey!!.uppercase()
                }

                return BleDeviceInfo(
                    tag,
                    version,
                    productKey,
                    deviceKey!!,
                    status,
                    flags
                )
            } catch (e: Exception) {
                // The whole raw payload is logged as hex with the error message, and then decode
                // falls through to the empty instance.
                Logger2.warn("QuecBleInfo", "decode fail: ${HexUtils.bytesToHexString(manufacturerData)}")
                Logger2.warn("QuecBleInfo", "error: ${e.message}")
            }
            return BleDeviceInfo(
                "",
                0,
                "",
                "",
                0,
                0
            )
        }
    }

    override fun toString(): String {
        return "QuecBleInfo(tag=$tag, version=$version, pk=$productKey, dk=$deviceKey, status=$status, flags=$flags)"
    }
}
