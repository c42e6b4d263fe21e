/*
 * Turns product model property values into display text: numbers with unit and optional
 * comparison, comparison operators as localized words, and boolean or enum values as spec names.
 * Both describe methods first try the comparison-and-unit form, taking strings from the
 * application instance. describeWithModel then falls back to a matching spec name and finally to
 * subName. parseModelList wraps a parser so that JSON errors yield an empty list.
 */
package com.galrenex.business.automate.utils

import logger.Logger2

import android.content.Context
import com.galrenex.app.device.bean.BooleanSpecs
import com.galrenex.app.device.bean.ModelBasic
import com.galrenex.app.device.bean.NumSpecs
import com.galrenex.app.device.utils.TslJsonParser
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.business.automate.R
import com.galrenex.sdk.automate.api.model.QuecAutoProductTSLModel
import org.json.JSONArray
import org.json.JSONException

class TslDisplayUtils {
    companion object {
        @JvmStatic
        fun formatNumValue(
            tslModel: ModelBasic<Any>,
            numSpecs: NumSpecs,
            value: String,
            compareType: String?
        ): String {
            // tslModel is not read; e.g. value 25 with unit °C gives "25 °C", and with compareType
            // ">" gives "> 25 °C".
            return if (compareType == null) {
                "$value ${numSpecs.unit}"
            } else {
                "$compareType $value ${numSpecs.unit}"
            }
        }

        @JvmStatic
        fun getCompareLabel(context: Context, compareType: String?): String {
            if (compareType == null) {
                return ""
            }
            // Only >, < and == become localized words, other operators are returned unchanged and
            // null gives an empty string.
            return when (compareType) {
                ">" -> context.getString(R.string.quec_greater)
                "<" -> context.getString(R.string.quec_less)
                "==" -> context.getString(R.string.quec_equal)
                else -> compareType
            }
        }

        @JvmStatic
        fun describeSimple(input: QuecAutoProductTSLModel): String {
            // A comparison with a unit takes priority, e.g. compare ">" with value 30 and unit %
            // gives the greater label followed by "30 %".
            if (input.compare != null && input.unit != null) {
                return "${getCompareLabel(QuecBaseApp.getInstance(), input.compare)} ${input.value} ${input.unit}"
            }
            return input.subName
        }

        @JvmStatic
        fun describeWithModel(input: QuecAutoProductTSLModel, model: ModelBasic<*>?): String {
            if (input.compare != null && input.unit != null) {
                return "${getCompareLabel(QuecBaseApp.getInstance(), input.compare)} ${input.value} ${input.unit}"
            }
            if (model != null) {
                val result = input.subName
                val dataType = model.dataType
                // Only BOOL and ENUM models are matched against specs; other data types or no
                // match fall through to subName.
                if (dataType == "BOOL" || dataType == "ENUM") {
                    // The first spec whose value matches supplies the display name
                    model.specs?.forEach {
                        // Only BooleanSpecs entries are compared, using the string form of their
                        // value.
                        if (it is BooleanSpecs && input.value == it.value.toString()) {
                            return it.name
                        }
                    }
                }
                return result
            }
            return input.subName
        }

        /**
         * Returns the spec's name; the model argument is not read.
         */
        @JvmStatic
        fun getSpecName(tslModel: ModelBasic<Any>, spec: BooleanSpecs): String {
            return spec.name
        }

        fun parseModelList(jsonArray: JSONArray): List<ModelBasic<*>> {
            val list = kotlin.collections.ArrayList<ModelBasic<*>>()
            try {
                // A JSONException is logged and the empty list created above is returned; other
                // exceptions propagate to the caller.
                return TslJsonParser.parseModelList(jsonArray)
            } catch (e: JSONException) {
                Logger2.e("TslModelUtils", "convert error $e")
            }
            return list
        }
    }
}
