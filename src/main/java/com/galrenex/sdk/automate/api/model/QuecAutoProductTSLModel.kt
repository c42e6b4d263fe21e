package com.galrenex.sdk.automate.api.model

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * A device property as an automation condition or action holds it: the TSL property, the compare operator of a
 * numeric condition, the value, and its display text (subName).
 */
data class QuecAutoProductTSLModel(
    val id: Int,
    val code: String?,
    val name: String?,
    val compare: String?,
    val unit: String?,
    val dataType: String?,
    val value: String?,
    val subName: String,
    val subType: String?,
) : Serializable, QuecBaseModel
