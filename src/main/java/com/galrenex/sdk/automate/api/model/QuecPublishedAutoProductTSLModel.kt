/*
 * Generic serializable holder for optional actions, conditions and property lists sharing one
 * element type.
 */
package com.galrenex.sdk.automate.api.model

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

data class QuecPublishedAutoProductTSLModel<T>(
    val actions: List<T>? = null,
    val conditions: List<T>? = null,
    val property: List<T>? = null
) : Serializable, QuecBaseModel
