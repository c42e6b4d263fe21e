/*
 * Converts a list of device data points into a list of single-entry maps, each from an identifier
 * to a typed value, for the product given by pk. convertDataPoints asks the device service for the
 * product's cached model definitions, indexes cachedModelBasics by id, and hands that map to
 * convertDataModels. convertDataModels resolves each identifier and calls convertValue, which
 * parses the string value by dataType and recurses into nested lists. The only shared state is
 * cachedModelBasics, which only the success callback replaces.
 */
package com.galrenex.app.device.utils

import logger.Logger2

import com.galrenex.app.device.bean.ModelBasic
import com.galrenex.app.device.bean.TSLEvent
import com.galrenex.app.device.bean.TSLService
import com.galrenex.app.device.deviceservice.IDevService
import tslcallback.TslCallback
import com.galrenex.basic.common.utils.GsonUtils as JsonUtils
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel
import java.math.BigDecimal

class AutoAction {

    private var devService: IDevService = ServiceLocator.getInstance().getService(IDevService::class.java)
    private var cachedModelBasics:List<ModelBasic<Any>> =ArrayList<ModelBasic<Any>>()
    /**
     * 转换数据模型列表
     */
    private fun convertDataModels(dataModels: List<QuecIotDataPointsModel.DataModel>
                                  , modelBasicMap: Map<Int, ModelBasic<Any>>): List<Map<String, Any>> {
        val dataList = mutableListOf<Map<String, Any>>()

        for (item in dataModels) {
            // 获取指标标识符
            var identifier: String? = item.code
            if (identifier.isNullOrEmpty()) {
                // A missing code falls back to the definition with the same id; if no definition
                // matches, the identifier is empty and the point is skipped.
                identifier = modelBasicMap[item.id]?.code ?: ""
            }
            if (identifier.isEmpty()) continue

            // 根据dataType转换value类型
            val convertedValue = convertValue(item, modelBasicMap)

            if (convertedValue != null) {
                // For example, a point with no code, id 3, dataType "3" and value "1.50", where
                // definition 3 has code "temp", becomes {"temp": 1.50}; points whose value
                // converts to null are dropped, so the output can be shorter than the input.
                dataList.add(mapOf(identifier to convertedValue))
            }
        }

        return dataList
    }

    private fun loadCachedModelBasics(pk :String){
        devService.getProductTSLFromLocalCache(pk,object : TslCallback{
            override fun onError(throwable: Throwable?) {
                Logger2.logException("Dps2HttpDataConverter", throwable)
            }

            override fun onSuccess(modelBasicList: MutableList<ModelBasic<Any>>
                                   , tslEventList: MutableList<TSLEvent>, tslServiceList: MutableList<TSLService>) {
                // This replaces the whole list. convertDataPoints reads it right after requesting
                // the load, so the map is built from whatever list is held at that moment, which
                // starts out empty.
                cachedModelBasics = modelBasicList
                Logger2.logInfo("Dps2HttpDataConverter", JsonUtils.toJson2(cachedModelBasics) )
            }

        })
    }

    /**
     * 根据dataType类型转换value值
     */
    private fun convertValue( item:QuecIotDataPointsModel.DataModel,
                              modelBasicMap: Map<Int, ModelBasic<Any>>
    ): Any? {
        val value = item.value
        // A missing dataType, an unlisted code, or a value of an unexpected runtime type gives
        // null, which callers treat as "drop this point".
        val dataType = item.dataType ?: return null

        return when (dataType) {
            "1" -> {
                when (value) {
                    is String -> value
                    else -> null
                }
            }
            "2", "5" -> {
                // toInt, toLong and BigDecimal throw NumberFormatException on non-numeric text,
                // and it propagates out of convertDataPoints.
                when (value) {
                    is String -> value.toInt()
                    else -> null
                }
            }
            "3", "4" -> {
                when (value) {
                    is String -> BigDecimal(value)
                    else -> null
                }
            }
            "6" -> {
                when (value) {
                    is String -> value
                    else -> null
                }
            }
            "7" -> {
                when (value) {
                    is String -> value.toLong()
                    else -> null
                }
            }
            "8" -> {
                // 递归处理嵌套数据
                when (value) {
                    is ArrayList<*> -> {
                        @Suppress("UNCHECKED_CAST")
                        val nestedList = value as MutableList<QuecIotDataPointsModel.DataModel>
                        // Nested points reuse the same definition map, so the value becomes a list
                        // of identifier maps.
                        convertDataModels(nestedList, modelBasicMap)
                    }
                    else -> null
                }
            }
            "9" -> {
                when (value) {
                    is ArrayList<*> -> {
                        @Suppress("UNCHECKED_CAST")
                        val nestedList = item.value as MutableList<QuecIotDataPointsModel.DataModel>
                        // 每个元素统一使用"0"作为key
                        val arrayList = mutableListOf<Map<String, Any>>()
                        // Nested identifiers are ignored. For example, nested dataType "2" values
                        // "4" and "7" become [{"0":4},{"0":7}], and unconvertible elements are
                        // dropped.
                        for (nestedItem in nestedList) {
                            val nestedValue = convertValue(nestedItem, modelBasicMap)
                            if (nestedValue != null) {
                                arrayList.add(mapOf("0" to nestedValue))
                            }
                        }
                        arrayList
                    }
                    else -> null
                }
            }
            else -> null
        }
    }



    /**
     * 将QuecIotDataPointsModel转换为HTTP数据格式
     */
    fun convertDataPoints(
        list:List<QuecIotDataPointsModel.DataModel>,
        pk : String
    ): List<Map<String, Any?>> {

        loadCachedModelBasics(pk)


        val modelBasicMap = mutableMapOf<Int, ModelBasic<Any>>()
        // If ids repeat, the last definition in the list wins.
        for (basic in cachedModelBasics) {
            modelBasicMap[basic.id] = basic
        }

        // 转换数据模型
        return convertDataModels(list,modelBasicMap)



    }


}
