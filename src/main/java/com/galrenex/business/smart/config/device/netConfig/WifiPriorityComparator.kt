/*
 * Orders Wi-Fi entries ascending by the view model's computeWifiScore, so lower scores come first;
 * it has no ordering rules of its own.
 */
package com.galrenex.business.smart.config.device.netConfig

import app.devicepairing.WifiDataBean

/**
 * 按wifi排序分值从小到大排序
 */
internal class WifiPriorityComparator(private val model: QuecDeviceNetConfigViewModel) : Comparator<WifiDataBean> {
    override fun compare(o1: WifiDataBean, o2: WifiDataBean): Int {
        val score1 = model.computeWifiScore(o1)
        val score2 = model.computeWifiScore(o2)
        return compareValues(score1, score2)
    }
}
