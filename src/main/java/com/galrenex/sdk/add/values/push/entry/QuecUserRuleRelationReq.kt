/*
 * Groups a list of devices, each a pk and dk pair, with one type string.
 */
package com.galrenex.sdk.add.values.push.entry

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * 获取关联规则的设备id
 */
data class QuecUserRuleRelationReq(val deviceList: List<DeviceParams>, val type: String) : QuecBaseModel {
    data class DeviceParams(val pk: String, val dk: String) : QuecBaseModel
}
