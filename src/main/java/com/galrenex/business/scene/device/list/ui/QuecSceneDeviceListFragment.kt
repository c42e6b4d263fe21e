/*
 * Shows a paged, two-column grid of devices that the user can tick for a scene, and keeps the
 * ticks in a selection list held by an activity-scoped shared view model. Pages arrive through two
 * live data streams. Each marks devices already in the shared list as selected, lets the view
 * model mark disabled ones, and appends the page to either the all-devices or the filtered-devices
 * buffer shown by the adapter. A click flips a row, rewrites the shared list and posts the changed
 * entry, whose observers re-apply that state to the matching row.
 */
package com.galrenex.business.scene.device.list.ui

import com.scwang.smart.refresh.layout.api.RefreshLayout
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.iot.channel.IotChannelController
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.ui.smartrefresh.SmartItemDecoration
import com.galrenex.business.device.list.api.model.DeviceModel
import com.galrenex.business.scene.device.list.R
import com.galrenex.business.scene.device.list.adapter.QuecSceneDeviceListAdapter
import com.galrenex.business.scene.device.list.api.QuecSceneShareViewModel
import com.galrenex.business.scene.device.list.api.bean.QuecSelecteDeviceModel
import com.galrenex.business.scene.device.list.databinding.QuecSceneDeviceListFragmentBinding
import com.galrenex.business.scene.device.list.viewmodel.QuecSceneDeviceListViewModel
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.sdk.mvvm.fragment.QuecBaseVMFragment
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import ui.refresh.RefreshUtils

class QuecSceneDeviceListFragment :
    QuecBaseVMFragment<QuecSceneDeviceListFragmentBinding, QuecSceneDeviceListViewModel>() {

    private lateinit var deviceListAdapter: QuecSceneDeviceListAdapter
    /**
     * One-based page index sent with every load; pull-to-refresh resets it to 1 and load-more adds
     * one before requesting.
     */
    var page = 1
    private lateinit var shareViewModel: QuecSceneShareViewModel

    override fun initView(savedInstanceState: Bundle?) {
        // Scoped to the activity, so every fragment of that activity reads and replaces the same
        // selection list and observes the same two entry streams.
        shareViewModel = ViewModelProvider(requireActivity()).get(QuecSceneShareViewModel::class.java)
        super.initData(savedInstanceState)
        // Arguments are read before setupRecyclerView because the adapter is built from
        // isFilterGroupDevice and from whether family is set.
        arguments?.let {
            viewModel.readArguments(it)
        }
        setupRecyclerView()

        if (QuecDarkModeUtil.isDarkMode(QuecBaseApp.getInstance())) {
            binding.deviceListEmpty.searchEmptyIcon.setImageResource(R.mipmap.quec_scene_empty_list_dark)
        } else {
            binding.deviceListEmpty.searchEmptyIcon.setImageResource(R.mipmap.quec_scene_empty_list)
        }
        loadData()
    }

    override fun initData(savedInstanceState: Bundle?) {}

    /**
     * Builds a selection entry from the clicked device, then adds it to or removes it from a copy
     * of the shared list, depending on the device's already toggled isSelected flag.
     */
    fun updateSelectedDevice(item: DeviceModel) {
        var selectedDevices = shareViewModel.selectedDevices.toMutableList()
        val selecteDeviceModel = QuecSelecteDeviceModel()
        selecteDeviceModel.setName(item.getDeviceName())
        selecteDeviceModel.setImageLogo(item.getLogoImage())
        selecteDeviceModel.setGdid(item.getGdid())

        // TextUtils.isEmpty treats null as empty, so a device with gdid "g1" gets dk "g1" and type
        // 2, while one with a null or empty gdid gets its device key as dk and type 1.
        if (!TextUtils.isEmpty(item.getGdid())) {
            selecteDeviceModel.setPk(item.getProductKey())
            selecteDeviceModel.setDk(item.getGdid())
            selecteDeviceModel.setDeviceType(2);
        } else {
            selecteDeviceModel.setPk(item.getProductKey())
            selecteDeviceModel.setDk(item.getDeviceKey())
            selecteDeviceModel.setDeviceType(1);
        }

        if (item.isSelected()) {
            if (selectedDevices.isEmpty()) {
                selectedDevices = mutableListOf()
                selectedDevices.add(selecteDeviceModel)
            } else {
                selectedDevices.add(selecteDeviceModel)
            }
            // Posting makes the selectedDeviceData observers call applySelectedState with true;
            // the row was already flipped by toggleSelected, so its state check skips a second
            // redraw here.
            shareViewModel.selectedDeviceData.postValue(selecteDeviceModel)
        } else {
            if (!selectedDevices.isEmpty()) {
                val list = mutableListOf<QuecSelecteDeviceModel>()
                for (temp in selectedDevices) {
                    if (temp.getDk() == item.getDeviceKey() && temp.getPk() == item.getProductKey()) {
                        list.add(temp)
                    }
                }
                // Removes every entry whose keys match, so repeated entries for one device all go
                // at once.
                selectedDevices.removeAll(list)
            }
            shareViewModel.focusedDeviceData.postValue(selecteDeviceModel)
        }
        // The shared list is replaced by the edited copy taken from toMutableList, not changed in
        // place.
        shareViewModel.selectedDevices = selectedDevices
    }


    override fun observeData() {
        // Re-marks devices whose device key and product key match a shared entry, so ticks survive
        // paging and refresh, and lets the view model mark disabled devices before the page is
        // stored and shown.
        viewModel.searchPageLiveData.observe(this) {
            val selectedDevices = shareViewModel.selectedDevices
            val list = it.list ?: mutableListOf()
            for (favoriteDevice in list) {
                for (selectedDevice in selectedDevices) {
                    if (favoriteDevice.deviceKey == selectedDevice.getDk() && favoriteDevice.productKey == selectedDevice.getPk()) {
                        favoriteDevice.isSelected = true
                    }
                }
            }
            viewModel.markDisabledDevices(list)
            RefreshUtils.finishRefreshOrLoad(binding.srlDeviceList)
            handlePageData(it)
            showEmptyState(false)
        }

        // Same steps as the search stream, applied to pages from the device stream.
        viewModel.devicePageLiveData.observe(this) {
            val selectedDevices = shareViewModel.selectedDevices
            val list = it.list ?: mutableListOf()
            for (favoriteDevice in list) {
                for (selectedDevice in selectedDevices) {
                    if (favoriteDevice.deviceKey == selectedDevice.getDk() && favoriteDevice.productKey == selectedDevice.getPk()) {
                        favoriteDevice.isSelected = true
                    }
                }
            }
            viewModel.markDisabledDevices(list)
            RefreshUtils.finishRefreshOrLoad(binding.srlDeviceList)
            handlePageData(it)
            showEmptyState(false)
        }

        // Posted entries are re-applied to the visible rows: this stream selects the matching row
        // and focusedDeviceData below deselects it.
        shareViewModel.selectedDeviceData.observe(this) {
            applySelectedState(it, true)
        }

        shareViewModel.focusedDeviceData.observe(this) {
            applySelectedState(it, false)
        }
    }

    private fun loadData() {
        showEmptyState(true)
        loadDeviceList()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): QuecSceneDeviceListFragmentBinding {
        return QuecSceneDeviceListFragmentBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<QuecSceneDeviceListViewModel> =
        QuecSceneDeviceListViewModel::class.java

    fun setupRecyclerView() {
        binding.swipeRecyclerView.setOnItemClickListener { view, position ->
            onDeviceItemClick(view, position)
        }

        binding.swipeRecyclerView.apply {
            setAutoLoadMore(false)
            setSwipeItemMenuEnabled(false)
            // Two columns; the decoration below draws 10-unit gaps in colour B1.
            layoutManager = GridLayoutManager(requireContext(), 2)
            addItemDecoration(
                SmartItemDecoration(
                    requireContext(),
                    10,
                    ContextCompat.getColor(requireContext(), com.galrenex.ui.config.R.color.B1)
                )
            )

            deviceListAdapter = QuecSceneDeviceListAdapter(
                viewModel.isFilterGroupDevice,
                viewModel.family != null, false
            )

            adapter = deviceListAdapter

            binding.srlDeviceList.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    page = 1
                    loadDeviceList()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    page++
                    loadDeviceList()
                }
            })
        }
    }

    private fun loadDeviceList() {
        viewModel.loadDevices(viewModel.family, viewModel.room, page)
    }

    /**
     * A first page clears both buffers, so a refresh replaces the grid while later pages append.
     * Family mode fills allDevices, otherwise filteredDevices. Channel state is refreshed for the
     * whole buffer, so a second page of 10 after a first of 10 triggers 20 lookups.
     */
    private fun handlePageData(data: QuecPageResponse<DeviceModel>) {
        if (data.isFirstPage) {
            viewModel.allDevices.clear()
            viewModel.filteredDevices.clear()
        }

        if (viewModel.isFamilyModeEnabled()) {
            // A null or empty page adds nothing, but the adapter still receives the buffer and the
            // empty view is still updated.
            data.list?.takeIf { it.isNotEmpty() }
                ?.let { viewModel.allDevices.addAll(it) }
            viewModel.allDevices.forEach { updateOnlineChannelState(it) }
            deviceListAdapter.setList(viewModel.allDevices)
        } else {
            data.list?.takeIf { it.isNotEmpty() }
                ?.let { viewModel.filteredDevices.addAll(it) }
            viewModel.filteredDevices.forEach { updateOnlineChannelState(it) }
            deviceListAdapter.setList(viewModel.filteredDevices)
        }

        finishLoadingState()
        updateEmptyView()

        // Hands the displayed list to the state manager only when one is set.
        shareViewModel.stateManager?.addDevices(viewModel.displayDevices as MutableList<DeviceModel>);
    }

    // 当前页已无更多数据时，结束加载更多
    private fun finishLoadingState() {
        // In family mode the latest device page decides, otherwise the latest search page; once
        // hasMore is false the refresh layout shows its no-more-data state.
        if (viewModel.isFamilyModeEnabled()) {
            val pageData = viewModel.devicePageLiveData.value
            if (pageData != null && !pageData.hasMore()) {
                binding.srlDeviceList.finishLoadMoreWithNoMoreData()
            }
        } else {
            val pageData = viewModel.searchPageLiveData.value
            if (pageData != null && !pageData.hasMore()) {
                binding.srlDeviceList.finishLoadMoreWithNoMoreData()
            }
        }
    }

    private fun updateEmptyView() {
        // An empty displayed list hides the grid and shows the empty view; otherwise the reverse.
        if (viewModel.displayDevices.isEmpty()) {
            binding.swipeRecyclerView.visibility = View.GONE
            binding.deviceListEmpty.root.visibility = View.VISIBLE
        } else {
            binding.swipeRecyclerView.visibility = View.VISIBLE
            binding.deviceListEmpty.root.visibility = View.GONE
        }
    }

    /**
     * Finds the first displayed device with the entry's device key and product key, and changes
     * and redraws it only when its flag differs, so an entry this fragment just posted itself
     * causes no extra redraw.
     */
    private fun applySelectedState(
        selecteDeviceModel: QuecSelecteDeviceModel,
        isSelect: Boolean
    ) {
        val displayDevices = viewModel.displayDevices
        var selectDevice: DeviceModel? = null
        for (temp in displayDevices) {
            if (temp.getDeviceKey() == selecteDeviceModel.getDk() && temp.getProductKey() == selecteDeviceModel.getPk()) {
                selectDevice = temp
                break
            }
        }
        if (selectDevice != null && selectDevice.isSelected != isSelect) {
            selectDevice.setSelected(isSelect)
            val index = displayDevices.indexOf(selectDevice)
            deviceListAdapter.notifyItemChanged(index)
        }
    }

    private fun onDeviceItemClick(view: View, position: Int) {
        val devices = viewModel.displayDevices
        // Ignores positions outside the displayed list, including any click on an empty list.
        if (devices.isEmpty() || devices.size <= position) return

        val item = devices[position]
        // 若设备带有 gdid 且启用了分组过滤，或设备只支持蓝牙连接，则忽略点击事件
        if (item.getGdid() != null && viewModel.isFilterGroupDevice || item.isOnlyBle()
        ) {
            return
        }
        if (!isDeviceEnabled(position)) {
            return
        }
        // Toggling comes first because updateSelectedDevice reads isSelected to choose between
        // adding and removing.
        toggleSelected(position)
        updateSelectedDevice(devices[position])
    }


    private fun updateOnlineChannelState(device: DeviceModel) {
        // The channel key joins product key and device key with an underscore, for example
        // "pk1_dk9".
        device.onlineChannelState = IotChannelController.getInstance()
            .getChannelState(device.productKey + "_" + device.deviceKey)
    }

    private fun isDeviceEnabled(position: Int): Boolean {
        // No bounds check here; onDeviceItemClick has already checked the position.
        return viewModel.displayDevices[position].isEnabled
    }

    private fun toggleSelected(position: Int) {
        // Flips only this device's flag and redraws only its row.
        with(viewModel.displayDevices[position]) {
            isSelected = !isSelected
            deviceListAdapter.notifyItemChanged(position)
        }
    }
}
