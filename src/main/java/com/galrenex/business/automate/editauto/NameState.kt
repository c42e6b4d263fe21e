/*
 * Immutable name state: an optional name, a nameType defaulting to 1, and two flags defaulting to
 * false.
 */
package com.galrenex.business.automate.editauto

data class NameState(
    val name: String? = null,
    val nameType: Int = 1,
    val dialogVisible: Boolean = false,
    val saveAfter: Boolean = false,
)
