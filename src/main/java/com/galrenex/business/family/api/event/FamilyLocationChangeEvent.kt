/*
 * Bus event carrying the id of a family whose location changed.
 */
package com.galrenex.business.family.api.event

import bus.BusEvent

data class FamilyLocationChangeEvent(
    val fid: String
) : BusEvent
