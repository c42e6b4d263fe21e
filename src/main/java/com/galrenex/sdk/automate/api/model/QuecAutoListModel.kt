package com.galrenex.sdk.automate.api.model

import automation.model.AutoListItemModel
import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * One page of the automation list and the number of automations in all.
 */
data class QuecAutoListModel(
    val total: Int,
    val list: List<AutoListItemModel>?,
) : Serializable, QuecBaseModel
