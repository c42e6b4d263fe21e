/*
 * Maps the codes defined by SmartConfigException.ErrorType to Chinese messages. It takes each code
 * from the SDK enum rather than from fixed numbers, so the keys follow whatever values the enum
 * holds.
 */
package smartconfig.error

import com.galrenex.sdk.smart.config.bean.SmartConfigException

object SmartConfigErrorMessages {
    /**
     * Built once, when the object is first used. If two error types had the same code, mapOf would
     * keep the later message.
     */
    private val messages = mapOf(
        SmartConfigException.ErrorType.Common.code to "配网失败, 通用失败",
        SmartConfigException.ErrorType.ConnectFail.code to "配网失败, 连接设备失败",
        SmartConfigException.ErrorType.DeviceNotFound.code to "配网失败，设备未找到",
        SmartConfigException.ErrorType.WiFiSsidNotSet.code to "未设置WiFi名称",
        SmartConfigException.ErrorType.RouterNotFound.code to "未找到路由器",
        SmartConfigException.ErrorType.WiFiConnectFail.code to "Wi-Fi 连接失败",
        SmartConfigException.ErrorType.WiFiBeaconLost.code to "Wi-Fi 连接 beacon 丢失",
        SmartConfigException.ErrorType.WiFiPasswordError.code to "wifi密码错误",
        SmartConfigException.ErrorType.WiFiAPNotFound.code to "Wi-Fi 连接找不到 AP",
        SmartConfigException.ErrorType.WiFiAuthFail.code to "Wi-Fi 连接 authentication 失败",
        SmartConfigException.ErrorType.WiFiDHCPFail.code to "Wi-Fi 连接 DHCP 失败",
        SmartConfigException.ErrorType.CloudConnectFail.code to "设备连云失败",
        SmartConfigException.ErrorType.DeviceBindFail.code to "设备绑定失败",
        SmartConfigException.ErrorType.WiFiAPIsFull.code to "AP 接入点已满",
        SmartConfigException.ErrorType.WiFiBlacklisted.code to "关联失败（通常为 AP 被拉黑）",
        SmartConfigException.ErrorType.WiFiNoInternet.code to "WIFI网络异常(路由器没有网)",
        SmartConfigException.ErrorType.NetConfigRefused.code to "设备拒绝配网"
    )

    fun getMessage(code: Int): String {
        // A code not present in the map returns 未知错误 with the code in parentheses, the same
        // fallback format that ErrorMessages uses.
        return messages[code] ?: "未知错误($code)"
    }
}
