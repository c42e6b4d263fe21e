/*
 * Holds one shared Gson that parses untyped numbers lazily, serializes nulls and skips HTML
 * escaping. It also offers a helper that turns a JSON array string into a typed list.
 */
package app.util.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.ToNumberPolicy

/**
 * 自定义全局Gson
 */
object GsonHelper {


    var gson: Gson = createGson()
        private set

    fun <T> fromJsonList(gsonString: String?, clazz: Class<T>): List<T> {
        val list = mutableListOf<T>()
        if (gsonString == null || gsonString.isBlank()) {
            return list
        }
        // Malformed JSON throws from parseString, and valid JSON that is not an array throws
        // IllegalStateException from asJsonArray.
        val array = JsonParser.parseString(gsonString).asJsonArray
        array?.forEach { list.add(gson.fromJson(it, clazz)) }
        return list
    }

    fun createGson(): Gson {
        // Numbers read into Object or Map targets keep their text, so 1 is not widened to the
        // double 1.0.
        val builder = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).serializeNulls()

        return builder.disableHtmlEscaping().create()
    }
}
