/*
 * Shows the guest-mode "My" page. initView wires the header tap and fills a RecyclerView with the
 * items from MyMenuBuilder.buildItems through QuecGuestMyItemAdapter, whose click callback lands
 * in onItemClick. onItemClick routes by identifier: it opens the about or help page directly and
 * hands every other tap, like the header tap, to GuestModeManager.onGuestClick.
 */
package com.galrenex.business.guest.mode.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import logger.Logger
import navigator.UserCenterNavigator
import com.galrenex.business.guest.mode.GuestModeManager
import com.galrenex.business.guest.mode.databinding.QuecGuestModeMyFragmentBinding
import com.galrenex.sdk.mvvm.fragment.QuecBaseFragment

/**
 * 游客模式"我的"页。
 * 列表数据来自 QuecGuestMyItemProvider；关于 / 帮助与反馈 点击跳转到对应功能页，
 * 其它条目及头部点击交由 GuestModeManager 处理。
 */
class QuecGuestMyFragment : QuecBaseFragment<QuecGuestModeMyFragmentBinding>() {

    private val itemAdapter = QuecGuestMyItemAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        bindClickListeners()
        setupRecyclerView()
    }

    override fun initData(savedInstanceState: Bundle?) {
        Logger.log("QuecGuestMyFragment initData")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): QuecGuestModeMyFragmentBinding =
        QuecGuestModeMyFragmentBinding.inflate(inflater, container, false)

    private fun setupRecyclerView() {
        val items = MyMenuBuilder.buildItems(requireContext())
        itemAdapter.setItems(items)
        itemAdapter.setOnItemClickListener { item ->this.onItemClick(item) }
        binding.itemList.layoutManager = LinearLayoutManager(requireContext())
        binding.itemList.adapter = itemAdapter
        // An empty menu hides the list instead of showing a blank area.
        binding.itemList.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun onItemClick(item: QuecGuestMyItemModel) {
        when (item.identifier) {
            "user_center_about" ->
                UserCenterNavigator.openAbout(requireContext())
            "user_center_help" -> {
                // A null subModel counts as panelId 0, so help opens the plain help page; e.g.
                // panelId 5 sends the tap to GuestModeManager instead.
                val panelId = item.subModel?.panelId ?: 0
                if (panelId > 0) {
                    GuestModeManager.onGuestClick(requireActivity())
                } else {
                    UserCenterNavigator.openHelp(requireContext())
                }
            }
            else ->
                GuestModeManager.onGuestClick(requireActivity())
        }
        // Logged after navigation starts, for every identifier, unknown ones included.
        Logger.log("QuecGuestMyFragment onItemClick id=${item.identifier}")
    }

    private fun bindClickListeners() {
        binding.header.setOnClickListener {
            GuestModeManager.onGuestClick(requireActivity())
        }
    }
}
