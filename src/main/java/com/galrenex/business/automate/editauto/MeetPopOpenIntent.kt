/*
 * Automation intent that opens the meet pop-up for a given integer satisfy type.
 */
package com.galrenex.business.automate.editauto

data class MeetPopOpenIntent(val satisfyType: Int) : AutomationIntent()
