/*
 * Pairs one product key with its push rules, each an action id and a title.
 */
package com.galrenex.sdk.add.values.push.entry

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * 产品推送规则
 */
data class QuecProductRule(val productKey: String, val rules: List<Rule>) : QuecBaseModel {
    data class Rule(val actionId: String, val title: String) : QuecBaseModel
}
