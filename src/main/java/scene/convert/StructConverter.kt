/*
 * Normalizes an action's value according to its dataType and returns the same model it was given.
 * A STRUCT or ARRAY value holding a JSON array becomes a list of action models, with INT entries
 * rewritten as integer strings. An INT or ENUM value held as a Double becomes an Int.
 */
package scene.convert

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.sdk.scene.bean.QuecSceneActionModel
import logger.Logger

class StructConverter {
    fun convertActionModel(actionModel: QuecSceneActionModel): QuecSceneActionModel {
        if (actionModel.dataType == "STRUCT" || actionModel.dataType == "ARRAY") {
            var s = actionModel.value
            var valueStr = GsonUtils.toJson(s)
            // If the serialized value is not a JSON array, the model is returned unchanged.
            if (JsonParser.parseString(valueStr) !is JsonArray) {
                return actionModel
            }
            var strModel =
                GsonUtils.fromJsonList(valueStr, QuecSceneActionModel::class.java)
            strModel.forEach {
                if (it.value == null) {
                    return@forEach
                }
                if (it.dataType == "INT") {
                    try {
                        val valueInt = it.value.toString().toDouble().toInt()
                        it.value = valueInt.toString()
                    } catch (e: Exception) {
                        Logger.e("StructConvert", "convertActionModel error:" + e.message)
                    }
                }
            }
            actionModel.value = strModel
        } else if (actionModel.dataType == "INT" || actionModel.dataType == "ENUM") {
            // Only Double values are changed, so 5.0 becomes 5, while an Int or a String is left
            // untouched.
            if (actionModel.value is Double) {
                val obj = actionModel.value as? Double
                actionModel.value = obj?.toInt() ?: actionModel.value
            }
        }
        return actionModel
    }
}
