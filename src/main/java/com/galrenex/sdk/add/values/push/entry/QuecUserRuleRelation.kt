package com.galrenex.sdk.add.values.push.entry

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * 产品id关联的的规则id
 */
data class QuecUserRuleRelation(val pk: String, val dk: String, val actionIdList: List<String>) : QuecBaseModel
