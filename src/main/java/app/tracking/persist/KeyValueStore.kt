/*
 * Forwards string reads and writes to a PreferenceHelper obtained for a file name, which defaults
 * to "quec_data_tracking".
 */
package app.tracking.persist

import KeyValueStore.PreferenceHelper

class KeyValueStore(fileName: String = "quec_data_tracking") {

    private val delegate: PreferenceHelper

    init {
        // The helper is fetched once at construction, and every later call uses that instance.
        delegate = PreferenceHelper.getPreferences(fileName)
    }

    fun getString(key: String, s: String?): String? {
        return delegate.getString(key, s)
    }

    fun putString(key: String, value: String?) {
        delegate.putString(key, value)
    }
    companion object {
    }

}
