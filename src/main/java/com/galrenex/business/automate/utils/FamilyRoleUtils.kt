/*
 * Reads the stored familyRole preference and compares it with 3. The two functions always return
 * opposite results.
 */
package com.galrenex.business.automate.utils

import KeyValueStore.PreferenceHelper

class FamilyRoleUtils {
    companion object {
        fun isNotFamilyManager(): Boolean {
            // With nothing stored the default 0 is read, so the user is not counted as a manager.
            val familyRole = PreferenceHelper.getInstance().getValue("familyRole", 0)
            return familyRole != 3
        }

        fun isFamilyManager(): Boolean {
            val familyRole = PreferenceHelper.getInstance().getValue("familyRole", 0)
            return familyRole == 3
        }
    }
}
