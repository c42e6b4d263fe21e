/*
 * Wraps the end-user device HTTP endpoints: thing-model loading, scheduled jobs, device time zone,
 * offline reminders, device and product lists, the binding variants and unbinding. Each method
 * builds a fresh parameter map and passes it to QuecHttp as URL parameters, a form body or a
 * request body, together with a response class. The reply then goes to the caller's QuecCallback,
 * either unchanged or reshaped first. familyParams seeds the binding maps with the current family
 * id. The one piece of shared state is the listener list, which only the unbind paths read. After
 * a successful unbind they update QuecIotChannelManager, then each listener, and only then the
 * caller.
 */
package com.galrenex.app.device.deviceservice

import android.text.TextUtils
import com.galrenex.app.device.bean.DeviceBindPkDkModel
import com.galrenex.app.device.bean.QuecBatchUnbindModel
import com.galrenex.app.device.bean.QuecCornJobDeleteListModel
import com.galrenex.app.device.bean.QuecCornJobModel
import com.galrenex.app.device.bean.QuecDeviceBindAuthCodeModel
import com.galrenex.app.device.bean.QuecDeviceBindInfoModel
import com.galrenex.app.device.bean.QuecDeviceBindNearModel
import com.galrenex.app.device.bean.QuecDeviceBindSNModel
import com.galrenex.app.device.bean.QuecDeviceListParamsModel
import com.galrenex.app.device.bean.QuecDeviceTimeZoneModel
import com.galrenex.app.device.bean.QuecProductModel
import com.galrenex.app.device.bean.QuecProductTSLInfoModel
import com.galrenex.app.device.bean.QuecPureBtResetEnterModel
import com.galrenex.app.device.bean.QuecPureBtResetModel
import com.galrenex.app.device.bean.QuecVoiceSupport
import com.galrenex.app.device.bean.UnbindingDeviceBean
import com.galrenex.app.device.manager.DeviceModelLoader
import com.galrenex.app.device.utils.ServiceLocator
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.FamilyUtils
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.sdk.iot.channel.kit.QuecIotChannelManager
import com.galrenex.basic.common.utils.EncryptUtils
import endpoints.EndUserApiUrls
import http.HttpMethod
import logger.Logger
import org.json.JSONObject
import app.family.callback2.ResponseCallback
import session.ServerUrls
import tsl.TslLoadCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Being a Kotlin object, all callers share one instance and therefore one listener list; apart
 * from that list, every call keeps its data in local maps.
 */
object QuecDeviceService {

    /**
     * Copy-on-write iteration walks a snapshot of the list, so a listener added or removed while
     * an unbind result is being delivered does not cause a ConcurrentModificationException.
     * Listeners receive onDeviceInit from both unbind handlers below.
     */
    private val listeners = CopyOnWriteArrayList<DeviceStateListener>()

    /**
     * The results reach the caller through the TslLoadCallback handed to the loader; this method
     * returns nothing itself.
     */
    fun loadDeviceModel(
        productKey: String,
        deviceKey: String,
        gatewayPk: String?,
        gatewayDk: String?,
        codeList: String?,
        type: String?,
        filterType: Int?,
        callback: TslLoadCallback
    ) {
        // Comma-separated codes become list entries without trimming, so "a,b" gives ["a","b"]
        // while "a, b" gives ["a"," b"]. A null or empty string leaves the list empty.
        val filterList = ArrayList<String>()
        if (!codeList.isNullOrEmpty()) {
            filterList.addAll(codeList.split(","))
        }

        // Split the same way as the code list: "x,,y" yields ["x","","y"], keeping the empty
        // middle entry.
        val attributeIds2 = ArrayList<String>()
        if (!type.isNullOrEmpty()) {
            attributeIds2.addAll(type.split(","))
        }

        // The builder receives the parameters under setter names that differ from the argument
        // names, as the inline notes show. A null filterType becomes mode 0.
        DeviceModelLoader.Builder()
            .setDeviceType(productKey)  // 产品pk
            .setDeviceKey(deviceKey)  // 设备dk
            .setVersion(gatewayDk)     // 网关dk
            .setProductKey2(gatewayPk) //网关pk
            .setFilterList(filterList)  // 按code过滤
            .setAttributeIds2(attributeIds2)   // 按类型过滤
            .setMode(filterType ?: 0)
            .setCallback2(callback)
            .build()
            .load()
    }

    /**
     * Calls loadDeviceModel with a null filterType, which ends up as mode 0.
     */
    fun loadDeviceModels(
        productKey: String,
        deviceKey: String,
        gatewayPk: String?,
        gatewayDk: String?,
        codeList: String?,
        type: String?,
        callback: TslLoadCallback
    ) {
        // The null in the seventh position is the filterType.
        loadDeviceModel(
            productKey,
            deviceKey,
            gatewayPk,
            gatewayDk,
            codeList,
            type,
            null,
            callback
        )
    }

    /**
     * Splits the parameters like loadDeviceModel but goes through the located IDevService instead
     * of the loader, and parses the raw JSON reply into a typed result.
     */
    fun loadProductTsl(
        productKey: String,
        deviceKey: String,
        gatewayPk: String?,
        gatewayDk: String?,
        codeList: String?,
        type: String?,
        callback: QuecCallback<QuecProductTSLInfoModel>
    ) {
        // The service is looked up on every call rather than cached in this object.
        val devService = ServiceLocator.getInstance().getService(IDevService::class.java)
        val filterList = ArrayList<String>()
        if (!codeList.isNullOrEmpty()) {
            filterList.addAll(codeList.split(","))
        }
        val attributeIds2 = ArrayList<String>()
        if (!type.isNullOrEmpty()) {
            attributeIds2.addAll(type.split(","))
        }

        // The filter list comes first here, ahead of the keys, matching the parameter order that
        // queryBusinessAttributes expects.
        devService.queryBusinessAttributes(
            filterList,
            productKey,
            deviceKey,
            attributeIds2,
            gatewayPk,
            gatewayDk,
            object : ResponseCallback {
                override fun onError(e: Throwable) {
                    // Any thrown error is wrapped into a failed QuecResult, so the caller sees one
                    // callback shape on both paths.
                    callback.onResult(QuecResult<QuecProductTSLInfoModel>(e))
                }

                override fun onSuccess(resultStr: String) {
                    // GsonUtils turns the whole response string into a QuecResult, whatever
                    // success or error state it carries.
                    val tsl =
                        GsonUtils.resultFromJson(resultStr, QuecProductTSLInfoModel::class.java)
                    callback.onResult(tsl)
                }

            })
    }

    /**
     * Returns a new map on each call, so the binding methods can add their own keys without
     * affecting one another. The fid key is present only when the family id is neither null nor
     * empty.
     */
    private fun familyParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        val fid = FamilyUtils.getFamilyId()
        if (!fid.isNullOrEmpty()) {
            params["fid"] = fid
        }
        return params
    }

    /**
     * A private shape for parsing the manual reply, whose url may be null.
     */
    private data class ManualResp(var url: String?) : QuecBaseModel

    /**
     * The reply shape for addCronJob; only ruleId is read from it.
     */
    private data class RuleResp(var ruleId: String) : QuecBaseModel

    /**
     * 获取设备使用说明书
     */
    fun getProductDescription(productKey: String, callback: QuecCallback<String>) {
        // The product key travels as the "pk" query parameter.
        val inputParam = HashMap<String, String>()
        inputParam["pk"] = productKey
        QuecHttp.requestAsync(
            EndUserApiUrls.getProductManualUrl(), HttpMethod.GET,
            ManualResp::class.java,
            null,
            QuecRequestOption().apply { urlParams = inputParam },
            object : QuecCallback<ManualResp> {
                // On success the nested url is unwrapped into a plain String result.
                override fun onResult(manualResp: QuecResult<ManualResp>) {
                    if (manualResp.isSuccess) {
                        // A null url becomes "" while the result still reports success, so callers
                        // cannot tell "no manual" from an empty link.
                        callback.onResult(
                            QuecResult<String>(
                                true,
                                manualResp.data.url ?: ""
                            )
                        )
                    } else {
                        // The failure is converted into an error result for the String callback.
                        callback.onResult(manualResp.newErrorInstance())
                    }
                }
            }
        )
    }

    /**
     * The reply body is parsed straight as an Int, and the caller's callback is passed through
     * unchanged.
     */
    fun getProductCornJobLimit(productKey: String, callback: QuecCallback<Int>) {
        val inputParam = HashMap<String, String>()
        inputParam["pk"] = productKey
        QuecHttp.requestAsync(
            EndUserApiUrls.getProductCornJobLimitUrl(),
            HttpMethod.GET,
            Int::class.java,
            null,
            QuecRequestOption().apply { urlParams = inputParam },
            callback
        )
    }

    /**
     * 获取离线提醒设置
     */
    fun getOfflineReminderInfo(productKey: String, deviceKey: String, callback: QuecCallback<Int?>) {
        // Unlike most requests here, the keys are spelled out as productKey and deviceKey instead
        // of pk and dk.
        val inputInfo = HashMap<String, String>()
        inputInfo["productKey"] = productKey
        inputInfo["deviceKey"] = deviceKey
        // Requests the raw string because the code and data fields are read by hand below instead
        // of through a typed model.
        QuecHttp.requestString(
            EndUserApiUrls.getOfflineReminderInfoUrl(),
            HttpMethod.GET,
            null,
            QuecRequestOption().apply { urlParams = inputInfo },
            object : QuecCallback<String> {
                override fun onResult(result: QuecResult<String>) {
                    if (result.isSuccess) {
                        var response: QuecResult<Int?>
                        try {
                            // A body that is not valid JSON throws here and is reported through
                            // the catch block below.
                            val json = JSONObject(result.data)
                            // optInt returns 0 when "code" is missing, and that case takes the
                            // failure branch.
                            val code = json.optInt("code")
                            var data: Int? = null
                            if (code == 200) {
                                // A missing "data" object leaves data null while still reporting
                                // success. A missing enableOfflineReminder key inside the object
                                // yields 0.
                                data = json.optJSONObject("data")?.optInt("enableOfflineReminder")
                                response = QuecResult<Int?>(true, data)
                            } else {
                                // Example: {"code":401,"msg":"x"} produces a failed result with
                                // code 401, message "x" and null data.
                                val message = json.optString("msg")
                                response = QuecResult<Int?>(
                                    false,
                                    data,
                                    code,
                                    message
                                )
                            }

                        } catch (e: Exception) {
                            Logger.error("QuecDeviceService", e)
                            response = QuecResult<Int?>(e)
                        }
                        // Exactly one result reaches the caller from the success path, whether
                        // parsed, failed or caught.
                        callback.onResult(response)

                    } else {
                        // The transport failed, so no JSON is parsed.
                        callback.onResult(result.newErrorInstance())
                    }
                }

            }
        )

    }

    /**
     * 获取设备定时任务信息
     */
    fun getRuleInfo(ruleId: String, callback: QuecCallback<QuecCornJobModel>) {
        // Looks up a single scheduled job by its rule id; the typed model is passed straight back.
        val inputInfo = HashMap<String, String>()
        inputInfo["ruleId"] = ruleId
        QuecHttp.requestAsync(
            EndUserApiUrls.getCronJobInfoUrl(),
            HttpMethod.GET,
            QuecCornJobModel::class.java,
            null,
            QuecRequestOption().apply { urlParams = inputInfo },
            callback
        )
    }

    /**
     * Reads the time zone with a GET using pk and dk query parameters.
     */
    fun getDeviceTimeZone(
        productKey: String,
        deviceKey: String,
        callback: QuecCallback<QuecDeviceTimeZoneModel>
    ) {
        val inputInfo = HashMap<String, String>()
        inputInfo["pk"] = productKey
        inputInfo["dk"] = deviceKey
        QuecHttp.requestAsync(
            EndUserApiUrls.getDeviceTimeZoneUrl(),
            HttpMethod.GET,
            QuecDeviceTimeZoneModel::class.java,
            null,
            QuecRequestOption().apply { urlParams = inputInfo },
            callback
        )
    }

    /**
     * Sends the time zone as URL parameters even though the method is PUT.
     */
    fun setDeviceTimeZone(
        productKey: String,
        deviceKey: String,
        timeZone: String,
        timeZoneId: String?,
        callback: QuecCallback<Unit>
    ) {
        val inputInfo = HashMap<String, String>()
        inputInfo["pk"] = productKey
        inputInfo["dk"] = deviceKey
        inputInfo["timeZone"] = timeZone
        // timeZoneId is sent only when it is non-empty. The !! relies on isEmpty having already
        // ruled out null.
        if (!TextUtils.isEmpty(timeZoneId)) {
            inputInfo["timeZoneId"] = timeZoneId!!
        }
        QuecHttp.requestAsync(
            EndUserApiUrls.setDeviceTimeZoneUrl(),
            HttpMethod.PUT,
            Unit::class.java,
            null,
            QuecRequestOption().apply {
                urlParams = inputInfo
            },
            callback
        )

    }

    /**
     *获取定时任务列表
     */
    fun getCronJobList(
        deviceKey: String,
        productKey: String,
        type: String?,
        pageNumber: Int,
        pageSize: Int,
        callback: QuecCallback<QuecPageResponse<QuecCornJobModel>>
    ) {
        // Builds the query for one page of scheduled jobs.
        val inputInfo = HashMap<String, String>()
        inputInfo["pk"] = productKey
        inputInfo["dk"] = deviceKey
        // An empty type is left out, so the request is not filtered by type.
        if (!TextUtils.isEmpty(type)) {
            inputInfo["type"] = type.toString()
        }
        // A page number or page size of zero or below is not sent at all. For example, (0, 20)
        // sends only pageSize=20.
        if (pageNumber > 0) {
            inputInfo["page"] = pageNumber.toString()
        }
        if (pageSize > 0) {
            inputInfo["pageSize"] = pageSize.toString()
        }
        // Fetches the raw string because GsonUtils.pageResultFromJson builds the page wrapper from
        // it.
        QuecHttp
            .requestString(
                EndUserApiUrls.getCronJobListUrl(),
                HttpMethod.GET,
                null,
                QuecRequestOption().apply { urlParams = inputInfo },
                object : QuecCallback<String> {
                    override fun onResult(result: QuecResult<String>) {
                        if (result.isSuccess) {
                            callback.onResult(
                                GsonUtils.pageResultFromJson(
                                    result.data,
                                    QuecCornJobModel::class.java
                                )
                            )
                        } else {
                            callback.onResult(result.newErrorInstance())
                        }

                    }
                }
            )
    }

    /**
     * 修改定时任务
     */
    fun updateCronJob(cornJobModel: QuecCornJobModel, callback: QuecCallback<Unit>) {
        // Values are Any? because the timers and enabled fields are not strings.
        val body = HashMap<String, Any?>()
        body["pk"] = cornJobModel.productKey
        body["dk"] = cornJobModel.deviceKey
        // An empty type is left out of the body.
        if (!TextUtils.isEmpty(cornJobModel.type)) {
            body["type"] = cornJobModel.type!!
        }
        // ruleId is written unconditionally; it identifies the job being updated, unlike in
        // addCronJob.
        val ruleId = cornJobModel.ruleId
        body["ruleId"] = ruleId
        // Timers and enabled are included only when non-null, so the body carries just the fields
        // the model sets.
        if (cornJobModel.timers != null) {
            body["timers"] = cornJobModel.timers!!
        }
        if (cornJobModel.enabled != null) {
            body["enabled"] = cornJobModel.enabled!!
        }

        // The dayOfWeek key is always present: an empty or null value is sent as "".
        if (!TextUtils.isEmpty(cornJobModel.dayOfWeek)) {
            body["dayOfWeek"] = cornJobModel.dayOfWeek!!
        } else {
            body["dayOfWeek"] = ""
        }
        // The query options are null here because everything travels in the body.
        QuecHttp
            .requestAsync(
                EndUserApiUrls.setCronJobUrl(),
                HttpMethod.PUT,
                Unit::class.java,
                body,
                null,
                callback
            )
    }

    /**
     * 添加定时任务
     */
    fun addCronJob(cornJobModel: QuecCornJobModel, callback: QuecCallback<String>) {
        // Builds the same body as updateCronJob except for ruleId, which the server returns
        // instead.
        val body = HashMap<String, Any?>()
        body["pk"] = cornJobModel.productKey
        body["dk"] = cornJobModel.deviceKey
        if (!TextUtils.isEmpty(cornJobModel.type)) {
            body["type"] = cornJobModel.type!!
        }
        if (cornJobModel.timers != null) {
            body["timers"] = cornJobModel.timers!!
        }
        if (cornJobModel.enabled != null) {
            body["enabled"] = cornJobModel.enabled!!
        }

        // dayOfWeek falls back to "" here too, so the key is always sent.
        if (!TextUtils.isEmpty(cornJobModel.dayOfWeek)) {
            body["dayOfWeek"] = cornJobModel.dayOfWeek!!
        } else {
            body["dayOfWeek"] = ""
        }
        // Parses the reply into RuleResp and then hands the caller only the new ruleId as a
        // String.
        QuecHttp
            .requestAsync(
                EndUserApiUrls.addCornJobUrl(),
                HttpMethod.POST,
                RuleResp::class.java,
                body,
                null
            ) {
                // The success path reads it.data.ruleId directly.
                if (it.isSuccess) {
                    callback.onResult(QuecResult<String>(true, it.data.ruleId))
                } else {
                    callback.onResult(it.newErrorInstance())
                }
            }
    }

    /**
     * 批量删除定时任务
     */
    fun batchDeleteCronJob(
        ruleIdList: MutableList<String>,
        callback: QuecCallback<QuecCornJobDeleteListModel>
    ) {
        // The list of ids goes in the body of a DELETE request under "ruleIdList".
        val body = HashMap<String, Any?>()
        body["ruleIdList"] = ruleIdList
        QuecHttp.requestAsync(
            EndUserApiUrls.batchDeleteCronJobUrl(),
            HttpMethod.DELETE,
            QuecCornJobDeleteListModel::class.java,
            body,
            null,
            callback
        )
    }


    /**
     * 查询用户的设备列表
     */

    private fun handleUserDeviceList(
        callback: QuecCallback<QuecPageResponse<QuecDeviceModel>>,
        it: QuecResult<String?>
    ) {
        // Parses a page of devices from the raw string and adjusts each entry before passing the
        // page on.
        if (it.isSuccess) {
            val pageResp = GsonUtils.pageResultFromJson(
                it.data,
                QuecDeviceModel::class.java
            )

            // Both the page data and its list may be null, in which case the loop is skipped and
            // the page is delivered as parsed.
            pageResp.data?.list?.apply {
                // A capabilitiesBitmask of 0 is replaced by 1, so consumers never see 0 in this
                // list.
                forEach { item ->
                    if (item.capabilitiesBitmask == 0) {
                        item.capabilitiesBitmask = 1
                    }
                    item.isShared = item.isShared
                }
            }
            // The same page object is delivered with its entries changed in place.
            callback.onResult(pageResp)
        } else {
            // A failed request becomes an error result of the page type.
            callback.onResult(it.newErrorInstance())
        }
    }


    /**
     * 查询用户的设备列表
     */
    fun queryUserDeviceList(
        params: QuecDeviceListParamsModel,
        callback: QuecCallback<QuecPageResponse<QuecDeviceModel>>
    ) {
        // Unlike getCronJobList, page, pageSize and isAssociation are sent even when zero or
        // false.
        val inputParam: HashMap<String, String> = HashMap()
        // The optional filters are added only when non-empty; the !! is covered by the isEmpty
        // check.
        if (!TextUtils.isEmpty(params.deviceName)) {
            inputParam["deviceName"] = params.deviceName!!
        }
        inputParam["page"] = params.pageNumber.toString()
        inputParam["pageSize"] = params.pageSize.toString()
        inputParam["isAssociation"] = params.isAssociation.toString()
        if (!TextUtils.isEmpty(params.secondItemCode)) {
            inputParam["secondItemCode"] = params.secondItemCode!!
        }
        if (!TextUtils.isEmpty(params.pkList)) {
            inputParam["pkList"] = params.pkList!!
        }
        // Requests a raw string so handleUserDeviceList can apply the bitmask adjustment after
        // parsing.
        QuecHttp.requestString(
            EndUserApiUrls.userDeviceListUrl(),
            HttpMethod.GET,
            null,
            QuecRequestOption().apply { urlParams = inputParam }
        ) {
            handleUserDeviceList(callback, it)
        }
    }

    /**
     * Success is parsed into a product page. Failure builds a fresh result carrying code, msg and
     * subCode instead of calling newErrorInstance.
     */
    private fun handleProductResult(
        callback: QuecCallback<QuecPageResponse<QuecProductModel>>,
        it: QuecResult<String?>
    ) {
        // The JSON in it.data is parsed only on success.
        if (it.isSuccess) {
            callback.onResult(
                GsonUtils.pageResultFromJson(
                    it.data,
                    QuecProductModel::class.java
                )
            )
        } else {
            // Code, message and subCode are copied into a new result with null data.
            callback.onResult(
                QuecResult(
                    false, null, it.code, it.msg,
                    it.subCode
                )
            )
        }
    }


    /**
     * 获取已绑定产品列表
     */
    fun getUserProductList(
        productKey: String?, pageNumber: Int, pageSize: Int,
        callBack: QuecCallback<QuecPageResponse<QuecProductModel>>
    ) {
        // The pk filter is optional. Page values of zero or below are left out, as in
        // getCronJobList.
        val inputParams = HashMap<String, String>()
        if (!productKey.isNullOrEmpty()) {
            inputParams["pk"] = productKey
        }
        if (pageNumber > 0) {
            inputParams["page"] = pageNumber.toString()
        }
        if (pageSize > 0) {
            inputParams["pageSize"] = pageSize.toString()
        }
        // Passes the callback parameter, spelled callBack here, to handleProductResult.
        QuecHttp.requestString(
            EndUserApiUrls.getProductListUrl(),
            HttpMethod.GET,
            null,
            QuecRequestOption().apply { urlParams = inputParams }
        ) {
            handleProductResult(callBack, it)
        }
    }


    /**
     * Runs on both success and failure and changes only a non-null model. The same result object
     * then goes to the caller.
     */
    private fun handleDeviceInfo(
        callback: QuecCallback<QuecDeviceModel>,
        it: QuecResult<QuecDeviceModel>
    ) {
        // A failed result may carry no data, and the safe-call below skips it.
        val model = it.data
        model?.apply {
            // The bitmask is normalized to 1 when it is 0, matching handleUserDeviceList.
            if (model.capabilitiesBitmask == 0) {
                model.capabilitiesBitmask = 1
            }
            model.isShared = model.isShared
        }
        // Delivered whether or not the request succeeded.
        callback.onResult(it)

    }

    /**
     * 查询设备信息
     */
    fun queryDeviceInfo(
        deviceKey: String,
        productKey: String,
        callback: QuecCallback<QuecDeviceModel>
    ) {
        // Either key is left out when empty, so a call with only a device key sends just dk.
        val inputParam = HashMap<String, String>()
        if (!TextUtils.isEmpty(productKey)) {
            inputParam["pk"] = productKey
        }
        if (!TextUtils.isEmpty(deviceKey)) {
            inputParam["dk"] = deviceKey
        }
        // The typed reply goes through handleDeviceInfo for normalization before reaching the
        // caller.
        QuecHttp.requestAsync(
            EndUserApiUrls.deviceInfoUrl(),
            HttpMethod.GET,
            QuecDeviceModel::class.java,
            null,
            QuecRequestOption().apply { urlParams = inputParam }
        ) {
            handleDeviceInfo(callback, it)
        }
    }

    /**
     * 修改设备名字
     */
    fun changeDeviceInfo(
        deviceName: String,
        productKey: String,
        deviceKey: String,
        callback: QuecCallback<Unit>
    ) {
        // Name, pk and dk are sent as a form body of a PUT.
        val inputParam = HashMap<String, String>()
        inputParam["deviceName"] = deviceName
        inputParam["pk"] = productKey
        inputParam["dk"] = deviceKey
        QuecHttp.requestAsync(
            EndUserApiUrls.setDeviceInfoUrl(),
            HttpMethod.PUT,
            Unit::class.java,
            null,
            QuecRequestOption().apply { formBody = inputParam },
            callback
        )
    }


    /**
     * 解绑设备
     */
    fun unbindDevice(
        deviceKey: String,
        productKey: String,
        isInit: Boolean,
        random: String?,
        resetCredentials: String?,
        callback: QuecCallback<Unit>
    ) {

        // Traces the call before any request is built.
        IDevServiceImpl.trace("unbindDevice")

        // isInit is sent as the text "true" or "false".
        val inputParam = HashMap<String, String>()
        inputParam["pk"] = productKey
        inputParam["dk"] = deviceKey
        inputParam["isInit"] = isInit.toString()

        // random is added only when non-empty; the !! is covered by that check.
        if (!TextUtils.isEmpty(random)) {
            inputParam["random"] = random!!
        }

        // The reset credentials are sent under the key pureBtResetCredentials, not under the
        // parameter's name.
        if (!TextUtils.isEmpty(resetCredentials)) {
            inputParam["pureBtResetCredentials"] = resetCredentials!!
        }

        // A DELETE with a form body. The reply is parsed as the single-device unbind model, whose
        // bindingSum decides what happens next.
        QuecHttp
            .requestAsync(
                EndUserApiUrls.unbundlingDeviceDkUrl(),
                HttpMethod.DELETE,
                QuecBatchUnbindModel.QuecBatchUnbindDeviceModel::class.java,
                null,
                QuecRequestOption().apply { formBody = inputParam }
            ) {
                handleUnbindResult(productKey, deviceKey, callback, it)
            }
    }

    /**
     * Updates the channel manager and then notifies each listener before the caller's callback
     * runs. A failed request skips both notifications.
     */
    private fun handleUnbindResult(
        productKey: String,
        deviceKey: String,
        callback: QuecCallback<Unit>,
        it: QuecResult<QuecBatchUnbindModel.QuecBatchUnbindDeviceModel>
    ) {
        if (it.isSuccess) {

            // A bindingSum of 0 means no bindings remain, so isRemove is true. A value of 2, for
            // example, gives false.
            val isRemove = it.data.bindingSum == 0

            // The channel manager is told first, with the same isRemove flag that the listeners
            // receive.
            QuecIotChannelManager.getInstance().unbindDevice(productKey, deviceKey, isRemove)

            // 通知解绑
            listeners.forEach { listener ->
                listener.onDeviceInit(productKey, deviceKey, isRemove)
            }
            // Success is reported as Unit; the bindingSum itself is not passed on.
            callback.onResult(QuecResult(true, Unit))
        } else {
            callback.onResult(it.newErrorInstance())
        }
    }

    /**
     * 解绑多个设备
     */
    fun batchUnbindDevice(
        isInit: Boolean,
        deviceList: List<QuecDeviceModel>,
        callback: QuecCallback<QuecBatchUnbindModel>
    ) {
        // Traces the call before the body is built.
        IDevServiceImpl.trace("batchUnbindDevice")

        // 构建请求参数
        val body = HashMap<String, Any?>().apply {
            // Unlike familyParams, any non-null family id is put here, including an empty string.
            FamilyUtils.getFamilyId()?.let { put("fid", it) }
            // Each device becomes one entry carrying its own keys, share code, gdid and random.
            // The single isInit flag applies to every entry.
            put("pkdkDtoList", arrayListOf<UnbindingDeviceBean>().apply {
                deviceList.forEach { item ->
                    add(UnbindingDeviceBean().apply {
                        pk = item.productKey
                        dk = item.deviceKey
                        shareCode = item.shareCode
                        gdid = item.gdid
                        init = isInit
                        random = item.random
                    })
                }
            })
        }

        // 发起请求
        QuecHttp.requestAsync(
            EndUserApiUrls.batchUnbindlingDeviceUrl(),
            HttpMethod.DELETE,
            QuecBatchUnbindModel::class.java,
            body,
            null
        ) {
            handleBatchUnbindResult(deviceList, callback, it)
        }
    }

    /**
     * Only entries in successList trigger channel and listener updates. The unmodified result goes
     * to the caller in every case, failures included.
     */
    private fun handleBatchUnbindResult(
        originList: List<QuecDeviceModel>,
        callback: QuecCallback<QuecBatchUnbindModel>,
        result: QuecResult<QuecBatchUnbindModel>
    ) {
        if (result.isSuccess) {
            // 对解绑成功的设备通知状态变化
            result.data?.successList?.forEach { successItem ->
                val isRemove = successItem.bindingSum == 0
                // Matches on both product key and device key, so two devices that share a device
                // key under different products stay distinct.
                originList.find {
                    it.productKey == successItem.pk && it.deviceKey == successItem.dk
                }?.let { device ->

                    QuecIotChannelManager.getInstance()
                        .unbindDevice(device.productKey, device.deviceKey, isRemove)

                    // Listeners are notified per matched device, right after the channel manager.
                    listeners.forEach {
                        it.onDeviceInit(
                            device.productKey, device.deviceKey,
                            isRemove
                        )
                    }
                } ?: run {
                    // A success entry whose pk and dk are absent from the request list only
                    // produces a warning and no notification.
                    Logger.warn("QuecDeviceService", "batchUnbindDevice: device not found")
                }
            }
        }
        // Delivered unchanged, including any entries in the reply that were not in the successful
        // list.
        callback.onResult(result)
    }


    /**
     * 根据pk查询绑定相关的设备信息
     */
    fun getDeviceInfoByBinding(
        productKey: String,
        callback: QuecCallback<QuecDeviceBindInfoModel>
    ) {

        // Starts from the family parameters, so fid is included when a family is set.
        val inputParam = familyParams()
        inputParam["pk"] = productKey
        QuecHttp.requestAsync(
            EndUserApiUrls.getDeviceInfoByBindingUrl(),
            HttpMethod.GET,
            QuecDeviceBindInfoModel::class.java,
            null,
            QuecRequestOption().apply { urlParams = inputParam }, callback
        )
    }

    /**
     * 绑定设备（使用dk）
     */
    fun bindDeviceDk(
        deviceKey: String,
        productKey: String,
        deviceName: String?,
        callback: QuecCallback<DeviceBindPkDkModel>
    ) {
        // Binds by device key, with fid when available, sent as a form body.
        val inputParam = familyParams()
        inputParam["pk"] = productKey
        inputParam["dk"] = deviceKey
        // deviceName is optional; if it is missing, no name is sent.
        if (!TextUtils.isEmpty(deviceName)) {
            inputParam["deviceName"] = deviceName!!
        }
        QuecHttp.requestAsync(
            EndUserApiUrls.bindDeviceDkUrl(),
            HttpMethod.POST,
            DeviceBindPkDkModel::class.java,
            null,
            QuecRequestOption().apply { formBody = inputParam },
            callback
        )
    }


    /**
     * 绑定设备（使用SN）
     */
    fun bindDeviceSn(
        serialNumber: String,
        productKey: String,
        deviceName: String?,
        callback: QuecCallback<QuecDeviceBindSNModel>
    ) {
        // Like bindDeviceDk but identifies the device by serial number under "sn".
        val inputParam = familyParams()
        inputParam["pk"] = productKey
        inputParam["sn"] = serialNumber
        if (!TextUtils.isEmpty(deviceName)) {
            inputParam["deviceName"] = deviceName!!
        }
        QuecHttp.requestAsync(
            EndUserApiUrls.bindDeviceSnUrl(),
            HttpMethod.POST,
            QuecDeviceBindSNModel::class.java,
            null,
            QuecRequestOption().apply { formBody = inputParam },
            callback
        )
    }

    /**
     * 绑定设备（近场）
     */
    fun bindDeviceNearField(
        productKey: String, deviceKey: String, password: String?,
        random: String, deviceName: String?, capabilitiesBitmask: Int, encryptedBindingSecret: String,
        callback: QuecCallback<QuecDeviceBindNearModel>
    ) {

        // The family parameters form the base of the near-field binding form.
        val inputParam = familyParams()
        inputParam["pk"] = productKey
        inputParam["dk"] = deviceKey

        // The pwd key is always present; a null or empty password is sent as "".
        inputParam["pwd"] = if (!TextUtils.isEmpty(password)) {
            password!!
        } else {
            ""
        }

        inputParam["random"] = random
        if (!TextUtils.isEmpty(deviceName)) {
            inputParam["deviceName"] = deviceName!!
        }

        // A bitmask of zero or below is left out; 3, for example, is sent as "3".
        if (capabilitiesBitmask > 0) {
            inputParam["capabilitiesBitmask"] = capabilitiesBitmask.toString()
        }
        // The secret is left out of the form when empty, yet still appended to the signature
        // input.
        if (!TextUtils.isEmpty(encryptedBindingSecret)) {
            inputParam["encryptedBindingSecret"] = encryptedBindingSecret
        }

        // 添加签名
        val signature = EncryptUtils.sha256(
            productKey +
                    deviceKey + random + encryptedBindingSecret + ServerUrls.getDomainSecret()
        )

        // The signature is added last, after every signed value is final.
        inputParam["signature"] = signature

        QuecHttp.requestAsync(
            EndUserApiUrls.deviceBindingByNearFieldUrl(),
            HttpMethod.POST,
            QuecDeviceBindNearModel::class.java,
            null,
            QuecRequestOption().apply { formBody = inputParam },
            callback
        )
    }

    /**
     * 二维码绑定
     */
    fun bindDeviceByQrCode(
        serialNumber: String, deviceName: String?,
        callback: QuecCallback<QuecDeviceBindSNModel>
    ) {
        // The scanned code is sent under "qrCode" even though the parameter is named serialNumber.
        val inputParam = familyParams()
        inputParam["qrCode"] = serialNumber
        if (!TextUtils.isEmpty(deviceName)) {
            inputParam["deviceName"] = deviceName!!
        }

        QuecHttp.requestAsync(
            EndUserApiUrls.deviceBindingByQrCodeUrl(),
            HttpMethod.POST,
            QuecDeviceBindSNModel::class.java,
            null,
            QuecRequestOption().apply { formBody = inputParam },
            callback
        )
    }

    /**
     * 绑定设备（纯蓝牙）
     */
    fun bindDeviceByPureBt(
        encryptedBindingCode: String, productKey: String,
        deviceKey: String, password: String?, random: String, deviceName: String?,
        capabilitiesBitmask: Int, encryptedNewBindingSecret: String,
        encryptedOldBindingSecret: String?, callback: QuecCallback<Unit>
    ) {
        // Builds the pure-Bluetooth binding form on top of the family parameters.
        val inputParam = familyParams()
        inputParam["encryptedBindingCode"] = encryptedBindingCode
        inputParam["pk"] = productKey
        inputParam["dk"] = deviceKey
        // pwd must be set before the signature below, which reads it back from the map.
        inputParam["pwd"] = if (!TextUtils.isEmpty(password)) {
            password!!
        } else {
            ""
        }
        inputParam["random"] = random
        if (!TextUtils.isEmpty(deviceName)) {
            inputParam["deviceName"] = deviceName!!
        }

        // Only a positive bitmask is sent.
        if (capabilitiesBitmask > 0) {
            inputParam["capabilitiesBitmask"] = capabilitiesBitmask.toString()
        }

        // Each encrypted secret is sent only when non-empty; the old one may also be null.
        if (!TextUtils.isEmpty(encryptedNewBindingSecret)) {
            inputParam["encryptedNewBindingSecret"] = encryptedNewBindingSecret
        }

        if (!TextUtils.isEmpty(encryptedOldBindingSecret)) {
            inputParam["encryptedOldBindingSecret"] = encryptedOldBindingSecret!!
        }

        // Signs pk + dk + encryptedBindingCode + the stored pwd + the domain secret. Because pwd
        // is read from the map, a null password contributes "" rather than the text "null".
        val signature = EncryptUtils.sha256(
            productKey + deviceKey + encryptedBindingCode + inputParam["pwd"] +
                    ServerUrls.getDomainSecret()
        )

        // Added after the hash so the signature is not part of its own input.
        inputParam["signature"] = signature

        QuecHttp.requestAsync(
            EndUserApiUrls.deviceBindingByPureBtUrl(),
            HttpMethod.POST,
            Unit::class.java,
            null,
            QuecRequestOption().apply {
                formBody = inputParam
            },
            callback
        )
    }

    /**
     * 绑定设备（WIFI/Cellular）
     */
    fun bindDeviceWifi(
        authCode: String, productKey: String, deviceKey: String,
        deviceName: String?, capabilitiesBitmask: Int, callback: QuecCallback<QuecDeviceBindAuthCodeModel>
    ) {

        // Binds with an auth code; deviceName and a positive bitmask are the optional extras.
        val inputParam = familyParams()
        inputParam["pk"] = productKey
        inputParam["dk"] = deviceKey
        inputParam["authCode"] = authCode
        if (!TextUtils.isEmpty(deviceName)) {
            inputParam["deviceName"] = deviceName!!
        }
        if (capabilitiesBitmask > 0) {
            inputParam["capabilitiesBitmask"] = capabilitiesBitmask.toString()
        }

        QuecHttp.requestAsync(
            EndUserApiUrls.bindDeviceWifiUrl(),
            HttpMethod.POST, QuecDeviceBindAuthCodeModel::class.java,
            null, QuecRequestOption().apply { formBody = inputParam }, callback
        )
    }

    /**
     * 纯蓝牙绑定获取-清除绑定关系凭证
     */
    fun batchGetPureBtResetCredentials(
        deviceList: List<QuecPureBtResetEnterModel>,
        callback: QuecCallback<QuecPureBtResetModel>
    ) {
        // The device list itself is the request body, with no query options.
        QuecHttp.requestAsync(
            EndUserApiUrls.batchGetPureBtResetCredentialsUrl(),
            HttpMethod.POST, QuecPureBtResetModel::class.java,
            deviceList, null, callback
        )
    }


    /**
     * 查询产品的语音支持情况
     */
    fun getVoiceSupport(
        productKey: String, uid: String, account: String?,
        callback: QuecCallback<QuecVoiceSupport>
    ) {
        // Uses productKey and uid keys plus the user domain from ServerUrls.
        val inputParam = HashMap<String, String>()
        inputParam["productKey"] = productKey
        inputParam["uid"] = uid
        inputParam["userDomain"] = ServerUrls.getUserDomain()
        // isNullOrBlank also skips an account that contains only whitespace, unlike the
        // isNullOrEmpty checks elsewhere.
        if (!account.isNullOrBlank()) {
            inputParam["account"] = account
        }


        // Sent as a GET with URL parameters only.
        QuecHttp.requestAsync(
            EndUserApiUrls.voiceProductSupportUrl(),
            HttpMethod.GET, QuecVoiceSupport::class.java,
            null, QuecRequestOption().apply { urlParams = inputParam }, callback
        )
    }

    /**
     * 设置离线告警
     */
    fun setOfflineReminder(
        productKey: String, deviceKey: String, enableOfflineReminder: Int,
        callback: QuecCallback<Unit>
    ) {
        // The flag stays an Int in the body map, the same type that getOfflineReminderInfo reads
        // back.
        val inputParam = HashMap<String, Any?>()
        inputParam["productKey"] = productKey
        inputParam["deviceKey"] = deviceKey
        inputParam["enableOfflineReminder"] = enableOfflineReminder
        // A POST with the map as its body and no query options.
        QuecHttp.requestAsync(
            EndUserApiUrls.setOfflineReminderUrl(),
            HttpMethod.POST, Unit::class.java, inputParam,
            null, callback
        )
    }

}
