/*
 * Decides whether detailed device logging is wanted for a channel, using a preference key built
 * from a SHA-256 hash of the channel id. saveAddFailTime stores the current time under that key.
 * isInfoLogNeeded returns true when debug mode is on, or when that stored time is at most 48 hours
 * old.
 */
package com.galrenex.sdk.smart.config.utils

import logger.Logger2
import com.galrenex.basic.common.utils.EncryptUtils
import com.galrenex.sdk.smart.config.manager.ConfigSettings

/**
 * 设备日志工具类
 */
object InfoLogGate {

    // 添加配网失败时间缓存记录，48小时(毫秒)
    private const val WIFI_ADD_FAIL_RECORD_TIME = 48 * 60 * 60 * 1000L

    /**
     * 判断是否需要保存日志
     */
    fun isInfoLogNeeded(channelId: String): Boolean {
        if (ConfigSettings.debugEnabled) {
            Logger2.debug("DeviceLogUtils", "Always info device log is enabled, returning true for channel: $channelId")
            return true
        }

        val channelCacheKey = "aftime_${EncryptUtils.sha256HexString(channelId)}"
        // A channel with no record reads as -1.
        val saveTime = KeyValueStore.PreferenceHelper.getPreferences().getLong(channelCacheKey, -1)!!

        // This branch only logs and does not return, so the age check below still runs.
        if (saveTime <= 0) {
            Logger2.debug("DeviceLogUtils", "No add fail time record for channel: $channelId")

        }

        // A record saved 47 hours ago gives true; with saveTime -1 the difference is the whole
        // current epoch time, far above 172,800,000 ms, so the result is false.
        val ret = (System.currentTimeMillis() - saveTime) <= WIFI_ADD_FAIL_RECORD_TIME

        Logger2.info("DeviceLogUtils", "isNeedInfoLog for channel: $channelId, saveTime: $saveTime, ret: $ret")
        return ret
    }

    /**
     * 保存配网失败时间
     */
    fun saveAddFailTime(channelId: String) {
        Logger2.info("DeviceLogUtils", "Saving add fail time for channel: $channelId")
        val channelCacheKey = "aftime_${EncryptUtils.sha256HexString(channelId)}"
        KeyValueStore.PreferenceHelper.getPreferences().putLong(channelCacheKey,System.currentTimeMillis())

    }
}
