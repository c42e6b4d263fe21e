/*
 * Wraps the device group endpoints in a stateless singleton: listing groups, listing devices in or
 * outside a group, listing a gateway's child devices, creating, updating and deleting groups, and
 * adding or removing devices. The list methods call QuecHttp.requestString and hand the raw reply
 * to a private handler, which parses a paged JSON result with GsonUtils, adjusts it where needed
 * and passes it to the caller's callback. The write methods call QuecHttp.requestAsync with a
 * response class, so their callback gets the parsed result directly. Each call builds its own
 * parameter map, so calls do not depend on one another or on call order.
 */
package com.galrenex.app.device.deviceservice

import com.galrenex.app.device.bean.QuecDeviceGroupInfoModel
import com.galrenex.app.device.bean.QuecDeviceGroupParamModel
import com.galrenex.app.device.bean.QuecOperateDeviceToGroupModel
import com.galrenex.app.device.param.AddDeviceParam
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.GsonUtils
import endpoints.EndUserApiUrls
import http.HttpMethod
import results.EmptyResponse

/**设备组服务类*/
object DeviceGroupService {
    /**
     * 处理子设备列表请求结果
     * 能力位掩码未设置(<=0)的设备默认置为1
     */
    private fun handleGatewayChildListResult(
        callback: QuecCallback<QuecPageResponse<QuecDeviceModel>>,
        result: QuecResult<*>
    ) {
        // Only a successful transport result has its data read as a JSON string; the cast accepts
        // null, which is passed to the parser as is.
        if (result.isSuccess) {
            val quecResult: QuecResult<QuecPageResponse<QuecDeviceModel>> =
                GsonUtils.pageResultFromJson(
                    result.data as String?,
                    QuecDeviceModel::class.java
                )
            // The page or its list may be null; the safe calls then skip the loop and the result
            // is still delivered.
            val response: QuecPageResponse<QuecDeviceModel>? = quecResult.getData()
            response?.list?.forEach {
                // Values of zero or below, such as 0 or -1, are replaced in place by 1, while a
                // value such as 5 is kept; the change is made before the callback runs, so the
                // caller only ever sees the adjusted models.
                if (it.capabilitiesBitmask <= 0) {
                    it.capabilitiesBitmask = 1
                }
            }
            callback.onResult(quecResult)
        } else {
            // On transport failure a new result is built with null data, keeping the original
            // code, message and subCode.
            callback.onResult(
                QuecResult(
                    false,
                    null,
                    result.getCode(),
                    result.getMsg(),
                    result.subCode
                )
            )
        }
    }

    /**
     * 处理设备组列表请求结果
     */
    private fun handleDeviceGroupListResult(
        callback: QuecCallback<QuecPageResponse<QuecDeviceGroupInfoModel>>,
        result: QuecResult<*>
    ) {
        // Parses the same way as the gateway child handler but changes nothing in the parsed
        // models.
        if (result.isSuccess) {
            val quecResult: QuecResult<QuecPageResponse<QuecDeviceGroupInfoModel>> =
                GsonUtils.pageResultFromJson(
                    result.data as String?,
                    QuecDeviceGroupInfoModel::class.java
                )
            callback.onResult(quecResult)
        } else {
            callback.onResult(
                QuecResult(
                    false,
                    null,
                    result.getCode(),
                    result.getMsg(),
                    result.subCode
                )
            )
        }
    }

    /**
     * 获取设备组设备列表，支持按设备组、设备key、产品key过滤及分页
     *
     * @param deviceGroupId   设备组ID
     * @param deviceGroupName 设备组名称
     * @param deviceKeyList   设备key列表
     * @param productKey      产品key
     * @param pageNumber      页码
     * @param pageSize        每页记录数
     * @param callback        回调
     **/
    fun getGroupDeviceList(
        deviceGroupId: String?,
        deviceGroupName: String?,
        deviceKeyList: String?,
        productKey: String?,
        pageNumber: Int,
        pageSize: Int,
        callback: QuecCallback<QuecPageResponse<QuecDeviceModel>>
    ) {
        // Only filters that are non-null and non-empty are sent; for example, dgid "g1" with all
        // other filters null, pageNumber 0 and pageSize 10 gives {dgid=g1, pageSize=10}, with no
        // page key.
        val params: MutableMap<String, String> = HashMap()
        if (deviceGroupId != null && deviceGroupId.isNotEmpty()) {
            params["dgid"] = deviceGroupId
        }
        if (deviceGroupName != null && deviceGroupName.isNotEmpty()) {
            params["deviceGroupName"] = deviceGroupName
        }
        if (deviceKeyList != null && deviceKeyList.isNotEmpty()) {
            params["dkList"] = deviceKeyList
        }
        if (productKey != null && productKey.isNotEmpty()) {
            params["pk"] = productKey
        }
        if (pageNumber > 0) {
            params["page"] = pageNumber.toString()
        }
        if (pageSize > 0) {
            params["pageSize"] = pageSize.toString()
        }

        // The reply goes to handleGroupDeviceListResult, which copies pk/dk into
        // productKey/deviceKey before the caller sees it.
        QuecHttp.requestString(
            EndUserApiUrls.getGroupDeviceListUrl(),
            HttpMethod.GET, null,
            QuecRequestOption().apply { urlParams = params }
        ) { result ->
            handleGroupDeviceListResult(
                callback,
                result
            )
        }
    }

    /**
     * 获取未加入指定设备组的设备列表
     */
    fun getDeviceListNotInGroup(
        pageNumber: Int,
        pageSize: Int,
        groupId: String,
        callback: QuecCallback<QuecPageResponse<QuecDeviceModel>>
    ) {
        val params: MutableMap<String, String> = HashMap()
        // The group id is always sent, even when empty, unlike the optional dgid filter in
        // getGroupDeviceList.
        params["dgid"] = groupId
        if (pageNumber > 0) {
            params["page"] = pageNumber.toString()
        }
        if (pageSize > 0) {
            params["pageSize"] = pageSize.toString()
        }
        QuecHttp.requestString(
            EndUserApiUrls.getDeviceListByNotInDeviceGroupUrl(),
            HttpMethod.GET, null,
            QuecRequestOption().apply { urlParams = params }
        ) { result ->
            handleDeviceListNotInGroupResult(
                callback,
                result
            )
        }
    }

    /**
     * 添加设备到设备组
     *
     * @param deviceGroupId 设备组ID
     * @param deviceList    设备列表
     * @param callback      回调
     **/
    fun addDevicesToGroup(
        deviceGroupId: String,
        deviceList: List<QuecDeviceModel>,
        callback: QuecCallback<QuecOperateDeviceToGroupModel>
    ) {
        // Each device is reduced to its productKey and deviceKey pair, in list order; an empty
        // list gives an empty body list.
        val param = mutableListOf<AddDeviceParam>()
        deviceList.forEach {
            param.add(AddDeviceParam(it.productKey, it.deviceKey))
        }
        // The group id goes into the query string and the device pairs go into the request body;
        // the callback receives the parsed QuecOperateDeviceToGroupModel.
        QuecHttp.requestAsync(
            EndUserApiUrls.addDeviceToGroupUrl() + "?dgid=" + deviceGroupId,
            HttpMethod.POST, QuecOperateDeviceToGroupModel::class.java, param,
            null, callback
        )
    }

    /**
     * 删除设备组
     *
     * @param deviceGroupId 设备组ID
     * @param callback      回调
     */
    fun deleteDeviceGroup(deviceGroupId: String, callback: QuecCallback<EmptyResponse>) {
        // For this DELETE the group id is sent as a form field, not in the URL.
        val data: MutableMap<String, String> = HashMap()
        data["dgid"] = deviceGroupId
        QuecHttp.requestAsync(
            EndUserApiUrls.deleteDeviceGroupUrl(),
            HttpMethod.DELETE,
            EmptyResponse::class.java, null,
            QuecRequestOption().apply { formBody = data }, callback
        )
    }

    /**
     * 获取子设备列表
     */
    fun getGatewayChildList(
        deviceKey: String, productKey: String,
        pageNumber: Int, pageSize: Int,
        callback: QuecCallback<QuecPageResponse<QuecDeviceModel>>
    ) {
        // Empty strings turn off both child filters in getGatewayChildListFiltered.
        getGatewayChildListFiltered(deviceKey, productKey, pageNumber, pageSize, "", "", callback)
    }

    /**
     * 获取子设备列表（支持子设备 pk/dk 过滤）
     *
     * @param deviceKey   网关设备 dk
     * @param productKey  网关产品 pk
     * @param pageNumber  页码
     * @param pageSize    每页数量
     * @param childPk     子设备 pk 过滤（空串表示不过滤）
     * @param childDk     子设备 dk 过滤（空串表示不过滤）
     * @param callback    回调
     **/
    fun getGatewayChildListFiltered(
        deviceKey: String, productKey: String,
        pageNumber: Int, pageSize: Int,
        childPk: String, childDk: String,
        callback: QuecCallback<QuecPageResponse<QuecDeviceModel>>
    ) {
        // The gateway pk and dk are always sent; page and pageSize are sent only when positive,
        // and the child filters only when non-empty.
        val params = HashMap<String, String>()
        params["pk"] = productKey
        params["dk"] = deviceKey
        if (pageNumber > 0) {
            params["page"] = pageNumber.toString()
        }
        if (pageSize > 0) {
            params["pageSize"] = pageSize.toString()
        }
        if (childPk.isNotEmpty()) {
            params["childPk"] = childPk
        }
        if (childDk.isNotEmpty()) {
            params["childDk"] = childDk
        }
        // The reply goes to handleGatewayChildListResult, which raises capability bitmasks of zero
        // or below to 1.
        QuecHttp.requestString(
            EndUserApiUrls.getGatewayDeviceChildListUrl(),
            HttpMethod.GET, null,
            QuecRequestOption().apply { urlParams = params }
        ) { result ->
            handleGatewayChildListResult(
                callback,
                result
            )
        }
    }

    /**
     * 获取设备组列表
     */
    fun queryDeviceGroupList(
        pageNumber: Int,
        pageSize: Int,
        extra: QuecDeviceGroupParamModel?,
        callback: QuecCallback<QuecPageResponse<QuecDeviceGroupInfoModel>>
    ) {
        // Unlike the other list methods, page and pageSize are always sent, even when zero or
        // negative.
        val params: MutableMap<String, String> = HashMap()
        params["page"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        if (extra != null) {
            // Because putAll runs after page and pageSize are set, any entry in extra with the
            // same key replaces them.
            params.putAll(extra.toMap())
        }

        QuecHttp.requestString(
            EndUserApiUrls.deviceGroupListUrl(),
            HttpMethod.GET, null,
            QuecRequestOption().apply { urlParams = params }
        ) { result ->
            handleDeviceGroupListResult(
                callback,
                result
            )
        }
    }

    /**
     * 将设备从指定分组中移除
     *
     * @param deviceGroupId 设备组ID
     * @param deviceList    设备列表
     * @param callback      回调
     **/
    fun removeDevicesFromGroup(
        deviceGroupId: String,
        deviceList: List<QuecDeviceModel>,
        callback: QuecCallback<QuecOperateDeviceToGroupModel>
    ) {
        // Builds the same productKey/deviceKey pairs as addDevicesToGroup, reusing AddDeviceParam
        // for removal.
        val param = mutableListOf<AddDeviceParam>()
        deviceList.forEach {
            param.add(AddDeviceParam(it.productKey, it.deviceKey))
        }
        // A DELETE that carries both a body (the device pairs) and dgid in the query string.
        QuecHttp.requestAsync(
            EndUserApiUrls.deleteDeviceToGroupUrl() + "?dgid=" + deviceGroupId,
            HttpMethod.DELETE, QuecOperateDeviceToGroupModel::class.java, param,
            null, callback
        )
    }

    /**
     * 添加设备组
     *
     * @param groupInfoModel 设备组参数
     * @param callback       回调
     **/
    fun addDeviceGroup(
        groupInfoModel: QuecDeviceGroupParamModel,
        callback: QuecCallback<EmptyResponse>
    ) {
        // The group fields from groupInfoModel.toMap() are sent as a form body; only success or
        // failure comes back, as EmptyResponse.
        QuecHttp.requestAsync(
            EndUserApiUrls.addDeviceGroupUrl(),
            HttpMethod.POST,
            EmptyResponse::class.java,
            null, QuecRequestOption().apply { formBody = groupInfoModel.toMap() },
            callback
        )
    }

    /**
     * 修改设备组
     *
     * @param deviceGroupId 设备组id
     * @param infoModel     设备组信息
     * @param callback      回调
     **/
    fun updateDeviceGroup(
        deviceGroupId: String,
        infoModel: QuecDeviceGroupParamModel,
        callback: QuecCallback<EmptyResponse>
    ) {
        // dgid is put in first and the model map is added after it, so a "dgid" key in
        // infoModel.toMap() would replace the deviceGroupId argument.
        val data: MutableMap<String, String> = HashMap()
        data["dgid"] = deviceGroupId
        data.putAll(infoModel.toMap())
        QuecHttp.requestAsync(
            EndUserApiUrls.setDeviceGroupUrl(),
            HttpMethod.PUT,
            EmptyResponse::class.java,
            null, QuecRequestOption().apply { formBody = data },
            callback
        )
    }

    /**
     * 处理设备组关联的设备列表请求结果
     * 主要处理：1.将pk/dk赋值给产品key及设备key
     */
    private fun handleGroupDeviceListResult(
        callback: QuecCallback<QuecPageResponse<QuecDeviceModel>>,
        result: QuecResult<*>
    ) {
        // Two checks apply: the transport result must succeed, and then the parsed body must
        // succeed too.
        if (result.isSuccess) {
            val quecResult: QuecResult<QuecPageResponse<QuecDeviceModelEx>> =
                GsonUtils.pageResultFromJson(
                    result.data as String?,
                    QuecDeviceModelEx::class.java
                )
            // After a successful parse, getData() is assumed to be non-null, because the !! would
            // throw otherwise.
            if (quecResult.isSuccess()) {
                var newList: List<QuecDeviceModel> =
                    quecResult.getData()!!.list.map {
                        // The fields are changed on the parsed objects themselves, and map returns
                        // those same QuecDeviceModelEx instances, now typed as QuecDeviceModel.
                        it.productKey = it.pk
                        it.deviceKey = it.dk
                        return@map it
                    }
                // QuecPageResponse.transform takes the parsed page and the new list to build the
                // page handed back to the caller.
                val newData = QuecPageResponse.transform(
                    quecResult.getData()!!,
                    newList
                )
                // The rebuilt result holds only the success flag and the new page.
                val newResult: QuecResult<QuecPageResponse<QuecDeviceModel>> =
                    QuecResult(
                        true, newData
                    )
                callback.onResult(newResult)
            } else {
                // A reply that parsed but reports failure becomes an error result through
                // newErrorInstance.
                callback.onResult(quecResult.newErrorInstance())
            }
        } else {
            // A transport failure becomes an error result the same way, without parsing anything.
            callback.onResult(result.newErrorInstance())
        }
    }

    /**
     * 处理未加入某个分组设备列表请求结果
     */
    private fun handleDeviceListNotInGroupResult(
        callback: QuecCallback<QuecPageResponse<QuecDeviceModel>>,
        result: QuecResult<*>
    ) {
        // Unlike handleGroupDeviceListResult, pk/dk are not copied and bitmasks are not adjusted;
        // the parsed page goes to the callback unchanged.
        if (result.isSuccess) {
            val quecResult: QuecResult<QuecPageResponse<QuecDeviceModel>> =
                GsonUtils.pageResultFromJson(
                    result.data as String?,
                    QuecDeviceModel::class.java
                )
            callback.onResult(quecResult)
        } else {
            callback.onResult(
                QuecResult(
                    false,
                    null,
                    result.getCode(),
                    result.getMsg(),
                    result.subCode
                )
            )
        }
    }
}
