package com.galrenex.sdk.iot.channel.kit.chanel.bean

import com.galrenex.basic.common.entity.QuecDeviceModel
import logger.Logger2

/**
 * 设备状态类，用于管理和检查不同类型的设备连接状态（WS、WiFi、BLE、Matter）。
 * 支持使用位掩码高效地管理和查询多个状态。
 */
class DeviceStatus2(private val channelId: String) {

    // 表示设备的连接类型，支持多类型的位掩码
    enum class ConnectionType(val value: Int, val mask: Int) {
        /**
         * value and mask differ from BLE on (BLE is value 3, mask 4), so bit tests must use mask,
         * not value.
         */
        WS(1, 1 shl 0),     // 1: WebSocket连接 (二进制: 0001)
        WIFI(2, 1 shl 1),   // 2: WiFi连接 (二进制: 0010)
        BLE(3, 1 shl 2),    // 3: BLE连接 (二进制: 0100)
        MATTER(4, 1 shl 3); // 4: Matter连接 (二进制: 1000)
    }

    companion object {
        /**
         * Expects a single bit. 0, a combined mask such as 6 (WIFI|BLE), or an unknown bit all map
         * to WS.
         */
        fun fromMask(state: Int): ConnectionType {
            return when (state) {
                ConnectionType.WIFI.mask -> ConnectionType.WIFI
                ConnectionType.BLE.mask -> ConnectionType.BLE
                ConnectionType.MATTER.mask -> ConnectionType.MATTER
                else -> ConnectionType.WS // 默认是WebSocket
            }
        }
    }

    // 设备相关标志位的位掩码
    private var flags: Int = 0
    var enabled: Boolean = false
    var onlineMask: Int = 0  // 设备的总体在线状态（所有设备类型的联合状态）
    var deviceModel: QuecDeviceModel? = null

    /**
     * 输出状态变更信息的辅助方法。
     * @param info 要输出的信息字符串。
     */
    private fun logInfo(info: String) {
        Logger2.info("QuecDeviceStatus", "[$channelId] $info")
    }

    /**
     * 格式化所有连接类型的在线状态信息，供日志记录使用。
     * @return 包含所有在线状态的格式化字符串。
     */
    private fun describeOnlineStates(): String {
        return "ws: ${isOnline(ConnectionType.WS)} ," +
                "wifi: ${isOnline(ConnectionType.WIFI)} ," +
                "ble: ${isOnline(ConnectionType.BLE)} ," +
                "matter: ${isOnline(ConnectionType.MATTER)}"
    }

    /**
     * 检查设备是否仅支持BLE连接。
     * @return 如果设备仅支持BLE，则返回true，否则返回false。
     */
    fun isOnlyBleDevice(): Boolean {
        return deviceModel?.isOnlyBle ?: false  // 如果deviceModel为null，防止崩溃
    }

    /**
     * 设置某个连接类型的在线状态。
     * 直接通过调整onlineMask来控制状态。
     *
     * @param type 要更新的连接类型。
     * @param isOnline 表示该连接类型是否在线（true 表示在线，false 表示离线）。
     */
    fun setOnlineState(type: ConnectionType, isOnline: Boolean) {
        // 更新onlineMask来处理状态变化
        onlineMask = if (isOnline) {
            onlineMask or type.mask  // 使用 OR 操作符添加状态
        } else {
            // Example: onlineMask 5 (WS+BLE) with BLE going offline gives 5 and inv(4) = 1.
            onlineMask and type.mask.inv()  // 使用 AND 和 inv 清除某个状态
        }

        logInfo("[online state] setOnlineState: type: $type ,isOnline: $isOnline ,result: $onlineMask ,info: ${describeOnlineStates()}")
    }

    /**
     * 设备的 WebSocket 订阅是否已成功（flags 的第 0 位）。
     */
    fun isWsSubscribed(): Boolean {
        return (flags and 1) != 0
    }

    fun setSubscribed(subscribed: Boolean) {
        flags = if (subscribed) flags or 1 else flags and 1.inv()
        logInfo("setSubscribed: $subscribed")
    }

    /**
     * 清除所有状态，将相关标志设置为默认值（无状态或离线）。
     */
    fun reset() {
        // deviceModel is kept, so isSupported still answers after reset.
        flags = 0    // 清除所有标志位
        enabled = false // 标记为禁用状态
        onlineMask = 0  // 清除所有在线状态
    }

    /**
     * 判断指定的连接类型是否在线。
     * @param type 要检查的连接类型。
     * @return 如果指定的连接类型在线，返回 true，否则返回 false。
     */
    fun isOnline(type: ConnectionType): Boolean {
        // 直接通过onlineMask进行状态检查
        return (type.mask and onlineMask) != 0
    }

    /**
     * 判断设备是否支持某个能力。
     * @param type 要检查的连接类型。
     * @return 如果设备支持该连接类型，返回 true，否则返回 false。
     */
    fun isSupported(type: ConnectionType): Boolean {
        // Without a model, every type is reported unsupported.
        val deviceModel = this.deviceModel ?: run {
            Logger2.error("QuecDeviceStatus", "deviceModel is null!")
            return false
        }

        val support = (deviceModel.capabilitiesBitmask and type.mask) != 0

        return when (type) {
            // WS also needs verified other than "0", and WIFI also needs cloud control. BLE and
            // MATTER need only the capability bit.
            ConnectionType.WS -> support && deviceModel.verified != "0"
            ConnectionType.WIFI -> support && deviceModel.isAllowCloudControl
            else -> support
        }
    }

    /**
     * 判断设备是否有任何在线状态（即是否有某一连接类型在线）。
     * @return 如果设备至少有一种连接类型在线，返回 true，否则返回 false。
     */
    fun hasOnlineState(): Boolean {
        // Masks built from the four defined bits are always positive, so this means at least one
        // type is online.
        return onlineMask > 0
    }
}
