/*
 * Hosts the guest-mode smart screen: a themed header, a two-tab strip and a ViewPager2 whose pages
 * are placeholder fragments. initView applies the light or dark header and wires the add button
 * and logo to GuestModeManager's guest handling. It then builds the pager adapter and hands the
 * titles and pager to the custom tab layout, which drives selection both ways.
 */
package com.galrenex.business.guest.mode.smart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.common.GradientUtils
import logger.Logger2
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.business.guest.mode.GuestModeManager
import com.galrenex.business.guest.mode.R
import com.galrenex.business.guest.mode.databinding.QuecGuestModeSmartFragmentBinding
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.sdk.mvvm.fragment.QuecBaseFragment

/**
 * 承载游客模式智能页（场景 + 自动化）的容器页面：负责头部、Tab 和 ViewPager 的绑定。
 */
class QuecGuestSmartFragment : QuecBaseFragment<QuecGuestModeSmartFragmentBinding>() {

    private companion object

    /**
     * 初始化 Tab 标题及其对应的列表页面。
     */
    private fun initTabLayout() {
        // Title order must match adapter positions: index 0 is the scene tab and index 1 the
        // automation tab, matching the adapter's fixed count of two.
        val titles = mutableListOf<String>()
        titles.add(getString(R.string.quec_scene_menu_title))
        titles.add(getString(R.string.quec_automate))
        // Passing this fragment makes FragmentStateAdapter keep the pages in its child fragment
        // manager and tie them to its lifecycle.
        val adapter = QuecGuestSmartListAdapter(this)
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
        })
        binding.tabLayout.setTabs(titles, binding.viewPager)
    }

    /**
     * 根据明暗模式为头部图标和背景渐变选择对应的资源或代码绘制样式。
     */
    private fun applyTheme() {
        // 上下文（Context）是安卓开发里用来获取系统资源的入口，比如颜色、样式等
        val context = QuecBaseApp.getInstance()
        // Dark mode swaps both header images; light mode sets only the logo image and paints the
        // header with a generated gradient instead.
        val isDarkMode = QuecDarkModeUtil.isDarkMode(context)
        if (isDarkMode) {
            binding.logoImage.setImageResource(R.mipmap.quec_guest_mode_smart_log_dark)
            binding.viewBg.setImageResource(R.mipmap.quec_guest_mode_smart_toolbar_background_dark)
        } else {
            binding.logoImage.setImageResource(R.mipmap.quec_guest_mode_smart_log)
            val gradientDrawable = GradientUtils.createDefaultGradient()
            binding.viewBg.background = gradientDrawable
        }
    }

    /**
     * 交由 GuestModeManager 处理游客模式下的点击。
     */
    private fun openGuestPage() {
        GuestModeManager.onGuestClick(requireActivity())
    }

    /**
     * 将同一个点击事件绑定到按钮和 Logo。
     */
    private fun bindClickListeners() {
        val listener: View.OnClickListener = View.OnClickListener { openGuestPage() }
        binding.addButton.setOnClickListener(listener)
        binding.logoImage.setOnClickListener(listener)
    }

    override fun initView(savedInstanceState: Bundle?) {
        applyTheme()
        bindClickListeners()
        initTabLayout()
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): QuecGuestModeSmartFragmentBinding {
        return QuecGuestModeSmartFragmentBinding.inflate(inflater, container, false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        Logger2.log("QuecGuestSmartFragment initData")
    }
}
