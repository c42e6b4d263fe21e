package com.galrenex.business.automate.editauto

/**
 * Every field has a default, so MeetPopState() is an empty, hidden popup.
 */
data class MeetPopState(
    val meetTypes: List<Int> = emptyList(),
    val chooseType: Int = 1,
    val showPop: Boolean = false,
    val result: Int = 0
)
