/*
 * Pairs a product key with a device key; both are non-null strings.
 */
package com.galrenex.sdk.add.values.push.entry

import com.galrenex.basic.common.entity.QuecBaseModel

data class QuecRuleListReq(val productKey: String, val deviceKey: String) : QuecBaseModel
