/*
 * Wraps the group-device backend endpoints in one stateless singleton. Most methods build a body,
 * URL parameters or form body and pass them to QuecHttp.requestAsync with the expected response
 * class, so the caller's QuecCallback receives the decoded result directly. Endpoints that answer
 * with arrays or raw page JSON go through private parse helpers, which reshape successful results
 * and pass failures on as error instances. Product TSL lookup first checks the network, then
 * either requests it through the registered HttpEngine and caches the response per user and group,
 * or reads that cache when offline. Two methods open screens through a navigator resolved from the
 * service manager.
 */
package app.group.service

import app.devicecache.TslCacheLoader
import app.family.callback2.HttpEngine
import app.family.callback2.ResponseCallback
import KeyValueStore.PreferenceHelper
import tsl.TslLoadCallback
import com.galrenex.app.device.bean.DpsHttpExtraDataBean
import com.galrenex.app.device.bean.QuecProductTSLInfoModel
import com.galrenex.app.device.utils.AutoAction
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.CacheDataUtils
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.basic.common.utils.NetworkUtils
import com.galrenex.sdk.group.bean.QuecGroupBasicInfoBean
import com.galrenex.sdk.group.bean.QuecGroupBatchResultBean
import com.galrenex.sdk.group.bean.QuecGroupBean
import com.galrenex.sdk.group.bean.QuecGroupCreateBean
import com.galrenex.sdk.group.bean.QuecGroupCreateDeviceBean
import com.galrenex.sdk.group.bean.QuecGroupCreateResultBean
import com.galrenex.sdk.group.bean.QuecGroupDeviceBean
import com.galrenex.sdk.group.bean.QuecGroupShareInfoBean
import com.galrenex.sdk.group.repository.GroupApiUrls
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel
import groupapi.GroupNavigator
import registry.ServiceRegistry
import service.locator.ServiceManager
import servicekeys.ServiceNames
import android.content.Context
import com.galrenex.sdk.group.bean.QuecGroupDeviceCheckBean

/**
 * Implementing DataPointsUploader lets callers reach data-point reporting and uploading through
 * that interface as well as through this object.
 */
internal object GroupApi : DataPointsUploader {

    /**
     * The create bean is posted unchanged as the body, with no request options, and the response
     * is decoded as a QuecGroupCreateResultBean.
     */
    fun createGroup(bean: QuecGroupCreateBean, callback: QuecCallback<QuecGroupCreateResultBean>) {
        QuecHttp.requestAsync(
            GroupApiUrls.addGroupDeviceUrl,
            http.HttpMethod.POST,
            QuecGroupCreateResultBean::class.java,
            bean,
            null,
            callback
        )
    }

    fun updateGroupDevice(
        groupId: String,
        groupDeviceName: String,
        fid: String?,
        frid: String?,
        callback: QuecCallback<Unit>
    ) {
        // gdid and groupDeviceName are always sent. fid and frid are added only when non-null and
        // non-empty, so either value left out means its key is absent from the body, not sent
        // blank.
        val body = hashMapOf<String, Any>(
            "gdid" to groupId,
            "groupDeviceName" to groupDeviceName,
        )
        if (!fid.isNullOrEmpty()) body["fid"] = fid
        if (!frid.isNullOrEmpty()) body["frid"] = frid
        QuecHttp.requestAsync(
            GroupApiUrls.setGroupDeviceBasicsUrl,
            http.HttpMethod.PUT,
            Unit::class.java,
            body,
            null,
            callback
        )
    }

    /**
     * The response is requested as an array of share beans, and parseShareListResult turns it into
     * a List. The group id travels as a URL parameter, not in a body.
     */
    fun getShareInfoList(groupId: String, callback: QuecCallback<List<QuecGroupShareInfoBean>>) {
        QuecHttp.requestAsync(
            GroupApiUrls.groupDeviceShareUserListUrl,
            http.HttpMethod.GET,
            Array<QuecGroupShareInfoBean>::class.java,
            null,
            QuecRequestOption().apply { urlParams = hashMapOf("gdid" to groupId) }
        ) { parseShareListResult(callback, it) }
    }

    /**
     * The whole id list, fid and isCommonUsed flag go in one POST body, and the outcome for the
     * batch comes back as a single QuecGroupBatchResultBean.
     */
    fun batchUpdateGroups(
        gdidList: List<String>,
        fid: String,
        isCommonUsed: Boolean,
        callback: QuecCallback<QuecGroupBatchResultBean>
    ) {
        val body: MutableMap<String, Any?> = mutableMapOf()
        body["gdidList"] = gdidList
        body["fid"] = fid
        body["isCommonUsed"] = isCommonUsed
        QuecHttp.requestAsync(
            GroupApiUrls.getBatchAddCommonGroupDeviceUrl,
            http.HttpMethod.POST,
            QuecGroupBatchResultBean::class.java,
            body,
            null,
            callback
        )
    }

    fun getGroupDetail(gdid: String, callback: QuecCallback<QuecGroupBean>) {
        QuecHttp.requestAsync(
            GroupApiUrls.groupDeviceInfoUrl,
            http.HttpMethod.GET,
            QuecGroupBean::class.java,
            null,
            QuecRequestOption().apply { urlParams = hashMapOf("gdid" to gdid) },
            callback
        )
    }

    fun getGroupByShareCode(shareCode: String, callback: QuecCallback<QuecGroupBasicInfoBean>) {
        QuecHttp.requestAsync(
            GroupApiUrls.getGroupDeviceByShareCodeUrl,
            http.HttpMethod.GET,
            QuecGroupBasicInfoBean::class.java,
            null,
            QuecRequestOption().apply { urlParams = hashMapOf("shareCode" to shareCode) },
            callback
        )
    }

    /**
     * This only forwards to the DataPointsUploader implementation through super, so its behaviour
     * is whatever that interface provides.
     */
    override fun reportDataPoints(
        data: List<QuecIotDataPointsModel.DataModel>,
        gdid: String,
        extraData: DpsHttpExtraDataBean?,
        callback: QuecCallback<Unit>
    ) {
        super.reportDataPoints(data, gdid, extraData, callback)
    }

    /** Opens the settings of a group device (device: its JSON). */
    fun openGroupManage(context: Context, device: String) {
        navigator(context).openDeviceGroupSettings(context, device)
    }

    /** Opens the group editor with the devices checked for grouping. */
    fun checkDeviceGroup(context: Context, devices: List<QuecGroupDeviceCheckBean>) {
        // The last two editor arguments are passed as null.
        navigator(context).openGroupEditor(context, devices, null, null)
    }

    /**
     * The navigator is resolved anew on every call rather than stored, so both screen-opening
     * methods use whatever the service manager returns under the GroupNavigator key at that
     * moment.
     */
    private fun navigator(context: Context): GroupNavigator =
        ServiceManager.getInstance().getService(context, ServiceNames.GroupNavigator.key())

    /**
     * The share code goes in a form body on a DELETE request, while the GET lookups in this object
     * put their keys in URL parameters.
     */
    fun cancelShare(shareCode: String, callback: QuecCallback<Unit>) {
        QuecHttp.requestAsync(
            GroupApiUrls.ownerUnShareGroupDeviceUrl,
            http.HttpMethod.DELETE,
            Unit::class.java,
            null,
            QuecRequestOption().apply { formBody = hashMapOf("shareCode" to shareCode) },
            callback
        )
    }

    fun enableShare(
        groupId: String,
        acceptingExpireAt: Long,
        isSharingAlwaysValid: Boolean,
        sharingExpireAt: Long,
        coverMark: Int,
        callback: QuecCallback<String>
    ) {
        // The map's value type is inferred from the mixed String, Long and Int entries. Expiry
        // times are sent exactly as given, with no unit conversion, and the response is decoded as
        // a String.
        val body = mutableMapOf(
            "gdid" to groupId,
            "acceptingExpireAt" to acceptingExpireAt,
            "sharingExpireAt" to sharingExpireAt,
            "coverMark" to coverMark,
        )
        QuecHttp.requestAsync(
            GroupApiUrls.getShareGroupDeviceInfoUrl,
            http.HttpMethod.POST,
            String::class.java,
            body,
            null,
            callback
        )
    }

    /**
     * The response is requested as an array and converted to a List by parseDeviceListResult
     * before reaching the callback.
     */
    fun createGroupDevices(
        fid: String,
        deviceList: List<QuecGroupCreateDeviceBean>,
        callback: QuecCallback<List<QuecGroupDeviceBean>>
    ) {
        val body: MutableMap<String, Any?> = mutableMapOf()
        body["fid"] = fid
        body["deviceList"] = deviceList
        QuecHttp.requestAsync(
            GroupApiUrls.groupDeviceToBeAddedUrl,
            http.HttpMethod.POST,
            Array<QuecGroupDeviceBean>::class.java,
            body,
            null
        ) { parseDeviceListResult(callback, it) }
    }

    fun pageGroupDevices(
        fid: String,
        gdid: String,
        deviceList: List<QuecGroupCreateDeviceBean?>,
        page: Int,
        pageSize: Int,
        callback: QuecCallback<QuecPageResponse<QuecGroupDeviceBean>>
    ) {
        val body: MutableMap<String, Any?> = mutableMapOf()
        body["fid"] = fid
        body["deviceList"] = deviceList
        body["page"] = page
        body["pageSize"] = pageSize
        // An empty gdid leaves the key out of the body. fid, the device list (which may hold
        // nulls), page and pageSize are always sent unchecked.
        if (gdid.isNotEmpty()) body["gdid"] = gdid
        // requestString delivers the raw JSON text, which parseGroupDeviceResult then turns into a
        // page response.
        QuecHttp.requestString(
            GroupApiUrls.groupDeviceOptionalDeviceListUrl,
            http.HttpMethod.POST,
            body,
            null
        ) { parseGroupDeviceResult(callback, it) }
    }

    fun getProductTsl(
        groupId: String,
        codeList: String?,
        callback: QuecCallback<QuecProductTSLInfoModel>
    ) {
        val body: MutableMap<String, String> = mutableMapOf()
        body["gdid"] = groupId
        // codeList is added only when non-null and non-empty, so the request can go out with gdid
        // alone.
        if (!codeList.isNullOrEmpty()) body["codeList"] = codeList
        // The uid is read from default preferences with "" as fallback. An empty uid disables both
        // the offline cache read and the cache write, though the online request still runs.
        val listener: NetworkUtils.NetworkListener =
            NetworkCheckListener(body, PreferenceHelper.getDefault().getString("uid", ""), groupId, callback)
        // The request itself is deferred to NetworkCheckListener.onResult, which runs once the
        // network check reports.
        NetworkUtils.checkNetwork(listener, QuecBaseApp.getInstance())
    }

    /**
     * Follows the same DELETE-with-form-body pattern as cancelShare, against a different URL.
     */
    fun removeShare(shareCode: String, callback: QuecCallback<Unit>) {
        QuecHttp.requestAsync(
            GroupApiUrls.getUnShareGroupDeviceUrl,
            http.HttpMethod.DELETE,
            Unit::class.java,
            null,
            QuecRequestOption().apply { formBody = hashMapOf("shareCode" to shareCode) },
            callback
        )
    }

    fun batchDeleteGroups(gdidList: List<String>, callback: QuecCallback<QuecGroupBatchResultBean>) {
        // The ids are joined with commas into one URL parameter; for example, ["g1","g2"] becomes
        // gdidList=g1,g2, and an empty list sends an empty value.
        QuecHttp.requestAsync(
            GroupApiUrls.batchDeleteGroupDeviceUrl,
            http.HttpMethod.DELETE,
            QuecGroupBatchResultBean::class.java,
            null,
            QuecRequestOption().apply { urlParams = hashMapOf("gdidList" to gdidList.joinToString(",")) },
            callback
        )
    }

    override fun uploadDataPoints(
        data: List<QuecIotDataPointsModel.DataModel>,
        gdid: String,
        extraData: DpsHttpExtraDataBean?,
        qos: Int?,
        callback: QuecCallback<Unit>
    ) {
        // Data points are converted by AutoAction and serialized to a JSON string, so "data" is a
        // string inside the body. A null qos is sent as 1, while an explicit 0 is sent as 0.
        val params = mutableMapOf<String, Any?>(
            "data" to GsonUtils.toJson2(AutoAction().convertDataPoints(data, "")),
            "gdid" to gdid,
            "qos" to (qos ?: 1)
        )
        // With extraData present, type is always sent. Each other field is added only when greater
        // than zero, so zero or negative values omit the key. cover is sent under the key
        // "isCover".
        extraData?.let {
            params["type"] = it.type
            if (it.cacheTime > 0) params["cacheTime"] = it.cacheTime
            if (it.isCache > 0) params["isCache"] = it.isCache
            if (it.cover > 0) params["isCover"] = it.cover
            if (it.dataFormat > 0) params["dataFormat"] = it.dataFormat
        }
        QuecHttp.requestAsync(
            GroupApiUrls.controlDevicesByGroupDevice,
            http.HttpMethod.POST,
            Unit::class.java,
            params,
            null,
            callback
        )
    }

    /**
     * A single POST moves every listed group to newFrid, and per-batch results come back in
     * QuecGroupBatchResultBean.
     */
    fun changeFrid(
        gdidList: List<String>,
        newFrid: String,
        callback: QuecCallback<QuecGroupBatchResultBean>
    ) {
        val body: MutableMap<String, Any?> = mutableMapOf()
        body["gdidList"] = gdidList
        body["newFrid"] = newFrid
        QuecHttp.requestAsync(
            GroupApiUrls.batchMovingGroupDeviceRoom,
            http.HttpMethod.POST,
            QuecGroupBatchResultBean::class.java,
            body,
            null,
            callback
        )
    }

    fun updateGroupWithDevices(
        groupId: String,
        groupDeviceName: String,
        fid: String?,
        frid: String?,
        isCommonUsed: Boolean,
        deviceList: List<QuecGroupCreateDeviceBean?>,
        callback: QuecCallback<QuecGroupCreateResultBean>
    ) {
        // This extends the updateGroupDevice body with isCommonUsed and the device list. fid and
        // frid are still omitted when null or empty, and the device list may carry null entries as
        // given.
        val body: MutableMap<String, Any?> = hashMapOf()
        body["gdid"] = groupId
        body["groupDeviceName"] = groupDeviceName
        if (!fid.isNullOrEmpty()) body["fid"] = fid
        if (!frid.isNullOrEmpty()) body["frid"] = frid
        body["isCommonUsed"] = isCommonUsed
        body["deviceList"] = deviceList
        QuecHttp.requestAsync(
            GroupApiUrls.setGroupDeviceDeviceInfoUrl,
            http.HttpMethod.PUT,
            QuecGroupCreateResultBean::class.java,
            body,
            null,
            callback
        )
    }

    /**
     * This POST has no body; the share code goes only in the URL parameters.
     */
    fun refreshShareCode(shareCode: String, callback: QuecCallback<Unit>) {
        QuecHttp.requestAsync(
            GroupApiUrls.acceptanceGroupDeviceShare,
            http.HttpMethod.POST,
            Unit::class.java,
            null,
            QuecRequestOption().apply { urlParams = hashMapOf("shareCode" to shareCode) },
            callback
        )
    }

    fun queryDeviceTsl(
        gdid: String,
        productKey: String,
        deviceKey: String,
        codeList: String,
        callback: TslLoadCallback
    ) {
        // The builder collects the group, product and device keys, the code list and the callback,
        // and load() runs immediately. Results therefore arrive on the TslLoadCallback, not on a
        // QuecCallback.
        TslCacheLoader.Builder()
            .withGdid(gdid)
            .withProductKey(productKey)
            .withDeviceKey(deviceKey)
            .withCodeList(codeList)
            .withCallback(callback)
            .build()
            .load()
    }

    /**
     * 解析设备列表响应
     */
    private fun parseDeviceListResult(
        callback: QuecCallback<List<QuecGroupDeviceBean>>,
        result: QuecResult<*>
    ) {
        // The cast to Array<QuecGroupDeviceBean> relies on createGroupDevices having requested
        // that exact class.
        if (result.isSuccess) {
            callback.onResult(
                QuecResult(
                    true,
                    (result.data as Array<QuecGroupDeviceBean>).toList()
                )
            )
        } else {
            // The failure is re-wrapped with newErrorInstance so a callback with a different type
            // parameter can receive it.
            callback.onResult(result.newErrorInstance())
        }
    }

    /**
     * 解析分享列表响应
     */
    private fun parseShareListResult(
        callback: QuecCallback<List<QuecGroupShareInfoBean>>,
        result: QuecResult<*>
    ) {
        // The cast depends on getShareInfoList requesting Array<QuecGroupShareInfoBean>. Failures
        // are re-wrapped the same way.
        if (result.isSuccess) {
            callback.onResult(
                QuecResult(
                    true,
                    (result.data as Array<QuecGroupShareInfoBean>).toList()
                )
            )
        } else {
            callback.onResult(result.newErrorInstance())
        }
    }

    /**
     * 解析分页组设备响应
     */
    private fun parseGroupDeviceResult(
        callback: QuecCallback<QuecPageResponse<QuecGroupDeviceBean>>,
        result: QuecResult<*>
    ) {
        // data is a String here only because pageGroupDevices used requestString, not
        // requestAsync.
        if (result.isSuccess) {
            callback.onResult(
                GsonUtils.pageResultFromJson(
                    result.data as String,
                    QuecGroupDeviceBean::class.java
                )
            )
        } else {
            callback.onResult(result.newErrorInstance())
        }
    }

    /**
     * Holds one getProductTsl call's parameters, uid, group id and callback until the network
     * check answers. Each call creates its own instance, so concurrent lookups do not share state.
     */
    private class NetworkCheckListener(
        private val mParams: Map<String, String>,
        private val mUid: String?,
        private val mGroupId: String,
        private val mCallback: QuecCallback<QuecProductTSLInfoModel>
    ) : NetworkUtils.NetworkListener {
        override fun onResult(isConnect: Boolean) {
            if (isConnect) {
                // The online path uses the HttpEngine from ServiceRegistry and sends the gdid and
                // optional codeList parameters as a GET. TslResponseListener both delivers the
                // result and caches the raw response.
                ServiceRegistry.getInstance()
                    .getService(HttpEngine::class.java)
                    .post2(
                        GroupApiUrls.getGroupDevicePropertyValue,
                        http.HttpMethod.GET,
                        mParams,
                        TslResponseListener(mCallback, mUid, mGroupId)
                    )
            } else {
                // Offline: fall back to the cached TSL for this user and group
                if (!mUid.isNullOrEmpty()) {
                    // The cache entry is addressed by uid, with the group id in both key positions
                    // and the remaining two as null. These are the same arguments
                    // TslResponseListener.onSuccess saves under, so both sides address one entry.
                    val cacheValue = CacheDataUtils.getHomeCacheDetailed(
                        mUid, mGroupId, mGroupId, null, null
                    )
                    if (!cacheValue.isNullOrEmpty()) {
                        mCallback.onResult(
                            GsonUtils.resultFromJson(
                                cacheValue,
                                QuecProductTSLInfoModel::class.java
                            )
                        )
                        // Returning here stops the network-error result below from also reaching
                        // the callback after a cache hit.
                        return
                    }
                }
                // This is reached when offline with either an empty uid or no cached value, and it
                // reports a failure with FAILURE_CODE and the message "network error".
                mCallback.onResult(QuecResult(false, null, QuecResult.FAILURE_CODE, "network error"))
            }
        }

        private class TslResponseListener constructor(private val mCallback: QuecCallback<QuecProductTSLInfoModel>,
            mUid: String?,
            mGroupId: String) : ResponseCallback {
            private val mUid: String?
            private val mGroupId: String

            init {
                this.mUid = mUid
                this.mGroupId = mGroupId
            }

            /**
             * Any thrown error is wrapped into a failed QuecResult, so the caller always receives
             * a result rather than an exception.
             */
            override fun onError(throwable: Throwable) {
                mCallback.onResult(QuecResult(throwable))
            }

            /**
             * The callback is notified first, and only then is the raw response string written to
             * the cache. The caller therefore sees the result before the cache write happens.
             */
            override fun onSuccess(responseStr: String) {
                mCallback.onResult(
                    GsonUtils.resultFromJson(
                        responseStr,
                        QuecProductTSLInfoModel::class.java
                    )
                )
                // The save is skipped for an empty uid, which mirrors the read side in
                // NetworkCheckListener.
                if (!mUid.isNullOrEmpty()) {
                    CacheDataUtils.saveHomeCacheDetailed(
                        QuecBaseApp.getInstance(),
                        mUid,
                        mGroupId,
                        mGroupId,
                        null,
                        null,
                        responseStr
                    )
                }
            }
        }
    }

}
