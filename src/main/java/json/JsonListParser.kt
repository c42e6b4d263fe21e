package json

import org.json.JSONArray

/**
 * JSON list parser.
 *
 * @param T The type of items in the list.
 */
interface JsonListParser<T> {
    /**
     * Parse [JSONArray] into a list.
     *
     * @param objectJson A [JSONArray] instance.
     * @return A list of parsed items.
     */
    fun parse(objectJson: JSONArray): List<T>
}
