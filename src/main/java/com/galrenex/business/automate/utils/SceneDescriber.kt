/*
 * Builds summary text for an automation and evaluates or renders a precondition's effective date
 * and time window. describeScene joins the text of the first condition, a localized execute word
 * and the text of the first action, adding a count when a list holds more entries. isTimeAllowed
 * checks a timer's weekdays and time against a precondition, and describePrecondition turns its
 * date and time type codes into a label. The methods share no state and need no call order.
 */
package com.galrenex.business.automate.utils

import android.content.Context
import com.galrenex.business.automate.R
import com.galrenex.sdk.automate.api.model.QuecAutomationActionModel
import com.galrenex.sdk.automate.api.model.QuecAutomationConditionModel
import com.galrenex.sdk.automate.api.model.QuecAutomationPreconditionModel
import com.galrenex.sdk.automate.api.model.QuecAutomationTimeModel

/**
 * Helpers that describe an automation, check a time against a scene precondition and render that precondition as
 * display text.
 */
class SceneDescriber {
    companion object {
        /**
         * Unknown type codes leave their part empty, so empty lists give just the execute word
         * between two spaces.
         */
        fun describeScene(
            context: Context,
            conditions: MutableList<QuecAutomationConditionModel>,
            actions: MutableList<QuecAutomationActionModel>
        ): String {
            var terms = ""
            var termRest = ""
            var effects = ""
            var effectRest = ""

            val conditionModel = conditions.firstOrNull()
            if (conditionModel != null) {
                when (conditionModel.type) {
                    // Type 0 condition: its name followed by the property's name and subName, or a
                    // not-set placeholder when the property is null.
                    0 -> {
                        termRest = conditionModel.property?.let {
                            "${it.name}${it.subName}"
                        } ?: context.getString(R.string.quec_scene_not_set_action)
                        terms = conditionModel.name + termRest
                    }

                    // Type 1 condition is a timer: repeat text from its type and weekdays followed
                    // by its time; timer must be non-null here.
                    1 -> {
                        termRest =
                            AutomateTextUtils.getRepeatText(
                                context,
                                conditionModel.timer!!.type,
                                conditionModel.timer!!.dayOfWeek
                            ) + conditionModel.timer!!.time
                        terms = termRest
                    }
                }
            }

            // The count covers all conditions, e.g. three conditions append the count string
            // formatted with 3.
            if (conditions.size > 1) {
                terms +=
                    " ${String.format(context.getString(R.string.quec_auto_condition_num), conditions.size)}"
            }

            val action = actions.firstOrNull()
            if (action != null) {
                when (action.type) {
                    // Types 2 and 3 build the same text: the action name plus the property's name
                    // and subName, or the not-set placeholder.
                    2 -> {
                        effectRest = action.property?.let {
                            "${it.name}${it.subName}"
                        } ?: context.getString(R.string.quec_scene_not_set_action)
                        effects = action.name + effectRest
                    }

                    3 -> {
                        effectRest = action.property?.let {
                            "${it.name}${it.subName}"
                        } ?: context.getString(R.string.quec_scene_not_set_action)
                        effects = action.name + effectRest
                    }

                    // Type 1 is a delay; a null delayTime is formatted as zero.
                    1 -> {
                        effectRest = AutomateTextUtils.formatDelay(context, action.delayTime ?: 0)
                        effects = effectRest
                    }

                    // Type 4 shows the action name alone, which must be non-null.
                    4 -> {
                        effects = action.name!!
                    }
                }
            }

            if (actions.size > 1) {
                effects =
                    "$effects ${String.format(context.getString(R.string.quec_auto_task_num), actions.size)}"
            }

            return "$terms ${context.getString(R.string.quec_exe)} $effects"
        }

        /**
         * A null precondition allows everything; date and time types other than weekly and custom
         * period impose no limit.
         */
        fun isTimeAllowed(data: QuecAutomationTimeModel, prediction: QuecAutomationPreconditionModel?): Boolean {
            prediction ?: return true
            when (prediction.effectDateType) {
                1 -> {//每周
                    // A null or blank dayOfWeek passes the weekly check; otherwise its string must
                    // contain effectDate.
                    if (!data.dayOfWeek.isNullOrBlank() && !data.dayOfWeek!!.contains(prediction.effectDate)) {
                        return false
                    }
                }
            }
            when (prediction.effectTimeType) {
                3 -> {//自定义时间段
                    // Times are compared as strings, which orders them correctly only when they
                    // share a fixed-width format such as HH:mm.
                    if (prediction.endTime >= prediction.startTime) {
                        // Same-day window with inclusive ends: start 08:00, end 18:00 rejects
                        // 07:59 and 18:01 and accepts 18:00.
                        if (data.time!! < prediction.startTime || data.time!! > prediction.endTime) {
                            return false
                        }
                    } else {
                        // the period runs past midnight
                        if (data.time!! >= prediction.startTime || data.time!! <= prediction.endTime) {
                        } else {
                            // In an overnight window, e.g. start 22:00 and end 06:00, both 23:00
                            // and 05:00 pass, while 12:00 lies between and is rejected.
                            return false
                        }
                    }
                }
            }
            return true
        }

        /**
         * Returns an empty string without a precondition; otherwise the time label, a space and
         * the date label, with unknown codes giving an empty part.
         */
        fun describePrecondition(context: Context, prediction: QuecAutomationPreconditionModel?): String {
            var text = ""
            prediction ?: return text
            // Every day combined with all day collapses to a single any-time label.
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
                    // Custom period shows the raw start and end joined by a dash, e.g.
                    // 08:00-18:00.
                    prediction.startTime + "-" + prediction.endTime
                }

                else -> {
                    ""
                }
            }

            val dateText = when (prediction.effectDateType) {
                0 -> context.getString(R.string.quec_automate_every_day)
                // Weekly dates are converted from effectDate to weekday text.
                1 -> context.getString(R.string.quec_automate_every_week) + AutomateTextUtils.getWeekdaysText(
                    context, prediction.effectDate.toString()
                )

                // Monthly dates place the effectDate value between the every-month label and a
                // suffix.
                2 -> context.getString(R.string.quec_automate_every_month) + prediction.effectDate + context.getString(
                    R.string.quec_automate_month_tip
                )

                // Type 3 shows effectDate as it is.
                3 -> prediction.effectDate
                else -> ""
            }
            text = "$timeText $dateText"
            return text
        }
    }
}
