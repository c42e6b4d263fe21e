package com.galrenex.sdk.automate.api.model

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * One task of an automation: type 1 a delay (delayTime, seconds), 2 a device and 3 a device group (property to set),
 * 4 a scene (sceneId).
 */
data class QuecAutomationActionModel(
    val type: Int,
    val icon: String? = null,
    val name: String? = null,
    val productKey: String? = null,
    val deviceKey: String? = null,
    val sceneId: String? = null,
    val delayTime: Int? = null,
    val sort: Int,
    val property: QuecAutoProductTSLModel? = null,
) : Serializable, QuecBaseModel
