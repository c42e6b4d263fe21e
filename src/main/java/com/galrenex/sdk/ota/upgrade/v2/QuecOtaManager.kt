/*
 * Finds firmware upgrade plans for devices keyed as "productKey_deviceKey" and runs one upgrade
 * client per device. It asks the cloud for plans, caches them, and launches a client for each
 * upgradable device. A cloud client is picked when bit 0 of the device's connection state is set
 * or when cloud is forced; otherwise a Bluetooth client is picked. Cloud clients on online devices
 * start at once. Clients for offline devices wait in a queue, and only one Bluetooth client runs
 * at a time. Before plans are used, any device with a stored family id gets a cancel status
 * reported and its stored Bluetooth flag cleared, and then the query is repeated. All state lives
 * in this singleton's maps and list, so each call can change what later calls see.
 */
package com.galrenex.sdk.ota.upgrade.v2

import device.channel.DeviceClient
import com.galrenex.app.device.deviceservice.QuecDeviceService
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecError
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.basic.common.utils.FamilyUtils
import com.galrenex.basic.common.utils.EncryptUtils
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.basic.common.utils.LocaleUtils
import com.galrenex.sdk.iot.channel.kit.QuecIotChannelManager
import com.galrenex.sdk.iot.channel.kit.chanel.BleChannelManagerEx
import com.galrenex.sdk.iot.channel.kit.model.QuecBleVersion
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo.ComVer
import com.galrenex.sdk.ota.upgrade.v2.client.QuecBleOtaClientEx
import com.galrenex.sdk.ota.upgrade.v2.client.QuecCloudOtaClient
import com.galrenex.sdk.ota.upgrade.v2.client.BaseOtaClient
import session.ServerUrls
import http.HttpMethod
import kotlinx.coroutines.suspendCancellableCoroutine
import logger.Logger2
import otacode.OperType
import org.json.JSONArray
import ota.OtaState
import ota.OtaState.ChannelMode
import ota.OtaState.UpgradeState
import com.galrenex.sdk.ota.upgrade.v2.OtaManager.VersionCheckItem
import prileRel.OtaUpgradeUtils
import otastatus.UpgradeStatusCode
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object QuecOtaManager : OtaManager {
    /**
     * Latest plan per device id. checkListVersion, fetchUpgradeInfo and checkAllVersion fill it,
     * getOtaInfo reads it, and release2 empties it.
     */
    private val otaInfos = mutableMapOf<String, QuecOtaInfo>()
    /**
     * One client per device id. Insertion order is kept, so tryStartNextClient's firstOrNull picks
     * the earliest registered waiting client.
     */
    private val clients = LinkedHashMap<String, BaseOtaClient>()
    /**
     * Per-device flag set by setUpgradeEnabled; a missing entry counts as false. It decides
     * whether checkListVersion swaps component types, and it is passed to each new client's
     * enable.
     */
    private val enableFlags = mutableMapOf<String, Boolean>()
    /**
     * Bluetooth device models gathered on page 1 of checkAllVersion, kept unique by channelId.
     * tryStartBleOta reads their bind state, and cleanBleOtaInfo empties the list.
     */
    private val devices = ArrayList<QuecDeviceModel>()

    /**
     * Iterating this list works on a snapshot, so listeners can be added or removed while a state
     * change is being sent out.
     */
    private val stateListeners = CopyOnWriteArrayList<OtaListener>()
    override fun addStateListener(listener: OtaListener) {
        logInfo("addStateListener")
        // The contains check keeps a listener from being added twice, so it is not notified twice
        // for one change.
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener)
        }
    }

    override fun removeStateListener(listener: OtaListener) {
        logInfo("removeStateListener")
        stateListeners.remove(listener)
    }

    override fun setBleOtaFailListener(listener: BleOtaFailListener?) {
        logInfo("setBleOtaFailListener")
    }

    fun getBleOtaFailListener(): BleOtaFailListener? {
        return null
    }

    fun setBleOnBleFailListener(listener: BleOtaFailListener?) {
    }

    /**
     * For example, product "p1" and device "d9" give "p1_d9". Other methods build the same key by
     * hand from pk and dk.
     */
    private val QuecOtaInfo.id: String
        get() {
            return "${productKey}_$deviceKey"
        }

    fun setUpgradeEnabled(
        pk: String,
        dk: String,
        enable: Boolean,
    ) {
        enableFlags["${pk}_$dk"] = enable
    }

    /**
     * The live client's state comes first. The stored state is used only when no client exists and
     * the stored record says upgrading; in every other case the result is null.
     */
    fun getUpgradeStatus(
        pk: String,
        dk: String,
    ): OtaState? {
        val k = "${pk}_$dk"
        var state = clients[k]?.getState()
        if (state == null) {
            val saved = OtaRecordStore.queryOtaState(pk, dk)
            if (saved?.state == UpgradeState.QuecOTAUpgrading) {
                state = OtaRecordStore.queryOtaState(pk, dk)
            }
        }
        return state
    }

    /**
     * Builds one plan request per device from its channel's reported component versions, posts
     * them in one batch, and caches each returned plan. It may then launch a client for that plan.
     */
    private suspend fun checkListVersion(list: List<VersionCheckItem>, needClear: Boolean): List<QuecOtaInfo> {
        val newList = list.map {
            val id = "${it.productKey}_${it.deviceKey}"
            val ch = DeviceClient.findClient(id)
            var version = ch?.getChannelInfo()?.copy()
            if (version != null) {
                // Applies only when the upgrade flag is on and at most two components are
                // reported. Copies of the components get their types swapped 0↔1. For example,
                // [{type 0, "A"}, {type 1, "B"}] becomes [{type 1, "A"}, {type 0, "B"}], so the
                // module entry is sent as an MCU entry and the other way round.
                if (version.info.size <= 2 && enableFlags[id] == true) {
                    logInfo("[$id] change info")
                    version.info = version.info.map { b ->
                        b.copy().apply {
                            this.componentType = if (this.componentType == 0) 1 else 0
                        }
                    }.toMutableList()
                }
                QueryItem(it, version)
            } else {
                QueryItem(it, null)
            }
        }
        // moduleVersion is the version of the first type-0 component. mcuVersions lists every
        // type-1 component as (name, version). A device with no channel info sends null for both.
        var infos = QuecHttp.request(
            "${ServerUrls.quotaUrl}/enduserapi/v3/getBatchDeviceUpgradePlan",
            HttpMethod.POST,
            Array<QuecOtaInfo>::class.java,
            newList.map {
                GetUpgradePlanReq(
                    it.device.productKey,
                    it.device.deviceKey,
                    LocaleUtils.getLocaleCode(),
                    it.version?.info?.firstOrNull { v -> v.componentType == 0 }?.version,
                    it.version?.info?.filter { v -> v.componentType == 1 }
                        ?.map { v -> GetUpgradePlanReq.McuVersion(v.componentName, v.version) },
                )
            },
        )
        // If any returned device had a stored family id, the cleanup runs and the whole batch is
        // queried again with needClear still true.
        if (needClear) {
            if (clearBleUpdateState(infos.toList())) {
                return checkListVersion(list, true)
            }
        }
        infos.forEach {
            otaInfos[it.id] = it
            tryStartBleOta(it)
        }
        return infos.toList()
    }

    /**
     * Skips plans that OtaUpgradeUtils rejects and devices already upgrading. A device found in
     * devices that is not Bluetooth-bound forces cloud, and so does a device not found at all. A
     * bound device lets the online bit decide, so this can launch either kind of client.
     */
    private fun tryStartBleOta(it: QuecOtaInfo) {
        if (!OtaUpgradeUtils.canUpgrade(it)) return
        val state = getUpgradeStatus(it.productKey, it.deviceKey)
        if (state?.state != UpgradeState.QuecOTAUpgrading) {
            val find = devices.find { d ->
                d.productKey == it.productKey && d.deviceKey == it.deviceKey
            }
            if (find != null) {
                launchOtaClient(it, find.isBleBindState.not())
            } else {
                launchOtaClient(it, true)
            }
        }
    }

    /**
     * A null list returns false. Otherwise true means at least one device had its state cleared,
     * which tells callers to repeat their query.
     */
    private suspend fun clearBleUpdateState(list: List<QuecOtaInfo>?): Boolean {
        logInfo("clearBleUpdateState: ${list?.size}")
        if (list == null) return false
        val familys = list.map {
            it to OtaRecordStore.getDeviceFamilyId(it.productKey, it.deviceKey).orEmpty()
        }
        val needClear = familys.filter { !it.second.isNullOrEmpty() }.map { it.first }
        logInfo("clearBleUpdateState - needClearDeviceList: ${needClear.size}")
        if (needClear.isEmpty()) return false
        needClear.forEach {
            // For each device it reports a failed, cancelled upgrade. The request is signed with
            // the lowercase SHA-256 of productKey + deviceKey + domainSecret.
            val fid = OtaRecordStore.getDeviceFamilyId(it.productKey, it.deviceKey).orEmpty()
            try {
                QuecHttp.requestWithSimpleResult(
                    "${ServerUrls.quotaUrl}/enduserapi/v2/reportUpgradeStatus",
                    HttpMethod.POST,
                    QuecBleOtaClientEx.UpgradeStatusReq(
                        it.productKey,
                        it.deviceKey,
                        fid,
                        UpgradeStatusCode.CODE_UPDATE_FAILED.value,
                        EncryptUtils.encryptSHA256ToString(it.productKey + it.deviceKey + ServerUrls.domainSecret).lowercase(),
                        it.planId,
                        OperType.CANCEL.value,
                    ),
                )
            } catch (e: Exception) {
                // A failed report is only logged. The stored Bluetooth flag below is cleared
                // either way.
                logError(e.message)
            }
            OtaRecordStore.saveBleUpdateState(it.productKey, it.deviceKey, fid, false)
        }
        return true
    }

    /**
     * Returns true when the server returns at least one plan. As a side effect the plan is cached
     * and a client may be launched.
     */
    suspend fun checkUpgradeExist(pk: String, dk: String): Boolean {
        val list = listOf(
            VersionCheckItem(pk, dk),
        )
        val infos = checkListVersion(list, false)
        return infos.isNotEmpty()
    }

    private fun logError(info: String?) {
        Logger2.e("QuecOtaManager", info)
    }

    /**
     * Keeps to one Bluetooth upgrade at a time: while any client is upgrading over Bluetooth,
     * nothing starts. Otherwise the first client in the waiting state is started.
     */
    private fun tryStartNextClient() {
        logInfo("checkNextBleOta")
        val upgrading = clients.values.firstOrNull {
            it.getState().let { st ->
                st.state == UpgradeState.QuecOTAUpgrading && st.channelMode == ChannelMode.QuecOTAChannelBle && true
            }
        }
        if (upgrading != null) {
            logInfo("current ble ota device: ${upgrading.getInfo().comVerList}")
            return
        }
        val freeDevice = clients.values.firstOrNull {
            it.getState().state == UpgradeState.QuecOTAUpgradeWait
        }
        if (freeDevice != null) {
            logInfo("start wait ble ota device: $freeDevice")
            freeDevice.start()
        }
    }

    private fun logInfo(info: String?) {
        Logger2.i("QuecOtaManager", info)
    }

    /**
     * Does nothing if the device is already upgrading. Otherwise it creates a client, registers it
     * under the device id and wires its listener. The client then starts right away when the
     * device is online, or goes through the queue.
     */
    private fun launchOtaClient(info: QuecOtaInfo, isForceCloud: Boolean) {
        val key = info.id
        val lastState = getUpgradeStatus(info.productKey, info.deviceKey)
        if (lastState?.state == UpgradeState.QuecOTAUpgrading) {
            logInfo("[$key] is upgrading")
            return
        }
        // A device with no channel client counts as status 0, which means offline. For example,
        // status 3 gives 3 and 1 = 1 (online), and status 2 gives 0 (offline).
        val status = DeviceClient.findClient(info.id)?.getConnectionState() ?: 0
        logInfo("startOta $key , online status: $status")
        // bit 0 of the connection state marks a cloud connection
        val isOnline = (status and 1) == 1
        // Online gives cloud. Offline and forced gives cloud. Offline and not forced gives
        // Bluetooth.
        val client = if (isOnline.not() && isForceCloud.not()) {
            QuecBleOtaClientEx()
        } else {
            QuecCloudOtaClient()
        }
        // The client is registered before it starts so that tryStartNextClient can find it when it
        // is waiting.
        clients[key] = client
        client.enable(enableFlags[key] == true)
        client.setInfo(info)
        client.setListener { state ->
            stateListeners.forEach { it.onStateChanged(state) }
            // For an offline device, any state other than upgrading (done, failed or waiting)
            // triggers a check that may start the next queued client.
            if (!isOnline && state.state != UpgradeState.QuecOTAUpgrading) {
                tryStartNextClient()
            }
        }
        // An offline device's client, even a forced cloud one, is not started here. It is left to
        // tryStartNextClient.
        if (isOnline) {
            client.start()
        } else {
            tryStartNextClient()
        }
    }

    /**
     * Not forced, so the channel follows the device's online bit.
     */
    fun startOta(info: QuecOtaInfo) {
        launchOtaClient(info, false)
    }

    /**
     * Stopping a client frees the Bluetooth slot, so a waiting client may start right after.
     */
    fun stopOta(info: QuecOtaInfo) {
        logInfo("stopOta ${info.id}")
        clients[info.id]?.stop()
        tryStartNextClient()
    }

    /**
     * Releases every client and drops clients and cached plans. Upgrade flags and collected
     * Bluetooth devices are kept.
     */
    fun release2() {
        logInfo("release")
        clients.forEach {
            it.value.release()
        }
        clients.clear()
        otaInfos.clear()
    }

    /**
     * Any exception, including a failed device info lookup for any single device, is reported as
     * failure with null data. Otherwise each plan gets the device's name and icon, fetched one
     * device at a time.
     */
    fun fetchUpgradeInfo(list: List<VersionCheckItem>, callback: QuecCallback<List<QuecOtaInfo>>) {
        QuecScope.safeLaunch(
            onFail = { callback.onResult(QuecResult(false, null)) },
        ) {
            val infos = checkListVersion(list, false)
            val infos2 = infos.map { info ->
                val d = fetchDeviceModel(info.productKey, info.deviceKey)
                info.deviceName = d.deviceName
                info.productIcon = d.productIcon
                info.also {
                    otaInfos[it.id] = it
                }
            }
            callback.onResult(QuecResult(true, infos2))
        }
    }

    /**
     * Uses the same bit 0 rule as launchOtaClient, but ignores forcing and bind state.
     */
    fun getDeviceUpgradeChannel(pk: String, dk: String): ChannelMode {
        val key = "${pk}_$dk"
        val status = DeviceClient.findClient(key)?.getConnectionState() ?: 0
        logInfo("getDeviceUpgradeChannel $key , online status: $status")
        val isOnline = (status and 1) == 1
        return if (isOnline) {
            ChannelMode.QuecOTAChannelCloud
        } else {
            ChannelMode.QuecOTAChannelBle
        }
    }

    /**
     * If cleanup had to run, the whole fetch runs again after it, and the callback is answered by
     * that second run.
     */
    fun fetchOtaInfo(pk: String, dk: String, callback: QuecCallback<QuecOtaInfo>) {
        fetchUpgradeInfo(listOf(VersionCheckItem(pk, dk))) {
            onUpgradeInfoResult(callback, pk, dk, it)
        }
    }

    /**
     * Pairs a requested device with its possibly rewritten channel version info. Two items are
     * equal when both parts are equal.
     */
    private class QueryItem(val device: VersionCheckItem, val version: QuecBleVersion?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QueryItem) return false

            if (device != other.device) return false
            if (version != other.version) return false

            return true
        }

        override fun hashCode(): Int {
            var result = device.hashCode()
            result = 31 * result + (version?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "QueryItem(device=$device, version=$version)"
        }
    }

    /**
     * One element of the batch plan request. moduleVersion and mcuVersions are null for devices
     * with no channel info.
     */
    private data class GetUpgradePlanReq(
        var productKey: String,
        var deviceKey: String,
        var language: String,
        var moduleVersion: String?,
        var mcuVersions: List<McuVersion>?,
    ) : QuecBaseModel {
        data class McuVersion(var componentNo: String, var version: String) : QuecBaseModel
    }

    private class DeviceInfoModel : QuecBaseModel {
        var deviceData: DeviceData? = null

        data class DeviceData(
            var deviceKey: String?,
            var productKey: String?,
            var dataProtocolVer: String?,
            var comProtocolVer: String?,
            var sdkVer: String?,
            var version: String?,
            var mcuVersion: String?,
            var deviceId: String?,
        ) : QuecBaseModel
    }

    /**
     * Turns the callback lookup into a suspending call. A failure resumes with a QuecError, which
     * is thrown to the caller.
     */
    private suspend fun fetchDeviceModel(productKey: String, deviceKey: String) =
        suspendCancellableCoroutine<QuecDeviceModel> { cont ->
            QuecDeviceService.queryDeviceInfo(deviceKey, productKey) { result ->
                if (result.isSuccess) {
                    cont.resume(result.data)
                } else {
                    cont.resumeWithException(QuecError(result.code, result.msg, result.subCode))
                }
            }
        }

    /**
     * Only the first plan is used. An empty list is reported as success with null data, and a
     * failure passes its code, message and subCode through.
     */
    private fun onUpgradeInfoResult(
        callback: QuecCallback<QuecOtaInfo>,
        productKey: String,
        deviceKey: String,
        it: QuecResult<List<QuecOtaInfo>>,
    ) {
        if (it.isSuccess) {
            if (it.data.isNotEmpty()) {
                // startUpgradeCheck returns true when it has launched cleanup. In that case the
                // refetch answers the callback, so it is not answered here.
                if (startUpgradeCheck(it.data) {
                        fetchOtaInfo(productKey, deviceKey, callback)
                    }.not()) {
                    tryStartBleOta(it.data.first())
                    callback.onResult(QuecResult(true, it.data.first()))
                }
            } else {
                callback.onResult(QuecResult(true, null))
            }
        } else {
            callback.onResult(QuecResult(false, null, it.code, it.msg, it.subCode))
        }
    }

    /**
     * Local channel info wins. Its components become ComVer entries with empty extra fields.
     * Without local info, the server's device attributes are fetched instead.
     */
    fun queryComVerList(
        pk: String,
        dk: String,
        callback: QuecCallback<List<ComVer>>,
    ) {
        val k = "${pk}_$dk"
        val ch = DeviceClient.findClient(k)
        val f = ch?.getChannelInfo()
        if (f != null) {
            logInfo("find local version info")
            callback.onResult(QuecResult(true, f.info.map {
                ComVer(0, it.componentName, it.componentType, it.version, "", "", listOf())
            }))
            return
        }
        QuecHttp.requestAsync(
            "${ServerUrls.bindingUrl}/enduserapi/getDeviceBusinessAttributes",
            HttpMethod.GET,
            DeviceInfoModel::class.java,
            null,
            QuecRequestOption().apply {
                urlParams = hashMapOf(
                    "pk" to pk,
                    "dk" to dk,
                )
            },
        ) {
            onDeviceInfoResult(callback, it)
        }
    }

    /**
     * The module version becomes a type-0 entry with an empty name. mcuVersion is read as a JSON
     * array of objects, and only the first key of each object is used. For example, [{"M1":"1.2"}]
     * gives name "M1", type 1, version "1.2".
     */
    private fun onDeviceInfoResult(callback: QuecCallback<List<ComVer>>, it: QuecResult<DeviceInfoModel>) {
        if (it.isSuccess) {
            val vList = mutableListOf<ComVer>()
            val version = it.data.deviceData?.version
            if (!version.isNullOrEmpty()) {
                vList.add(
                    ComVer(
                        0, "", 0, version, "",
                        "", listOf(),
                    ),
                )
            }
            val mcuVersion = it.data.deviceData?.mcuVersion
            if (!mcuVersion.isNullOrEmpty()) {
                try {
                    val versionJson = JSONArray(mcuVersion)
                    for (i in 0 until versionJson.length()) {
                        val keys = versionJson.getJSONObject(i).keys()
                        if (keys.hasNext()) {
                            val key = keys.next()
                            val tver = versionJson.getJSONObject(i).optString(key, "")
                            vList.add(ComVer(0, key, 1, tver, "", "", listOf()))
                        }
                    }
                } catch (e: Exception) {
                    // A parse error is only logged. The entries collected so far are still
                    // returned as success.
                    Logger2.exception("QuecOtaManager", e)
                }
            }
            callback.onResult(QuecResult(true, vList))
        } else {
            callback.onResult(QuecResult(false, null, it.code, it.msg, it.subCode))
        }
    }

    /**
     * Fetches one page of devices that have upgrade plans. The family id is added only when it is
     * non-empty, and a non-success result is thrown as QuecError.
     */
    suspend fun checkAllVersion(page: Int, pageSize: Int): QuecPageResponse<QuecOtaInfo> {
        val familyId = FamilyUtils.getFamilyId()
        val json = QuecHttp.requestWithOriginalResult(
            "${ServerUrls.quotaUrl}/enduserapi/v3/haveUpgradePlanDeviceList",
            HttpMethod.GET,
            null,
            QuecRequestOption().apply {
                urlParams = hashMapOf(
                    "page" to page.toString(),
                    "pageSize" to pageSize.toString(),
                ).also {
                    if (!familyId.isNullOrEmpty()) {
                        it["fid"] = familyId
                    }
                }
            },
        )
        val result = GsonUtils.pageResultFromJson(json, QuecOtaInfo::class.java)
        if (!result.isSuccess) {
            throw QuecError(result.code, result.msg, result.subCode)
        }
        // If any listed device needed cleanup, the same page is requested again.
        if (clearBleUpdateState(result.data?.list)) {
            return checkAllVersion(page, pageSize)
        }
        result.data?.list?.forEach {
            otaInfos[it.id] = it
            tryStartBleOta(it)
        }
        // Only page 1 adds Bluetooth devices that do not appear in the server's list.
        if (page != 1) {
            return result.data
        }
        // Bluetooth models missing from the page are added to devices when their channelId is new.
        // If any were missing, all collected devices (not only the new ones) are checked with
        // cleanup enabled, given names and icons, and placed ahead of the server's list.
        QuecIotChannelManager.getInstance().bleDeviceModels.also { subList ->
            val noNet = subList.filter { entry ->
                result.data.list.find { entry.productKey == it.productKey && entry.deviceKey == it.deviceKey } == null
            }
            noNet.forEach { sub ->
                val h = devices.firstOrNull {
                    it.channelId == sub.channelId
                }
                if (h == null) {
                    devices.add(sub)
                }
            }
            if (noNet.isNotEmpty()) {
                val subItems = devices.map {
                    VersionCheckItem(it.productKey, it.deviceKey)
                }
                val infos = checkListVersion(subItems, true).map { info ->
                    val d = fetchDeviceModel(info.productKey, info.deviceKey)
                    info.deviceName = d.deviceName
                    info.productIcon = d.productIcon
                    info.also {
                        otaInfos[it.id] = it
                    }
                }
                result.data.list = infos + result.data.list
            }
        }
        return result.data
    }

    /** Forgets the Bluetooth devices collected for upgrade checks. */
    fun cleanBleOtaInfo() {
        logInfo("cleanBleOtaInfo")
        devices.clear()
    }

    /** Drops the clients still waiting for their turn, so none starts after a failed Bluetooth upgrade. */
    fun clearPending() {
        // Removing through entries removes the matching keys from clients itself.
        clients.entries.removeAll { it.value.getState().state == UpgradeState.QuecOTAUpgradeWait }
    }

    /**
     * Reads only the cached plans. A device whose plan was never fetched returns null.
     */
    fun getOtaInfo(pk: String, dk: String): QuecOtaInfo? {
        otaInfos["${pk}_$dk"]?.also {
            return it
        }
        return null
    }

    /**
     * Finds the stored component whose name equals model.comNo, sets its version to model.tver,
     * and saves the whole list again. If nothing matches, nothing is saved.
     */
    fun updateVersionInfo(
        pk: String,
        dk: String,
        model: ComVer
    ) {
        val id = "${pk}_$dk"
        val infos = BleChannelManagerEx.getVersionInfo(id)
        val find = infos?.find {
            it.componentName == model.comNo
        }
        logInfo("updateVersionInfo: $find")
        if (find != null) {
            find.version = model.tver
            infos.also {
                BleChannelManagerEx.saveVersionInfos(id, it)
            }
        }
    }

    /**
     * Returns the channel only while the device's client is upgrading or waiting. With no client,
     * or any other state, it returns null.
     */
    fun getActiveUpgradeChannel(pk: String, dk: String): ChannelMode? {
        val id = "${pk}_$dk"
        val client = clients[id]
        if (client == null) {
            logInfo("getActiveUpgradeChannel [$id] no client")
            return null
        }
        val state = client.getState()
        val isUpgrading = state.state == UpgradeState.QuecOTAUpgrading || state.state == UpgradeState.QuecOTAUpgradeWait
        if (!isUpgrading) {
            logInfo("getActiveUpgradeChannel [$id] not upgrading, state: ${state.state}")
            return null
        }
        logInfo("getActiveUpgradeChannel [$id] channelMode: ${state.channelMode}, state: ${state.state}")
        return state.channelMode
    }

    /**
     * Uses the same family-id test as clearBleUpdateState, but runs the cleanup in a launched
     * coroutine and returns true at once. The callback runs only after the cleanup ends.
     */
    private fun startUpgradeCheck(list: List<QuecOtaInfo>?, callback: () -> Unit): Boolean {
        list ?: return false
        val familys = list.map {
            it to OtaRecordStore.getDeviceFamilyId(it.productKey, it.deviceKey).orEmpty()
        }
        val needClear = familys.filter {
            it.second.isNotEmpty()
        }.map {
            it.first
        }
        if (needClear.isEmpty()) return false
        QuecScope.safeLaunch {
            clearBleUpdateState(list)
            callback.invoke()
        }
        return true
    }
}
