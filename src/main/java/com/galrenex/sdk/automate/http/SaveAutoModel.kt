/*
 * Request body that Gson serializes for AutomationApi.save. Null fields such as fid or
 * precondition are omitted from the JSON, while conditions and actions default to empty lists, so
 * they are sent as empty arrays.
 */
package com.galrenex.sdk.automate.http

import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.sdk.automate.api.model.QuecAutomationActionModel
import com.galrenex.sdk.automate.api.model.QuecAutomationConditionModel
import com.galrenex.sdk.automate.api.model.QuecAutomationPreconditionModel

import java.io.Serializable

data class SaveAutoModel(
    val fid: String?,
    val automationId: Long?,
    val conditionType: Int,
    val icon: String?,
    val name: String?,
    val nameType: Int = 1,
    val precondition: QuecAutomationPreconditionModel? = null,
    val conditions: List<QuecAutomationConditionModel> = emptyList(),
    val actions: List<QuecAutomationActionModel> = emptyList()
) : Serializable, QuecBaseModel
