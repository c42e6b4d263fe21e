/*
 * Shows the empty placeholder page used for each smart tab, and routes any tap on it to
 * GuestModeManager's guest handling for the host activity.
 */
package com.galrenex.business.guest.mode.smart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.galrenex.business.guest.mode.GuestModeManager
import com.galrenex.business.guest.mode.databinding.QuecGuestModeSmartNoDataBinding
import com.galrenex.sdk.mvvm.fragment.QuecBaseFragment

/**
 * 智能页面下的单个列表页，展示空数据占位布局。
 */
class QuecGuestSmartChildFragment : QuecBaseFragment<QuecGuestModeSmartNoDataBinding>() {

    companion object {
        fun newInstance(): QuecGuestSmartChildFragment = QuecGuestSmartChildFragment()
    }

    /**
     * 交由 GuestModeManager 处理游客模式下的点击。
     */
    private fun openLogin() {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        GuestModeManager.onGuestClick(requireActivity())
    }

    /**
     * 为空数据占位视图设置点击事件。
     */
    override fun initView(savedInstanceState: Bundle?) {
        // The whole placeholder container is clickable, so a tap anywhere on the empty page
        // triggers the guest handling.
        binding.container.setOnClickListener { openLogin() }
    }

    /**
     * 填充占位布局的 ViewBinding。
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): QuecGuestModeSmartNoDataBinding {
        return QuecGuestModeSmartNoDataBinding.inflate(inflater, container, false)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }
}
