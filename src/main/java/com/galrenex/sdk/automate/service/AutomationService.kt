/*
 * Wraps the automation HTTP endpoints in callback-style calls. Each public method launches a
 * coroutine in GlobalScope, builds its request parameters, awaits one call on the lazily created
 * httpApi, and passes a QuecResult to the caller's callback. Most calls start from
 * buildBaseParams, so the current family id goes with the request whenever one is set. Typed
 * responses get isSuccess overwritten from successCode() before they are delivered, while
 * getAutomationTSLWithProductKey reads the raw body and builds its result itself. An exception
 * inside a try block becomes QuecResult(e), so callers see those failures through the same
 * callback instead of as thrown errors.
 */
package com.galrenex.sdk.automate.service

import automation.model.TestRequestModel
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.entity.QuecSimpleCallBack
import com.galrenex.basic.common.utils.FamilyUtils
import com.galrenex.basic.common.utils.TimeZoneUtils
import com.galrenex.sdk.automate.api.model.QuecAutoListModel
import com.galrenex.sdk.automate.api.model.QuecAutoLogDataModel
import com.galrenex.sdk.automate.api.model.QuecAutomationActionModel
import com.galrenex.sdk.automate.api.model.QuecAutomationModel
import com.galrenex.sdk.automate.api.model.QuecPublishedAutoProductTSLModel
import com.galrenex.sdk.automate.api.model.QuecTestAutomationResultModel
import com.galrenex.sdk.automate.http.AutomationApi
import com.galrenex.sdk.automate.http.NetworkClient
import com.galrenex.sdk.automate.http.SaveAutoModel
import json.JsonListParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object AutomationService {

    /**
     * Created on first use and then shared by every method of this singleton.
     */
    private val httpApi by lazy {
        NetworkClient.create(AutomationApi::class.java)
    }

    /**
     * Returns a fresh map on each call, so callers can add their own keys without affecting other
     * requests. "fid" is left out entirely when the family id is null or empty, rather than sent
     * blank.
     */
    private fun buildBaseParams() : HashMap<String, String> {
        val baseParams = HashMap<String, String>()
        val fid = FamilyUtils.getFamilyId()
        if (!fid.isNullOrEmpty()) {
            baseParams["fid"] = fid
        }

        return baseParams
    }

    /**
     * GlobalScope ties the launched work to no lifecycle, and launch without a dispatcher runs on
     * Dispatchers.Default. Callbacks are therefore invoked off the main thread and still run even
     * if the caller has gone away.
     */
    private fun getDispatcher(): CoroutineScope = GlobalScope

    fun getAutomationLogList(
        lastLogId: Long,
        limit: Int,
        callBack: QuecCallback<List<QuecAutoLogDataModel>>
    ) {
        getDispatcher().launch {
            val baseParams = buildBaseParams()
            // Zero means no cursor, so the first request sends only limit; later pages pass the
            // last log id already seen.
            if (lastLogId != 0L) {
                baseParams["lastLogId"] = lastLogId.toString()
            }
            baseParams["limit"] = limit.toString()

            try {
                val result = httpApi.getLogList(baseParams)
                // The response's own isSuccess is replaced by what successCode() reports before
                // the caller sees it; the same step follows every typed call below.
                result.isSuccess = result.successCode()
                callBack.onResult(result)
            } catch (e: Exception) {
                callBack.onResult(QuecResult(e))
            }
        }
    }

    /**
     * 编辑自动化
     */
    fun editAutomation(automationModel: QuecAutomationModel, callBack: QuecSimpleCallBack) {
        getDispatcher().launch {
            try {

                // The device's current GMT offset and zone id are written into the caller's model
                // in place before upload, so the passed object is changed even if the request
                // later fails.
                val offset = TimeZoneUtils.getGmtOffsetString()
                val timeZone = TimeZoneUtils.getTimeZoneId()
                automationModel.precondition?.timeZone = (offset)
                automationModel.precondition?.timeZoneId = timeZone
                // When a condition has no timer, the safe call skips the whole assignment,
                // including the !! on the right. A null offset or zone id therefore throws only
                // when a timer is present, and the catch reports it.
                automationModel.conditions.forEach {
                    it.timer?.timeZone = offset!!
                    it.timer?.timeZoneId = timeZone!!
                }

                val result = httpApi.edit(automationModel)
                result.isSuccess = result.successCode()
                callBack.onResult(result.toSimpleResult())
            } catch (e: Exception) {
                callBack.onResult(QuecResult(e))
            }
        }
    }


    fun updateAutomationSwitchStatus(automationId: Long, open: Boolean, callBack: QuecCallback<Any>) {
        getDispatcher().launch {
            try {
                val headers = buildBaseParams()
                // automationId and open go as separate arguments beside the base parameters.
                val result = httpApi.status(headers, automationId, open)
                result.isSuccess = result.successCode()
                callBack.onResult(result)
            } catch (e: Exception) {
                callBack.onResult(QuecResult(e))
            }
        }
    }

    fun getAutomationLogDetail(logId: Long, callBack: QuecCallback<QuecAutoLogDataModel>) {
        getDispatcher().launch {
            try {
                val params = buildBaseParams()
                // A logId of zero sends the request with only the base parameters.
                if (logId != 0L) {
                    params["logId"] = logId.toString()
                }
                val result = httpApi.getLogDetail(params)
                result.isSuccess = result.successCode()
                callBack.onResult(result)
            } catch (e: Exception) {
                callBack.onResult(QuecResult(e))
            }
        }
    }


    fun addAutomation(automationModel: QuecAutomationModel, callBack: QuecCallback<Long>) {
        getDispatcher().launch {
            try {
                // The model's fields are copied into SaveAutoModel with the second field set to
                // null. Unlike editAutomation, no time zone is stamped onto the precondition or
                // timers here.
                val saveModel = SaveAutoModel(automationModel.fid,
                    null,
                    automationModel.conditionType,
                    automationModel.icon,
                    automationModel.name,
                    automationModel.nameType,
                    automationModel.precondition,
                    automationModel.conditions,
                    automationModel.actions)
                val result = httpApi.save(saveModel)
                result.isSuccess = result.successCode()
                callBack.onResult(result)
            } catch (e: Exception) {
                callBack.onResult(QuecResult(e))
            }
        }
    }

    fun getAutomationInfo(automationId: Long, callBack: QuecCallback<QuecAutomationModel>) {
        getDispatcher().launch {
            try {
                val headers = buildBaseParams()
                val result = httpApi.detail(headers, automationId)
                result.isSuccess = result.successCode()

                callBack.onResult(result)
            } catch (e: Exception) {
                callBack.onResult(QuecResult(e))
            }
        }
    }

    fun getTestAutomationResult(testResultId: Long, callBack: QuecCallback<QuecTestAutomationResultModel?>) {
        getDispatcher().launch {
            try {
                // Sends only the result id, without the family parameters the other requests
                // carry.
                val result = httpApi.getTestAutomation(testResultId)
                result.isSuccess = result.successCode()
                callBack.onResult(result)
            } catch (e: Exception) {
                callBack.onResult(QuecResult(e))
            }
        }
    }

    fun<T> getAutomationTSLWithProductKey(productKey: String, type: Int, convertor: JsonListParser<T>, callBack: QuecCallback<QuecPublishedAutoProductTSLModel<T>>) {
        getDispatcher().launch {
            try {
                // The body is read as raw text and parsed by hand instead of as a typed response,
                // so the caller's convertor can decode the generic list.
                val responseBody = httpApi.abilityPublished(productKey, type).string()
                val data = JSONObject(responseBody)
                // optInt yields 0 when "code" is missing, which fails the 200 check below and
                // reports code 0 with whatever msg holds.
                val code = data.optInt("code")
                val msg = data.optString("msg")
                if (code != 200) {
                    callBack.onResult(QuecResult(false, null, code, msg))
                    return@launch
                }

                val innerData = data.getJSONObject("data")
                // Type 2 reads "actions"; every other value reads "conditions".
                val dataKey = if (type == 2) "actions" else "conditions"
                // An absent key, a blank value, or a value whose text is "null" all yield a model
                // of three empty lists. For example, with type 2 a data object lacking "actions"
                // takes this branch.
                val model = if (!innerData.has(dataKey)
                    || innerData.getString(dataKey).isNullOrBlank()
                    || innerData.getString(dataKey) == "null"
                ) {
                    QuecPublishedAutoProductTSLModel(
                        emptyList(),
                        emptyList(),
                        emptyList()
                    )
                } else {
                    // getJSONArray throws when the value is present but not an array, and the
                    // catch reports that as a failure.
                    val array = innerData.getJSONArray(dataKey)
                    val result = convertor.parse(array)
                    // On this path only the third list is filled, from the convertor; the first
                    // two stay null rather than empty.
                    QuecPublishedAutoProductTSLModel(null, null, result)
                }

                // Success is reported with a fixed code 200, since any non-200 code has already
                // returned above.
                callBack.onResult(QuecResult(true, model, 200))
            } catch (e: Exception) {
                callBack.onResult(QuecResult(e))
            }
        }
    }

     fun testAutomationInfo(
        actions: List<QuecAutomationActionModel>, timeout: Long, callBack: QuecCallback<Long>
    ) {
        getDispatcher().launch {
            try {
                // The raw family id goes into the request as-is, even when null or empty, unlike
                // buildBaseParams, which omits it.
                val fid = FamilyUtils.getFamilyId()
                val request = TestRequestModel(fid, actions, timeout)
                val result = httpApi.test(request)
                result.isSuccess = result.successCode()
                callBack.onResult(result)
            } catch (e: Exception) {
                callBack.onResult(QuecResult(e))
            }
        }
    }

    fun getAutomationList(
        pageNumber: Int, pageSize: Int, callBack: QuecCallback<QuecAutoListModel>
    ) {
        getDispatcher().launch {
            try {
                val headers = buildBaseParams()
                // pageNumber and pageSize are passed straight through with no range checks.
                val result = httpApi.list(headers, pageNumber, pageSize)
                result.isSuccess = result.successCode()
                callBack.onResult(result)
            } catch (e: Exception) {
                callBack.onResult(QuecResult(e))
            }
        }
    }

    fun clearAutomationLogs(callBack: QuecCallback<Any>) {
        getDispatcher().launch {
            try {
                val headers = buildBaseParams()
                // No log id is sent; the request carries only the base parameters.
                val result = httpApi.clearLog(headers)
                result.isSuccess = result.successCode()
                callBack.onResult(result)
            } catch (e: Exception) {
                callBack.onResult(QuecResult(e))
            }
        }
    }

    fun deleteAutomation(automationId: Long, callBack: QuecCallback<Any>) {
        getDispatcher().launch {
            try {
                val headers = buildBaseParams()
                // The id goes as its own argument alongside the base parameters, as in
                // updateAutomationSwitchStatus and getAutomationInfo.
                val result = httpApi.delete(headers, automationId)
                result.isSuccess = result.successCode()
                callBack.onResult(result)
            } catch (e: Exception) {
                callBack.onResult(QuecResult(e))
            }
        }
    }
}
