/*
 * Turns a numeric result code into dialog text, returned as a map whose keys are always message,
 * title and confirm and whose values come from string resources.
 */
package com.galrenex.business.automate.utils

import android.content.Context
import com.galrenex.business.automate.R

class DialogContentUtils {
    companion object {
        fun buildResultDialog(contest: Context, result: Int): Map<String, String> {
            // Each branch builds a fresh map with all three keys. Codes not listed fall to else,
            // where every value is empty.
            val map = when (result) {
                -3 -> {
                    mutableMapOf("message" to contest.getString(R.string.quec_action_num_limit), "title" to "", "confirm" to "")
                }

                -1 -> {
                    mutableMapOf("message" to contest.getString(R.string.quec_last_action_is_delay), "title" to "", "confirm" to "")
                }

                -4 -> {
                    mutableMapOf("message" to contest.getString(R.string.quec_automate_effective_time_select_fail_tip), "title" to "", "confirm" to "")
                }

                -2 -> {
                    // -2 is the only branch that fills all three entries. -3, -1 and -4 set only
                    // message.
                    mutableMapOf(
                        "message" to contest.getString(R.string.quec_auto_device_property_not_set), "title" to contest.getString(R.string.quec_set_device_property), "confirm" to contest.getString(
                            R.string.quec_key_i_know
                        )
                    )
                }

                100008 -> {
                    // Here the confirm text comes from the R class of com.galrenex.ui.config
                    // rather than this module's R, while title stays empty.
                    mutableMapOf("message" to contest.getString(R.string.quec_auto_family_delete_error), "title" to "", "confirm" to contest.getString(com.galrenex.ui.config.R.string.quec_good))
                }

                else -> {
                    mutableMapOf("message" to "", "title" to "", "confirm" to "")
                }
            }
            return map
        }
    }
}
