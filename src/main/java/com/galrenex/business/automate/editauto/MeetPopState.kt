/*
 * Immutable popup state; by default the popup is hidden with no meet types.
 */
package com.galrenex.business.automate.editauto

data class MeetPopState(
    val meetTypes: List<Int> = emptyList(),
    val conditionType: Int = 1,
    val popVisible: Boolean = false,
    val tipType: Int = 0
)
