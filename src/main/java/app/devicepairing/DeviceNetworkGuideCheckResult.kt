package app.devicepairing

/**
 * 检查当前机型是否有配网引导的结果
 */
data class DeviceNetworkGuideCheckResult(
    val hasNetworkGuide: Boolean,
    val guidanceId: String = "", // 配网引导内容的引导ID
    val productKey: String = "", // 网关的productKey
    val netWay: Int = 1 // 当前子设备配网引导的配网方式
)
