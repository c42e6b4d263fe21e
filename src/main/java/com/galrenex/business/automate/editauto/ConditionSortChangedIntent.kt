/*
 * Automation intent carrying the full list of condition models after their sort order changed.
 */
package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationConditionModel

data class ConditionSortChangedIntent(val conditions: List<QuecAutomationConditionModel>) :
    AutomationIntent()
