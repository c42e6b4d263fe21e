/*
 * Screen that moves a device to a room chosen in the current family. It reads an optional device
 * and preset room from the launching intent, then loads the cached family. When the family
 * arrives, it adds a room-list fragment and gives the preset room to the view model as the target.
 * Save either finishes at once or asks the view model to move the device, then returns the chosen
 * room under "result" and posts a device-list refresh.
 */
package com.galrenex.business.family.home.ui

import android.content.Intent
import android.os.Bundle
import androidx.core.graphics.Insets
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.basic.common.utils.setDebouncedClickListener
import com.galrenex.business.device.list.api.RefreshDeviceListEvent
import com.galrenex.business.family.api.GroupSetRoomBean
import com.galrenex.business.family.api.model.FamilyDeviceModel
import com.galrenex.business.family.api.model.FamilyModel
import com.galrenex.business.family.api.model.RoomModel
import com.galrenex.business.family.databinding.QuecFamilyActivityMoveGroupBinding
import com.galrenex.business.family.home.viewmodel.MoveDeviceViewModel
import com.galrenex.sdk.mvvm.WindowInsetsHelper
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity
import com.galrenex.ui.config.R
import event.EventDispatcher

class GroupSetRoomActivity : QuecBaseVMActivity<QuecFamilyActivityMoveGroupBinding, MoveDeviceViewModel>() {

    /**
     * Holds at most one device, the bean's deviceModel, when present.
     */
    private val deviceList = arrayListOf<FamilyDeviceModel>()

    private var room :RoomModel? = null

    private fun notifyDeviceListRefresh() {
        EventDispatcher.getInstance().post(RefreshDeviceListEvent())
    }

    override fun createBinding(): QuecFamilyActivityMoveGroupBinding {
        return QuecFamilyActivityMoveGroupBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // The key matches GroupSetRoomContract.createIntent; the cast throws ClassCastException if
        // the extra has another type.
        intent.extras?.getSerializable("quec_family_need_move_device_list")?.let {
            val groupSetRoomBean = it as GroupSetRoomBean
            groupSetRoomBean.deviceModel?.apply {
                deviceList.add(this)
            }
            room = groupSetRoomBean.roomModel

        }
        setClick()
        viewModel.loadCachedFamily()
    }

    override fun getViewModelClass() = MoveDeviceViewModel::class.java

    override fun onInsetsChanged(insets: Insets) {
        super.onInsetsChanged(insets)
        WindowInsetsHelper.adjustViewHeight(
            this, binding.titleLayout, insets.top, true
        )
    }

    /**
     * 保存
     */
    private fun saveRoom() {
        val gdidList = arrayListOf<String>()
        // The loop stops at the first device with a null or empty gdid, so later devices are not
        // collected.
        for (device in deviceList) {
            if (device.gdid.isNullOrEmpty()) {
                break
            }
            gdidList.add(device.gdid)
        }
        // With no target room id the screen finishes without setting a result, which the contract
        // turns into an empty RoomModel.
        if (viewModel.room?.frid.isNullOrEmpty()) {
            finish()
            EventDispatcher.getInstance().post(RefreshDeviceListEvent())
            return
        }
        // With no device to move, the chosen room is returned at once as RESULT_OK.
        if (gdidList.isEmpty()) {
            val intent = Intent()
            val bundle = Bundle().apply {
                putSerializable("result", viewModel.room)
            }
            intent.putExtras(bundle)
            setResult(RESULT_OK, intent)
            notifyDeviceListRefresh()
            finish()
            return
        }
        // The move runs in the view model, and its outcome arrives through batchResultData.
        viewModel.moveDevices(gdidList)
    }

    private fun setClick() {
        binding.cancelButton.setDebouncedClickListener {
            finish()
        }
        binding.saveButton.setDebouncedClickListener {
            saveRoom()
        }
    }


    override fun observeData() {
        viewModel.selectedFamilyData.observe(this) {
            showRoomListFragment(it)
        }
        viewModel.batchResultData.observe(this) { batchResult ->
            if (batchResult.failList.isEmpty() && batchResult.successList.size == 1) {
                // Success needs no failures and exactly one moved device; no failures with any
                // other success count leaves the screen open with no message.
                val intent = Intent()
                val bundle = Bundle().apply {
                    putSerializable("result", viewModel.room)
                }
                intent.putExtras(bundle)
                setResult(RESULT_OK, intent)
                ToastUtils2.showShort(getString(R.string.quec_family_move_success))
                notifyDeviceListRefresh()
                finish()
            } else if (batchResult.failList.isNotEmpty()) {
                // The screen stays open, so the save can be tried again.
                ToastUtils2.showShort(batchResult.failList[0].msg.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.quec_no_network))
            }
        }
    }


    fun showRoomListFragment(familyModel: FamilyModel) {
        // Returns early when a fragment is already in the container, so a repeated family emission
        // does not add a second list or reset the target.
        if (supportFragmentManager.findFragmentById(binding.contentLayout.id) != null) {
            return
        }
        viewModel.setTarget(room,familyModel,false)
        val fragment = MoveDeviceRoomListFragment.newInstance(familyModel, 2)
        supportFragmentManager.beginTransaction().add(binding.contentLayout.id, fragment).commit()
    }

}
