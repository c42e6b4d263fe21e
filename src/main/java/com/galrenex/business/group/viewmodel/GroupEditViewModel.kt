/*
 * Holds the state of a group-editing screen and runs its three requests: loadGroupInfo fetches the
 * group named by keyword into groupInfo, loadDevices pages candidate devices into deviceList, and
 * createGroup sends the checked devices to update the group, with the result posted to
 * createResult. Each request sets loading on before it starts, and its handler turns loading off
 * before handling success or failure. Failures are passed to handleResult, and a failed device
 * page also posts loadError. createGroup depends on groupInfo, so loadGroupInfo must succeed
 * first. The selected devices sent by loadDevices come from selectedDevices, and the devices
 * submitted come from checkedDevices.
 */
package com.galrenex.business.group.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galrenex.basic.common.utils.FamilyUtils
import app.group.service.GroupApi
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.business.family.api.model.FamilyDeviceModel
import com.galrenex.business.group.bean.GroupState
import com.galrenex.sdk.group.bean.QuecGroupBean
import com.galrenex.sdk.group.bean.QuecGroupCreateDeviceBean
import com.galrenex.sdk.group.bean.QuecGroupCreateResultBean
import com.galrenex.sdk.group.bean.QuecGroupDeviceBean
import com.galrenex.sdk.group.bean.QuecGroupDeviceCheckBean
import com.galrenex.sdk.mvvm.QuecBaseViewModel

class GroupEditViewModel : QuecBaseViewModel() {

    // 原family实体
    var familyDevice: FamilyDeviceModel? = null

    // 当前正在编辑的group
    val groupInfo = MutableLiveData<QuecGroupBean>()
    //keyWord=gdid
    val keyword = MutableLiveData<String?>()
    //已选择的设备
    val selectedDevices = MutableLiveData<List<QuecGroupDeviceBean>>()
    // 已经选中的设备
    val checkedDevices = MutableLiveData<List<QuecGroupDeviceBean>>()

    /**
     * Accumulates devices across pages: page 1 replaces the list and later pages are appended to
     * it. It starts as an empty mutable list, so appending works even before page 1 has loaded.
     */
    val deviceList = MutableLiveData<MutableList<QuecGroupDeviceBean>>(mutableListOf())

    val loadError = MutableLiveData<Boolean>()

    /**
     * Follows the page most recently stored in devicePage, and is null until a page has loaded
     * successfully.
     */
    val pageNum: Int?
        get() = devicePage.value?.pageNum


    // 产品key
    var productKey: String? = null

    // 设备key
    var deviceKey: String? = null
    // 编辑 Group 模式
    var editMode = false

    val devices: MutableList<QuecGroupDeviceBean> = ArrayList()
    val deviceCheck = MutableLiveData<GroupState?>()
    val devicePage = MutableLiveData<QuecPageResponse<QuecGroupDeviceBean>?>()
    val hasMore = MutableLiveData<Boolean>()


    private val groupRepository: GroupApi = GroupApi

    /**
     * 创建群组(或编辑群组)的结果 LiveData。
     */
    val createResult = MutableLiveData<QuecGroupCreateResultBean>()

    /**
     * 判断传入的设备是否和 VM 中保存的产品键和设备键一致。
     *
     * @param pk 产品键
     * @param dk 设备键
     * @return 当 VM 中保存的 deviceKey 非空且 productKey、deviceKey 与传入值相等时返回 true，否则返回 false
     */
    fun isSameDevice(pk: String, dk: String): Boolean {
        return !deviceKey.isNullOrEmpty() && pk == productKey && dk == deviceKey
    }

    /**
     * 加载群组详情。
     *
     * 过程：
     * - 设置加载中标识
     * - 使用 groupRepository.getGroupDetail(keyword) 请求详情，并在回调中处理结果（调用 handleGroupInfoResult）
     */
    fun loadGroupInfo() {
        setLoading(true)
        // A null keyword is sent as an empty string, not skipped.
        groupRepository.getGroupDetail(keyword.value ?: "") { result ->
            this.handleGroupInfoResult(
                this,
                result
            )
        }
    }


    /**
     * 创建或更新群组及其设备列表。
     *
     * 该方法从 `groupInfo` 读取基础群组信息（名称、ID 等），将当前选中的设备列表
     * 转换为创建请求所需的设备列表，并通过仓库创建/更新群组；请求结果由 `handleCreateResult` 处理。
     *
     * 副作用：会设置加载状态。
     */
    fun createGroup() {
        // Without loaded group info, nothing is sent and loading stays off.
        val info = groupInfo.value ?: return
        // Only deviceKey and productKey are copied into each request entry. If checkedDevices is
        // null, the update is sent with an empty device list.
        val selected: MutableList<QuecGroupCreateDeviceBean?> = ArrayList()
        checkedDevices.value?.forEach {
            val dev = QuecGroupCreateDeviceBean()
            dev.deviceKey = it.deviceKey
            dev.productKey = it.productKey
            selected.add(dev)
        }
        setLoading(true)
        groupRepository.updateGroupWithDevices(
            info.gdid,
            info.deviceName,
            info.fid,
            info.frid,
            info.isCommonUsed,
            selected
        ) { result -> this.handleCreateResult(this, result) }
    }

    /**
     * Loading is cleared before branching, so the flag is reset on both success and failure.
     */
    private fun handleCreateResult(viewModel: GroupEditViewModel, result: QuecResult<QuecGroupCreateResultBean>) {
        viewModel.setLoading(false)
        if (result.isSuccess) {
            viewModel.createResult.postValue(result.data)
        } else {
            viewModel.handleResult(result)
        }
    }


    /**
     * The keys in selectedDevices are sent with the family id and keyword for every page. The page
     * number is passed on to the handler, which replaces the list only when page is 1, so callers
     * count pages from 1.
     */
    fun loadDevices(page: Int, pageSize: Int) {
        val familyId = FamilyUtils.getFamilyId()
        val deviceList: MutableList<QuecGroupCreateDeviceBean?> = ArrayList()
        selectedDevices.value?.forEach {
            val dev = QuecGroupCreateDeviceBean()
            dev.deviceKey = it.deviceKey
            dev.productKey = it.productKey
            deviceList.add(dev)
        }
        setLoading(true)
        groupRepository.pageGroupDevices(
            familyId,
            keyword.value ?: "",
            deviceList,
            page,
            pageSize
        ) { result ->
            handleDevicePageResult(this, page, pageSize, result)
        }
    }

    private fun handleDevicePageResult(viewModel: GroupEditViewModel
                                       , page: Int
                                       , pageSize: Int
                                       , result: QuecResult<QuecPageResponse<QuecGroupDeviceBean>>) {
        viewModel.setLoading(false)
        if (result.isSuccess) {
            // On success, data is asserted non-null and each item is replaced by
            // QuecGroupDeviceCheckBean.transform(item) before it is stored anywhere.
            result.data!!.list = result.data!!.list.map { item ->
                QuecGroupDeviceCheckBean.transform(item)
            }
            // Uses setValue, which LiveData allows only on the main thread, unlike the postValue
            // calls below. As a result, pageNum reflects this page at once, while deviceList
            // updates later.
            viewModel.devicePage.value = result.data
            if (page == 1) {
                viewModel.deviceList.postValue(result.data!!.list)
            } else {
                // 在已有列表上追加下一页
                val tempDeviceList: MutableList<QuecGroupDeviceBean> =
                    viewModel.deviceList.value ?: mutableListOf()
                tempDeviceList.addAll(result.data!!.list)
                viewModel.deviceList.postValue(tempDeviceList)
            }
            // A page shorter than pageSize is taken as the last one. For example, with pageSize
            // 20, a page of 7 posts false, and a full page posts true.
            if (result.data!!.list.size < pageSize) {
                viewModel.hasMore.postValue(false)
            } else {
                viewModel.hasMore.postValue(true)
            }
        } else {
            // On failure, the existing deviceList and hasMore are left as they were, and only
            // loadError and the error handling are triggered.
            viewModel.loadError.postValue(true)
            viewModel.handleResult(result)
        }
    }

    private fun handleGroupInfoResult(viewModel: GroupEditViewModel
                                       , result: QuecResult<QuecGroupBean>) {
            viewModel.setLoading(false)
        if (result.isSuccess) {
            viewModel.groupInfo.postValue(result.data)
        } else {
            viewModel.handleResult(result)
        }
    }
}
