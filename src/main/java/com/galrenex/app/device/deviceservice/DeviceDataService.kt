/*
 * Wraps four read-only GET queries for a device's history and property data: location history,
 * property statistics, paged property records and chart points. Each public method builds a string
 * query map that always carries pk and dk, adds optional fields only when they are non-empty or
 * positive, and hands the map to QuecHttp.requestString with no body. The raw string reply goes to
 * a private parse method. On success that method decodes the reply with Gson into the typed result
 * the caller's QuecCallback expects. On failure it forwards the error code, message and subCode
 * with null data.
 */
package com.galrenex.app.device.deviceservice

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.galrenex.app.device.bean.QuecLocationHistoryModel
import com.galrenex.app.device.bean.QuecPropertyChartListModel
import com.galrenex.app.device.bean.QuecPropertyDataListModel
import com.galrenex.app.device.bean.QuecPropertyStatisticsModel
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.GsonUtils
import endpoints.EndUserApiUrls
import http.HttpMethod
import java.lang.reflect.Type

/**
 * 数据服务
 *
 */
object DeviceDataService {
    /**
     * Device location history
     *
     * @param productKey        Device Product key
     * @param deviceKey         Device key
     * @param startTimestamp    Start Time stamp
     * @param endTimestamp      End Time stamp
     * @param gatewayDk         Gateway device key
     * @param gatewayPk         Gateway product key
     * @param locateTypes       Location type
     * @param callback          Callback
     */
    fun getLocationHistory(
        productKey: String,
        deviceKey: String,
        startTimestamp: Long,
        endTimestamp: Long,
        gatewayDk: String?,
        gatewayPk: String?,
        locateTypes: String?,
        callback: QuecCallback<List<QuecLocationHistoryModel?>?>
    ) {
        // HashMap keeps no insertion order, so the order of the puts below does not set the order
        // of the query parameters.
        val parameters: MutableMap<String, String> = HashMap()
        parameters["pk"] = productKey
        parameters["dk"] = deviceKey
        // TextUtils.isEmpty is true for both null and an empty string, so a blank locateTypes is
        // left out, and passing this check means the !! below cannot throw.
        if (!TextUtils.isEmpty(locateTypes))
        {
            parameters["locateTypes"] = locateTypes!!
        }
        // Timestamps go out as plain decimal strings, for example 1500L becomes "1500", and
        // nothing here checks that start comes before end.
        parameters["startTimestamp"] = startTimestamp.toString()
        parameters["endTimestamp"] = endTimestamp.toString()

        // The two gateway keys are checked independently, so supplying only gatewayPk sends just
        // gatewayPk.
        if (!TextUtils.isEmpty(gatewayPk))
        {
            parameters["gatewayPk"] = gatewayPk!!
        }
        if (!TextUtils.isEmpty(gatewayDk))
        {
            parameters["gatewayDk"] = gatewayDk!!
        }
        // The map travels as URL query parameters with a null body, and the lambda receives the
        // raw reply and routes it to parseLocationHistoryResult.
        QuecHttp.requestString(EndUserApiUrls.getLocationHistoryUrl(), HttpMethod.GET, null, QuecRequestOption().apply {
            urlParams = parameters
        }) { parseLocationHistoryResult(callback, it)}
    }

    private fun parseLocationHistoryResult(
        callback: QuecCallback<List<QuecLocationHistoryModel?>?>,
        response: QuecResult<*>
    ) {
        // The outer isSuccess reflects the request itself, and only in that case is data treated
        // as a JSON string and decoded.
        if (response.isSuccess) {
            val type = LocationHistoryType().type
            // Gson needs the full generic type, including the list element, and
            // LocationHistoryType supplies it at runtime.
            val result: QuecResult<List<QuecLocationHistoryModel?>?> = GsonUtils.gson.fromJson(response.data as String?, type)
            // The success flag passed on comes from the decoded body's own successCode(), not from
            // the outer response.
            result.isSuccess = result.successCode()
            callback.onResult(result)
        } else {
            // Failures are rebuilt as a fresh result with success false and null data, keeping
            // code, msg and subCode so callers see the original error.
            callback.onResult(QuecResult(false, null, response.code, response.msg, response.subCode))
        }
    }

    /**
     * A TypeToken subclass keeps the generic argument that erasure would otherwise drop, so Gson
     * can build each list element as QuecLocationHistoryModel.
     */
    private class LocationHistoryType : TypeToken<QuecResult<List<QuecLocationHistoryModel?>?>>()

    /**
     * Device Property Statistics
     */
    fun getPropertyStatistics(
        productKey: String,
        deviceKey: String,
        currentTimestamp: Long,
        attributeCode: String,
        gatewayDk: String?,
        gatewayPk: String?,
        countType: Int,
        timeGranularities: String?,
        callback: QuecCallback<List<QuecPropertyStatisticsModel?>?>
    ) {
        val parameters: MutableMap<String, String> = HashMap()
        parameters["pk"] = productKey
        parameters["dk"] = deviceKey
        parameters["attributeCode"] = attributeCode
        parameters["currentTimestamp"] = currentTimestamp.toString()
        /**
         * A countType of 0 or below leaves the key out, while 2 would be sent as "2".
         */
        if (countType > 0)
        {
            parameters["countType"] = countType.toString()
        }
        /**
         * Unlike the chart query, granularities here are a free-form string, sent only when
         * non-empty.
         */
        if (!TextUtils.isEmpty(timeGranularities))
        {
            parameters["timeGranularities"] = timeGranularities!!
        }
        if (!TextUtils.isEmpty(gatewayPk))
        {
            parameters["gatewayPk"] = gatewayPk!!
        }
        if (!TextUtils.isEmpty(gatewayDk))
        {
            parameters["gatewayDk"] = gatewayDk!!
        }
        QuecHttp.requestString(EndUserApiUrls.getPropertyStatisticsUrl(), HttpMethod.GET, null, QuecRequestOption().apply {
            urlParams = parameters
        }) {
            parsePropertyStatisticsResult(callback, it)
        }
    }

    private fun parsePropertyStatisticsResult(
        callback: QuecCallback<List<QuecPropertyStatisticsModel?>?>,
        response: QuecResult<*>
    ) {
        if (response.isSuccess) {
            val type = PropertyStatisticsType().type
            // Decoding goes through PropertyStatisticsType, declared at the bottom of the object,
            // and the result is then flagged from successCode() as in the location parse.
            val result: QuecResult<List<QuecPropertyStatisticsModel?>?> = GsonUtils.gson.fromJson(response.data as String?, type)
            result.isSuccess = result.successCode()
            callback.onResult(result)
        } else {
            callback.onResult(QuecResult(false, null, response.code, response.msg, response.subCode))
        }
    }

    /**
     * Device Property Data List
     */
    fun getPropertyDataList(
        productKey: String,
        deviceKey: String,
        startTimestamp: Long,
        endTimestamp: Long,
        attributeCode: String,
        gatewayDk: String?,
        gatewayPk: String?,
        pageNumber: Int,
        pageSize: Int,
        callback: QuecCallback<QuecPageResponse<QuecPropertyDataListModel>>
    ) {
        val parameters: MutableMap<String, String?> = HashMap()
        parameters["pk"] = productKey
        parameters["dk"] = deviceKey
        parameters["attributeCode"] = attributeCode
        parameters["startTimestamp"] = startTimestamp.toString()
        parameters["endTimestamp"] = endTimestamp.toString()
        // Paging is optional: page 0 with pageSize 20 sends only pageSize="20", and both keys are
        // dropped when neither value is positive.
        if (pageNumber > 0)
        {
            parameters["page"] = pageNumber.toString()
        }
        if (pageSize > 0)
        {
            parameters["pageSize"] = pageSize.toString()
        }
        if (!TextUtils.isEmpty(gatewayPk))
        {
            parameters["gatewayPk"] = gatewayPk!!
        }
        if (!TextUtils.isEmpty(gatewayDk))
        {
            parameters["gatewayDk"] = gatewayDk!!
        }
        QuecHttp.requestString(EndUserApiUrls.getPropertyDataListUrl(), HttpMethod.GET, null, QuecRequestOption().apply {
            urlParams = parameters
        }) {
            parsePropertyDataListResult(callback, it)
        }
    }

    private fun parsePropertyDataListResult(
        callback: QuecCallback<QuecPageResponse<QuecPropertyDataListModel>>,
        response: QuecResult<*>
    ) {
        if (response.isSuccess) {
            // Page decoding, including how success is set, is left to
            // GsonUtils.pageResultFromJson, and unlike the list parsers there is no successCode()
            // step here.
            val result = GsonUtils.pageResultFromJson(response.data as String?, QuecPropertyDataListModel::class.java)
            callback.onResult(result)
        } else {
            callback.onResult(QuecResult(false, null, response.code, response.msg, response.subCode))
        }
    }

    /**
     * Device property charts display data
     */
    fun getPropertyChartList(
        productKey: String,
        deviceKey: String,
        startTimestamp: Long,
        endTimestamp: Long,
        attributeCode: String,
        gatewayDk: String?,
        gatewayPk: String?,
        countType: Int,
        timeGranularity: Int,
        callback: QuecCallback<List<QuecPropertyChartListModel?>?>
    ) {
        val parameters: MutableMap<String, String?> = HashMap()
        parameters["pk"] = productKey
        parameters["dk"] = deviceKey
        parameters["attributeCode"] = attributeCode
        // Both chart tuning values are integers sent only when positive, so a timeGranularity of 0
        // is omitted while 3 becomes "3".
        if (countType > 0)
        {
            parameters["countType"] = countType.toString()
        }
        if (timeGranularity > 0)
        {
            parameters["timeGranularity"] = timeGranularity.toString()
        }
        parameters["startTimestamp"] = startTimestamp.toString()
        parameters["endTimestamp"] = endTimestamp.toString()
        if (!TextUtils.isEmpty(gatewayPk))
        {
            parameters["gatewayPk"] = gatewayPk!!
        }
        if (!TextUtils.isEmpty(gatewayDk))
        {
            parameters["gatewayDk"] = gatewayDk!!
        }
        // Chart results come back through parsePropertyChartListResult, which mirrors the other
        // list parsers but uses its own type token.
        QuecHttp.requestString(EndUserApiUrls.getPropertyChartListUrl(), HttpMethod.GET, null, QuecRequestOption().apply {
            urlParams = parameters
        }) {
            parsePropertyChartListResult(callback, it)
        }
    }

    private fun parsePropertyChartListResult(
            callback: QuecCallback<List<QuecPropertyChartListModel?>?>,
            response: QuecResult<*>
    ) {
        if (response.isSuccess) {
            val type = PropertyChartListType().type
            // PropertyChartListType gives Gson the element class QuecPropertyChartListModel, and
            // the declared list type allows both the list and its entries to be null.
            val result: QuecResult<List<QuecPropertyChartListModel?>?> = GsonUtils.gson.fromJson(response.data as String?, type)
            result.isSuccess = result.successCode()
            callback.onResult(result)
        } else {
            callback.onResult(QuecResult(false, null, response.code, response.msg, response.subCode))
        }
    }

    private class PropertyChartListType : TypeToken<QuecResult<List<QuecPropertyChartListModel?>?>>()

    private class PropertyStatisticsType : TypeToken<QuecResult<List<QuecPropertyStatisticsModel?>?>>()
}
