/*
 * Backs the group create and edit screens. Every action sets loading on, calls GroupApi with a
 * callback, turns loading off in that callback, and then either posts the result to LiveData or
 * passes the failure to handleResult. fetchGroupDetail, saveGroup and checkDevices all read their
 * group id from selectedDeviceIdLiveData, so that must be set before any of them is called.
 * groupLiveData is filled by fetchGroupDetail. assignRoom, saveGroup and loadBasicInfo then change
 * that same bean in place, and they leave it alone while it is still null.
 */
package com.galrenex.business.group.viewmodel

import androidx.lifecycle.MutableLiveData
import familycontext.FamilyContext
import app.group.service.GroupApi
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.business.family.api.model.FamilyDeviceModel
import com.galrenex.business.family.api.model.RoomModel
import com.galrenex.business.group.bean.GroupState
import com.galrenex.sdk.group.bean.QuecGroupBasicInfoBean
import com.galrenex.sdk.group.bean.QuecGroupBean
import com.galrenex.sdk.group.bean.QuecGroupCreateBean
import com.galrenex.sdk.group.bean.QuecGroupCreateResultBean
import com.galrenex.sdk.group.bean.QuecGroupDeviceCheckBean
import com.galrenex.sdk.mvvm.QuecBaseViewModel

class GroupCreateViewModel : QuecBaseViewModel() {
    
    private val repository = GroupApi
    
    // LiveData
    val groupLiveData = MutableLiveData<QuecGroupBean>()
    /**
     * Success and failure of createGroup go to separate LiveData, so each observer handles only
     * one outcome.
     */
    val createResultLiveData = MutableLiveData<QuecResult<QuecGroupCreateResultBean>>()
    val createFailLiveData = MutableLiveData<QuecResult<QuecGroupCreateResultBean>>()
    
    val roomLiveData = MutableLiveData<RoomModel>()
    val groupInfoLiveData = MutableLiveData<QuecGroupBasicInfoBean>()
    val groupBeanLiveData = MutableLiveData<GroupState>()
    
    val deviceInfoLiveData = MutableLiveData<QuecGroupBasicInfoBean>()
    val deviceLiveData = MutableLiveData<FamilyDeviceModel>()
    
    val commonUsedLiveData = MutableLiveData<Boolean>()
    
    val saveResultLiveData = MutableLiveData<QuecResult<QuecGroupCreateResultBean>>()
    val deviceCheckList = MutableLiveData<List<QuecGroupDeviceCheckBean>>()
    val flagLiveData = MutableLiveData<Boolean>()
    
    // 表单数据
    var groupName: String? = null
    var deviceId: String? = null
    var groupId: String? = null
    
    val selectedDeviceIdLiveData = MutableLiveData<String>()
    val hasSuccessLiveData = MutableLiveData<Boolean>()
    
    /**
     * 创建组
     */
    fun createGroup(bean: QuecGroupCreateBean) {
        setLoading(true)
        
        // Loading is cleared before the branch, so it is turned off for both outcomes.
        repository.createGroup(bean) { result ->
            setLoading(false)
            if(result.isSuccess) {
                createResultLiveData.postValue(result)
            } else {
                createFailLiveData.postValue(result)
            }
        }
    }
    
    /**
     * 获取组详情
     */
    fun fetchGroupDetail() {
        setLoading(true)
        
        // If no id has been selected, the request is sent with an empty id rather than stopping
        // here.
        repository.getGroupDetail(selectedDeviceIdLiveData.value ?: "") { result ->
            setLoading(false)
            if (result.isSuccess) {
                groupLiveData.postValue(result.data)
            } else {
                handleResult(result)
            }
        }
    }
    
    /**
     * 验证表单是否有效
     */
    fun isFormValid(): Boolean {
        // Only null and empty values are rejected, so a name made of spaces still counts as valid.
        return !deviceId.isNullOrEmpty() && !groupName.isNullOrEmpty()
    }
    
    /**
     * 设置分配的房间
     */
    fun assignRoom(roomModel: RoomModel) {
        roomLiveData.postValue(roomModel)
        // The check beans are changed in place and deviceCheckList is never posted again, so its
        // observers are not notified of the new room.
        val deviceList = deviceCheckList.value
        deviceList?.forEach {
            it.roomName = roomModel.roomName
            it.frid = roomModel.frid
        }
        // apply returns the same bean, so also posts it again only when groupLiveData already
        // holds a value.
        groupLiveData.value?.apply {
            roomName = roomModel.roomName
            frid = roomModel.frid
        }?.also {
            groupLiveData.postValue(it)
        }
    }
    
    /**
     * 保存组信息
     */
    fun saveGroup(isCommon: Boolean) {
        setLoading(true)
        repository.batchUpdateGroups(
            listOf(selectedDeviceIdLiveData.value ?: ""),
            FamilyContext.currentFid(),
            isCommon
        ) { result ->
            setLoading(false)
            if(result.isSuccess) {
                // A successful call counts only if successList is non-empty; a successful call
                // with an empty list posts false.
                val success = result.data.successList
                if (success.isNotEmpty()) {
                    // commonUsed is set on the existing bean without posting groupLiveData again,
                    // so only hasSuccessLiveData signals the change.
                    groupLiveData.value?.apply {
                        commonUsed = isCommon
                    }
                    hasSuccessLiveData.postValue(true)
                    // Returning here skips the false post below.
                    return@batchUpdateGroups
                }
                hasSuccessLiveData.postValue(false)
            } else {
               handleResult(result)
            }
        }
    }
    
    /**
     * 更新组基本信息
     */
    fun loadBasicInfo(info: QuecGroupBasicInfoBean) {
        setLoading(true)
        repository.updateGroupDevice(
            info.gdid,
            info.groupDeviceName,
            info.fid,
            info.frid
        ) { result ->
            setLoading(false)
            if(result.isSuccess) {
                // groupInfoLiveData gets the submitted info as it was sent, not data read back
                // from the server.
                groupInfoLiveData.postValue(info)
                groupLiveData.value?.also {
                    it.deviceName = info.groupDeviceName
                    groupLiveData.postValue(it)
                }
            } else {
                handleResult(result)
                // On failure the unchanged bean is posted again, so observers redraw the previous
                // name.
                groupLiveData.value?.also {
                    groupLiveData.postValue(it)
                }
            }
        }
    }

    fun fetchShareCode() {
        setLoading(true)
        // This and checkDevices both post true to commonUsedLiveData, so an observer cannot tell
        // which call finished.
        repository.removeShare(deviceLiveData.value?.shareCode ?: "") {
            setLoading(false)
            if(it.isSuccess) {
                commonUsedLiveData.postValue(true)
            } else {
                handleResult(it)
            }
        }

    }

    fun checkDevices() {
        setLoading(true)
        repository.batchDeleteGroups(listOf(selectedDeviceIdLiveData.value ?: "")) {
            setLoading(false)
            if(it.isSuccess) {
                commonUsedLiveData.postValue(true)
            } else {
                handleResult(it)
            }
        }
    }
    
    /**
     * Starts at 0 and is private; it is not read anywhere in this class.
     */
    private var deviceCount = MutableLiveData<Int>(0)
}
