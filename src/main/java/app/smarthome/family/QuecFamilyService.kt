/*
 * Wraps the family, member, room, device, group, invite and weather endpoints. Each public method
 * builds URL parameters, a form body or a request body, calls QuecHttp with a FamilyUrls address
 * and hands the outcome to a QuecCallback. Paged lists arrive as raw strings that GsonUtils parses
 * into QuecPageResponse, and device pages are then adjusted in place before delivery. Some
 * handlers also write PreferenceHelper keys: familyId, familyRole, familyName, family_model plus
 * fid, and familyModeEnabled. Adding devices can send one follow-up request for some failures and
 * merge both results before the callback fires.
 */
package app.smarthome.family

import app.family.url.FamilyUrls
import app.family.url.UnitSystem
import http.HttpMethod
import logger.Logger2
import KeyValueStore.PreferenceHelper
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.app.smart_home_sdk.bean.CommonDevice
import com.galrenex.app.smart_home_sdk.bean.OperateDeviceListRespModel
import com.galrenex.app.smart_home_sdk.bean.QuecAddDeviceEnterModel
import com.galrenex.app.smart_home_sdk.bean.QuecDeviceEnterModel
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyAddDeviceModel
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyDeviceGroupInfoModel
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyDeviceGroupModel
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyDeviceListParamsModel
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyItemModel
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyMemberItemModel
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyModeConfigModel
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyParamModel
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyRoomItemModel
import com.galrenex.app.smart_home_sdk.bean.QuecFamilySetDeviceModel
import com.galrenex.app.smart_home_sdk.bean.QuecInviteFamilyMemberParamModel
import com.galrenex.app.smart_home_sdk.bean.QuecInviteItemModel
import com.galrenex.app.smart_home_sdk.bean.QuecSetDeviceInfoModel
import com.galrenex.app.smart_home_sdk.bean.QuecSortDeviceEnterModel
import com.galrenex.app.smart_home_sdk.bean.QuecWeatherConfigInfoModel
import com.galrenex.app.smart_home_sdk.bean.QuecWeatherNowModel
import com.galrenex.app.smart_home_sdk.utils.JsonMapper
import com.galrenex.app.smart_home_sdk.utils.MapUtils
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.GsonUtils

/**
 * Holds no fields; the only state shared between calls lives in PreferenceHelper.
 */
object QuecFamilyService {



    /* 家庭 */
    fun getFamilyList(
        role: String?, pageNumber: Int, pageSize: Int, callback: QuecCallback<QuecPageResponse<QuecFamilyItemModel>>) {
        // Paged results take the requestString path and are parsed afterwards, because a Class
        // token such as QuecPageResponse::class.java cannot carry the item type; every paged
        // getter below follows this pattern. page and pageSize are always sent, while role goes
        // through MapUtils.putIfNotEmpty.
        val params = HashMap<String, String>()
        MapUtils.putIfNotEmpty(params, "role", role)
        params["page"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        QuecHttp.requestString(FamilyUrls.getFamilyListUrl(), HttpMethod.GET, null, QuecRequestOption().also {
            it.urlParams = params
        }) {
            parseFamilyList(callback, it)
        }
    }

    /**
     * The whole parameter model is passed as the request body, unlike setFamily, which copies
     * selected fields into a form body.
     */
    fun addFamily(familyParamModel: QuecFamilyParamModel, callback: QuecCallback<Unit>) {
        QuecHttp.requestAsync(FamilyUrls.getAddFamilyUrl(), HttpMethod.POST, Unit::class.java, familyParamModel, null, callback)
    }

    /**
     * fid goes in the form body of this DELETE, whereas leaveFamily sends its fid as a URL
     * parameter.
     */
    fun deleteFamily(fid: String, callback: QuecCallback<Unit>) {
        val formBody = HashMap<String, String>()
        formBody["fid"] = fid
        QuecHttp.requestAsync(FamilyUrls.getDeleteFamilyUrl(), HttpMethod.DELETE, Unit::class.java, null, QuecRequestOption().also {
            it.formBody = formBody
        }, callback)
    }

    fun setFamily(familyParamModel: QuecFamilyParamModel, callback: QuecCallback<Unit>) {
        val formBody = HashMap<String, String>()
        // Only fid, familyName, familyLocation and familyCoordinates are sent, each through
        // putIfNotEmpty, so no other field of the model reaches the server from this call.
        MapUtils.putIfNotEmpty(formBody, "fid", familyParamModel.fid)
        MapUtils.putIfNotEmpty(formBody, "familyName", familyParamModel.familyName)
        MapUtils.putIfNotEmpty(formBody, "familyLocation", familyParamModel.familyLocation)
        MapUtils.putIfNotEmpty(formBody, "familyCoordinates", familyParamModel.familyCoordinates)
        QuecHttp.requestAsync(FamilyUrls.getSetFamilyUrl(), HttpMethod.PUT, Unit::class.java, null, QuecRequestOption().also {
            it.formBody = formBody
        }, callback)
    }

    fun getFamilyModeConfig(callback: QuecCallback<QuecFamilyModeConfigModel>) {
        // The response goes through handleFamilyModeConfig, which adds the previously cached mode
        // to the model and caches the new mode before the caller sees the result.
        QuecHttp.requestAsync(FamilyUrls.getFamilyModeConfigUrl(), HttpMethod.GET, QuecFamilyModeConfigModel::class.java, null, null) {
            handleFamilyModeConfig(
                callback,
                it,
            )
        }
    }

    fun getCurrentFamily(fid: String?, currentCoordinates: String?, callback: QuecCallback<QuecFamilyItemModel>) {
        val params = HashMap<String, String>()
        MapUtils.putIfNotEmpty(params, "fid", fid)
        MapUtils.putIfNotEmpty(params, "currentCoordinates", currentCoordinates)
        // On success handleCurrentFamily caches only the fid under familyId; familyRole,
        // familyName and the stored family model are written only by saveCurrentFamilyInfo.
        QuecHttp.requestAsync(FamilyUrls.getCurrentFamilyUrl(), HttpMethod.GET, QuecFamilyItemModel::class.java, null, QuecRequestOption().also {
            it.urlParams = params
        }) {
            handleCurrentFamily(
                callback,
                it,
            )
        }
    }

    fun setFamilyModeEnabled(familyMode: Boolean, callback: QuecCallback<Unit>) {
        val formBody = HashMap<String, String>()
        // The Boolean is sent as "true" or "false". The local cache changes only after the server
        // accepts the request, in handleFamilyModeSet, so a failed request leaves
        // familyModeEnabled and the current-family keys as they were.
        formBody["enabled"] = familyMode.toString()
        QuecHttp.requestAsync(FamilyUrls.getEnabledFamilyModeUrl(), HttpMethod.PUT, Unit::class.java, null, QuecRequestOption().also {
            it.formBody = formBody
        }) {
            handleFamilyModeSet(
                familyMode,
                callback,
                it,
            )
        }
    }

    fun setAutoSwitch(autoSwitch: Boolean, callback: QuecCallback<Unit>) {
        val formBody = HashMap<String, String>()
        // Unlike setFamilyModeEnabled, the result goes straight to the callback and no local state
        // is changed.
        formBody["enabled"] = autoSwitch.toString()
        QuecHttp.requestAsync(FamilyUrls.getEnabledAutoSwitchUrl(), HttpMethod.PUT, Unit::class.java, null, QuecRequestOption().also {
            it.formBody = formBody
        }, callback)
    }

    fun leaveFamily(fid: String, callback: QuecCallback<Unit>) {
        val params = HashMap<String, String>()
        // fid travels as a URL parameter of the DELETE; no cached family key is cleared here, even
        // when fid equals the cached familyId.
        MapUtils.putIfNotEmpty(params, "fid", fid)
        QuecHttp.requestAsync(FamilyUrls.getLeaveFamilyUrl(), HttpMethod.DELETE, Unit::class.java, null, QuecRequestOption().also {
            it.urlParams = params
        }, callback)
    }


    fun getWeatherNow2(
        fid: String,
        lat: String,
        lon: String,
        refresh: Boolean?,
        callback: QuecCallback<QuecWeatherNowModel>,
    ) {
        // fid, lat and lon are set directly, with no emptiness check.
        val params = HashMap<String, String>()
        params["fid"] = fid
        params["lat"] = lat
        params["lon"] = lon
        // refresh is sent only when non-null: false becomes "false", and null leaves the parameter
        // out.
        refresh?.let { params["refresh"] = it.toString() }
        QuecHttp.requestAsync(FamilyUrls.getWeatherFamilyNowUrl(), HttpMethod.GET, QuecWeatherNowModel::class.java, null, QuecRequestOption().also { it.urlParams = params }, callback)
    }

    fun getWeatherConfigInfo(
        fid: String, configType: String?, callback: QuecCallback<List<QuecWeatherConfigInfoModel>>,
    ) {
        val params = HashMap<String, String>()
        params["fid"] = fid
        MapUtils.putIfNotEmpty(params, "configType", configType)
        // The response is decoded as an array, because Array<T>::class.java keeps its element
        // type; parseWeatherConfigList then turns it into the List the callback expects.
        QuecHttp.requestAsync(FamilyUrls.getWeatherConfigInfoUrl(), HttpMethod.GET, Array<QuecWeatherConfigInfoModel>::class.java, null, QuecRequestOption().also { it.urlParams = params }) { it ->
            parseWeatherConfigList(callback, it)
        }
    }

    fun setWeatherSwitch(
        fid: String, enabled: Boolean, theme: String?, callback: QuecCallback<Unit>,
    ) {
        val formBody = HashMap<String, String>()
        formBody["fid"] = fid
        formBody["enabled"] = enabled.toString()
        // theme is optional here and left out when null, whereas setWeatherTheme always sends it.
        theme?.let { formBody["theme"] = it }
        QuecHttp.requestAsync(FamilyUrls.getWeatherComponentsSwitchUrl(), HttpMethod.POST, Unit::class.java, null, QuecRequestOption().also {
            it.formBody = formBody
        }, callback)
    }

    fun setWeatherTheme(fid: String, theme: String, callback: QuecCallback<Unit>) {
        val formBody = HashMap<String, String>()
        formBody["fid"] = fid
        formBody["theme"] = theme
        QuecHttp.requestAsync(FamilyUrls.getWeatherComponentsThemeUrl(), HttpMethod.POST, Unit::class.java, null, QuecRequestOption().also {
            it.formBody = formBody
        }, callback)
    }

    fun setTemperatureUnit(
        fid: String, unit: UnitSystem, callback: QuecCallback<Unit>,
    ) {
        val formBody = HashMap<String, String>()
        formBody["fid"] = fid
        // The enum's value string is what the server receives.
        formBody["unit"] = unit.value
        QuecHttp.requestAsync(FamilyUrls.getWeatherTemperatureUnitUrl(), HttpMethod.POST, Unit::class.java, null, QuecRequestOption().also {
            it.formBody = formBody
        }, callback)
    }

    /* 家庭邀请 */
    fun getFamilyInviteList(
        pageNumber: Int,
        pageSize: Int,
        callback: QuecCallback<QuecPageResponse<QuecInviteItemModel>>,
    ) {
        val params = HashMap<String, String>()
        params["page"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        // Invites are not filtered by family; only page and pageSize are sent.
        QuecHttp.requestString(FamilyUrls.getFamilyInviteListUrl(), HttpMethod.GET, null, QuecRequestOption().also {
            it.urlParams = params
        }) { it ->
            parseInviteList(callback, it)
        }
    }

    fun handleFamilyMemberInvite(fid: String, decide: Int, callback: QuecCallback<Unit>) {
        val formBody = HashMap<String, String>()
        MapUtils.putIfNotEmpty(formBody, "fid", fid)
        // decide is sent as its decimal string, so 1 becomes "1".
        formBody["decide"] = decide.toString()
        QuecHttp.requestAsync(FamilyUrls.getFamilyMemberInviteHandleUrl(), HttpMethod.POST, Unit::class.java, null, QuecRequestOption().also {
            it.formBody = formBody
        }, callback)
    }

    /* 家庭成员 */
    fun getFamilyMemberList(
        fid: String,
        pageNumber: Int,
        pageSize: Int,
        callback: QuecCallback<QuecPageResponse<QuecFamilyMemberItemModel>>,
    ) {
        val params = HashMap<String, String>()
        MapUtils.putIfNotEmpty(params, "fid", fid)
        params["page"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        QuecHttp.requestString(FamilyUrls.getFamilyMemberListUrl(), HttpMethod.GET, null, QuecRequestOption().also {
            it.urlParams = params
        }) {
            parseMemberList(
                callback,
                it,
            )
        }
    }

    fun inviteFamilyMember(inviteModel: QuecInviteFamilyMemberParamModel, callback: QuecCallback<Unit>) {
        // All fields come from JsonMapper.toMapString(inviteModel), so what is sent depends on how
        // that mapper flattens the model's properties.
        val formBody: Map<String, String> = JsonMapper.toMapString(inviteModel)
        QuecHttp.requestAsync(
            FamilyUrls.getInviteFamilyMemberUrl(),
            HttpMethod.POST,
            Unit::class.java, null, QuecRequestOption().also { it.formBody = formBody as HashMap<String, String> }, callback
        )
    }

    fun setFamilyMemberRole(fid: String, memberUid: String, memberRole: String, callback: QuecCallback<Unit>) {
        val formBody = HashMap<String, String>()
        formBody["fid"] = fid
        formBody["memberUid"] = memberUid
        // All three fields are set directly, with no putIfNotEmpty filtering, so empty strings are
        // sent as they are.
        formBody["memberRole"] = memberRole
        QuecHttp.requestAsync(FamilyUrls.getSetFamilyMemberRoleUrl(), HttpMethod.PUT, Unit::class.java, null, QuecRequestOption().also {
            it.formBody = formBody
        }, callback)
    }

    fun setFamilyMemberName(
        fid: String, memberUid: String, memberName: String, callback: QuecCallback<Unit>,
    ) {
        val formBody = HashMap<String, String>()
        // Here fid goes through putIfNotEmpty while memberUid and memberName are always set.
        MapUtils.putIfNotEmpty(formBody, "fid", fid)
        formBody["memberUid"] = memberUid
        formBody["memberName"] = memberName
        QuecHttp.requestAsync(FamilyUrls.getSetFamilyMemberNameUrl(), HttpMethod.PUT, Unit::class.java, null, QuecRequestOption().also {
            it.formBody = formBody
        }, callback)
    }

    fun deleteFamilyMember(fid: String, memberUid: String, callback: QuecCallback<Unit>) {
        val formBody = HashMap<String, String>()
        MapUtils.putIfNotEmpty(formBody, "fid", fid)
        formBody["memberUid"] = memberUid
        // Member removal sends its fields as a form body on the DELETE request.
        QuecHttp.requestAsync(FamilyUrls.getDeleteFamilyMemberUrl(), HttpMethod.DELETE, Unit::class.java, null, QuecRequestOption().also {
            it.formBody = formBody
        }, callback)
    }

    /* 家庭房间 */
    fun getFamilyRoomList(
        fid: String,
        pageNumber: Int,
        pageSize: Int,
        callback: QuecCallback<QuecPageResponse<QuecFamilyRoomItemModel>>,
    ) {
        val params = HashMap<String, String>()
        MapUtils.putIfNotEmpty(params, "fid", fid)
        params["page"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        QuecHttp.requestString(FamilyUrls.getFamilyRoomListUrl(), HttpMethod.GET, null, QuecRequestOption().also {
            it.urlParams = params
        }) {
            parseFamilyRoomList(
                callback,
                it,
            )
        }
    }

    fun addFamilyRoom(fid: String, roomName: String, callback: QuecCallback<Unit>) {
        val formBody = HashMap<String, String>()
        MapUtils.putIfNotEmpty(formBody, "fid", fid)
        // roomName is always set, even when empty; only fid is filtered.
        formBody["roomName"] = roomName
        QuecHttp.requestAsync(FamilyUrls.getAddFamilyRoomUrl(), HttpMethod.POST, Unit::class.java, null, QuecRequestOption().also {
            it.formBody = formBody
        }, callback)
    }

    fun setFamilyRoom(frid: String, roomName: String, callback: QuecCallback<Unit>) {
        val formBody = HashMap<String, String>()
        // Rooms are addressed by frid alone; no fid is sent.
        MapUtils.putIfNotEmpty(formBody, "frid", frid)
        formBody["roomName"] = roomName
        QuecHttp.requestAsync(FamilyUrls.getSetFamilyRoomUrl(), HttpMethod.PUT, Unit::class.java, null, QuecRequestOption().also {
            it.formBody = formBody
        }, callback)
    }

    fun deleteFamilyRoom(fridList: List<String>, callback: QuecCallback<Unit>) {
        // The list of room ids is itself the request body of the DELETE, so several rooms go in
        // one call.
        QuecHttp.requestAsync(FamilyUrls.getDeleteFamilyRoomUrl(), HttpMethod.DELETE, Unit::class.java, fridList, null, callback)
    }

    fun setFamilyRoomSort(
        roomSortList: List<QuecSortDeviceEnterModel>,
        callback: QuecCallback<Unit>,
    ) {
        // The list is sent as the request body in the order the caller gives it.
        QuecHttp.requestAsync(FamilyUrls.getSetFamilyRoomSortUrl(), HttpMethod.PUT, Unit::class.java, roomSortList, null, callback)
    }

    /* 家庭设备 */

    fun setDeviceInfo(
        modelArray: List<QuecSetDeviceInfoModel>, callback: QuecCallback<QuecFamilySetDeviceModel>,
    ) {
        // The whole list goes in one PUT, and the typed per-request result is passed to the caller
        // unchanged.
        QuecHttp.requestAsync(FamilyUrls.getSetDeviceInfoUrl(), HttpMethod.PUT, QuecFamilySetDeviceModel::class.java, modelArray, null, callback)
    }

    fun getFamilyDeviceList(
        params: QuecFamilyDeviceListParamsModel, callback: QuecCallback<QuecPageResponse<QuecDeviceModel>>,
    ) {
        // The params model is flattened into query parameters by JsonMapper.toMapString, and
        // parseFamilyDeviceList then adjusts each device in the page.
        val requestParams = JsonMapper.toMapString(params) as HashMap<String, String>
        QuecHttp.requestString(FamilyUrls.getFamilyDeviceListUrl(), HttpMethod.GET, null, QuecRequestOption().also {
            it.urlParams = requestParams
        }) { it ->
            parseFamilyDeviceList(callback, it)
        }
    }

    fun getRoomDeviceList(
        frid: String,
        pageNumber: Int,
        pageSize: Int,
        isGroupDeviceShow: Boolean,
        callback: QuecCallback<QuecPageResponse<QuecDeviceModel>>,
    ) {
        val params = HashMap<String, String>()
        MapUtils.putIfNotEmpty(params, "frid", frid)
        params["page"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        // Written out as literal strings, which gives the same text as
        // isGroupDeviceShow.toString().
        params["isGroupDeviceShow"] = if (isGroupDeviceShow) "true" else "false"
        QuecHttp.requestString(FamilyUrls.getFamilyRoomDeviceListUrl(), HttpMethod.GET, null, QuecRequestOption().also {
            it.urlParams = params
        }) {
            parseRoomDeviceList(
                callback,
                it,
            )
        }
    }

    fun getCommonUsedDeviceList(
        fid: String,
        pageNumber: Int,
        pageSize: Int,
        isGroupDeviceShow: Boolean,
        callback: QuecCallback<QuecPageResponse<QuecDeviceModel>>,
    ) {
        val params = HashMap<String, String>()
        MapUtils.putIfNotEmpty(params, "fid", fid)
        params["page"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        params["isGroupDeviceShow"] = if (isGroupDeviceShow) "true" else "false"
        QuecHttp.requestString(FamilyUrls.getCommonUsedDeviceListUrl(), HttpMethod.GET, null, QuecRequestOption().also {
            it.urlParams = params
        }) {
            // handleCommonUsedDeviceList does the same parsing and device adjustment as
            // parseRoomDeviceList.
            handleCommonUsedDeviceList(
                callback,
                it,
            )
        }
    }

    fun addDevicesToFamily(
        deviceList: List<QuecAddDeviceEnterModel>,
        callback: QuecCallback<QuecFamilyAddDeviceModel>,
    ) {
        // The result goes through handleAddDeviceResult, which may send a second request first, so
        // the callback runs once, after one or two round trips.
        QuecHttp.requestAsync(FamilyUrls.getAddDeviceInFamilyRoomUrl(), HttpMethod.POST, QuecFamilyAddDeviceModel::class.java, deviceList, null) {
            handleAddDeviceResult(
                callback,
                it,
            )
        }
    }

    fun addCommonUsedDevice(
        fid: String, deviceList: List<QuecDeviceEnterModel>, callback: QuecCallback<OperateDeviceListRespModel>,
    ) {
        // A HashMap<String, Any> is needed because the body mixes a string and a list; it is
        // passed as the request body, not as form fields.
        val params = HashMap<String, Any>()
        params["fid"] = fid
        params["deviceList"] = deviceList
        QuecHttp.requestAsync(FamilyUrls.getAddCommonUsedDeviceUrl(), HttpMethod.POST, OperateDeviceListRespModel::class.java, params, null, callback)
    }

    fun deleteCommonUsedDevice(
        fid: String, deviceList: List<CommonDevice>, callback: QuecCallback<OperateDeviceListRespModel>,
    ) {
        val params = HashMap<String, Any>()
        params["fid"] = fid
        params["deviceList"] = deviceList
        // Same body shape as addCommonUsedDevice, sent with DELETE.
        QuecHttp.requestAsync(FamilyUrls.getDeleteCommonUsedDeviceUrl(), HttpMethod.DELETE, OperateDeviceListRespModel::class.java, params, null, callback)
    }

    fun getDeviceListNotInGroup(
        fid: String,
        pageNumber: Int,
        pageSize: Int,
        groupId: String,
        callback: QuecCallback<QuecPageResponse<QuecDeviceModel>>,
    ) {
        val params = HashMap<String, String>()
        // The group id is sent under the key did and, unlike fid, is set even when empty.
        params["did"] = groupId
        MapUtils.putIfNotEmpty(params, "fid", fid)
        params["page"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        QuecHttp.requestString(FamilyUrls.getDeviceListByNotInDeviceGroupUrl(), HttpMethod.GET, null, QuecRequestOption().also {
            it.urlParams = params
        }) {
            parseNotInGroupDeviceList(
                callback,
                it,
            )
        }
    }

    /* 设备分组 */
    fun getFamilyGroupList(
        fid: String,
        pageNumber: Int,
        pageSize: Int,
        callback: QuecCallback<QuecPageResponse<QuecFamilyDeviceGroupInfoModel>>,
    ) {
        val params = HashMap<String, String>()
        // fid is set directly here, not through putIfNotEmpty as in the room and member lists.
        params["fid"] = fid
        params["page"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        QuecHttp.requestString(FamilyUrls.getFamilyGroupListUrl(), HttpMethod.GET, null, QuecRequestOption().also { it.urlParams = params }) {
            parseFamilyGroupList(
                callback,
                it,
            )
        }
    }

    fun addDeviceGroup(
        groupInfoModel: QuecFamilyDeviceGroupModel, callback: QuecCallback<Unit>,
    ) {
        // As in inviteFamilyMember, the form fields are whatever JsonMapper.toMapString produces
        // from the model.
        val formBody = JsonMapper.toMapString(groupInfoModel)
        QuecHttp.requestAsync(
            FamilyUrls.getAddDeviceGroupUrl(),
            HttpMethod.POST,
            Unit::class.java,
            null,
            QuecRequestOption().also { it.formBody = formBody as HashMap<String, String> },
            callback
        )
    }

    // 处理获取家庭模式配置结果
    private fun handleFamilyModeConfig(qc: QuecCallback<QuecFamilyModeConfigModel>, r: QuecResult<QuecFamilyModeConfigModel>) {
        if (r.isSuccess) {
            // The previous value must be read before saveFamilyMode overwrites familyModeEnabled.
            // Example: cached true, server reports false, so preEnabledFamilyMode becomes true,
            // then saveFamilyMode(false) stores false and clears the current-family keys. With
            // nothing cached, the default false is used.
            val preEnabledMode = PreferenceHelper.getInstance().getBoolean("familyModeEnabled", false)
            r.data.preEnabledFamilyMode = preEnabledMode!!
            saveFamilyMode(r.data.enabledFamilyMode)
        }
        qc.onResult(r)
    }

    // 获取当前家庭结果处理
    private fun handleCurrentFamily(qc: QuecCallback<QuecFamilyItemModel>, r: QuecResult<QuecFamilyItemModel>) {
        if (r.isSuccess) {
            // Only familyId is updated; familyRole and familyName keep their earlier values until
            // saveCurrentFamilyInfo runs.
            PreferenceHelper.getInstance().putString("familyId", r.data.fid)
        }
        qc.onResult(r)
    }

    // 本地缓存当前家庭信息
    fun saveCurrentFamilyInfo(family: QuecFamilyItemModel) {
        Logger2.debug("QuecSmartHomeService", "setCurrentFamilyInfo: $family")
        PreferenceHelper.getInstance().putString("familyId", family.fid)
        PreferenceHelper.getInstance().put("familyRole", family.memberRole)
        PreferenceHelper.getInstance().putString("familyName", family.familyName)
        // The model is stored per family, so fid "f1" gives the key family_model followed by "f1";
        // saveFamilyMode removes that same key when family mode is turned off.
        PreferenceHelper.getInstance().putString("family_model" + family.fid, GsonUtils.toJson2(family))
    }

    // 解析家庭列表
    private fun parseFamilyList(
        qc: QuecCallback<QuecPageResponse<QuecFamilyItemModel>>,
        r: QuecResult<String?>,
    ) {
        // On failure the error is retyped with newErrorInstance to match the page type, and r.data
        // is parsed only on success.
        if (!r.isSuccess) {
            qc.onResult(r.newErrorInstance())
            return
        }
        val pageResponse = GsonUtils.pageResultFromJson<QuecFamilyItemModel>(r.data, QuecFamilyItemModel::class.java)
        qc.onResult(pageResponse)
    }

    // 解析家庭房间列表
    private fun parseFamilyRoomList(
        qc: QuecCallback<QuecPageResponse<QuecFamilyRoomItemModel>>,
        r: QuecResult<String?>,
    ) {
        if (!r.isSuccess) {
            qc.onResult(r.newErrorInstance())
            return
        }
        val pageResponse = GsonUtils.pageResultFromJson<QuecFamilyRoomItemModel>(r.data, QuecFamilyRoomItemModel::class.java)
        qc.onResult(pageResponse)
    }

    // 处理通用设备列表并纠正返回字段
    private fun handleCommonUsedDeviceList(
        callback: QuecCallback<QuecPageResponse<QuecDeviceModel>>, result: QuecResult<String?>,
    ) {
        if (!result.isSuccess) {
            val errorInstance = result.newErrorInstance<QuecPageResponse<QuecDeviceModel>>()
            callback.onResult(errorInstance)
            return
        }
        // The page is adjusted by normalizeDeviceList before the callback, so items in a
        // successful page arrive with a non-zero capabilitiesBitmask.
        val pageResult = GsonUtils.pageResultFromJson(result.data, QuecDeviceModel::class.java)
        normalizeDeviceList(pageResult)
        callback.onResult(pageResult)
    }

    // 解析家庭邀请列表
    private fun parseInviteList(
        qc: QuecCallback<QuecPageResponse<QuecInviteItemModel>>,
        r: QuecResult<String?>,
    ) {
        if (!r.isSuccess) {
            qc.onResult(r.newErrorInstance())
            return
        }
        // Same failure handling and parsing as parseFamilyList, with the invite item type.
        val pageResponse = GsonUtils.pageResultFromJson<QuecInviteItemModel>(r.data, QuecInviteItemModel::class.java)
        qc.onResult(pageResponse)
    }

    // 解析家庭成员列表
    private fun parseMemberList(
        qc: QuecCallback<QuecPageResponse<QuecFamilyMemberItemModel>>,
        r: QuecResult<String?>,
    ) {
        if (!r.isSuccess) {
            qc.onResult(r.newErrorInstance())
            return
        }
        // Same failure handling and parsing as parseFamilyList, with the member item type.
        val pageResponse = GsonUtils.pageResultFromJson<QuecFamilyMemberItemModel>(r.data, QuecFamilyMemberItemModel::class.java)
        qc.onResult(pageResponse)
    }

    // 保存族庭模式并按需清空当前信息
    private fun saveFamilyMode(isEnable: Boolean) {
        Logger2.debug("QuecSmartHomeService", "saveFamilyMode: $isEnable")
        // The flag is stored for both true and false; enabling leaves the cached family keys as
        // they are.
        PreferenceHelper.getInstance().putBoolean("familyModeEnabled", isEnable)
        if (!isEnable) {
            // oldFid must be read before familyId is removed, because it builds the per-family
            // model key. Example: familyId "f1" leads to removing family_model followed by "f1";
            // if no familyId is cached, the empty default skips that removal.
            val oldFid = PreferenceHelper.getInstance().getString("familyId", "")
            PreferenceHelper.getInstance().remove("familyId")
            PreferenceHelper.getInstance().remove("familyRole")
            PreferenceHelper.getInstance().remove("familyName")
            if (oldFid!!.isNotEmpty()) {
                PreferenceHelper.getInstance().remove("family_model" + oldFid)
            }
        }
    }

    // 处理设置族庭模式响应及本地缓存
    private fun handleFamilyModeSet(
        familyMode: Boolean, callback: QuecCallback<Unit>, result: QuecResult<Unit>,
    ) {
        if (result.isSuccess) {
            // familyMode is the value the caller asked for, since the PUT returns Unit and gives
            // nothing to read back.
            saveFamilyMode(familyMode)
        }
        callback.onResult(result)
    }

    // 解析设备分组列表
    private fun parseFamilyGroupList(
        callback: QuecCallback<QuecPageResponse<QuecFamilyDeviceGroupInfoModel>>,
        result: QuecResult<String?>,
    ) {
        if (!result.isSuccess) {
            val errorInstance = result.newErrorInstance<QuecPageResponse<QuecFamilyDeviceGroupInfoModel>>()
            callback.onResult(errorInstance)
            return
        }
        // Group pages are parsed but not passed to normalizeDeviceList, which only handles device
        // models.
        val pageResponse = GsonUtils.pageResultFromJson<QuecFamilyDeviceGroupInfoModel>(result.data, QuecFamilyDeviceGroupInfoModel::class.java)
        callback.onResult(pageResponse)
    }

    // 解析族庭设备列表
    private fun parseFamilyDeviceList(
        callback: QuecCallback<QuecPageResponse<QuecDeviceModel>>, result: QuecResult<String?>,
    ) {
        if (!result.isSuccess) {
            val errorInstance = result.newErrorInstance<QuecPageResponse<QuecDeviceModel>>()
            callback.onResult(errorInstance)
            return
        }
        // Same adjustment as the other device pages, applied only to this successful result.
        val pageResult = GsonUtils.pageResultFromJson(result.data, QuecDeviceModel::class.java)
        normalizeDeviceList(pageResult)
        callback.onResult(pageResult)
    }

    // 解析房间设备列表
    private fun parseRoomDeviceList(
        qc: QuecCallback<QuecPageResponse<QuecDeviceModel>>,
        r: QuecResult<String?>,
    ) {
        if (!r.isSuccess) {
            qc.onResult(r.newErrorInstance())
            return
        }
        // Unlike parseFamilyList, this parser also adjusts each device in place before delivery.
        val pageResponse = GsonUtils.pageResultFromJson(r.data, QuecDeviceModel::class.java)
        normalizeDeviceList(pageResponse)
        qc.onResult(pageResponse)
    }

    // 将天气配置数组转换为列表，数据为空时返回空列表
    private fun parseWeatherConfigList(
        qc: QuecCallback<List<QuecWeatherConfigInfoModel>>,
        r: QuecResult<Array<QuecWeatherConfigInfoModel>>,
    ) {
        if (r.isSuccess) {
            // A successful response with null data becomes an empty list, so the callback never
            // gets null on success; the new result keeps the original code and msg.
            val list = r.data?.asList() ?: emptyList()
            qc.onResult(QuecResult(true, list, r.code, r.msg))
            return
        }
        // Failures keep their error details but are retyped to the list result.
        qc.onResult(r.newErrorInstance())
    }

    // 错误码为 5041 的失败设备按新房间重新添加一次，再合并两次结果
    private fun handleAddDeviceResult(
        qc: QuecCallback<QuecFamilyAddDeviceModel>,
        res: QuecResult<QuecFamilyAddDeviceModel>,
    ) {
        if (res.isSuccess) {
            // A success whose failure list is null or empty is passed on unchanged, with no second
            // request.
            val failureList = res.data.failureList
            if (failureList.isNullOrEmpty()) {
                qc.onResult(res)
                return
            }
            // Only code 5041 failures that carry a non-empty pk, dk and newFrid are retried, with
            // newFrid as the target room and the third argument left null. Example: failures A
            // (5041, all three set), B (5041, newFrid empty) and C (another code) give a retry
            // list of [A].
            val retryList = failureList.filter { it.code == 5041 }.map { item ->
                QuecAddDeviceEnterModel(item.pk.orEmpty(), item.dk.orEmpty(), null, item.newFrid.orEmpty())
            }.filter { it.pk.isNotEmpty() && it.dk.isNotEmpty() && it.newFrid.isNotEmpty() }
            if (retryList.isNotEmpty()) {
                // The retry result goes to mergeAddDeviceResults, not back through
                // handleAddDeviceResult, so code 5041 failures in the retry are not retried again.
                QuecHttp.requestAsync(FamilyUrls.getAddDeviceInFamilyRoomUrl(), HttpMethod.POST, QuecFamilyAddDeviceModel::class.java, retryList, null) {
                    mergeAddDeviceResults(res, qc, it)
                }
                return
            }
        }
        // Reached when the first request failed or when no failure qualified for retry; the caller
        // gets the first result as it is.
        qc.onResult(res)
    }

    // 合并首次添加与重试结果：去掉首次中已重试的错误码 5041 失败项
    private fun mergeAddDeviceResults(
        original: QuecResult<QuecFamilyAddDeviceModel>,
        qc: QuecCallback<QuecFamilyAddDeviceModel>,
        retryResult: QuecResult<QuecFamilyAddDeviceModel>,
    ) {
        if (retryResult.isSuccess) {
            val successList = ArrayList<QuecFamilyAddDeviceModel.QuecFamilyAddDeviceListModel>()
            // Successes from both passes are combined, those of the first pass first.
            original.data.successList?.let { successList.addAll(it) }
            retryResult.data.successList?.let { successList.addAll(it) }
            val failureList = ArrayList<QuecFamilyAddDeviceModel.QuecFamilyAddDeviceListModel>()
            val originalFailure = original.data.failureList
            // The keep condition is the negation of the retry filter in handleAddDeviceResult. If
            // one changes without the other, a failure that was never retried could be dropped, or
            // a retried one reported twice. In the example above, B and C stay and A is replaced
            // by what the retry reports.
            if (originalFailure != null) {
                // Code 5041 entries from the first pass that were retried are dropped here, and the
                // retry's failures are appended after the remaining first-pass failures.
                failureList.addAll(originalFailure.filter { it.code != 5041 || it.pk.isNullOrEmpty() || it.dk.isNullOrEmpty() || it.newFrid.isNullOrEmpty() })
            }
            retryResult.data.failureList?.let { failureList.addAll(it) }
            // original.data is changed in place and returned, so the caller sees the first
            // response's code and msg with the merged lists.
            original.data.successList = successList
            original.data.failureList = failureList
            qc.onResult(original)
            return
        }
        // If the retry request fails, its error result is passed on in place of the first pass's
        // data.
        qc.onResult(retryResult)
    }

    // 能力位为 0 的设备默认为 1
    private fun normalizeDeviceList(result: QuecResult<QuecPageResponse<QuecDeviceModel>>) {
        // Only successful results with a non-null list are touched, and the items are changed in
        // place rather than copied.
        if (!result.isSuccess) return
        val list = result.data?.list ?: return
        list.forEach { device ->
            if (device.capabilitiesBitmask == 0) {
                // For example 0 becomes 0x01, while any other value, such as 6, is kept.
                device.capabilitiesBitmask = 0x01
            }
            // 通过 setter 重新写入共享状态
            device.isShared = device.isShared
        }
    }

    // 解析族庭不在设备组中设备列表
    private fun parseNotInGroupDeviceList(
        callback: QuecCallback<QuecPageResponse<QuecDeviceModel>>, result: QuecResult<String?>,
    ) {
        if (!result.isSuccess) {
            val errorInstance = result.newErrorInstance<QuecPageResponse<QuecDeviceModel>>()
            callback.onResult(errorInstance)
            return
        }
        // Same parsing and device adjustment as parseFamilyDeviceList, for the devices outside the
        // group given as did.
        val pageResult = GsonUtils.pageResultFromJson(result.data, QuecDeviceModel::class.java)
        normalizeDeviceList(pageResult)
        callback.onResult(pageResult)
    }
}
