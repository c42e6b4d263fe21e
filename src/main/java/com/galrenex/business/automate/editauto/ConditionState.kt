package com.galrenex.business.automate.editauto

import com.galrenex.business.automate.editauto.DeviceProParams.DeviceProParam
import com.galrenex.sdk.automate.api.model.QuecAutomationConditionModel

/**
 * The trigger block: the conditions, whether a timer may be added, and which of its popups is open (with the
 * condition edited and the device property dialog's data).
 */
data class ConditionState(
    val conditions: List<QuecAutomationConditionModel> = emptyList(),
    val timerEnable: Boolean = true,
    val typePopVisible: Boolean = false,
    val devicePopVisible: Boolean = false,
    val timerPopVisible: Boolean = false,
    val editCondition: QuecAutomationConditionModel? = null,
    val deviceParam: DeviceProParam? = null,
)
