package com.galrenex.business.automate.utils

import android.content.Context
import com.galrenex.business.automate.R
import com.galrenex.sdk.automate.api.model.QuecAutomationActionModel
import com.galrenex.sdk.automate.api.model.QuecAutomationConditionModel

class SceneDescriber {
    companion object {
        /**
         * Only the first condition and first action are described; when there are more, a total
         * count is appended, giving "<condition> <exe> <action>".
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
                // Condition types other than 0 and 1 leave the condition text empty.
                when (conditionModel.type) {
                    0 -> {
                        termRest = conditionModel.property?.let {
                            "${it.name}${it.subName}"
                        } ?: context.getString(R.string.quec_scene_not_set_action)
                        terms = conditionModel.name + termRest
                    }

                    // Type 1 requires a non-null timer; a null timer throws here. Repeat text and
                    // time are joined with no separator.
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

            // The count is the total including the first condition, so 3 conditions pass 3 to the
            // format.
            if (conditions.size > 1) {
                terms +=
                    " ${String.format(context.getString(R.string.quec_auto_condition_num), conditions.size)}"
            }

            val action = actions.firstOrNull()
            if (action != null) {
                when (action.type) {
                    // Types 2 and 3 render identically: name plus property name and sub-name, or
                    // the not-set text when property is null.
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

                    1 -> {
                        // A null delayTime is described as a delay of 0.
                        effectRest = AutomateTextUtils.getDelayName(context, action.delayTime ?: 0)
                        effects = effectRest
                    }

                    4 -> {
                        // Type 4 requires a non-null name; a null name throws.
                        effects = action.name!!
                    }
                }
            }

            if (actions.size > 1) {
                effects =
                    "$effects ${String.format(context.getString(R.string.quec_auto_task_num), actions.size)}"
            }

            // Empty parts keep their surrounding spaces, so with no conditions the result starts
            // with a space.
            return "$terms ${context.getString(R.string.quec_exe)} $effects"
        }
    }
}
