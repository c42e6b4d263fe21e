/*
 * Drives one page in two modes: creating a group from a checked device list (GroupStateIdle) and
 * editing an existing group (GroupStateReady). readIntentExtras picks the mode from the "editType"
 * extra and posts the starting values into the view model. The LiveData observers in observeData
 * then fill the UI. The checked list feeds the room label and the device grid, and a posted gdid
 * triggers fetchGroupDetail, whose result sets the name, room, count and switch. Save builds a
 * create request whose result either opens the new group device or shows a success or failure
 * dialog. Name, room and common-used edits go back through the view model, and needRefresh makes
 * the back action refresh groups.
 */
package com.galrenex.business.group.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.basic.common.utils.ViewClickUtils
import com.galrenex.basic.ui.R as BasicUiR
import com.galrenex.basic.ui.popup.EditTextPopup
import com.galrenex.business.device.list.api.RefreshDeviceListEvent
import com.galrenex.business.device.list.api.model.DeviceModel
import com.galrenex.business.device.list.api.DeviceListManager
import com.galrenex.business.family.api.GroupSetRoomBean
import com.galrenex.business.family.api.GroupSetRoomContract
import com.galrenex.business.family.api.model.FamilyDeviceModel
import com.galrenex.business.family.api.model.RoomModel
import com.galrenex.business.group.R
import com.galrenex.business.group.adapter.DeviceGroupListAddAdapter
import com.galrenex.business.group.api.GroupNameChaneEvent
import com.galrenex.business.group.bean.GroupState
import com.galrenex.business.group.bean.input.GroupCreateInput
import com.galrenex.business.group.databinding.QuecGroupActivityGroupCreateBinding
import com.galrenex.business.group.viewmodel.GroupCreateViewModel
import com.galrenex.business.smart.config.api.AddDeviceEvent
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.sdk.group.bean.QuecGroupBasicInfoBean
import com.galrenex.sdk.group.bean.QuecGroupCreateBean
import com.galrenex.sdk.group.bean.QuecGroupCreateDeviceBean
import com.galrenex.sdk.group.bean.QuecGroupDeviceBean
import com.galrenex.sdk.group.bean.QuecGroupDeviceCheckBean
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity
import com.galrenex.ui.config.R as ConfigR
import dialog.ConfirmDialog
import family.FamilyHolder
import group.GroupHolder
import logger.Logger2
import org.greenrobot.eventbus.EventBus
import app.route.RouteManager

class GroupCreateActivity : QuecBaseVMActivity<QuecGroupActivityGroupCreateBinding, GroupCreateViewModel>() {




    /**
     * Built on the first showExitDialog call and reused after that; its buttons are set again each
     * time it is shown.
     */
    private var exitDialog: ConfirmDialog? = null
    /**
     * Shows at most eight devices, because refreshAdapterList stops filling selectedDevices at
     * eight.
     */
    val adapter by lazy { DeviceGroupListAddAdapter() }

    /**
     * Set to true only after a name change is saved (groupInfoLiveData). In Ready state, back
     * navigation then calls refreshGroups before finishing.
     */
    private var needRefresh = false
    /**
     * The same list instance is handed to the adapter on every refresh, so refreshAdapterList
     * clears and refills it rather than replacing it.
     */
    private val selectedDevices = mutableListOf<QuecGroupDeviceBean>()


    /**
     * Built on the first showDeleteConfirmDialog call and kept for later ones.
     */
    private var deleteDialog: ConfirmDialog? = null
    /**
     * The launchers are registered as properties so registration happens during construction,
     * before the activity is started, as the Activity Result API requires. The result here is the
     * checked device list; null or empty results are ignored.
     */
    private val createLauncher = registerForActivityResult(CreateGroupByEditListContract()) {
        onCreateDevicesSelected(it)
    }
    /**
     * Only a RESULT_OK result leads to a refetch of the group detail.
     */
    private val editLauncher = registerForActivityResult(EditGroupWithEditListContract()) {
        onEditActivityResult(it)
    }
    /**
     * A null room, or a room with an empty frid, counts as no choice and leaves the current room
     * as it is.
     */
    private val roomLauncher = registerForActivityResult(GroupSetRoomContract()) {
        onRoomSelected(it)
    }


    /**
     * Opens the newly created group device, then closes this page.
     */
    private fun finishWithDevice(deviceInfo: QuecDeviceModel) {
        //添加设备成功发送事件
        EventBus.getDefault().post(AddDeviceEvent())
        DeviceListManager.getInstance().onDeviceClick(
            this, DeviceModel.transform(
                deviceInfo
            )
        )

        // Finishes straight after handing the device to DeviceListManager, so the back action from
        // the device page does not return here.
        finish()
    }

    /**
     * Idle state means the group is not created yet, so the user is asked to confirm leaving.
     * Ready state with needRefresh reloads groups first. Any other state, including null when no
     * editType extra was given, just finishes.
     */
    private fun handleBackPressed() {
        if (viewModel.groupBeanLiveData.value == GroupState.GroupStateIdle) {
            showExitDialog()
        } else if (viewModel.groupBeanLiveData.value == GroupState.GroupStateReady && needRefresh) {
            GroupHolder.getInstance().refreshGroups(this)
            finish()
        } else {
            finish()
        }
    }

    /**
     * Starts viewModel.checkDevices and closes the dialog; this method does not finish the page
     * itself.
     */
    private fun onDeleteConfirmed() {
        viewModel.checkDevices()
        deleteDialog?.dismiss()
    }

    private fun onEditActivityResult(result: Int?) {
        if (result == RESULT_OK) {
            viewModel.fetchGroupDetail()
        }
    }

    private fun onRoomSelected(it: RoomModel?) {
        if (it == null || it.frid.isNullOrEmpty()) return
        viewModel.assignRoom(it)
    }

    /**
     * Dark mode picks the back icon and the dismiss-text color (M4 or M2). The device grid uses
     * four columns.
     */
    private fun initViews() {
        if (QuecDarkModeUtil.isDarkMode(this)) {
            binding.toolbar.setNavigationIcon(R.mipmap.quec_back_arrow_dark)
            resources?.getColor(ConfigR.color.M4)?.let { binding.tvDismissGroup.setTextColor(it) }
        } else {
            binding.toolbar.setNavigationIcon(R.mipmap.quec_home_page_back_arrow)
            resources?.getColor(ConfigR.color.M2)?.let { binding.tvDismissGroup.setTextColor(it) }
        }
        binding.rvDeviceList.layoutManager = GridLayoutManager(this, 4)
        binding.rvDeviceList.adapter = adapter
        setSupportActionBar(binding.toolbar)
        ViewClickUtils.setDebouncedClickListener(binding.clShareManager, PlaceholderClickHandler)

        // Builds the create request from the checked devices, sending only deviceKey and
        // productKey for each. It also adds the family id, the room frid when a room is known, and
        // the entered name, where a null or empty groupId becomes "".
        ViewClickUtils.setDebouncedClickListener(binding.tvSave) {
            //创建群组
            val beanRoot = QuecGroupCreateBean()
            val deviceList: MutableList<QuecGroupCreateDeviceBean> = mutableListOf()
            viewModel.deviceCheckList.value?.forEach {
                val bean = QuecGroupCreateDeviceBean()
                bean.deviceKey = it.deviceKey
                bean.productKey = it.productKey
                deviceList.add(bean)
            }
            beanRoot.fid = FamilyHolder.getFid()
            viewModel.roomLiveData.value?.let { beanRoot.frid = it.frid }
            beanRoot.groupDeviceName =
                if (viewModel.groupId.isNullOrEmpty()) "" else viewModel.groupId
            // A null flag means the switch was never touched, so the group is created as
            // common-used by default.
            beanRoot.setCommonUsed(viewModel.flagLiveData.value ?: true)
            beanRoot.deviceList = deviceList
            // The product and device keys taken from the "groupProductKey" and "groupDeviceKey"
            // extras are attached only when isFormValid passes.
            if (viewModel.isFormValid()) {

                beanRoot.groupProductKey = viewModel.groupName
                beanRoot.groupDeviceKey = viewModel.deviceId
            }
            // The outcome comes back through createResultLiveData or createFailLiveData.
            viewModel.createGroup(beanRoot)
        }

        ViewClickUtils.setDebouncedClickListener(binding.clEditName) {
            //修改群组名称
            showNameEditPopup(binding.tvGroupName.text.toString())
        }

        ViewClickUtils.setDebouncedClickListener(binding.clShareManager) {
            //分享指令
            val bean = viewModel.groupLiveData.value ?: return@setDebouncedClickListener
            val args = Bundle().apply {
                putString("deviceName", bean.deviceName)
                putString("gdid", bean.gdid)
            }
            //跳转分享页面
            RouteManager.getInstance().navigate(
                this, "device_share_activity",
                args
            )
        }

        ViewClickUtils.setDebouncedClickListener(binding.clGroupDeviceCreate) {
            //去编辑设备页面
            if (viewModel.groupBeanLiveData.value == GroupState.GroupStateIdle) {
                val input = GroupCreateInput(viewModel.deviceCheckList.value,viewModel.groupName,viewModel.deviceId)
                createLauncher.launch(input)
            } else {
                editLauncher.launch(viewModel.groupLiveData.value)
            }
        }

        binding.switchCommonUsed.setOnCheckedChangeListener { buttonView, isChecked ->
            onCommonUsedChanged(buttonView, isChecked)

        }

        ViewClickUtils.setDebouncedClickListener(binding.clRoomName) {
            //设置房间列表
            val bean = GroupSetRoomBean()
            // Does nothing until roomLiveData is set, by computeRoomFromDevices or the group detail
            // observer. deviceLiveData is required outside Idle.
            bean.roomModel = viewModel.roomLiveData.value ?: return@setDebouncedClickListener

            // In Idle state the room picker receives only the room, with no device model.
            if (viewModel.groupBeanLiveData.value != GroupState.GroupStateIdle) {
                bean.deviceModel = viewModel.deviceLiveData.value!!
            }

            roomLauncher.launch(bean)
        }

        ViewClickUtils.setDebouncedClickListener(binding.tvDismissGroup) {
            //解散群组
            showDeleteConfirmDialog()
        }

        binding.toolbar.setNavigationOnClickListener {
            handleBackPressed()
        }

    }

    private fun onCommonUsedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // postValue delivers the value later on the main thread. In Ready state the flagLiveData
        // observer then saves it, while in Idle state it is only kept for the create request.
        viewModel.flagLiveData.postValue(isChecked)
    }

    private fun dismissExitDialog() {
        exitDialog?.dismiss()
    }

    private fun onExitConfirmed() {
        exitDialog?.dismiss()
        finish()
    }

    /**
     * Leaves without opening the new group but still posts AddDeviceEvent, so device lists pick up
     * the created group.
     */
    private fun onNextTimeClicked() {
        successDialog?.dismiss()
        EventBus.getDefault().post(AddDeviceEvent())
        finish()
    }

    private fun dismissDeleteDialog() {
        deleteDialog?.dismiss()
    }

    /**
     * Empty input closes the popup and keeps the old name: in Ready state a toast explains why,
     * and in Idle state it is ignored silently. A non-empty name is shown, stored in groupId (used
     * as groupDeviceName on save) and, in Ready state, saved at once.
     */
    private fun onNameEntered(dialog: EditTextPopup, it: String?) {
        dialog.dismiss()
        if (TextUtils.isEmpty(it)) {
            if (viewModel.groupBeanLiveData.value == GroupState.GroupStateReady) {
                ToastUtils2.showShort(R.string.quec_group_name_cannot_be_empty)
            }
            return
        }

        //更新群组名称
        binding.tvGroupName.text = it
        viewModel.groupId = it
        updateGroupInfo()
    }

    /**
     * Has effect only in Ready state. The request reuses the loaded group's frid, fid and
     * common-used flag, defaulting to "", "" and false if the detail has not loaded, along with
     * the selected gdid and the new name. The result arrives through groupInfoLiveData.
     */
    fun updateGroupInfo() {
        if (viewModel.groupBeanLiveData.value == GroupState.GroupStateReady) {
            val bean = QuecGroupBasicInfoBean()
            bean.frid = viewModel.groupLiveData.value?.frid ?: ""
            bean.fid = viewModel.groupLiveData.value?.fid ?: ""
            bean.setCommonUsed(viewModel.groupLiveData.value?.isCommonUsed ?: false)
            bean.gdid = viewModel.selectedDeviceIdLiveData.value
            bean.groupDeviceName = viewModel.groupId

            viewModel.loadBasicInfo(bean)
        }
    }

    private fun dismissErrorDialog(errorDialog: ConfirmDialog) {
        errorDialog.dismiss()
    }

    override fun observeData() {


        // Each checked-list change recomputes the room and the grid. The count label is blank for
        // zero devices, and for 3 devices the title is formatted with "3". The title is only set
        // here in Idle state; in Ready state the group detail observer sets it.
        viewModel.deviceCheckList.observe(this) { t ->
            //更新房间列表
            computeRoomFromDevices(t)
            //添加设备列表
            refreshAdapterList(t)

            binding.tvDeviceNum.text =
                if (t.isEmpty()) "" else getString(R.string.quec_group_device_num, t.size.toString())
            //更新群组标题
            if (viewModel.groupBeanLiveData.value == GroupState.GroupStateIdle) {
                binding.toolbar.title =
                    if (t.isEmpty()) getString(
                        R.string.quec_create_group_device_num,
                        "0"
                    ) else getString(
                        R.string.quec_create_group_device_num,
                        t.size.toString()
                    )
            }

        }

        // Each posted gdid starts a detail fetch, whose result arrives in groupLiveData.
        viewModel.selectedDeviceIdLiveData.observe(this) {
            viewModel.fetchGroupDetail()
        }

        // The group detail replaces the grid contents and posts a RoomModel built from the group's
        // frid and roomName, which the roomLiveData observer then renders.
        viewModel.groupLiveData.observe(this) {
            //设置设备列表
            val list: List<QuecGroupDeviceBean> = it.deviceList
            refreshAdapterList(list)
            //设置房间信息
            val room = RoomModel()
            room.frid = it.frid
            room.roomName = it.roomName
            viewModel.roomLiveData.postValue(room)
            //设置设备数量
            binding.toolbar.title =
                getString(R.string.quec_group_info, it.groupDeviceDeviceNum.toString())
            binding.tvDeviceNum.text =
                getString(R.string.quec_group_device_num, it.groupDeviceDeviceNum.toString())
            //设置群组名称
            binding.tvGroupName.text = it.deviceName
            //设置选中
            binding.switchCommonUsed.setCheckedNoEvent(it.isCommonUsed)


        }

        viewModel.roomLiveData.observe(this) {
            var roomName = it.roomName
            // An empty or null room name is shown as the "not set" text.
            if (TextUtils.isEmpty(roomName)) roomName = getString(R.string.quec_not_set)
            //更新房间信息
            binding.tvRoomName.text = roomName
        }

        viewModel.flagLiveData.observe(this) {
            if (viewModel.groupBeanLiveData.value == GroupState.GroupStateReady) {
                //保存状态
                viewModel.saveGroup(it)
            }
        }

        // On failure the switch is turned back to the opposite of the flag that was just sent. For
        // example, toggling it on posts true, and a failure sets the switch back to off.
        viewModel.hasSuccessLiveData.observe(this) {
            if (it) {
                //通知设备列表更新
                EventBus.getDefault().post(AddDeviceEvent())
                ToastUtils2.showShort(R.string.quec_group_edit_succ)
            } else {
                binding.switchCommonUsed.setCheckedNoEvent(!viewModel.flagLiveData.value!!)
                ToastUtils2.showShort(R.string.quec_group_edit_fail)
            }
        }

        // Idle state shows Save and hides Share and Dismiss, and Ready state does the reverse. Any
        // other value leaves the views unchanged.
        viewModel.groupBeanLiveData.observe(this) {
            when (it) {
                GroupState.GroupStateIdle -> {
                    //未创建群组
                    binding.clShareManager.visibility = View.GONE
                    binding.tvSave.visibility = View.VISIBLE
                    binding.tvDismissGroup.visibility = View.GONE
                }

                GroupState.GroupStateReady -> {
                    binding.clShareManager.visibility = View.VISIBLE
                    binding.tvSave.visibility = View.GONE
                    binding.tvDismissGroup.visibility = View.VISIBLE
                }


                else -> {

                }
            }
        }

        // A saved name posts both refresh events and sets needRefresh, so leaving the page reloads
        // groups.
        viewModel.groupInfoLiveData.observe(this) {
            //通知设备列表刷新
            EventBus.getDefault().post(RefreshDeviceListEvent())
            EventBus.getDefault().post(GroupNameChaneEvent(it.groupDeviceName))
            ToastUtils2.showShort(R.string.quec_group_edit_succ)
            setNeedRefresh(true)
        }
        // Any emission here is treated as a failed edit and only shows a toast.
        viewModel.deviceInfoLiveData.observe(this) {
            ToastUtils2.showShort(R.string.quec_group_edit_fail)
        }

        viewModel.createFailLiveData.observe(this) { ShowErrorToast(it) }

        // Only successful results are handled here. With no failures and device info present, a
        // valid form closes live activities whose class name contains "QuecRNActivity"
        // (case-sensitive) and opens the device; otherwise the success dialog appears. With
        // failures, one "name:msg" line is listed per device, so two failures give "A:x\nB:y" with
        // no trailing newline.
        viewModel.createResultLiveData.observe(this) {
            if (it.isSuccess) {
                if (it.data.failList.isNullOrEmpty() && it.data.groupDeviceInfo != null) {
                    if (viewModel.isFormValid()) {
                        //关闭仍在运行的 QuecRNActivity 页面
                        QuecBaseApp.getActivityList()?.forEach { ac ->
                            if (ac.javaClass.name.contains(
                                    "QuecRNActivity",
                                    false
                                ) && !ac.isFinishing && !ac.isDestroyed
                            ) {
                                ac.finish()
                            }
                        }
                        finishWithDevice(it.data.groupDeviceInfo)
                    } else {
                        val deviceName = it.data.groupDeviceInfo.deviceName
                        showGroupCreatedDialog(deviceName)
                    }

                    return@observe

                }
                val builder = StringBuilder()
                it.data.failList.forEachIndexed { index, bean ->
                    builder.append("${bean.deviceName}:${bean.msg}")
                    if (index < it.data.failList.size-1) {
                        builder.append("\n")
                    }
                }
                val build = builder.toString()
                showErrorDialog(build)
            }
        }

        // Members with role 3 cannot edit. Hiding Dismiss and Share is deferred with post, so the
        // Ready branch of the state observer, which makes both views visible, does not undo it by
        // running afterwards.
        viewModel.deviceLiveData.observe(this) {
            //成员角色为 3 时隐藏编辑相关控件
            if (FamilyHolder.getInstance().memberRole == 3) {
                binding.tvDismissGroup.post {
                    binding.tvDismissGroup.visibility = View.GONE
                    binding.clShareManager.visibility = View.GONE
                }
                binding.clRoomName.isEnabled = false
                binding.clEditName.isEnabled = false
                binding.ivRoomArrow.visibility = View.GONE
                binding.ivNameArrow.visibility = View.GONE
                binding.ivDeviceArrow.visibility = View.GONE
                binding.ivAddDevice.visibility = View.GONE
                binding.clGroupDeviceCreate.isEnabled = false
            }
        }

        // Posts AddDeviceEvent, reloads groups and closes the page.
        viewModel.commonUsedLiveData.observe(this) {
            //通知设备列表更新
            EventBus.getDefault().post(AddDeviceEvent())
            GroupHolder.getInstance().refreshGroups(this)
            finish()
        }

    }

    /**
     * Builds a new dialog on each call rather than reusing one, and sets its message gravity and
     * title visibility after show.
     */
    private fun showErrorDialog(error: String) {
        val errorDialog = ConfirmDialog(this)
        errorDialog.setTitleText("")
        errorDialog.setMessageText(error)
        errorDialog.setRightButton(getString(ConfigR.string.quec_key_confirm)) {
            dismissErrorDialog(errorDialog)
        }

        errorDialog.show()
        errorDialog.setMessageGravity(1)
        errorDialog.setTitleVisibility(8)
    }

    /**
     * The popup is prefilled with the name currently shown, and its result goes to onNameEntered.
     */
    private fun showNameEditPopup(s: String) {
        val button = EditTextPopup(this)
            .setTitleText(getString(R.string.quec_group_title))
            .setEditText(s)
            .setEditHint(getString(R.string.quec_group_name_input))
        button.showPopupWindow()
        button.setEditTextListener { onNameEntered(button, it) }


    }

    /**
     * The dialog is built once, but its button colors and actions are applied again on every show,
     * so the right-button color follows the current dark-mode setting.
     */
    private fun showDeleteConfirmDialog() {
        if (deleteDialog == null) {
            deleteDialog =
                getResources()?.let {
                    ConfirmDialog(this, BasicUiR.style.quec_basic_ui_MyDialog).setStyledMessage(
                        getString(
                            R.string.quec_group_confirm_delete_tip
                        ), 16, it.getColor(ConfigR.color.W1), true
                    )
                }
        }
        resources?.getColor(ConfigR.color.W3)?.let { deleteDialog?.setColoredLeftButton(getString(BasicUiR.string.quec_cancel), it,this::dismissDeleteDialog) }
        resources?.getColor(if (QuecDarkModeUtil.isDarkMode(this)) ConfigR.color.M4 else ConfigR.color.M2)
            ?.let {

                deleteDialog?.setColoredRightButton(getString(ConfigR.string.quec_key_confirm),it,this::onDeleteConfirmed)
            }

        deleteDialog?.show()



        deleteDialog?.setMessageGravity(1)
    }

    private fun showExitDialog() {
        val developmentTextColor =
            if (QuecDarkModeUtil.isDarkMode(this)) ConfigR.color.M4 else ConfigR.color.M2
        if (exitDialog == null) {
            exitDialog =
                ConfirmDialog(this, BasicUiR.style.quec_basic_ui_MyDialog).setTitleText(getString(R.string.quec_group_exit_tip_title))
                    .setMessageText(getString(R.string.quec_group_exit_tip_msg))
        }
        resources?.getColor(developmentTextColor)?.let { exitDialog?.setColoredRightButton(getString(ConfigR.string.quec_exit),it,this::onExitConfirmed) }
        exitDialog?.setLeftButton(getString(ConfigR.string.quec_cancel),this::dismissExitDialog)

        exitDialog?.show()
    }

    override fun createBinding(): QuecGroupActivityGroupCreateBinding {
        return QuecGroupActivityGroupCreateBinding.inflate(layoutInflater)
    }

    private var successDialog: ConfirmDialog? = null
    /**
     * Names longer than 8 characters are cut to 8 and given "...", so "Living room lamps" becomes
     * "Living r...". This happens only when the dialog is first built; later calls reuse the old
     * title.
     */
    private fun showGroupCreatedDialog(groupName: String) {
        var name = groupName
        if (successDialog == null) {
            if (name.length > 8) {
                name = name.substring(0, 8) + "..."
            }
            successDialog =
                ConfirmDialog(this, BasicUiR.style.quec_basic_ui_MyDialog).setTitleText(name + getString(R.string.quec_group_create_succ))
                    .setMessageText(getString(R.string.quec_create_group_then_control))
        }

        resources?.getColor(ConfigR.color.W3)?.let {
            successDialog?.setColoredLeftButton(
                getString(R.string.quec_group_next_time),
                it
            ) {
                onNextTimeClicked()
            }
        }

        successDialog?.setRightButton(getString(R.string.quec_group_try_it_now)) { this.onTryItNowClicked() }

        successDialog?.show()
    }

    /**
     * Reads the device from the latest create result. If it is missing, the page just closes.
     */
    private fun onTryItNowClicked() {
        successDialog?.dismiss()
        val deviceInfo = viewModel.createResultLiveData.value?.data?.groupDeviceInfo
        if (deviceInfo == null) {
            Logger2.log("GroupCreateActivity", "device info is null!")

            // 没有设备信息时关闭页面
            finish()
        } else {

            finishWithDevice(deviceInfo)
        }
    }


    /**
     * The first device with a non-null frid sets the room. Any later device with a different
     * non-null frid resets it to an empty RoomModel and stops the loop, while devices with a null
     * frid are skipped. For example, [A, null, A] gives room A, [A, B] gives "not set", and an
     * empty list gives an empty room.
     */
    private fun computeRoomFromDevices(t: List<QuecGroupDeviceCheckBean>) {
        var room = RoomModel()
        for (bean in t) {
            if (bean.frid != null && room.frid == null) {
                room.roomName = bean.roomName
                room.frid = bean.frid
                continue
            } else if (bean.frid != null && bean.frid != room.frid) {
                room = RoomModel()
                break
            }

        }
        viewModel.roomLiveData.postValue(room)
    }

    /**
     * For example, twelve devices show only the first eight.
     */
    private fun refreshAdapterList(t: List<QuecGroupDeviceBean>) {
       selectedDevices.clear()

        for (bean in t) {
            selectedDevices.add(bean)
            if (selectedDevices.size>=8){
                break
            }
        }
        adapter.setList(selectedDevices)
    }

    /**
     * A null or empty selection leaves the current checked list unchanged.
     */
    private fun onCreateDevicesSelected(it: List<QuecGroupDeviceCheckBean>?) {
        if (!it.isNullOrEmpty()) {
            viewModel.deviceCheckList.postValue(it)
        }
    }

    /**
     * The views and listeners are set up first, then the extras post the starting state, and the
     * back callback is registered last.
     */
    override fun initView() {
        initViews()
        readIntentExtras()
        registerBackCallback()
    }

    /**
     * A missing "editType" reads as 0, so nothing is posted and the state stays null. Type 1
     * expects a non-null serializable "device" list. Type 2 parses "device" as JSON and sets Ready
     * state even if parsing yields nothing.
     */
    private fun readIntentExtras() {
        intent.extras?.let { bundle ->
            val editType = bundle.getInt("editType")
            when (editType) {
                1 -> {
                    //需要选择设备创建设备组
                    val deviceList: MutableList<QuecGroupDeviceCheckBean> =
                        (bundle.getSerializable("device") as MutableList<QuecGroupDeviceCheckBean>?)!!
                    viewModel.deviceCheckList.postValue(deviceList)
                    binding.toolbar.title =
                        if (deviceList.isEmpty()) getString(
                            R.string.quec_create_group_device_num,
                            "0"
                        ) else getString(
                            R.string.quec_create_group_device_num,
                            deviceList.size.toString()
                        )
                    viewModel.groupBeanLiveData.postValue(GroupState.GroupStateIdle)
                    viewModel.groupName = bundle.getString("groupProductKey", null)
                    viewModel.deviceId = bundle.getString("groupDeviceKey", null)
                }

                2 -> {
                    //更新设备详情页 属于编辑 非创建
                    val deviceJson = bundle.getString("device")
                    if (deviceJson != null) {
                        val model = GsonUtils.fromJson2(deviceJson, FamilyDeviceModel::class.java)
                        model?.let { deviceModel ->
                            // 设置选中设备
                            viewModel.run {
                                selectedDeviceIdLiveData.postValue(deviceModel.gdid)

                                (deviceLiveData as MutableLiveData<FamilyDeviceModel>).postValue(
                                    deviceModel
                                )
                            }
                        }
                    }
                    viewModel.groupBeanLiveData.postValue(GroupState.GroupStateReady)
                }
            }
        }
    }


    override fun getViewModelClass(): Class<GroupCreateViewModel> {
        return GroupCreateViewModel::class.java
    }


    private fun registerBackCallback() {
        // The callback is tied to this activity's lifecycle and sends every system back press
        // through handleBackPressed, just like the toolbar arrow.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPressed()
            }
        })
    }

    fun setNeedRefresh(value: Boolean) {
        needRefresh = value
    }

    companion object
}
