/*
 * Converts a nullable string-keyed map to a React Native ReadableMap by staging the values in an
 * Android Bundle.
 */
package app.bridge

import android.os.Bundle
import logger.Logger2
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap

object ReadableMapConverter {

    fun toReadableMap(map: Map<String, Any?>?): ReadableMap {
        // Null or empty input returns a new empty map without building a Bundle.
        if (map.isNullOrEmpty()) return Arguments.createMap()
        val bundle = Bundle()
        for ((key, value) in map) {
            // Null values, or values whose toString is "null", become empty strings; any other
            // type not listed is logged and left out.
            when (value) {
                is Boolean -> bundle.putBoolean(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Float -> bundle.putFloat(key, value)
                is Double -> bundle.putDouble(key, value)
                is String -> bundle.putString(key, value)
                else -> if (value == null || "null" == value.toString()) bundle.putString(
                    key,
                    ""
                ) else Logger2.log("not match it type!!!")
            }
        }
        return Arguments.fromBundle(bundle)
    }
}
