/*
 * Shows the devices that belong to a group and the devices that can still be added, as two
 * sections of one RecyclerView list, and lets the user move devices between them. The intent's
 * editType picks how the view model is seeded. LiveData observers then rebuild the local
 * checkedDevices and addableDevices lists, and refreshDisplayList flattens both into displayList
 * for the adapter. The adapter's two lambdas move an entry between the sections and push the
 * change back to the view model, which fires the observers again. The save button returns the
 * selection to the caller, opens group creation, or calls createGroup, depending on the
 * deviceCheck state.
 */
package com.galrenex.business.group.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.graphics.Insets
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.basic.common.utils.setDebouncedClickListener
import com.galrenex.business.family.api.model.FamilyDeviceModel
import com.galrenex.business.group.R
import com.galrenex.business.group.adapter.DeviceGroupMultiAdapter
import com.galrenex.business.group.bean.GroupAddableBean
import com.galrenex.business.group.bean.GroupNumTitleBean
import com.galrenex.business.group.bean.GroupState
import com.galrenex.business.group.databinding.QuecGroupActivityGroupEditBinding
import com.galrenex.business.group.viewmodel.GroupEditViewModel
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.sdk.group.bean.QuecGroupBean
import com.galrenex.sdk.group.bean.QuecGroupDeviceBean
import com.galrenex.sdk.group.bean.QuecGroupDeviceCheckBean
import com.galrenex.sdk.mvvm.WindowInsetsHelper
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity
import java.io.Serializable
import logger.Logger2
import groupapi.GroupNavigator
import ui.refresh.RefreshUtils
import service.locator.ServiceManager
import servicekeys.ServiceNames

class GroupEditListActivity : QuecBaseVMActivity<QuecGroupActivityGroupEditBinding, GroupEditViewModel>() {
    /**
     * Devices shown in the group section. The checkedDevices observer replaces this whole list, so
     * code must read the field each time rather than keep a reference to it.
     */
    var checkedDevices : MutableList<GroupAddableBean> = mutableListOf()// 当前待删除设备列表
    val addableDevices : MutableList<GroupAddableBean> = mutableListOf()// 当前待添加设备列表
    val displayList : MutableList<Any> = mutableListOf()
    override fun getViewModelClass(): Class<GroupEditViewModel> = GroupEditViewModel::class.java
    /**
     * Moves a tapped entry from the addable section into the group section. Its checkBean is
     * appended to viewModel.checkedDevices, and the posted value later re-runs the checkedDevices
     * observer, which rebuilds this screen's checkedDevices. The bean is also removed from the
     * list held by viewModel.deviceList, in place and without posting it.
     */
    val removeAction: (GroupAddableBean) -> Unit = { device ->
        device.isCanAdd = !device.isCanAdd
        addableDevices.remove(device)
        checkedDevices.add(device)
        val deviceList = viewModel.checkedDevices.value as? MutableList<QuecGroupDeviceBean> ?: mutableListOf()
        deviceList.add(device.checkBean)
        viewModel.checkedDevices.postValue(deviceList)
        val list = viewModel.deviceList.value as? MutableList<QuecGroupDeviceBean> ?: mutableListOf()
        list.remove(device.checkBean)
        updateAddableList(list)
    }
    /**
     * Reverse of removeAction: takes the entry out of the group and offers it as addable again.
     * This needs viewModel.checkedDevices to hold a MutableList, because a null value or any other
     * type throws at the cast.
     */
    val addAction: (GroupAddableBean) -> Unit = { device ->
        device.isCanAdd = !device.isCanAdd
        addableDevices.add(device)
        checkedDevices.remove(device)
        val checkedList = viewModel.checkedDevices.value as MutableList<QuecGroupDeviceBean>
        checkedList.remove(device.checkBean)
        viewModel.checkedDevices.postValue(checkedList)
        val list = viewModel.deviceList.value as? MutableList<QuecGroupDeviceBean> ?: mutableListOf()
        list.add(device.checkBean)
        updateAddableList(list)
    }
    /**
     * Lazy, so it is built on first use in setupViews. It shares the displayList instance and both
     * move lambdas.
     */
    val adapter by lazy { DeviceGroupMultiAdapter(removeAction, addAction, displayList) }

    override fun createBinding(): QuecGroupActivityGroupEditBinding {
        return QuecGroupActivityGroupEditBinding.inflate(layoutInflater)
    }

    override fun initView() {
        handleIntentExtras()
        setupViews()
    }

    override fun onInsetsChanged(insets: Insets) {
        super.onInsetsChanged(insets)
        val content = binding.contentLayout
        WindowInsetsHelper.adjustViewHeight(this, content, insets.top, true)
    }

    override fun observeData() {
        // Copies each group device into a new QuecGroupDeviceCheckBean with its key, name, logo,
        // product key and online status. The result seeds devices, checkedDevices and
        // selectedDevices. The devicePage value is cleared and the next page of devices is
        // requested.
        viewModel.groupInfo.observe(this) { groupDetailBean ->
            val deviceBeanList = groupDetailBean.deviceList
            val checkBeanList = mutableListOf<QuecGroupDeviceBean>()
            deviceBeanList.forEach { deviceBean ->
                val deviceCheckBean = QuecGroupDeviceCheckBean()
                deviceCheckBean.deviceKey = deviceBean.deviceKey
                deviceCheckBean.deviceName = deviceBean.deviceName
                deviceCheckBean.logoImage = deviceBean.logoImage
                deviceCheckBean.productKey = deviceBean.productKey
                deviceCheckBean.onlineStatus = deviceBean.onlineStatus
                checkBeanList.add(deviceCheckBean)
            }
            viewModel.devices.clear()
            viewModel.devices.addAll(checkBeanList)
            // checkedDevices and selectedDevices both receive the same list instance as
            // viewModel.devices. In-place edits through either one therefore also change devices.
            viewModel.checkedDevices.postValue(viewModel.devices)
            viewModel.selectedDevices.setValue(viewModel.devices)
            viewModel.devicePage.setValue(null)
            // A null pageNum counts as 0, so a fresh screen requests page 1.
            viewModel.loadDevices((viewModel.pageNum ?: 0) + 1, 20)
        }

        viewModel.checkedDevices.observe(this, Observer { checkedDeviceList ->
            if(checkedDeviceList.isEmpty()){
                binding.tvSave.alpha = 0.4f
                binding.tvSave.isEnabled = false
                return@Observer
            } else {
                this.checkedDevices.clear()
                var checkedList = checkedDeviceList.map { deviceBean ->
                    val result = GroupAddableBean(deviceBean, false)
                    // Entries for which viewModel.isSameDevice matches their productKey and
                    // deviceKey are flagged with isDisableRemove.
                    result.isDisableRemove = viewModel.isSameDevice(deviceBean.productKey, deviceBean.deviceKey)
                    result
                }.toMutableList()

                checkedDevices = checkedList
                refreshDisplayList()

                // 检查所有设备的 code 是否为 200 或 0
                val enable = checkedDeviceList.all { it.code == 200 || it.code == 0}
                // Example: 30 entries that all have code 0 or 200 enable save. 51 entries disable
                // save and show limitTip. 50 entries where one has another code disable save and
                // hide the tip.
                if (checkedDeviceList.size in 1..50 && enable) {
                    binding.tvSave.alpha = 1f
                    binding.tvSave.isEnabled = true
                } else {
                    binding.tvSave.alpha = 0.4f
                    binding.tvSave.isEnabled = false
                }
                // 超过 50 个才显示提示
                if (checkedDeviceList.size > 50) {
                    binding.limitTip.visibility = View.VISIBLE
                } else {
                    binding.limitTip.visibility = View.GONE
                }
                val pageNum = viewModel.pageNum ?: 0
                // Only loads when no page has been fetched yet (pageNum is null or 0). Later
                // membership changes do not reload the addable list.
                if(pageNum == 0){
                    viewModel.loadDevices(pageNum + 1, 20)
                }
            }})

        // A load error only stops the refresh or load-more indicator.
        viewModel.loadError.observe(this) {
            RefreshUtils.finishRefreshOrLoad(binding.refreshLayout)
        }

        // Only a false value acts here, ending loading through finishRefreshOrLoadSuccess.
        viewModel.hasMore.observe(this) {
            if(!it) {
                RefreshUtils.finishRefreshOrLoadSuccess(binding.refreshLayout)
            }
        }

        // Each emission replaces all addable entries with the devices of that emission. Devices
        // whose deviceKey and productKey both match a group entry are left out. Example: a page of
        // [A, B, C] with B in the group gives [A, C].
        viewModel.deviceList.observe(this) { deviceCheckBeanList ->
            RefreshUtils.finishRefreshOrLoad(binding.refreshLayout)
            if (viewModel.pageNum == 1)  {
                addableDevices.clear()
                checkedDevices.size
            }
            var list = ArrayList<GroupAddableBean>()
            deviceCheckBeanList.forEach { newBean->
                // 已在组内的设备不再列为可添加
                if (checkedDevices.none { checked -> newBean.deviceKey == checked.checkBean.deviceKey && newBean.productKey == checked.checkBean.productKey }) {
                    list.add(GroupAddableBean(newBean,true))
                }
            }
            addableDevices.clear()
            addableDevices.addAll(list)
            refreshDisplayList()
        }
        viewModel.deviceCheck.observe(this){
            // The selection title is shown only while Idle with at most one device in
            // viewModel.devices. Every other case shows the group title.
            if(it == GroupState.GroupStateIdle && viewModel.devices.size <= 1) {
                binding.tvTitle.text = getString(R.string.quec_select_group_device)
            } else {
                binding.tvTitle.text = getString(R.string.quec_group_device)
            }
        }
        // A posted keyword, as set from gdid for editType 3, makes the view model load the group
        // info.
        viewModel.keyword.observe(this) {
            viewModel.loadGroupInfo()
        }

        viewModel.createResult.observe(this) { createResultBean ->
            if(createResultBean.failList.size==0 && viewModel.deviceCheck.value != GroupState.GroupStateFailed ) {
                val intent = Intent()
                val bundle = Bundle()
                bundle.putSerializable("result", viewModel.checkedDevices.value as Serializable)
                intent.putExtras(bundle)
                setResult(RESULT_OK, intent)
                this@GroupEditListActivity.finish()
            } else if(createResultBean.failList.size==0 && viewModel.deviceCheck.value == GroupState.GroupStateFailed) {
                finish()
            } else {
                // Otherwise a toast lists each failure as "name:msg", one per line, for example
                // "Lamp:msg1\nPlug:msg2". The screen stays open.
                val sb = StringBuilder()
                createResultBean.failList.forEachIndexed { index, item  ->
                    sb.append(item.deviceName).append(":").append(item.msg)
                    if (index != createResultBean.failList.size - 1) {
                        sb.append("\n") // 如果不是最后一个失败项，则添加换行
                    }
                }
                if(sb.isNotEmpty()) {
                    ToastUtils2.showShort(sb.toString())
                }
            }
        }

    }

    /**
     * Handles editType 1, 2 and 3. Missing extras, or any other value such as the default 0, leave
     * the view model unseeded. LiveData delivers its latest value to an observer once it becomes
     * active, so values set here still reach the observers in observeData.
     */
    private fun handleIntentExtras() {
        intent.extras?.apply {
            when (getInt("editType")) {
                // Type 1: a preselected device list. checkedDevices holds the passed list itself,
                // while selectedDevices gets a copy. resultNeed sets editMode, and the state
                // starts as Idle.
                1 -> {
                    viewModel.productKey = getString("groupProductKey", null)
                    viewModel.deviceKey = getString("groupDeviceKey", null)
                    (getSerializable("device") as? MutableList<QuecGroupDeviceBean>)?.apply {
                        viewModel.checkedDevices.setValue(this)
                        val selectDevice = mutableListOf<QuecGroupDeviceBean>()
                        selectDevice.addAll(this)
                        viewModel.selectedDevices.setValue(selectDevice)
                        viewModel.devices.addAll(this)
                    }
                    viewModel.editMode = getBoolean("resultNeed", false) == true
                    viewModel.deviceCheck.setValue(GroupState.GroupStateIdle)
                }
                // Type 2: an existing QuecGroupBean is posted to groupInfo, whose observer
                // converts its devices. Back replaces cancel, and the state is Ready, so save
                // calls createGroup.
                2 -> {
                    val groupBean = getSerializable("device") as QuecGroupBean?
                    Logger2.debug("edit-device-json=${Gson().toJson(groupBean)}")
                    groupBean?.apply {
                        viewModel.groupInfo.postValue(this)
                    }
                    binding.tvCancel.visibility = View.GONE
                    binding.tvBack.visibility = View.VISIBLE
                    viewModel.deviceCheck.setValue(GroupState.GroupStateReady)

                }
                // Type 3: the JSON under "device" is parsed into a FamilyDeviceModel; nothing is
                // stored if parsing yields null. The state becomes Failed, and gdid is posted as
                // the keyword, which triggers loadGroupInfo.
                3 -> {
                    val gdid = getString("gdid")
                    val deviceJson = getString("device")
                    if(deviceJson != null) {
                        var device = GsonUtils.instance.fromJson2(deviceJson, FamilyDeviceModel::class.java)
                        device?.apply {
                            viewModel.familyDevice = this
                        }
                    }
                    viewModel.deviceCheck.setValue(GroupState.GroupStateFailed)
                    gdid?.apply {
                        viewModel.keyword.postValue(this)
                    }
                    binding.tvCancel.visibility = View.GONE
                    binding.tvBack.visibility = View.VISIBLE

                }
            }
        }

    }

    override fun onBackPressed() {
        finishWithResult()
        super.onBackPressed()
    }
    /**
     * Only the Idle state with editMode returns checkedDevices under "result" with RESULT_OK.
     * Every path finishes the activity.
     */
    private fun finishWithResult() {
        if (viewModel.deviceCheck.value == GroupState.GroupStateIdle) {
            if (viewModel.editMode) {
                val intent = Intent()
                intent.putExtra("result", viewModel.checkedDevices.value as Serializable)
                setResult(RESULT_OK, intent)
            }
            this.finish()
        } else {
            this.finish()
        }
    }

    fun setupViews() {
        if (QuecDarkModeUtil.isDarkMode(this)) {
            binding.tvBack.setImageResource(R.mipmap.quec_back_arrow_dark)
        } else {
            binding.tvBack.setImageResource(R.mipmap.quec_home_page_back_arrow)
        }
        binding.recyclerView.run {
            adapter = this@GroupEditListActivity.adapter
            layoutManager = LinearLayoutManager(this@GroupEditListActivity, LinearLayoutManager.VERTICAL, false)
        }
        // Pull-to-refresh copies the current group members into selectedDevices, clears devicePage
        // and requests the page after pageNum.
        binding.refreshLayout.setOnRefreshListener {
            // 下拉刷新逻辑
            val deviceList = mutableListOf<QuecGroupDeviceBean>()
            viewModel.checkedDevices.value?.let {
                deviceList.addAll(it)
            }

            viewModel.selectedDevices.setValue(deviceList)
            viewModel.devicePage.setValue(null)
            viewModel.loadDevices((viewModel.pageNum ?: 0) + 1, 20)
        }
        // Load-more asks for the page after pageNum, starting from 1 when pageNum is null.
        binding.refreshLayout.setOnLoadMoreListener {
            // 上拉加载更多逻辑
            viewModel.loadDevices((viewModel.pageNum ?: 0) + 1, 20)
        }
        //取消
        binding.tvCancel.setDebouncedClickListener {
            finishWithResult()
        }
        //返回
        binding.tvBack.setDebouncedClickListener {
            finishWithResult()
        }
        //保存
        binding.tvSave.setDebouncedClickListener {
            // Idle with editMode returns the current members under "result". Idle without editMode
            // passes them, with the view model's productKey and deviceKey, to the GroupNavigator
            // service's group creation screen and then closes.
            if (viewModel.deviceCheck.value == GroupState.GroupStateIdle) {
                if (viewModel.editMode) {
                    val intent = Intent()
                    intent.putExtra("result", viewModel.checkedDevices.value as Serializable)
                    setResult(200, intent)
                    finish()
                } else {
                    val navigator = ServiceManager.getInstance().getService(this, ServiceNames.GroupNavigator.key()) as GroupNavigator
                    navigator.openGroupCreate(this@GroupEditListActivity, viewModel.checkedDevices.value as List<QuecGroupDeviceBean>, viewModel.productKey, viewModel.deviceKey)
                    finish()
                }
            } else {
                // Ready and Failed states submit through createGroup, and the outcome arrives in
                // the createResult observer.
                viewModel.createGroup()
            }
        }
    }

    fun updateAddableList(deviceCheckBeanList: List<QuecGroupDeviceBean>) {
        // A pageNum of 0 empties the addable list first, so the first branch below runs.
        if (viewModel.pageNum == 0)  {
            addableDevices.clear()
        }
        val list = ArrayList<GroupAddableBean>()
        // With no addable entries yet, every incoming device not already in the group becomes addable; otherwise only
        // incoming devices already listed as addable are kept, matched on productKey and
        // deviceKey.
        if (addableDevices.size == 0){
            deviceCheckBeanList.forEach { newBean->
                if (checkedDevices.none { checked -> newBean.deviceKey == checked.checkBean.deviceKey && newBean.productKey == checked.checkBean.productKey }) {
                    list.add(GroupAddableBean(newBean,true))
                }
            }
        } else {
            // Example: with addable [A, B] and incoming [A, C], the result is [A]. C is dropped
            // because it was not addable before. Each kept entry is a new bean with isCanAdd true,
            // replacing the earlier object. An addable key listed twice yields two entries.
            deviceCheckBeanList.forEach { newBean->
                addableDevices.forEach { addable->
                    if(newBean.deviceKey == addable.checkBean.deviceKey && newBean.productKey == addable.checkBean.productKey) {
                        list.add(GroupAddableBean(newBean,true))
                    }
                }
            }
        }

        addableDevices.clear()
        addableDevices.addAll(list)
        refreshDisplayList()
    }
    /**
     * Builds the list as a count header (flag false) followed by the members, then a count header
     * (flag true) followed by the addable entries. An empty section gets no header. Example: 3
     * members and no addable devices give [header "3", m1, m2, m3].
     */
    fun refreshDisplayList () {
        displayList.clear()
        if(checkedDevices.size > 0) {
            val groupNumTitleBean = GroupNumTitleBean(checkedDevices.size.toString(), false)
            displayList.add(groupNumTitleBean)
            displayList.addAll(checkedDevices)
        }
        if(addableDevices.size > 0) {
            val groupNumTitleBean = GroupNumTitleBean(addableDevices.size.toString(), true)
            displayList.add(groupNumTitleBean)
            displayList.addAll(addableDevices)
        }
        adapter.setList(displayList)
    }
}
