package com.galrenex.business.automate.utils

import android.content.Context
import com.galrenex.business.automate.R
import com.galrenex.sdk.automate.api.model.QuecAutomationPreconditionModel
import com.galrenex.sdk.automate.api.model.QuecAutomationTimeModel

/**
 * Helpers that check a time against a scene precondition and render that precondition as display
 * text.
 */
class SceneDescriber {
    companion object {
        fun isTimeAllowed(data: QuecAutomationTimeModel, prediction: QuecAutomationPreconditionModel?): Boolean {
            // A missing precondition places no limit, so any time is allowed.
            prediction ?: return true
            when (prediction.effectDateType) {
                1 -> {//每周
                    // A blank or null dayOfWeek skips the weekly check. Otherwise the day list
                    // must contain effectDate.
                    if (!data.dayOfWeek.isNullOrBlank() && !data.dayOfWeek!!.contains(prediction.effectDate)) {
                        return false
                    }
                }
            }
            when (prediction.effectTimeType) {
                3 -> {//自定义时间段
                    // Both ends are inclusive. When end is not before start, the window lies
                    // within one day.
                    if (prediction.endTime >= prediction.startTime) {
                        // data.time must be non-null for a custom period, or this throws.
                        if (data.time!! < prediction.startTime || data.time!! > prediction.endTime) {
                            return false
                        }
                    } else {
                        // the period runs past midnight
                        if (data.time!! >= prediction.startTime || data.time!! <= prediction.endTime) {
                        } else {
                            return false
                        }
                    }
                }
            }
            // Other time types, such as day, night or all day, are not limited here.
            return true
        }

        fun describePrecondition(context: Context, prediction: QuecAutomationPreconditionModel?): String {
            var text = ""
            prediction ?: return text
            // Every day plus all day collapses to a single "any time" text.
            if (0 == prediction.effectDateType && 2 == prediction.effectTimeType) {
                text = context.getString(R.string.quec_automate_effective_time_any)
                return text
            }
            val timeText = when (prediction.effectTimeType) {
                0 -> {//白天
                    context.getString(R.string.quec_automate_day)
                }

                1 -> {//夜晚
                    context.getString(R.string.quec_automate_night)
                }

                2 -> {//全天
                    context.getString(R.string.quec_automate_all_day)
                }

                3 -> {//自定义时间段
                    // The custom period is shown as start and end joined by a hyphen.
                    prediction.startTime + "-" + prediction.endTime
                }

                else -> {
                    ""
                }
            }

            val dateText = when (prediction.effectDateType) {
                0 -> context.getString(R.string.quec_automate_every_day)
                1 -> context.getString(R.string.quec_automate_every_week) + AutomateTextUtils.getWeekdaysText(
                    context, prediction.effectDate.toString()
                )

                2 -> context.getString(R.string.quec_automate_every_month) + prediction.effectDate + context.getString(
                    R.string.quec_automate_month_tip
                )

                // Type 3 shows effectDate as it is.
                3 -> prediction.effectDate
                else -> ""
            }
            // An unknown type gives an empty part, so the text may start or end with a space.
            text = "$timeText $dateText"
            return text
        }
    }
}
