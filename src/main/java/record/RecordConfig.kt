package record

import com.facebook.react.bridge.ReadableMap

/**
 * What the panel asked the next recording to be: the file name it is saved under.
 */
class RecordConfig private constructor() {
    var fileName: String = "record"
        private set

    fun setParams(params: ReadableMap?) {
        if (params != null && params.hasKey("fileName") && !params.isNull("fileName")) {
            fileName = params.getString("fileName") ?: fileName
        }
    }

    companion object {
        private val instance = RecordConfig()

        fun getInstance(): RecordConfig = instance
    }
}
