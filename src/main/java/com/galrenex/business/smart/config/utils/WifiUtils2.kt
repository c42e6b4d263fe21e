/*
 * Sorts Wi-Fi networks into open (0), secured (1) or unknown (-1). The current connection is
 * judged by its reported security type, and a scan result by its capabilities text.
 */
package com.galrenex.business.smart.config.utils

import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.os.Build
import logger.Logger2
import java.util.Locale

object WifiUtils2 {
    /**
     * 获取 wifiInfo 安全性类型
     *
     */
    fun getWifiInfoSecurity(wifiInfo: WifiInfo): Int {
        // currentSecurityType needs Android S or later, so older versions always return -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val currentSecurityType = wifiInfo.currentSecurityType
            Logger2.d("WifiUtils", "currentSecurityType: $currentSecurityType")
            if (currentSecurityType == WifiInfo.SECURITY_TYPE_OPEN || currentSecurityType == WifiInfo.SECURITY_TYPE_OWE) {
                return 0
            } else {
                return 1
            }
        } else {
            return -1
        }
    }

    /**
     * 获取 scanResult 安全性类型
     *
     */
    fun getScanResultSecurity(scanResult: ScanResult): Int {
        val cap = scanResult.capabilities
        // Checks run in order, so OWE counts as open before the secured markers are tested. For
        // example, "[WPA2-PSK-CCMP][ESS]" gives 1, and "[ESS]" alone gives 0.
        val key = cap.uppercase(Locale.ROOT)
        if (key.isEmpty()) {
            return -1
        } else if (key.contains("OWE")) {
            return 0
        } else if (key.contains("WEP")) {
            return 1
        } else if (key.contains("WPA")) {
            return 1
        } else if (key.contains("SAE")) {
            return 1
        } else if (key.contains("ESS")) {
            return 0
        }

        return -1
    }
}
