/*
 * Keeps a list of device tracking records as one JSON string in a key-value store under a fixed
 * key. save wraps the list in an object under "dataList" and overwrites the whole entry. load
 * reverses this: it reads the string, parses it into a generic map, then converts the "dataList"
 * value into typed records. A missing entry, a missing field or a parse failure each gives an
 * empty list rather than an exception.
 */
package app.tracking.persist

import logger.Logger2
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.sdk.data.tracking.model.QuecDeviceData

class DeviceDataStore(private val store: KeyValueStore) {

    fun load(): List<QuecDeviceData> {
        val json = store.getString(INFO, null)
        if (json == null || json.isEmpty()) {
            Logger2.log(PROJECT_TAG, "$TAG load() 无持久化数据")
            return mutableListOf()
        }

        try {
            val savedData = GsonUtils.mapFromJson<Any>(json, String::class.java, Any::class.java)
            val dataObj: Any? = savedData?.get("dataList")
            return if (dataObj != null) {
                // The map holds untyped structures, so the value is serialized again and parsed as
                // QuecDeviceData. A null parse result becomes an empty list.
                val dataList = GsonUtils.listFromJson(
                    GsonUtils.toJson2(dataObj),
                    QuecDeviceData::class.java
                ) ?: mutableListOf()
                Logger2.log(PROJECT_TAG, "$TAG load() 加载了${dataList.size}条数据")
                dataList
            } else {
                Logger2.log(PROJECT_TAG, "$TAG load() dataList字段不存在")
                mutableListOf()
            }
        } catch (e: Exception) {
            Logger2.log(PROJECT_TAG, "$TAG load() 解析异常: ${e.message}")
            e.printStackTrace()
            return mutableListOf()
        }
    }

    fun save(list: List<QuecDeviceData>) {
        Logger2.log(PROJECT_TAG, "$TAG save() 保存${list.size}条数据")
        // This wraps the list under the key load reads. An empty list loads back as zero items.
        val savedData: Map<String, Any> =
            mapOf("dataList" to list)
        val json: String = GsonUtils.toJson2(savedData)
        store.putString(INFO, json)
    }

    private companion object {
        private const val PROJECT_TAG = "QuecDataTrackingSdk"
        private const val TAG = "DeviceDataPersist"
        /**
         * The single key that load and save share.
         */
        private const val INFO = "quec_data_tracking_device_list"
    }

}
