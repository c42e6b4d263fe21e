/*
 * Lets the user pick devices room by room for a scene and hands the picked list back to the
 * caller. initView copies the preselected devices and a group-filter flag from the intent into a
 * ViewModel scoped to this activity, then asks for the cached rooms. Each room list that arrives
 * through observeData rebuilds the tabs and pager. Changes to the shared selection set the confirm
 * button's state and the toolbar title. Confirming returns result code 200 with the selection
 * under "result".
 */
package com.galrenex.business.family.home.ui

import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import app.common.GradientUtils
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.utils.LocaleUtils
import com.galrenex.basic.common.utils.ViewClickUtils
import com.galrenex.business.family.adapter.RoomViewPagerAdapter
import com.galrenex.business.family.api.model.RoomModel
import com.galrenex.business.family.databinding.QuecFamilySceneTabActivityBinding
import com.galrenex.business.family.home.viewmodel.QuecFamilySceneTabViewModel
import com.galrenex.business.scene.device.list.api.QuecSceneShareViewModel
import com.galrenex.business.scene.device.list.api.bean.QuecSelecteDeviceModel
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity
import com.galrenex.ui.config.R

import java.io.Serializable

class QuecFamilySceneTabActivity :
    QuecBaseVMActivity<QuecFamilySceneTabActivityBinding, QuecFamilySceneTabViewModel>() {

    /**
     * Read from the intent extras, false when absent, and passed to every pager adapter built in
     * setupRoomTabs.
     */
    private var filterGroupDevice = false

    override fun getViewModelClass(): Class<QuecFamilySceneTabViewModel> {
        return QuecFamilySceneTabViewModel::class.java
    }

    override fun createBinding(): QuecFamilySceneTabActivityBinding {
        return QuecFamilySceneTabActivityBinding.inflate(layoutInflater)
    }

    /**
     * Created with ViewModelProvider(this), so any code that requests it from this activity's
     * store gets this same instance and selection.
     */
    lateinit var shareViewModel: QuecSceneShareViewModel
    override fun initView() {
        // 共享 ViewModel（绑定到 Activity 生命周期）
        shareViewModel = ViewModelProvider(this)[QuecSceneShareViewModel::class.java]
        // With no extras at all, this block is skipped and selectedDevices keeps its default.
        intent.extras?.apply {
            // Whenever extras exist, "SCENE_SLELECTED_LIST" must hold a serialized list, because
            // the cast to a non-null list throws on null.
            val list: List<QuecSelecteDeviceModel> =
                getSerializable("SCENE_SLELECTED_LIST") as MutableList<QuecSelecteDeviceModel>
            filterGroupDevice =
                getBoolean("KEY_IS_FILTER_GROUP_DEVICE", false)
            shareViewModel.selectedDevices = list
        }
        // Rooms arrive later through the roomList observer registered in observeData.
        viewModel.loadCachedRooms()


        ViewClickUtils.setDebouncedClickListener(
            binding.tvSeleted
        ) {
            // Reads the selection at tap time, so it includes changes made while the activity was
            // open.
            val list = shareViewModel.selectedDevices
            val data = Intent()
            data.putExtra("result", list as Serializable)
            this@QuecFamilySceneTabActivity.setResult(
                200,
                data
            )
            this@QuecFamilySceneTabActivity.finish()
        }
        // 根据当前主题模式（亮色/暗色）切换标题栏返回图标
        if (QuecDarkModeUtil.isDarkMode(QuecBaseApp.getInstance())) {
            binding.toolbar.setNavigationIcon(com.galrenex.business.family.R.mipmap.quec_back_arrow_dark)
        } else {
            binding.toolbar.setNavigationIcon(com.galrenex.business.family.R.mipmap.quec_back_arrow)
        }
        binding.toolbar.setNavigationOnClickListener { v: View? -> onNavBackClick(this, v) }

        // An empty selection dims the button to 40% alpha of M1, disables it and shows the generic
        // title. Otherwise full M1 colour is restored, the button is enabled and the count is
        // formatted with the US locale, so 3 devices puts 3 into the title string.
        shareViewModel.selectedDevicesData.observe(this) { list ->
            if (list.isEmpty()) {
                val color = ContextCompat.getColor(
                    this,
                    R.color.M1
                )
                val colorWithAlpha = GradientUtils.withAlpha(
                    0.4f,
                    color
                )
                binding.tvSeleted.setTextColor(colorWithAlpha)
                binding.tvSeleted.isEnabled = false
                binding.toolbar.title =
                    resources?.getString(com.galrenex.business.family.R.string.quec_ota_device_selected)
            } else {
                binding.tvSeleted.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.M1
                    )
                )
                binding.tvSeleted.isEnabled = true
                binding.toolbar.title = LocaleUtils.formatWithUsLocale(
                    getString(com.galrenex.business.family.R.string.quec_family_device_selected_count),
                    list.size
                )
            }
        }
    }

    /**
     * Index 0 is an "All" RoomModel with only its name set, and the real rooms follow in order.
     * The same list feeds the pager and the tab layout, so tab positions match pages.
     */
    private fun setupRoomTabs(roomData: List<RoomModel>) {
        // 构建房间列表：第一个为“全部”，其余为房间
        val rooms = mutableListOf<RoomModel>()
        val allRooms = RoomModel()

        allRooms.setRoomName(getString(R.string.quec_home_room_all))
        rooms.add(allRooms)
        rooms.addAll(roomData)
        // With no cached family, it returns before any adapter is set, leaving the pager
        // unchanged.
        val model = viewModel.loadCachedFamily() ?: return
        binding.viewpager.adapter = RoomViewPagerAdapter(
            this,
            rooms,
            model,
            filterGroupDevice
        )
        // Attach TabLayout with viewPager
        binding.tablayout.setData(rooms, binding.viewpager)
    }


    override fun observeData() {
        // Every emission builds a new adapter, so a refreshed room list resets the tabs.
        viewModel.roomList.observe(this) { list ->
            onRoomsChanged(
                this,
                list
            )
        }
    }

    companion object {

        private fun onNavBackClick(activity: QuecFamilySceneTabActivity, view: View?) {
            activity.finish()
        }

        /**
         * The unchecked cast requires a non-null list.
         */
        private fun onRoomsChanged(activity: QuecFamilySceneTabActivity, list: @JvmSuppressWildcards List<RoomModel?>?) {
            activity.setupRoomTabs(list as List<RoomModel>)
        }
    }
}
