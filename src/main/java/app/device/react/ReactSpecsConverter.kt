/*
 * Turns device model definitions into React Native bridge arrays, so JavaScript receives plain
 * maps instead of bean objects. convertModels writes each model's common fields and asks
 * convertSpecs for its "specs" array. convertSpecs picks a converter from the dataType string.
 * STRUCT models and array-of-struct items loop back into the same model shape, so nesting is
 * handled by recursion to any depth. All spec values except "id" are written as strings.
 */
package app.device.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.galrenex.app.device.bean.ArraySpecs
import com.galrenex.app.device.bean.ArrayStructSpecs
import com.galrenex.app.device.bean.BooleanSpecs
import com.galrenex.app.device.bean.ModelBasic
import com.galrenex.app.device.bean.NumSpecs
import com.galrenex.app.device.bean.TextSpecs

/**
 * 转换为 React Native 的参数工具类
 */
object ReactSpecsConverter {
    /**
     * Static for Java callers. For example, a STRUCT model with two INT children gives one map
     * whose "specs" holds two maps, each with a one-element "specs" array carrying unit, min, max
     * and step.
     */
    @JvmStatic
    fun convertModels(list: List<ModelBasic<*>>): WritableArray {
        val writableArray = Arguments.createArray()
        for (modelInfo in list) {
            val writableMap = Arguments.createMap()
            writableMap.putInt("id", modelInfo.id)
            writableMap.putString("dataType", modelInfo.dataType)
            writableMap.putString("code", modelInfo.code)
            writableMap.putString("name", modelInfo.name)
            writableMap.putString("desc", modelInfo.desc)
            writableMap.putString("subType", modelInfo.subType)
            val specs = convertSpecs(modelInfo)
            // The "specs" key is left out when the converter returned nothing, so JavaScript sees
            // no key rather than an empty array for unmatched types.
            if (specs.size() > 0) {
                writableMap.putArray("specs", specs)
            }
            writableArray.pushMap(writableMap)
        }
        return writableArray
    }

    /**
     * Reads data.specs according to dataType. Types that take only the first spec rely on the list
     * being non-empty. An unmatched dataType yields the empty array created above.
     */
    fun convertSpecs(data: ModelBasic<*>): WritableArray {
        val writableArray = Arguments.createArray()
        when (data.dataType) {
            "STRUCT" -> {
                // STRUCT specs are themselves models, so this recurses through convertModels and
                // each child gets the full id/code/name shape.
                return convertModels(data.specs as List<ModelBasic<*>>)
            }

            "TEXT" -> {
                return convertTextSpecs(data.specs[0] as TextSpecs)
            }

            "INT", "FLOAT", "DOUBLE" -> {
                // All three numeric types share one shape, built from the first spec only.
                return convertNumSpecs(data.specs[0] as NumSpecs)
            }

            "BOOL", "ENUM" -> {
                // BOOL and ENUM both list every spec as a name/value pair, so an enum with three
                // options gives three maps.
                return convertBooleanSpecs(data.specs as List<BooleanSpecs>)
            }

            "ARRAY" -> {
                val firstSpec = data.specs[0]
                // The first spec decides the element kind. If it is neither class, the branch
                // falls through and the empty array is returned.
                if (firstSpec is ArrayStructSpecs<*>) {
                    return convertArrayStructSpecs(firstSpec)
                } else if (firstSpec is ArraySpecs) {
                    return convertArraySpecs(firstSpec)
                }
            }

            else -> {}
        }
        return writableArray
    }

    /**
     * Wraps the range in a one-element array, so every spec type reaches JavaScript as an array of
     * maps.
     */
    fun convertNumSpecs(data: NumSpecs): WritableArray {
        val writableArray = Arguments.createArray()
        val writableMap = Arguments.createMap()
        writableMap.putString("unit", data.unit)
        writableMap.putString("min", data.min)
        writableMap.putString("max", data.max)
        writableMap.putString("step", data.step)
        writableArray.pushMap(writableMap)
        return writableArray
    }

    fun convertBooleanSpecs(list: List<BooleanSpecs>): WritableArray {
        val writableArray = Arguments.createArray()
        for (booleanSpecs in list) {
            val writableMap = Arguments.createMap()
            writableMap.putString("dataType", booleanSpecs.dataType)
            writableMap.putString("name", booleanSpecs.name)
            writableMap.putString("value", booleanSpecs.value)
            writableArray.pushMap(writableMap)
        }
        return writableArray
    }

    private fun convertTextSpecs(data: TextSpecs): WritableArray {
        val writableArray = Arguments.createArray()
        val writableMap = Arguments.createMap()
        writableMap.putString("length", data.length)
        writableArray.pushMap(writableMap)
        return writableArray
    }

    private fun convertArraySpecs(data: ArraySpecs): WritableArray {
        val writableArray = Arguments.createArray()
        val writableMap = Arguments.createMap()
        writableMap.putString("size", data.size)
        writableMap.putString("dataType", data.dataType)
        writableArray.pushMap(writableMap)
        return writableArray
    }

    private fun convertArrayStructSpecs(data: ArrayStructSpecs<*>): WritableArray {
        val writableArray = Arguments.createArray()
        val writableMap = Arguments.createMap()
        writableMap.putString("size", data.size)
        writableMap.putString("dataType", data.dataType)
        // A null spec list is treated as empty; the "specs" key is still written below, holding an
        // empty array, unlike convertModels.
        val modelInfoList = data.specs.orEmpty()
        val specsArray = Arguments.createArray()
        for (modelInfo in modelInfoList) {
            val specMap = Arguments.createMap()
            // Each element must be non-null, or the !! throws. Its own "specs" comes from
            // convertSpecs, so struct items may nest further.
            specMap.putInt("id", modelInfo!!.id)
            specMap.putString("dataType", modelInfo.dataType)
            specMap.putString("code", modelInfo.code)
            specMap.putString("name", modelInfo.name)
            specMap.putString("desc", modelInfo.desc)
            specMap.putString("subType", modelInfo.subType)
            val specs = convertSpecs(modelInfo)
            if (specs.size() > 0) {
                specMap.putArray("specs", specs)
            }
            specsArray.pushMap(specMap)
        }
        writableMap.putArray("specs", specsArray)
        writableArray.pushMap(writableMap)
        return writableArray
    }
}
