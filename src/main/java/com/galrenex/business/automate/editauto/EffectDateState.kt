/*
 * Immutable state holding one optional automation precondition model, which is null by default.
 */
package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationPreconditionModel

data class EffectDateState(
    val preconditions: QuecAutomationPreconditionModel? = null,
)
