/*
 * Serializable record holding two Long times: when recording started and when the SSID was
 * obtained.
 */
package com.galrenex.business.data.tracking.pair

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

data class QuecNetConfigPariDataBean(
    var firstRecordTime: Long, // 开始记录的时间
    var ssidTime: Long // 获取到 SSID 的时间

) : Serializable, QuecBaseModel
