/*
 * Loads paged device lists for a home screen, either the user's own devices or a family's devices
 * (whole family, common-used, or one room), showing cached data first and network data second.
 * Each public loader runs on the IO dispatcher and may call its callback twice: once with a cached
 * first page, then with a no-network result or the fresh network page. On an unfiltered first
 * page, the network page overwrites the cache, and cached devices missing from it have their
 * channels disconnected. The private fetch helpers turn callback-style service calls into
 * suspending calls whose failures become thrown QuecError values, which safeLaunch's onError hands
 * back to the same callback.
 */
package com.galrenex.business.device.list.viewmodel

import logger.Logger2
import app.smarthome.family.QuecFamilyService
import com.galrenex.app.device.bean.QuecDeviceListParamsModel
import com.galrenex.app.device.deviceservice.QuecDeviceService
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyDeviceListParamsModel
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecError
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.basic.common.utils.CacheDataUtils
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.business.device.list.api.model.DeviceModel
import com.galrenex.business.family.api.model.FamilyDeviceModel
import com.galrenex.oem.config.utils.NetworkUtil
import com.galrenex.sdk.ota.upgrade.v2.QuecOtaManager
import device.channel.DeviceClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object DeviceListManager {
    /**
     * Carries one emission to the caller: isLoadEnd is false only for the cached emission, so the
     * caller knows a network result will follow; isHaveNetwork is false only on the no-network
     * path; refreshMode echoes the caller's model argument unchanged. isCache defaults to true, so
     * the null-response results also report true.
     */
    data class Result<T>(
        val response: T?,
        val isLoadEnd: Boolean,
        val isHaveNetwork: Boolean = true,
        val isCache: Boolean = true,
        val refreshMode: Int
    )

    /**
     * Follows cache, then network check, then request, then cache write and channel cleanup, in
     * that order; callers must accept up to two callbacks per call, and any exception from the
     * request arrives instead through onError.
     */
    fun getDeviceList(
        pkList: String,
        isAssociation: Boolean,
        secondItemCode: String?,
        isFromSearch: Boolean,
        searchData: String?,
        page: Int,
        pageSize: Int,
        model: Int,
        callback: QuecCallback<Result<QuecPageResponse<DeviceModel>>>
    ) {
        QuecScope.safeLaunch(
            Dispatchers.IO,
            onError = { callback.onResult(QuecResult(it)) }
        ) {
            // Only an unfiltered first page reads or writes the cache; for example page=1, no
            // search, no secondItemCode and empty pkList gives true, isFromSearch with an empty
            // searchData still gives true, but pkList="a" or page=2 gives false, so filtered
            // results never overwrite the cache.
            val isFirstPage = page == 1 && (!isFromSearch || searchData.isNullOrEmpty()) && secondItemCode.isNullOrEmpty() && pkList.isEmpty()
            // The uid keys the cache, with an empty string when none is stored.
            val uid = KeyValueStore.PreferenceHelper.instance.getString("uid", "")
            // Collects the channel ids of cached devices so they can be compared with the network
            // list later; stays empty when the cache was not used, was empty or failed to parse.
            val deviceChannelList = arrayListOf<String>()
            // 1. 优先从缓存中获取数据
            if (isFirstPage) {
                val cacheData = CacheDataUtils.getHomeCache(uid)
                if (!cacheData.isNullOrEmpty()) {
                    try {
                        // A parse failure is caught below and only logged, so a corrupt cache
                        // never stops the network request.
                        val cacheList = GsonUtils.fromJsonList(cacheData, DeviceModel::class.java)
                        if (cacheList.isNotEmpty()) {
                            // 升级判断
                            upgradeOtaDevices(cacheList)
                            // Remembers each cached device's channel for the stale-channel check
                            // after the network reply.
                            cacheList.forEach {
                                deviceChannelList.add(it.channelId)
                            }
                            val cacheResponse = QuecPageResponse<DeviceModel>()
                            cacheResponse.list = cacheList
                            cacheResponse.total = cacheList.size
                            cacheResponse.pageSize = pageSize
                            cacheResponse.pageNum = page
                            // Reports one page more than the current one, for example page 1 gives
                            // pages 2, and total is only the cached count, so the cached response
                            // never looks like the last page.
                            cacheResponse.pages = page + 1
                            callback.onResult(QuecResult(true, Result(cacheResponse, false, isCache = true, refreshMode = model)))
                        }
                    } catch (ex: Exception) {
                        Logger2.log("DeviceListManager", "cacheData error:" + ex.message)
                        Logger2.logException("DeviceListManager", ex)
                    }
                }
            }
            // 2. 无网络，延迟1秒返回结束加载
            if (!NetworkUtil.getCurrentNetworkStatus()) {
                // Waits one second before ending the load; any cached page already emitted stays
                // the last data the caller received, and this result has a null response and
                // isHaveNetwork false.
                delay(1000)
                callback.onResult(QuecResult(true, Result(null, true, false, refreshMode = model)))
                return@safeLaunch
            }
            // 3. 有网络，请求设备列表接口
            val response = fetchCommonDevices(
                pkList,
                isAssociation,
                secondItemCode,
                searchData,
                page,
                pageSize
            )
            // 4. 然后处理网络数据
            if (response.list != null) {
                // The non-null check on the line above is what the !! relies on; each service
                // model is converted with DeviceModel.transform.
                val newList = response.list!!.map {
                    DeviceModel.transform(it)
                }
                if (isFirstPage) {
                    // Only the first page is cached, replacing the previous content, so the cache
                    // never holds more than one page.
                    CacheDataUtils.saveHomeCache(QuecBaseApp.getInstance(), uid, GsonUtils.toJson2(newList))
                    //网络成功时，处理本地已删除的设备通道
                    if (deviceChannelList.isNotEmpty()) {
                        for (channelId in deviceChannelList) {
                            // For example, if the cache held channels A and B and the network
                            // returns A and C, only B is disconnected; C is never touched, because
                            // only cached channels are checked.
                            val isHaveDevice = newList.any { it.channelId == channelId }
                            if (!isHaveDevice) {
                                Logger2.log("DeviceListManager", "disconnect device: $channelId")
                                // Disconnection runs on the main thread one second later;
                                // findClient may return null, in which case nothing happens.
                                ThreadUtils.postMainDelayed(1000L) {
                                    // 断开通道连接
                                    DeviceClient.findClient(channelId)?.disconnect()
                                }
                            }
                        }
                    }
                }
                // 升级判断
                upgradeOtaDevices(newList)
                // The final emission keeps the paging fields of the network response with the
                // converted list, with isLoadEnd true and isCache false.
                callback.onResult(
                    QuecResult(
                        true,
                        Result(
                            QuecPageResponse.transform(response, newList),
                            true,
                            isCache = false,
                            refreshMode = model
                        )
                    )
                )
            } else {
                // A missing list ends loading with a null response; isHaveNetwork and isCache keep
                // their default true.
                callback.onResult(QuecResult(true, Result(null, true, refreshMode = model)))
            }
        }
    }

    /**
     * Same cache, network, cache-write and cleanup flow as getDeviceList, but the list type
     * decides which cache slot is read and written and which family service is called.
     */
    fun getFamilyDeviceList(
        pkList: String,
        isAssociation: Boolean,
        secondItemCode: String?,
        isFromSearch: Boolean,
        searchData: String?,
        frid: String?,
        page: Int,
        pageSize: Int,
        model: Int,
        callback: QuecCallback<Result<QuecPageResponse<FamilyDeviceModel>>>
    ) {
        QuecScope.safeLaunch(
            Dispatchers.IO,
            onError = { callback.onResult(QuecResult(it)) }
        ) {
            // Unlike getDeviceList, pkList does not take part here, so a first page filtered only
            // by pkList still reads and overwrites the cache.
            val isFirstPage = page == 1 && (!isFromSearch || searchData.isNullOrEmpty()) && secondItemCode.isNullOrEmpty()
            val uid = KeyValueStore.PreferenceHelper.instance.getString("uid", "")
            // The stored family id keys the family caches and is passed to the family requests,
            // with an empty string when none is stored.
            val fid = KeyValueStore.PreferenceHelper.instance.getString("familyId", "")
            // Order of branches matters: search wins over everything, even with an empty
            // searchData or a frid set, then secondItemCode; for example no search, no
            // secondItemCode and frid="r1" gives FamilyRoomDevice, and all empty gives
            // CommonUsedDevice.
            val listType = when {
                isFromSearch -> {
                    DeviceListType.FamilyDevice
                }

                !secondItemCode.isNullOrEmpty() -> {
                    DeviceListType.FamilyDevice
                }

                !frid.isNullOrEmpty() -> {
                    DeviceListType.FamilyRoomDevice
                }

                else -> {
                    DeviceListType.CommonUsedDevice
                }
            }
            val deviceChannelList = arrayListOf<String>()
            // 1. 优先从缓存中获取数据
            if (isFirstPage) {
                // Each list type has its own cache slot, keyed by uid and fid, plus frid for
                // rooms, so switching type never shows another type's cached list.
                val cacheData = when (listType) {
                    DeviceListType.FamilyDevice -> CacheDataUtils.getAllHomeCache(uid, fid)
                    DeviceListType.CommonUsedDevice -> CacheDataUtils.getHomeCachePair(uid, fid)
                    DeviceListType.FamilyRoomDevice -> CacheDataUtils.getHomeCacheWithRoom(uid, fid, frid)
                }
                if (!cacheData.isNullOrEmpty()) {
                    try {
                        val cacheList = GsonUtils.fromJsonList(cacheData, FamilyDeviceModel::class.java)
                        if (cacheList.isNotEmpty()) {
                            // 升级判断
                            upgradeOtaDevices(cacheList)
                            cacheList.forEach {
                                deviceChannelList.add(it.channelId)
                            }
                            val cacheResponse = QuecPageResponse<FamilyDeviceModel>()
                            cacheResponse.list = cacheList
                            cacheResponse.total = cacheList.size
                            cacheResponse.pageSize = pageSize
                            cacheResponse.pageNum = page
                            cacheResponse.pages = page + 1
                            callback.onResult(QuecResult(true, Result(cacheResponse, false, isCache = true, refreshMode = model)))
                        }
                    } catch (ex: Exception) {
                        Logger2.log("DeviceListManager", "cacheData error:" + ex.message)
                        Logger2.logException("DeviceListManager", ex)
                    }
                }
            }
            // 2. 无网络直接返回结束加载
            if (!NetworkUtil.getCurrentNetworkStatus()) {
                // 无网络，延迟1秒返回结束加载
                delay(1000)
                callback.onResult(QuecResult(true, Result(null, true, false, refreshMode = model)))
                return@safeLaunch
            }
            // 3.有网络，请求接口
            // 3.1 全屋设备列表接口
            val response = when (listType) {
                // Only this branch passes the filters pkList, isAssociation, secondItemCode and
                // searchData; the other two request by id and page alone.
                DeviceListType.FamilyDevice -> {
                    fetchAssociationDevices(
                        pkList,
                        isAssociation,
                        secondItemCode,
                        fid,
                        searchData,
                        page,
                        pageSize
                    )
                }

                DeviceListType.CommonUsedDevice -> {
                    // A null fid is not possible from getString's default here, but
                    // fetchFamilyDevices still maps null to an empty string.
                    fetchFamilyDevices(fid, page, pageSize)
                }

                DeviceListType.FamilyRoomDevice -> {
                    fetchFamilyRoomDevices(frid, page, pageSize)
                }
            }
            // 4. 然后处理网络数据
            if (response.list != null) {
                // Converted with FamilyDeviceModel.transform, and the non-null check above is what
                // the !! relies on.
                val newList = response.list!!.map {
                    FamilyDeviceModel.transform(it)
                }
                // 升级判断
                upgradeOtaDevices(newList)
                if (isFirstPage) {
                    // Serialized once and written to the same slot the cache read used for this
                    // list type.
                    val cacheData = GsonUtils.toJson2(newList)
                    when (listType) {
                        DeviceListType.FamilyDevice -> CacheDataUtils.saveAllHomeCache(QuecBaseApp.getInstance(), uid, fid, cacheData)
                        DeviceListType.CommonUsedDevice -> CacheDataUtils.saveHomeCachePair(QuecBaseApp.getInstance(), uid, fid, cacheData)
                        DeviceListType.FamilyRoomDevice -> CacheDataUtils.saveHomeCacheTriple(
                            QuecBaseApp.getInstance(),
                            uid,
                            fid,
                            frid,
                            cacheData
                        )
                    }
                    //网络成功时，处理本地已删除的设备通道
                    if (deviceChannelList.isNotEmpty()) {
                        // Same stale-channel rule as in getDeviceList: cached channels missing
                        // from the new first page are disconnected one second later on the main
                        // thread.
                        for (channelId in deviceChannelList) {
                            val isHaveDevice = newList.any { it.channelId == channelId }
                            if (!isHaveDevice) {
                                Logger2.log("DeviceListManager", "disconnect device: $channelId")
                                ThreadUtils.postMainDelayed(1000L) {
                                    // 断开通道连接
                                    DeviceClient.findClient(channelId)?.disconnect()
                                }
                            }
                        }
                    }
                }
                // The final emission keeps the network paging fields, marks loading as ended and
                // reports the data as not cached.
                callback.onResult(
                    QuecResult(
                        true,
                        Result(
                            QuecPageResponse.transform(response, newList),
                            true,
                            isCache = false,
                            refreshMode = model
                        )
                    )
                )
            } else {
                callback.onResult(QuecResult(true, Result(null, true, refreshMode = model)))
            }
        }
    }

    // 数据类型枚举
    private enum class DeviceListType {
        /**
         * Chosen for search or a secondItemCode filter, and cached with saveAllHomeCache.
         */
        FamilyDevice,
        /**
         * The default when no search, secondItemCode or frid is given, cached per uid and fid.
         */
        CommonUsedDevice,
        /**
         * Chosen when a room id is given without search or secondItemCode, cached per uid, fid and
         * frid.
         */
        FamilyRoomDevice //房间
    }

    /**
     * Suspends until the device service calls back; searchData arrives here as deviceName, and a
     * failed result resumes the coroutine with a QuecError built from its code, msg and subCode.
     */
    private suspend fun fetchCommonDevices(
        pkList: String,
        isAssociation: Boolean,
        secondItemCode: String?,
        deviceName: String?,
        page: Int,
        pageSize: Int
    ): QuecPageResponse<QuecDeviceModel> {
        return suspendCancellableCoroutine { continuation ->
            QuecDeviceService.queryUserDeviceList(
                QuecDeviceListParamsModel(
                    page,
                    pageSize,
                    isAssociation,
                    secondItemCode,
                    pkList,
                    deviceName
                ),
                object : QuecCallback<QuecPageResponse<QuecDeviceModel>> {
                    override fun onResult(result: QuecResult<QuecPageResponse<QuecDeviceModel>>) {
                        // Skips results that arrive after the coroutine was cancelled or already
                        // resumed, since resuming a finished continuation is not allowed.
                        if (continuation.isActive) {
                            if (result.isSuccess) {
                                continuation.resume(result.data)
                            } else {
                                continuation.resumeWithException(
                                    QuecError(
                                        result.code,
                                        result.msg,
                                        result.subCode
                                    )
                                )
                            }
                        }
                    }
                })
        }
    }

    /**
     * Requests the common-used device list of a family, with a null fid sent as an empty string;
     * success and failure are handled as in fetchCommonDevices.
     */
    private suspend fun fetchFamilyDevices(
        fid: String?,
        page: Int,
        pageSize: Int
    ): QuecPageResponse<QuecDeviceModel> {
        return suspendCancellableCoroutine { continuation ->
            QuecFamilyService.getCommonUsedDeviceList(
                fid ?: "",
                page,
                pageSize,
                true, object : QuecCallback<QuecPageResponse<QuecDeviceModel>> {
                    override fun onResult(result: QuecResult<QuecPageResponse<QuecDeviceModel>>) {
                        // Ignores late results after cancellation, as in the other fetch helpers.
                        if (continuation.isActive) {
                            if (result.isSuccess) {
                                continuation.resume(result.data)
                            } else {
                                continuation.resumeWithException(
                                    QuecError(
                                        result.code,
                                        result.msg,
                                        result.subCode
                                    )
                                )
                            }
                        }
                    }
                }
            )
        }
    }

    //全屋设备列表接口
    private suspend fun fetchAssociationDevices(
        pkList: String,
        isAssociation: Boolean,
        secondItemCode: String?,
        fid: String?,
        deviceName: String?,
        page: Int,
        pageSize: Int
    ): QuecPageResponse<QuecDeviceModel> {
        // Requests the whole-family list with every filter from getFamilyDeviceList; a null fid is
        // sent as an empty string, and the result handling matches the other fetch helpers.
        return suspendCancellableCoroutine { continuation ->
            QuecFamilyService.getFamilyDeviceList(
                QuecFamilyDeviceListParamsModel(
                    fid ?: "",
                    true,
                    deviceName,
                    page,
                    pageSize,
                    true,
                    isAssociation,
                    secondItemCode,
                    pkList
                ),
                object : QuecCallback<QuecPageResponse<QuecDeviceModel>> {
                    override fun onResult(result: QuecResult<QuecPageResponse<QuecDeviceModel>>) {
                        // Drops the result if the waiting coroutine is no longer active.
                        if (continuation.isActive) {
                            if (result.isSuccess) {
                                continuation.resume(result.data)
                            } else {
                                continuation.resumeWithException(
                                    QuecError(
                                        result.code,
                                        result.msg,
                                        result.subCode
                                    )
                                )
                            }
                        }
                    }
                }
            )
        }
    }

    // 房间设备列表接口
    private suspend fun fetchFamilyRoomDevices(
        frid: String?,
        page: Int,
        pageSize: Int
    ): QuecPageResponse<QuecDeviceModel> {
        // Requests one room's devices by frid, with a null frid sent as an empty string; results
        // are handled as in the other fetch helpers.
        return suspendCancellableCoroutine { continuation ->
            QuecFamilyService.getRoomDeviceList(
                frid ?: "",
                page,
                pageSize,
                true,
                object : QuecCallback<QuecPageResponse<QuecDeviceModel>> {
                    override fun onResult(result: QuecResult<QuecPageResponse<QuecDeviceModel>>) {
                        // Drops the result if the waiting coroutine is no longer active.
                        if (continuation.isActive) {
                            if (result.isSuccess) {
                                continuation.resume(result.data)
                            } else {
                                continuation.resumeWithException(
                                    QuecError(
                                        result.code,
                                        result.msg,
                                        result.subCode
                                    )
                                )
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Empties caches by writing empty strings, which the isNullOrEmpty checks in both loaders
     * treat as no cache; room caches saved by saveHomeCacheTriple are not cleared here.
     */
    fun clearCache() {
        val uid = KeyValueStore.PreferenceHelper.instance.getString("uid", "")
        val fid = KeyValueStore.PreferenceHelper.instance.getString("familyId", "")
        Logger2.log("DeviceListManager", "cleanCache, uid: $uid ,fid: $fid")
        CacheDataUtils.saveHomeCache(QuecBaseApp.getInstance(), uid, "")
        // The family-level caches are cleared only when a family id is stored, since they are
        // keyed by it.
        if (fid!!.isNotEmpty()) {
            CacheDataUtils.saveAllHomeCache(QuecBaseApp.getInstance(), uid, fid, "")
            CacheDataUtils.saveHomeCachePair(QuecBaseApp.getInstance(), uid, fid, "")
        }
    }

    /**
     * Enables OTA upgrade only when capabilitiesBitmask equals 7 exactly, not when those bits are
     * merely set; for example 7 qualifies but 15 does not. It runs on both cached and network
     * lists, so a device may be enabled twice in one load.
     */
    private fun upgradeOtaDevices(newList: List<DeviceModel>) {
        newList.forEach { device ->
            if (device.capabilitiesBitmask == 7) {
                QuecOtaManager.setUpgradeEnabled(device.productKey, device.deviceKey, true)
            }
        }
    }
}
