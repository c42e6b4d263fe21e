package com.galrenex.sdk.automate.api.model

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * One trigger of an automation: type 0 a device property (property), type 1 a timer (timer).
 */
data class QuecAutomationConditionModel(
    val type: Int,
    val icon: String? = null,
    val name: String? = null,
    val productKey: String? = null,
    val deviceKey: String? = null,
    val timer: QuecAutomationTimeModel? = null,
    val property: QuecAutoProductTSLModel? = null,
    val sort: Int,
) : Serializable, QuecBaseModel
