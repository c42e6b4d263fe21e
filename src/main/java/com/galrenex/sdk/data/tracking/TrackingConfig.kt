/*
 * Holds immutable tracking settings: the device control check interval, the age a control record
 * needs before it is reported, the record cache cap, and a set of blocking error codes.
 */
package com.galrenex.sdk.data.tracking

/**
 * 数据埋点配置
 *
 * @param controlCheckIntervalMs 设备控制检查间隔（毫秒），默认2分钟
 * @param controlReportThresholdMs 设备控制上报阈值（毫秒），默认1小时
 * @param maxCacheSize 最大缓存条数，默认100条
 * @param blockingErrorCodes 阻塞错误码集合，默认空集合
 */
public data class TrackingConfig(
    public val controlCheckIntervalMs: Long = 120000L,
    public val controlReportThresholdMs: Long = 3600000L,
    public val maxCacheSize: Int = 100,
    public val blockingErrorCodes: Set<Int> = emptySet(),
) {
    /**
     * Overridden only to print a label other than the class name.
     */
    override fun toString(): String =
        "QuecDataTrackingConfig(controlCheckIntervalMs=$controlCheckIntervalMs, controlReportThresholdMs=$controlReportThresholdMs, maxCacheSize=$maxCacheSize, blockingErrorCodes=$blockingErrorCodes)"
}
