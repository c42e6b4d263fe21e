/*
 * Reports whether an integer automation type code equals two.
 */
package com.galrenex.business.automate.utils

class AutomationTypes {
    companion object {
        fun isTypeTwo(type: Int): Boolean {
            return type == 2
        }
    }
}
