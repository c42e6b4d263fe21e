/*
 * Classifies WiFi frequencies given in MHz into band names and channel numbers, and reads the
 * current connection info. The three band predicates compare getBandName's string result, so its
 * ranges define them. getChannelNumber uses its own narrower ranges for the 2.4 and 5 GHz bands. A
 * frequency can therefore get a band but channel -1; 4950 is "5GHz" with channel -1.
 */
package com.galrenex.sdk.smart.config.utils

import android.Manifest
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import androidx.annotation.RequiresPermission
import logger.Logger2
import com.galrenex.basic.common.base.QuecBaseApp

/**
 * 
 * WiFi频率工具类
 * 提供WiFi频率分析和转换的工具方法
 */
object WifiFrequencyUtils {

    /**
     * 获取WiFi频段名称
     *
     * @param frequency WiFi频率(MHz)
     * @return 频段名称
     */
    fun getBandName(frequency: Int): String {
        return when {
            // Ranges are checked in order, and gaps fall through to "Unknown": 5910 lies between
            // the 5 GHz and 6 GHz ranges and gives "Unknown".
            frequency in 2400..2500 -> "2.4GHz"
            frequency in 4900..5900 -> "5GHz"
            frequency in 5925..7125 -> "6GHz"
            else -> "Unknown"
        }
    }

    /**
     * 获取WiFi信道号
     *
     * @param freq WiFi频率(MHz)
     * @return 信道号
     */
    fun getChannelNumber(freq: Int): Int { //信道
        // Integer division truncates: 2437 gives 6 and 2414 gives 1. 2484 is fixed at 14 because
        // the formula would give 15. The 5 GHz branch maps 5180 to 36, the 6 GHz branch maps 5955
        // to 1, and anything else gives -1.
        return if (freq in 2412..2484) {
            if (freq == 2484) 14 else (freq - 2407) / 5
        } else if (freq in 5000..5900) {
            (freq - 5000) / 5
        } else if (freq in 5925..7125) {
            (freq - 5950) / 5
        } else {
            -1
        }
    }

    /**
     * 判断WiFi是否为2.4GHz频段
     *
     * @param frequency WiFi频率(MHz)
     * @return 是否为2.4GHz
     */
    fun is24GHz(frequency: Int): Boolean {
        // This holds for the whole 2400 to 2500 range, including frequencies that getChannelNumber
        // maps to -1.
        return getBandName(frequency) == "2.4GHz"
    }

    /**
     * 判断WiFi是否为5GHz频段
     *
     * @param frequency WiFi频率(MHz)
     * @return 是否为5GHz
     */
    fun is5GHz(frequency: Int): Boolean {
        return getBandName(frequency) == "5GHz"
    }

    /**
     * 判断WiFi是否为6GHz频段
     *
     * @param frequency WiFi频率(MHz)
     * @return 是否为6GHz
     */
    fun is6GHz(frequency: Int): Boolean {
        return getBandName(frequency) == "6GHz"
    }

    /**
     * 获取当前连接的WiFi信息
     *
     * @return WiFi信息，获取失败时返回null
     */
    @RequiresPermission(Manifest.permission.ACCESS_WIFI_STATE)
    fun getCurrentWifiInfo(): WifiInfo? {
        return try {
            val app = QuecBaseApp.getApplication().applicationContext
            val wifiManager = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Any exception while getting the service or reading it, such as a SecurityException
            // or a failed cast, is logged and turned into null.
            wifiManager.connectionInfo
        } catch (e: Exception) {
            Logger2.error("QuecWifiUtils", "getCurrentWifiInfo error: ${e.message}")
            null
        }
    }
}
