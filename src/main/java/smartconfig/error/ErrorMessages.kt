/*
 * Turns a numeric configuration or binding status code into a fixed Chinese message. Codes 301
 * through 326 each have their own text. Any other code falls through to the unknown-error text
 * with the code embedded, so 400 gives 未知错误(400).
 */
package smartconfig.error

object ErrorMessages {
    @JvmStatic
    fun getErrorMessage(code: Int): String {
        return when (code) {
            301 -> "设备待绑定"
            302 -> "蓝牙连接中"
            303 -> "蓝牙连接失败"
            304 -> "WiFi配网设备，超时未获取到bindingcode"
            305 -> "WiFi配网成功"
            306 -> "WiFi配网失败"
            307 -> "向蓝牙设备认证失败"
            308 -> "向设备认证成功"
            309 -> "蓝牙绑定成功"
            310 -> "蓝牙绑定失败"
            311 -> "通用异常场景：绑定失败, 如入参问题等"
            312 -> "该设备已被绑定，请联系客服后台解绑"
            313 -> "未找到路由器"
            314 -> "Wi-Fi 连接失败"
            315 -> "Wi-Fi 连接 beacon 丢失"
            316 -> "Wi-Fi 密码错误"
            317 -> "Wi-Fi 连接找不到 AP"
            318 -> "Wi-Fi 连接 authentication 失败"
            319 -> "Wi-Fi 连接 DHCP 失败"
            320 -> "设备连云失败"
            321 -> "设备绑定失败"
            322 -> "AP 接入点已满"
            323 -> "关联失败（通常为 AP 被拉黑）"
            324 -> "WIFI网络异常(路由器没有网)"
            325 -> "无SSID"
            326 -> "设备拒绝配网"
            else -> "未知错误($code)"
        }
    }
}
