package com.galrenex.smart.rnplugin.quecrnaddvaluespushmodule

import logger.Logger2
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecError
import com.galrenex.basic.common.entity.QuecException
import com.galrenex.sdk.add.values.push.QuecAddValuesPushApi
import com.galrenex.sdk.add.values.push.entry.QuecRuleListReq
import com.galrenex.sdk.add.values.push.entry.QuecUserRuleRelationReq
import com.galrenex.ui.config.R

class QuecRNAddValuesPushModule {

    private val api = QuecAddValuesPushApi()

    /**
     * Resolves with null for calls that return no data to JS.
     */
    fun resolve(promise: Promise) {
        promise.resolve(null)
    }

    private fun resolve(promise: Promise, data: Any?) {
        promise.resolve(data)
    }

    private suspend fun getProductRuleList(params: ReadableMap, cb: Promise) {
        val deviceList: MutableList<QuecRuleListReq> = mutableListOf<QuecRuleListReq>()
        // An absent "devices" array still sends the query, with an empty device list.
        val deviceArr = params.getArray("devices")
        deviceArr?.let {
            for (i in 0 until deviceArr.size()) {
                val deviceMap = deviceArr.getMap(i)
                // A missing key becomes an empty string rather than dropping the device, so the
                // request keeps one entry per input element.
                val pk = deviceMap.getString("productKey") ?: ""
                val dk = deviceMap.getString("deviceKey") ?: ""
                deviceList.add(QuecRuleListReq(pk, dk))
            }
        }

        // Inside run, this is the returned product list. Only productKey and each rule's actionId
        // and title reach JS.
        api.queryProductRules(deviceList).run {
            var products = Arguments.createArray()
            forEach {
                val map = Arguments.createMap()
                map.putString("productKey", it.productKey)
                val actionList = Arguments.createArray()
                it.rules.forEach { rule ->
                    val ruleList = Arguments.createMap()
                    ruleList.putString("actionId", rule.actionId)
                    ruleList.putString("title", rule.title)
                    actionList.pushMap(ruleList)
                }
                map.putArray("rules", actionList)
                products.pushMap(map)
            }
            resolve(cb, products)
        }
    }

    private suspend fun addUserRuleRelation(
        actionIdList: ReadableArray,
        type: String,
        pk: String,
        dk: String,
        cb: Promise
    ) {
        val list = mutableListOf<String>()
        for (i in 0 until actionIdList.size()) {
            list.add(actionIdList.getString(i))
        }
        // The returned value is not read; the promise resolves with null once the call returns.
        api.reportPushAction(type, pk, dk, list).run {
            resolve(cb)
        }
    }


    private suspend fun getUserRuleRelation(params: ReadableMap, cb: Promise) {
        val deviceList: MutableList<QuecUserRuleRelationReq.DeviceParams> =
            mutableListOf<QuecUserRuleRelationReq.DeviceParams>()
        // This method reads "deviceList" with "pk"/"dk", while getProductRuleList reads "devices"
        // with "productKey"/"deviceKey".
        val deviceArr = params.getArray("deviceList")
        deviceArr?.let {
            for (i in 0 until deviceArr.size()) {
                val deviceMap = deviceArr.getMap(i)
                val pk = deviceMap.getString("pk") ?: ""
                val dk = deviceMap.getString("dk") ?: ""
                deviceList.add(QuecUserRuleRelationReq.DeviceParams(pk, dk))
            }
        }
        // A missing "type" is sent as an empty string.
        val red = QuecUserRuleRelationReq(deviceList, params.getString("type") ?: "")

        api.queryUserRuleRelations(red).run {
            var relations = Arguments.createArray()
            forEach {
                val map = Arguments.createMap()
                map.putString("pk", it.pk)
                map.putString("dk", it.dk)
                val ids = Arguments.createArray()
                it.actionIdList.forEach { id ->
                    ids.pushString(id)
                }
                map.putArray("actionIdList", ids)
                relations.pushMap(map)
            }
            resolve(cb, relations)
        }
    }

    /**
     * Rejects the promise, swapping an empty message or an "Unable to resolve host" message for
     * the localized default tip. QuecError and QuecException keep their code and subCode. Any
     * other message is passed through unchanged. Anything thrown while rejecting is only logged,
     * so the promise may be left unsettled.
     */
    internal class RejectWithErrorHandler(private val promise: Promise) :
        Function1<Exception, Unit> {
        override fun invoke(error: Exception) {
            try {
                // 消息为空或无法解析主机时，给出默认错误提示
                if (error.message.isNullOrEmpty() || error.message?.contains("Unable to resolve host") == true) {
                    val context = QuecBaseApp.getInstance()
                    val errorTips = context.getString(R.string.quec_error_code_default)
                    when (error) {
                        is QuecError -> {
                            val quecError = QuecError(error.code, errorTips, error.subCode)
                            promise.reject(quecError)
                        }
                        is QuecException -> {
                            val quecException =
                                QuecException(errorTips, error.code, error.subCode)
                            promise.reject(quecException)
                        }
                        else -> {
                            promise.reject(Error(errorTips))
                        }
                    }
                } else {
                    promise.reject(error)
                }
            } catch (e: Exception) {
                Logger2.e("QuecRNAddValuesPushModule", e)
            }
        }
    }
}
