/*
 * Immutable mode flags; by default createOrEdit is true, so isEditing returns false.
 */
package com.galrenex.business.automate.editauto

data class ModeAndRoleState(
    val createOrEdit: Boolean = true,
    val canEdit: Boolean = false
) {

    fun isEditing() = !createOrEdit
}
