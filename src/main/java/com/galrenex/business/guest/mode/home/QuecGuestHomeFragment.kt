/*
 * Builds the guest-mode home screen. During initView it reads two helper strings from resources,
 * picks light or dark header, icon and intro images, decides which intro entries are shown, then
 * wires clicks. The helper strings live in fields that both the visibility rules and the click
 * handlers read, so they must be loaded before updateHelperVisibility runs. Toolbar and empty-area
 * taps go to GuestModeManager, while intro taps open a routed web page with the chosen helper
 * string as its url.
 */
package com.galrenex.business.guest.mode.home

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.GradientUtils
import logger.Logger
import app.route.RouteManager
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.business.guest.mode.GuestModeManager
import com.galrenex.business.guest.mode.R
import com.galrenex.business.guest.mode.databinding.QuecGuestModeHomeFragmentBinding
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.sdk.mvvm.fragment.QuecBaseFragment

/**
 * 游客模式首页。
 * 头部图与 news / more 图标随暗色模式切换；底部显示 App 使用介绍 / 添加亲友指导入口。
 */
class QuecGuestHomeFragment : QuecBaseFragment<QuecGuestModeHomeFragmentBinding>() {

    /**
     * Resource strings that serve both as the visibility test and as the url passed to the web
     * page; they stay null until initView fills them.
     */
    private var appHelperText: String? = null
    private var familyHelperText: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        appHelperText = getString(R.string.quec_business_app_helper)
        familyHelperText = getString(R.string.quec_business_family_helper)
        applyThemeImages()
        updateIntroBackground()
        updateHelperVisibility()
        bindClickListeners()
    }

    override fun initData(savedInstanceState: Bundle?) {
        Logger.log("QuecGuestHomeFragment initData")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): QuecGuestModeHomeFragmentBinding =
        QuecGuestModeHomeFragmentBinding.inflate(inflater, container, false)

    /**
     * 头部图适配暗色；news / more 图标随暗色切换；渐变仅在亮色模式生成。
     */
    private fun applyThemeImages() {
        binding.background.visibility = View.VISIBLE
        // The mode is read once here, so the images match the theme that was active when initView
        // ran.
        val isDark = QuecDarkModeUtil.isDarkMode(QuecBaseApp.getInstance())
        if (isDark) {
            binding.background.setImageResource(R.mipmap.quec_guest_mode_home_toolbar_background_dark)
            binding.newsButton.setImageResource(R.mipmap.quec_guest_mode_home_page_icon_news_dark)
            binding.moreButton.setImageResource(R.mipmap.quec_guest_mode_home_page_icon_more_dark)
        } else {
            binding.background.setImageResource(R.mipmap.quec_guest_mode_home_toolbar_background)
            binding.newsButton.setImageResource(R.mipmap.quec_guest_mode_home_page_icon_news)
            binding.moreButton.setImageResource(R.mipmap.quec_guest_mode_home_page_icon_more)
            // Only the light branch puts a gradient behind the header image; the dark branch
            // leaves the background untouched.
            val gradient = GradientUtils.createDefaultGradient()
            binding.background.setBackground(gradient)
        }
    }

    private fun updateIntroBackground() {
        val isDark = QuecDarkModeUtil.isDarkMode(QuecBaseApp.getInstance())
        // Both intro entries get the same app intro image, in its dark or light form.
        binding.newGuide.appIntro.setBackgroundResource(
            if (isDark) R.mipmap.quec_guest_mode_app_intro_dark else R.mipmap.quec_guest_mode_app_intro
        )
        binding.newGuide.homeIntro.setBackgroundResource(
            if (isDark) R.mipmap.quec_guest_mode_app_intro_dark else R.mipmap.quec_guest_mode_app_intro
        )
    }

    /**
     * A string counts as usable only if it is non-empty and longer than three characters, e.g.
     * "abc" fails and "http" passes. The !! is reached only after the empty check has ruled out
     * null.
     */
    private fun isValidUrl(url: String?): Boolean =
        !TextUtils.isEmpty(url) && url!!.length > 3

    /**
     * 底部介绍区显示规则：
     *  1) appHelper 有效 + familyHelper 有效 → 显示 appHelper 与 familyHelper
     *  2) appHelper 有效 + familyHelper 无效 → 仅显示 appHelper
     *  3) appHelper 无效 + familyHelper 有效 → 仅显示 familyGuide
     *  4) 两者均无效 → 隐藏整区
     */
    private fun updateHelperVisibility() {
        val hasApp = isValidUrl(appHelperText)
        val hasFamily = isValidUrl(familyHelperText)
        binding.newGuide.appIntro.visibility = if (hasApp) View.VISIBLE else View.GONE
        // Worked case: an invalid app text with a valid family text gives appIntro GONE, homeIntro
        // GONE, threeItem VISIBLE and the whole block VISIBLE, so the family guide is reached
        // through threeItem alone.
        binding.newGuide.homeIntro.visibility = if (hasApp && hasFamily) View.VISIBLE else View.GONE
        binding.newGuide.threeItem.visibility = if (!hasApp && hasFamily) View.VISIBLE else View.GONE
        binding.newGuide.root.visibility = if (hasApp || hasFamily) View.VISIBLE else View.GONE
    }

    private fun bindClickListeners() {
        binding.toolbar.setOnClickListener {
            openLoginPage()
        }
        binding.emptyItem.setOnClickListener {
            openLoginPage()
        }
        binding.newGuide.appIntro.setOnClickListener {
            // The two intro entries pass a single space as the title; only threeItem passes a
            // localized title.
            openWebView(appHelperText, " ")
        }
        binding.newGuide.homeIntro.setOnClickListener {
            openWebView(familyHelperText, " ")
        }
        binding.newGuide.threeItem.setOnClickListener {
            openWebView(familyHelperText, getString(R.string.quec_home_family_guide_title))
        }
    }

    private fun openLoginPage() {
        GuestModeManager.onGuestClick(requireActivity())
    }

    private fun openWebView(url: String?, title: String) {
        val extras = Bundle().apply {
            // The url may be null here; the bundle carries it as is under these keys, together
            // with the title.
            putString("url", url)
            putString("webView_title", title)
        }
        RouteManager.getInstance()
            .navigate(requireContext(), "quec_privacy_policyweb_view_activity", extras)
    }
}
