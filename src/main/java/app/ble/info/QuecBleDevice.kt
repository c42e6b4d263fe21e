/*
 * Models a Bluetooth Low Energy device found by scanning. It is built either from its raw
 * advertisement bytes or, for older devices that advertise nothing, from its scan name alone.
 * fromAdvertisement passes the bytes to BleDeviceInfo.decode and copies the decoded fields into
 * the constructor, while fromScanName fills in placeholder values and marks the device as old. The
 * raw bytes stay on the object, so getInfo can decode them again for a debug string. equals and
 * hashCode treat the byte arrays by content rather than by reference.
 */
package app.ble.info

import android.text.TextUtils
import com.galrenex.basic.common.utils.HexUtils

/**
 * 低功耗蓝牙设备
 *
 * @property id String
 * @property name String
 * @property version String
 * @property productKey String
 * @property deviceKey String
 * @property mac String
 * @property deviceStatus Int
 * @property tag String
 * @property isClDk Boolean
 * @property isWifiConfig Boolean
 * @property isBind Boolean
 * @property isEnableBind Boolean
 * @property capabilitiesBitmask Int
 * @property endpointType Int
 * @property isOldDevice Boolean
 * @property data ByteArray
 * @property customData ByteArray?
 * @property isSupport5G Boolean
 */
class QuecBleDevice constructor(
    val id: String,
    val name: String = "",
    val version: String = "",
    var productKey: String,
    var deviceKey: String,
    val mac: String,
    val deviceStatus: Int,
    val tag: String,
    val isClDk: Boolean,
    val isWifiConfig: Boolean,
    val isBind: Boolean,
    val isEnableBind: Boolean,
    val capabilitiesBitmask: Int,
    val endpointType: Int,
    val isOldDevice: Boolean = false,
    val data: ByteArray = byteArrayOf(),
    val customData: ByteArray? = null,
    val isSupport5G: Boolean = false
) {


    /**
     * Joins the two keys with an underscore, so productKey "p1" and deviceKey "d1" give "p1_d1".
     * Both keys are var, so the result follows any later change to them.
     */
    val uniqueKey: String
        get() {
        return "$productKey" + "_" + deviceKey
    }

    /** Whether the device advertises a name of its own (then pairing keeps it over the product name). */
    val isDeviceNameSet: Boolean
        get() = name.isNotEmpty()

    /**
     * 获取蓝牙版本
     *
     * @return BleVersion
     */
    val bleVersion: BleVersion
        get() {
        // An empty version maps to V1, and "1" to "3" map to their own constants. Any other text,
        // such as "7", falls back to V3 rather than failing.
        return if (TextUtils.isEmpty(version)) BleVersion.V1 else {
            when (version) {
                "1" -> BleVersion.V1
                "2" -> BleVersion.V2
                "3" -> BleVersion.V3
                else -> BleVersion.V3
            }
        }
    }


    /**
     * 蓝牙版本
     *
     */
    enum class BleVersion {
        V1,

        V2,

        V3
    }

    /**
     * Decodes data again on every call instead of keeping the earlier result. It appends
     * customData as a hex string only when customData is non-null; otherwise the output is just
     * the decoded debug string.
     */
    fun getInfo(): String {
        return BleDeviceInfo.decode(data).toDebugString() + if (customData != null) ", customData: " + HexUtils.bytesToHexString(
            customData
        ) else ""
    }

    companion object {
        /***
         * 创建蓝牙设备对象
         * @param name 蓝牙名称
         * @param mac mac地址
         * @param data 蓝牙广播原始数据
         * @param customData 厂商自定义数据
         * @return 设备对象，广播数据不足 12 byte 时为 null
         */
        fun fromAdvertisement(
            name: String?,
            mac: String,
            data: ByteArray,
            customData: ByteArray?
        ): QuecBleDevice? {
            // 不解析小于 12 byte 的数据
            if (data.size < 12) {
                // Returning here means decode is only ever reached from this path with at least 12
                // bytes.
                return null
            }
            val deviceInfo = BleDeviceInfo.decode(data)
            // The MAC address is used as both id and mac, and isOldDevice is always false on this
            // path. The decoded isFlag13 value is the one stored in isSupport5G.
            return QuecBleDevice(
                mac,
                name ?: "",
                deviceInfo.version.toString(),
                deviceInfo.productKey,
                deviceInfo.deviceKey,
                mac,
                deviceInfo.getBindStatus(),
                deviceInfo.tag,
                deviceInfo.isClDk(),
                deviceInfo.isWifiConfig(),
                deviceInfo.isBind(),
                deviceInfo.isEnableBind(),
                deviceInfo.getCapabilitiesBitmask(),
                deviceInfo.getEndpointType(),
                false,
                data,
                customData,
                deviceInfo.isFlag13()
            )
        }

        /**
         * 仅在没有广播数据且蓝牙名称包含 QUEC_BLE 时，按名称创建旧设备对象
         */
        fun fromScanName(
            name: String?,
            mac: String,
            data: ByteArray?
        ): QuecBleDevice? {
            // A non-empty advertisement belongs to fromAdvertisement, so this path gives null for
            // it; a null or zero-length array passes on.
            if (data != null && data.size != 0) {
                return null
            }
            // The name must be non-null, non-empty and contain QUEC_BLE. The match is
            // case-sensitive, so "QUEC_BLE_01" passes while "quec_ble_01" does not.
            return if (name != null && name.length != 0 && name.contains("QUEC_BLE")) {
                // Keys, version and tag are left empty, and every status and capability value is
                // zero or false. As a result, bleVersion reports V1, and isOldDevice is the only
                // flag set.
                QuecBleDevice(
                    mac,
                    name,
                    "",
                    "",
                    "",
                    mac,
                    0,
                    "",
                    isClDk = false,
                    isWifiConfig = false,
                    isBind = false,
                    isEnableBind = false,
                    capabilitiesBitmask = 0,
                    endpointType = 0,
                    isOldDevice = true
                )
            } else {
                null
            }
        }
    }

    /**
     * Two devices are equal only when their runtime classes match exactly and each compared
     * property matches. data and customData are compared element by element, so two separate
     * arrays holding the same bytes count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as QuecBleDevice

        if (id != other.id) return false
        if (name != other.name) return false
        if (version != other.version) return false
        if (productKey != other.productKey) return false
        if (deviceKey != other.deviceKey) return false
        if (mac != other.mac) return false
        if (deviceStatus != other.deviceStatus) return false
        if (tag != other.tag) return false
        if (isClDk != other.isClDk) return false
        if (isWifiConfig != other.isWifiConfig) return false
        if (isBind != other.isBind) return false
        if (isEnableBind != other.isEnableBind) return false
        if (capabilitiesBitmask != other.capabilitiesBitmask) return false
        if (endpointType != other.endpointType) return false
        if (isOldDevice != other.isOldDevice) return false
        if (!data.contentEquals(other.data)) return false
        // customData may be null on either side: two nulls match, while one null against an array
        // never does.
        if (customData != null) {
            if (other.customData == null) return false
            if (!customData.contentEquals(other.customData)) return false
        } else if (other.customData != null) return false

        return true
    }

    /**
     * Uses the usual multiply-by-31 scheme, hashing data and customData by content rather than by
     * identity. A null customData contributes 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + productKey.hashCode()
        result = 31 * result + deviceKey.hashCode()
        result = 31 * result + mac.hashCode()
        result = 31 * result + deviceStatus
        result = 31 * result + tag.hashCode()
        result = 31 * result + isClDk.hashCode()
        result = 31 * result + isWifiConfig.hashCode()
        result = 31 * result + isBind.hashCode()
        result = 31 * result + isEnableBind.hashCode()
        result = 31 * result + capabilitiesBitmask
        result = 31 * result + endpointType
        result = 31 * result + isOldDevice.hashCode()
        result = 31 * result + data.contentHashCode()
        result = 31 * result + (customData?.contentHashCode() ?: 0)
        result = 31 * result + isSupport5G.hashCode()
        return result
    }


    /**
     * Arrays are printed with contentToString so their bytes show up, and a null customData prints
     * as the text null.
     */
    override fun toString(): String {
        return "QuecBleDevice(id=$id, name=$name, version=$version, productKey=$productKey, deviceKey=$deviceKey, mac=$mac, deviceStatus=$deviceStatus, " +
                "tag=$tag, isClDk=$isClDk, isWifiConfig=$isWifiConfig, isBind=$isBind, isEnableBind=$isEnableBind, capabilitiesBitmask=$capabilitiesBitmask, " +
                "endpointType=$endpointType, "  +
                "isOldDevice=$isOldDevice, data=${data.contentToString()}, customData=${customData.contentToString()}" +
                ", isSupport5G=$isSupport5G" +
                ')'
    }
}
