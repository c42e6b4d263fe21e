/*
 * Shows the device groups as a paged swipe list with edit and delete actions, and opens screens to
 * add a group or to view one group's devices. Page requests go through GroupViewModel.loadGroups,
 * and each groupPage result reaches updateGroupList, which replaces or extends groupList and hands
 * it to the adapter. Successful deletes and renames reload from page 1. familyRole and
 * familyModeEnabled are read from preferences in initData and later updated by EventBus events.
 * Together they decide whether the add icon, the empty-state create button and the swipe menu
 * appear; in family mode, role 3 gets none of them. setupRecyclerView must run before any page
 * reaches updateGroupList, because it creates mAdapter.
 */
package com.galrenex.business.device.group.ui.group

import com.scwang.smart.refresh.layout.api.RefreshLayout
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import dialog.ConfirmDialog
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.utils.DisplayUtils
import com.galrenex.basic.common.utils.FastClickFilter
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.basic.common.utils.ViewClickUtils
import com.galrenex.basic.ui.smartrefresh.SmartItemDecoration
import com.galrenex.business.device.group.R
import com.galrenex.business.device.group.api.bean.DeviceGroupUpdateEvent
import com.galrenex.business.device.group.databinding.QuecDeviceGroupFragmentDeviceGroupBinding
import com.galrenex.business.device.group.model.DeviceGroupData
import com.galrenex.business.device.group.popup.EditNamePopup
import com.galrenex.business.device.group.ui.device.GroupDeviceListActivity
import com.galrenex.business.device.group.viewModel.GroupViewModel
import com.galrenex.business.family.api.event.SwitchCurrentFamilyEvent
import com.galrenex.business.personal.center.api.FamilyModeChangeEvent
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.sdk.mvvm.fragment.QuecBaseVMFragment
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import KeyValueStore.PreferenceHelper
import ui.refresh.RefreshUtils

class DeviceGroupFragment : QuecBaseVMFragment<QuecDeviceGroupFragmentDeviceGroupBinding, GroupViewModel>() {

    /**
     * Replaced by a new instance on every setupRecyclerView call; being lateinit, it throws if a
     * page arrives before the first setup.
     */
    private lateinit var mAdapter: DeviceGroupAdapter


    /**
     * Member role; in family mode, value 3 removes adding, renaming and deleting groups. Set from
     * preferences in initData and from SwitchCurrentFamilyEvent.
     */
    private var familyRole = 0
    private var familyModeEnabled = false
    /**
     * Last requested page. It starts at 0 and becomes 1 on any reload; load more increments it, so
     * refreshData followed by one load more requests page 2.
     */
    private var pageIndex = 0
    private var pageSize = 10

    /**
     * Mirrors what the adapter shows; item clicks and swipe-menu clicks index it by adapter
     * position, so it must stay in step with mAdapter.
     */
    private var groupList: MutableList<DeviceGroupData> = mutableListOf()
    /**
     * Created once and reused; its name and listener are reset on each show.
     */
    private var editNamePopup: EditNamePopup? = null
    private var deleteDialog: ConfirmDialog? = null
    private var isLoadingShown = false

    override fun getViewModelClass(): Class<GroupViewModel> {
        return GroupViewModel::class.java
    }

    override fun skipVisible() = true

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Defaults are role 0 and family mode off when nothing is stored.
        familyRole = PreferenceHelper.getInstance()
            .get("familyRole", 0)
        familyModeEnabled = PreferenceHelper.getInstance()
            .get("familyModeEnabled", false)
        val context = QuecBaseApp.getInstance()
        if (QuecDarkModeUtil.isDarkMode(context)) {
            binding.layoutNoData.noDataImage.setImageResource(R.mipmap.quec_device_group_no_group_dark)
        } else {
            binding.layoutNoData.noDataImage.setImageResource(R.mipmap.quec_device_group_no_group)
        }
        setupRecyclerView()
    }

    override fun observeData() {
        // Every page result goes through updateGroupList, which decides between replacing and
        // appending.
        viewModel.groupPage.observe(this) {
            updateGroupList(it)
        }
        // Reload from page 1 so the removed group disappears from the list.
        viewModel.deleteSuccess.observe(this) { success ->
            if (success) {
                ToastUtils2.showShort(
                    requireContext(),
                    getString(R.string.quec_del_success)
                )
                refreshData()
            }
        }

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Restarts at page 1, so the response replaces groupList instead of appending to
                // it.
                pageIndex = 1
                viewModel.loadGroups(pageIndex, pageSize)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request; from page 1 this asks for page 2, and
                // updateGroupList appends that page's items.
                pageIndex++
                viewModel.loadGroups(pageIndex, pageSize)
            }
        })
        // Retrying from the error view reloads page 1.
        binding.deviceErrorView.setOnErrorViewListener { refreshData() }
        viewModel.editSuccess.observe(this) { success ->
            if (success) {
                ToastUtils2.showShort(
                    context,
                    getString(R.string.quec_change_success)
                )
                refreshData()
            }
        }
    }

    private fun updateGroupList(response: QuecPageResponse<DeviceGroupData>) {
        RefreshUtils.startOrFinish(binding.refreshLayout, response.hasMore())
        if (isLoadingShown) {
            binding.deviceErrorView.visibility = View.GONE
        }
        // The empty state appears only for an empty first page; an empty later page keeps the list
        // visible with its earlier items.
        if (response.list.isEmpty() && response.isFirstPage) {
            showEmptyView()
            binding.layoutNoData.layoutInfo.visibility = View.VISIBLE
            binding.refreshLayout.visibility = View.GONE
        } else {
            binding.layoutNoData.layoutInfo.visibility = View.GONE
            binding.refreshLayout.visibility = View.VISIBLE
        }
        // A first page replaces groupList with the response's list; later pages are appended. The
        // adapter is then given the same list.
        if (response.isFirstPage) {
            groupList = response.list
        } else {
            groupList.addAll(response.list)
        }
        mAdapter.setList(groupList)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): QuecDeviceGroupFragmentDeviceGroupBinding {
        return QuecDeviceGroupFragmentDeviceGroupBinding.inflate(layoutInflater)
    }

    // 创建侧滑菜单
    private val swipeMenuCreator = SwipeMenuCreator { swipeLeftMenu, swipeRightMenu, position ->
        // family role 3 gets no edit or delete buttons
        if (familyModeEnabled && familyRole == 3) return@SwipeMenuCreator
        // The role check above is needed because setupRecyclerView never removes a creator
        // installed earlier, so after a switch to role 3 this creator still runs and must add
        // nothing. Edit is added first and delete second; menuClickListener maps menu positions 0
        // and 1 in that order, so swapping them here swaps the actions.
        val width = DisplayUtils.dimenResToPx(com.galrenex.ui.config.R.dimen.dp_75).toInt()

        // 添加编辑按钮
        swipeRightMenu.addMenuItem(
            SwipeMenuItem(requireContext())
                .setBackgroundColorResource(com.galrenex.ui.config.R.color.M1)
                .setImage(R.mipmap.quec_device_group_edit)
                .setText(R.string.quec_group_edit)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT))

        // 添加删除按钮
        swipeRightMenu.addMenuItem(
            SwipeMenuItem(requireContext())
                .setBackgroundColorResource(com.galrenex.ui.config.R.color.quec_color_ed5d4f)
                .setImage(R.mipmap.quec_device_group_delete)
                .setText(R.string.quec_group_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun setupRecyclerView() {
        // Refresh and load more start disabled; with each page, RefreshUtils.startOrFinish is
        // given hasMore.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableAutoLoadMore(false)

        // Detach any previous adapter, because this method runs again on family events and
        // installs a fresh DeviceGroupAdapter.
        val currentAdapter = binding.swipeRecyclerView.adapter
        if (currentAdapter != null) {
            binding.swipeRecyclerView.adapter = null
        }

        binding.swipeRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // family role 3 may not add, edit or delete groups
            if (!familyModeEnabled || familyRole != 3) {
                setSwipeMenuCreator(swipeMenuCreator)
                setOnItemMenuClickListener(menuClickListener)
            }
            // Keeps repeated setup calls from stacking a second divider decoration.
            if (itemDecorationCount == 0) {
                addItemDecoration(SmartItemDecoration(requireContext(), 10,
                    requireContext().resources.getColor(com.galrenex.ui.config.R.color.B1)
                ))
            }
            mAdapter = DeviceGroupAdapter()

            // Opens the tapped group's device list, passing its DeviceGroupData as extra "item";
            // taps are ignored while the list is empty or when they repeat too quickly.
            setOnItemClickListener { _, position ->
                if (groupList.isNotEmpty() && !FastClickFilter.isFastClick()) {
                    val item = groupList[position]
                    val intent = Intent(requireContext(), GroupDeviceListActivity::class.java).apply {
                        putExtra("item", item)
                    }
                    startActivity(intent)
                }
            }
            adapter = mAdapter
        }
        // The add icon is shown unless family mode is on and the role is 3, which matches the
        // swipe-menu and empty-state rules.
        if (!familyModeEnabled) {
            binding.titleBar.setRightIcon(R.mipmap.quec_device_group_add_group)
        }else{
            if (3 == familyRole) {
                binding.titleBar.setRightIcon(0)
            } else {
                binding.titleBar.setRightIcon(R.mipmap.quec_device_group_add_group)
            }
        }

        binding.titleBar.setRightListener {
            openAddGroupPage()
        }

        binding.titleBar.apply {
            updateViews()
        }
        binding.titleBar.updateViews()
    }

    /**
     * Closes the swipe menu, then picks the action from the menu side and index, looking the group
     * up in groupList by adapterPosition.
     */
    private val menuClickListener = OnItemMenuClickListener { menuBridge, adapterPosition ->
        menuBridge.closeMenu()

        val direction = menuBridge.direction // 获取菜单方向
        val position = menuBridge.position   // 获取菜单位置

        val item = groupList[adapterPosition]

        when {
            direction == SwipeRecyclerView.RIGHT_DIRECTION && position == 0 -> {
                showEditNamePopup(item)
            }
            direction == SwipeRecyclerView.RIGHT_DIRECTION && position == 1 -> {
                showDeleteDialog(item)
            }
        }
    }

    private fun openAddGroupPage() {
        val intent = Intent(requireContext(), AddUpdateGroupActivity::class.java)
        startActivity(intent)
    }

    /**
     * A new dialog is built each time and kept in deleteDialog so the button callbacks can dismiss
     * it. Confirm deletes by dgid; the deleteSuccess observer then shows a toast and reloads.
     */
    private fun showDeleteDialog(item: DeviceGroupData) {
        deleteDialog = ConfirmDialog(requireContext())
            .setMessage(getString(R.string.quec_group_delete_tip, item.name))
            .setCancelButton(getString(com.galrenex.basic.ui.R.string.quec_cancel)) {
                deleteDialog?.dismiss()
            }
            .setConfirmButton(getString(R.string.quec_group_confirm)) {
                deleteDialog?.dismiss()

                viewModel.deleteGroup(item.dgid)
            }
        deleteDialog?.show()
    }

    /**
     * Picks the tip text and the create button's visibility by the same role rule as the title
     * bar: role 3 in family mode hides the button and shows the no-permission tip. The debounced
     * click is registered again on every call.
     */
    private fun showEmptyView(): View {
        val layoutInfo = binding.layoutNoData.layoutInfo
        val textView = layoutInfo.findViewById<TextView>(R.id.tvTip)!!
        val tvFunc = layoutInfo.findViewById<TextView>(R.id.tvFunc)!!
        tvFunc.setText(R.string.quec_group_pop_add_title)
        val gotoCreateView = layoutInfo.findViewById<LinearLayout>(R.id.goCreate)!!
        if (!familyModeEnabled) {
            gotoCreateView.visibility = View.VISIBLE
            textView.setText(R.string.quec_group_empty_prompt)
        } else {
            if (3 == familyRole) {
                gotoCreateView.visibility = View.GONE
                textView.setText(R.string.quec_family_role_unable_add_group)
            } else {
                gotoCreateView.visibility = View.VISIBLE
                textView.setText(R.string.quec_group_empty_prompt)
            }
        }

        ViewClickUtils.setDebouncedClickListener(gotoCreateView) {
            openAddGroupPage()
        }
        return layoutInfo
    }

    /**
     * Reuses one popup, only updating its name when it already exists.
     */
    private fun showEditNamePopup(item: DeviceGroupData) {
        val tempName = item.name
        if (editNamePopup == null) {
            editNamePopup = EditNamePopup(requireContext(), tempName)
                .apply { setPopupGravity(Gravity.CENTER) }
        } else {
            editNamePopup?.setName(tempName)
        }
        // The listener is replaced on each call so it captures this item's dgid. An empty name
        // shows a tip and leaves the popup open; otherwise the popup closes and the rename runs,
        // after which editSuccess reloads.
        editNamePopup?.setListener { name ->
            if (TextUtils.isEmpty(name)) {
                ToastUtils2.showShort(R.string.quec_group_name_input_tip)
                return@setListener
            }
            editNamePopup?.dismiss()
            viewModel.renameGroup(item.dgid, name)
        }
        // Avoids showing the popup a second time while it is already open.
        if (!editNamePopup?.isShowing()!!) {
            editNamePopup?.showPopupWindow()
        }
    }

    /**
     * Every reload starts at page 1, so updateGroupList replaces the list rather than appending to
     * it.
     */
    override fun refreshData() {
        pageIndex = 1
        viewModel.loadGroups(pageIndex, pageSize)
    }

    /**
     * Ends any pending refresh or load first. Past page 1 (for example pageIndex 3 after two
     * load-more calls), it only resets the page to 1 and leaves the views alone. Otherwise,
     * becoming visible shows the error view and hides the list, and becoming hidden does the
     * reverse.
     */
    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        RefreshUtils.finishRefreshOrLoad(binding.refreshLayout)
        if (pageIndex > 1) {
            pageIndex = 1
            return
        }
        // updateGroupList reads this flag; when it is true, the next response hides the error view.
        isLoadingShown = isVisibleToUser
        if (isVisibleToUser) {
            binding.deviceErrorView.visibility = View.VISIBLE
            binding.refreshLayout.visibility = View.GONE
        } else {
            binding.deviceErrorView.visibility = View.GONE
            binding.refreshLayout.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Any group change posted elsewhere reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceGroupChangeEvent(change: DeviceGroupUpdateEvent) {
        refreshData()
    }


    /**
     * Sticky, so the latest family switch is delivered on registration. The new role needs the
     * list setup rebuilt and page 1 reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onFamilyChangeEvent(message: SwitchCurrentFamilyEvent) {
        familyRole = message.getMemberRole()
        setupRecyclerView()
        refreshData()
    }

    /**
     * Only disabling family mode rebuilds and reloads. Enabling it just stores the flag, which the
     * swipe creator and showEmptyView read the next time they run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onFamilyModeChangeEvent(message: FamilyModeChangeEvent) {
        familyModeEnabled = message.isFamilyModeEnabled
        if (!familyModeEnabled) {
            setupRecyclerView()
            refreshData()
        }
    }
}
