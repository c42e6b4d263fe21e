/*
 * Pages through devices for a scene device list and exposes each page through LiveData.
 * readArguments fills the family, room and group-filter state from a Bundle. loadDevices picks a
 * room query, a family query or an unfiltered search. Every fetch uses a page size of 20 and
 * reports through a callback: room and family pages go to devicePageLiveData, search pages go to
 * searchPageLiveData, and failures go to handleError. markDisabledDevices and displayDevices work
 * on lists the caller supplies or fills.
 */
package com.galrenex.business.scene.device.list.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.business.device.list.api.model.DeviceModel
import com.galrenex.business.family.api.model.FamilyModel
import com.galrenex.business.family.api.model.RoomModel
import com.galrenex.sdk.mvvm.QuecBaseViewModel
import device.list.DeviceListFetcher
import device.list.FamilyDeviceListFetcher
import app.config.ConfigStore

class QuecSceneDeviceListViewModel : QuecBaseViewModel() {

    /**
     * Passed as the page size to every fetch below.
     */
    private val pageSize = 20

    /**
     * Receives room and family pages only; search pages arrive on searchPageLiveData, so a screen
     * using both paths must observe both.
     */
    val devicePageLiveData = MutableLiveData<QuecPageResponse<DeviceModel>>()

    val searchPageLiveData = MutableLiveData<QuecPageResponse<DeviceModel>>()

    val allDevices: MutableList<DeviceModel> = mutableListOf()

    val filteredDevices: MutableList<DeviceModel> = mutableListOf()


    var isFilterGroupDevice = false
        private set
    var family: FamilyModel? = null
        private set
    var room: RoomModel? = null
        private set

    /**
     * Prefers filteredDevices, then allDevices, then a fresh empty list. An empty filter result
     * therefore falls back to the full list, so a filter matching nothing shows all devices.
     */
    val displayDevices: List<DeviceModel>
        get() = if (filteredDevices.isNotEmpty()) {
            filteredDevices
        } else {
            allDevices.takeIf { it.isNotEmpty() } ?: mutableListOf()
        }

    /**
     * 读取是否开启家庭模式，默认关闭
     */
    fun isFamilyModeEnabled(): Boolean {
        // Reads the familyModeEnabled key and returns false when the key is absent.
        return ConfigStore.getInstance().get("familyModeEnabled", false)
    }

    /**
     * Missing keys leave isFilterGroupDevice false and family or room null. A stored value of
     * another type makes the cast throw ClassCastException.
     */
    fun readArguments(bundle: Bundle) {
        this.isFilterGroupDevice =
            bundle.getBoolean("KEY_IS_FILTER_GROUP_DEVICE", false)
        this.family = bundle.getSerializable("key_family_info") as FamilyModel?
        this.room = bundle.getSerializable("key_room_info") as RoomModel?
    }

    /**
     * Changes isEnabled in place and only ever sets it to false. A device with bindMode 1 or a
     * non-empty shareCode is disabled, and one already disabled stays disabled.
     */
    fun markDisabledDevices(deviceList: List<DeviceModel>) {
        for (device in deviceList) {
            if (device.bindMode == 1) {
                device.isEnabled = false
            }
            if (device.shareCode != null && device.shareCode.length != 0) {
                device.isEnabled = false
            }
        }
    }


    /**
     * With a family and a room whose frid is non-empty, the room is queried. With a family but no
     * room, or a room with an empty frid, the whole family is queried. With no family, an
     * unfiltered search runs and roomModel is ignored.
     */
    fun loadDevices(familyModel: FamilyModel?, roomModel: RoomModel?, page: Int) {
        if (familyModel != null) {
            if (roomModel != null && roomModel.frid != "") {
                loadRoomDevices(roomModel, page)
            } else {
                // An empty name is passed, so the query is limited by fid alone.
                loadFamilyDevices("", familyModel.fid, page)
            }
        } else {
            searchDevices("", page)
        }
    }

    private fun loadFamilyDevices(name: String, fid: String, page: Int) {
        FamilyDeviceListFetcher.fetchFamilyDevicesByName(
            fid,
            name,
            page,
            pageSize
        ) { result: QuecResult<QuecPageResponse<DeviceModel>> ->
            onFamilyDevicesLoaded(
                result
            )
        }
    }

    private fun loadRoomDevices(roomModel: RoomModel, page: Int) {
        // The query uses only the room's frid; the family id is not sent.
        FamilyDeviceListFetcher.fetchFamilyDevices(
            roomModel.frid,
            page,
            pageSize
        ) { result: QuecResult<QuecPageResponse<DeviceModel>> ->
            onRoomDevicesLoaded(
                result
            )
        }
    }

    private fun searchDevices(deviceName: String, page: Int) {
        DeviceListFetcher.fetchDeviceList(
            deviceName, page, pageSize
        ) { result: QuecResult<QuecPageResponse<DeviceModel>> ->
            onSearchResult(result)
        }
    }

    /**
     * On success the page is posted from the callback's thread. On failure the code goes to
     * handleError with an empty message and true.
     */
    private fun onSearchResult(result: QuecResult<QuecPageResponse<DeviceModel>>) {
        if (result.isSuccess) {
            searchPageLiveData.postValue(result.data)
        } else {
            handleError(result.code, "", true)
        }
    }


    /**
     * Success is judged by successCode() here, while the room and search callbacks use isSuccess.
     */
    private fun onFamilyDevicesLoaded(result: QuecResult<QuecPageResponse<DeviceModel>>) {
        if (result.successCode()) {
            devicePageLiveData.postValue(result.data)
        } else {
            handleError(result.code, "", true)
        }
    }

    private fun onRoomDevicesLoaded(result: QuecResult<QuecPageResponse<DeviceModel>>) {
        if (result.isSuccess) {
            devicePageLiveData.postValue(result.data)
        } else {
            handleError(result.code, "", true)
        }
    }


    companion object {

    }
}
