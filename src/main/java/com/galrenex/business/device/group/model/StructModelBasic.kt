package com.galrenex.business.device.group.model

import com.galrenex.app.device.bean.ModelBasic
import java.io.Serializable

/**
 * A member of a STRUCT property in the batch control: the member's TSL model, the value chosen for it (sent
 * as text), its display text, and whether it is checked.
 */
data class StructModelBasic(
    var modelBasic: ModelBasic<*>? = null,
    var value: String? = null,
    var attributeName: String? = null,
    var isSelected: Boolean = false
) : Serializable
