/*
 * Shows a group's detail screen with its name, device count, room and a common-used switch, plus a
 * debounced action whose confirmation dialog asks the view model for a share code. Data enters as
 * a JSON device string in the intent; loadDeviceFromIntent parses it and seeds
 * GroupCreateViewModel, whose selected-id LiveData triggers fetchGroupDetail. groupLiveData then
 * fills the views and posts a RoomModel to roomLiveData. Switch toggles go to saveGroup, and
 * hasSuccessLiveData either broadcasts an AddDeviceEvent or sets the switch back.
 */
package com.galrenex.business.group.ui

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import dialog.ConfirmDialog
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.basic.common.utils.ViewClickUtils
import com.galrenex.business.family.api.model.FamilyDeviceModel
import com.galrenex.business.family.api.model.RoomModel
import com.galrenex.business.group.R
import com.galrenex.business.group.bean.GroupState
import com.galrenex.business.group.databinding.QuecGroupActivityGroupShareBinding
import com.galrenex.business.group.viewmodel.GroupCreateViewModel
import com.galrenex.business.smart.config.api.AddDeviceEvent
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.sdk.group.bean.QuecGroupBean
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity
import router.AppRouter
import org.greenrobot.eventbus.EventBus

class GroupShareActivity : QuecBaseVMActivity<QuecGroupActivityGroupShareBinding, GroupCreateViewModel>() {

    private var confirmDialog: ConfirmDialog? = null

    override fun getViewModelClass(): Class<GroupCreateViewModel> {
        return GroupCreateViewModel::class.java
    }

    override fun createBinding(): QuecGroupActivityGroupShareBinding {
        return QuecGroupActivityGroupShareBinding.inflate(layoutInflater)
    }

    override fun initView() {
        loadDeviceFromIntent()
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.commonUsedSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.flagLiveData.postValue(isChecked)
        }

        ViewClickUtils.setDebouncedClickListener(binding.tvDismissGroup) {
            showRemoveDialog()
        }
        // This listener replaces the one set above, so each toggle calls saveGroup with the new
        // checked state.
        binding.commonUsedSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.saveGroup(isChecked)
        }
    }

    /**
     * An empty or missing device string finishes the activity, but null extras leave it open with
     * nothing loaded.
     */
    fun loadDeviceFromIntent() {
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            val deviceString = bundle.getString("device")
            if (!deviceString.isNullOrEmpty()) {
                val deviceBean: QuecDeviceModel? =
                    GsonUtils.instance.fromJson2(deviceString, FamilyDeviceModel::class.java)
                // The id is set at once with value while the device and state are posted; the id's
                // observer in observeData reacts by calling fetchGroupDetail.
                viewModel.selectedDeviceIdLiveData.value = deviceBean!!.gdid
                (viewModel.deviceLiveData as MutableLiveData<QuecDeviceModel>).postValue(deviceBean)
                viewModel.groupBeanLiveData.postValue(GroupState.GroupStateReady)
                return
            }
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The title starts with a count of 0 until groupLiveData replaces it with the group's
        // device count.
        binding.toolbar.setTitle(getString(R.string.quec_group_info, "0"))
        if (QuecDarkModeUtil.isDarkMode(this)) {
            binding.toolbar.setNavigationIcon(R.mipmap.quec_back_arrow_dark)
        } else {
            binding.toolbar.setNavigationIcon(R.mipmap.quec_home_page_back_arrow)
        }
    }

    override fun observeData() {
        viewModel.selectedDeviceIdLiveData.observe(this) { deviceId ->
            viewModel.fetchGroupDetail()
        }

        // Any emission, whatever its value, sends AddDeviceEvent, opens the group list and closes
        // this screen.
        viewModel.commonUsedLiveData.observe(this) {
            EventBus.getDefault().post(AddDeviceEvent())
            AppRouter.getInstance().openGroupList(this)
            finish()
        }

        viewModel.hasSuccessLiveData.observe(this) { isSuccess ->
            if (isSuccess) {
                EventBus.getDefault().post(AddDeviceEvent())
                ToastUtils2.showShort(R.string.quec_group_edit_succ)
            } else {
                // On failure the switch is set to the opposite of flagLiveData, so a flag of true
                // puts it back to off; the !! throws if the flag was never set.
                binding.commonUsedSwitch.setCheckedNoEvent(!viewModel.flagLiveData.value!!)
                ToastUtils2.showShort(R.string.quec_group_edit_fail)
            }
        }

        // The room id and name come from the group and go to roomLiveData, whose observer shows
        // the name; the device count fills both the title and the count text.
        viewModel.groupLiveData.observe(this) { groupBean ->
            val room = RoomModel()
            room.frid = groupBean.frid
            room.roomName = groupBean.roomName
            viewModel.roomLiveData.postValue(room)
            binding.toolbar.setTitle(getString(R.string.quec_group_info, groupBean.groupDeviceDeviceNum.toString()))
            binding.deviceNameView.text = groupBean.deviceName
            binding.commonUsedSwitch.setCheckedNoEvent(groupBean.isCommonUsed)
            binding.deviceNumView.setText(
                getString(
                    R.string.quec_group_device_num,
                    groupBean.groupDeviceDeviceNum.toString()
                )
            )
        }

        viewModel.roomLiveData.observe(this) { room ->
            var roomName = room.roomName
            // A null or empty room name shows the not-set string instead.
            if (TextUtils.isEmpty(roomName)) {
                roomName = getString(R.string.quec_not_set)
            }
            binding.roomNameView.text = roomName
        }
    }

    /**
     * The dialog is built once and kept in confirmDialog; its buttons are set again on each call,
     * which attaches the same handlers again.
     */
    private fun showRemoveDialog() {
        if (confirmDialog == null) {
            confirmDialog = resources?.let {
                ConfirmDialog(this, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog)
                    .setMessage(getString(R.string.quec_group_confirm_remove_tip), 16, it.getColor(com.galrenex.ui.config.R.color.W1), true) }
        }
        resources?.let {
            confirmDialog?.setLeftButton(
                getString(com.galrenex.basic.ui.R.string.quec_cancel),  it.getColor(
                    com.galrenex.ui.config.R.color.W3
                )
            ) { confirmDialog?.dismiss() }
        }
        confirmDialog?.setRightButton(
            getString(com.galrenex.ui.config.R.string.quec_key_confirm),
            getResources().getColor(
                com.galrenex.ui.config.R.color.M2
            )
        ) {
            // Confirming requests a share code from the view model, then closes the dialog.
            viewModel.fetchShareCode()
            confirmDialog?.dismiss()
        }
        confirmDialog?.show()
        confirmDialog?.setButtonStyle(1)
    }
}
