package com.galrenex.sdk.smart.config.bean

/**
 * 异常分类
 * 1：连接设备失败
 * 2：设备未找到
 * 3：WiFi名称未输入
 * 4：路由器未找到
 * 5: WiFi连接失败
 * 6：WiFi Beacon丢失
 * 7：WiFi密码错误
 * 8：WiFi AP未找到
 * 9：WiFi认证错误
 * 10：WiFi DHCP失败
 * 11：厂商云连接失败
 * 12：设备绑定失败
 * 13：AP接入数已达上限
 * 14：客户端拔入黑名单
 * 15：Wi-Fi 网络不通
 * 16：不支持蓝牙配网
 */
class SmartConfigException : Exception {

    var type: ErrorType

    var subCode: Int = 0

    /**
     * No message reaches Exception, so message stays null; read type and subCode instead. subCode
     * is 0 unless given.
     */
    constructor(type: ErrorType,subCode: Int = 0) {
        this.type = type
        this.subCode =subCode
    }

    /**
     * Codes 1 to 16 match the numbered list above; Common(0) lies outside that list.
     */
    enum class ErrorType(val code: Int) {

        Common(0),

        //连接设备失败
        ConnectFail(1),

        //未找到设备
        DeviceNotFound(2),

        //WiFi名称未输入
        WiFiSsidNotSet(3),

        //路由器未找到
        RouterNotFound(4),

        //WiFi连接失败
        WiFiConnectFail(5),

        //Wi-Fi Beacon丢失
        WiFiBeaconLost(6),

        //Wi-Fi密码认证失败
        WiFiPasswordError(7),

        //Wi-Fi AP未找到
        WiFiAPNotFound(8),

        //Wi-Fi认证错误
        WiFiAuthFail(9),

        //Wi-Fi DHCP失败
        WiFiDHCPFail(10),

        //厂商云连接失败
        CloudConnectFail(11),

        //设备激活失败
        DeviceBindFail(12),

        //AP接入数已达上限
        WiFiAPIsFull(13),

        //客户端被拔入黑名单
        WiFiBlacklisted(14),

        //Wi-Fi 网络不通
        WiFiNoInternet(15),

        //不支持蓝牙配网
        NetConfigRefused(16)
    }
}
