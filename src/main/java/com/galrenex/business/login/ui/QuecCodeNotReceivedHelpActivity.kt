/*
 * Shows the troubleshooting steps for a verification code that did not arrive, picking the text by
 * region flavor and account type. The scene and account type come from Intent extras during
 * initData, and refreshContent then renders the steps and optionally the third-party login entry.
 * That entry, shown only for register or code-login scenes when the flavor is disabled, owns a
 * ThirdPartyLoginHelper. The activity forwards activity results to that helper and releases it in
 * onDestroy.
 */
package com.galrenex.business.login.ui

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.country.LoginMethodProvider
import app.country.RegionUtils
import logger.Logger2

import com.galrenex.basic.common.utils.DisplayUtils
import com.galrenex.business.login.R
import com.galrenex.business.login.custom.ThirdPartyLoginHelper
import com.galrenex.business.login.databinding.QuecLoginActivityCodeNotReceivedHelpBinding
import com.galrenex.business.login.viewModel.QuecCodeNotReceivedHelpViewModel
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity

import loginmodel.QuecCredentialType
import loginmodel.QuecHelpScene

/**
 * 收不到验证码帮助页。
 *
 * 按入参 scene / 账号形态渲染排查步骤文案；海外版在注册与验证码登录场景下
 * 额外展示第三方登录入口。
 */
class QuecCodeNotReceivedHelpActivity : QuecBaseVMActivity<QuecLoginActivityCodeNotReceivedHelpBinding,
                QuecCodeNotReceivedHelpViewModel>() {

        private val isDarkMode by lazy { QuecDarkModeUtil.isDarkMode(applicationContext) }
        private lateinit var scene: QuecHelpScene
        private lateinit var accountType: QuecCredentialType

        /** 解析 Intent 入参，缺省或非法时回退为 REGISTER / EMAIL */
        private fun parseIntentExtras() {
                // An unknown or garbled name makes valueOf throw, and runCatching turns that into
                // null. For example, "FOO" falls back to REGISTER, the same as a missing extra.
                scene = intent.getStringExtra(EXTRA_HELP_SCENE)
                        ?.let { runCatching { QuecHelpScene.valueOf(it) }.getOrNull() }
                        ?: QuecHelpScene.REGISTER
                accountType = intent.getStringExtra(EXTRA_HELP_ACCOUNT_TYPE)
                        ?.let { runCatching { QuecCredentialType.valueOf(it) }.getOrNull() }
                        ?: QuecCredentialType.EMAIL
        }

        /** 收不到验证码排查步骤：按地区与账号形态取对应文案 id */
        private fun getCheckTipResId(): Int {
                // When the flavor is disabled, the same oversea email text is used whatever the
                // account type; accountType matters only when the flavor is enabled.
                if (!RegionUtils.isFlavorEnabled()) return R.string.quec_login_oversea_email_check
                return if (accountType == QuecCredentialType.EMAIL)
                        R.string.quec_login_cn_email_check
                else R.string.quec_login_cn_phone_check
        }

        /** 排查步骤文案按行拆分，跳过空行，逐行渲染为 TextView */
        private fun renderSteps(stepsRaw: String) {
                // Clearing first keeps repeated calls from stacking duplicate rows.
                binding.llStepsContent.removeAllViews()
                val stepColor = ContextCompat.getColor(this, com.galrenex.ui.config.R.color.W2)
                // If resources is null the size falls back to 0f.
                val stepSize = resources?.getDimension(com.galrenex.ui.config.R.dimen.T4_F) ?: 0f
                val stepGap = DisplayUtils.dpToPxRounded(8f)
                // Each non-blank line becomes one full-width TextView with an 8dp top margin. For
                // example, "a\n\nb" yields two rows, because the blank middle line is dropped.
                stepsRaw.lineSequence().filter { it.isNotBlank() }.forEach { step ->
                        val tv = TextView(this).apply {
                                text = step
                                setTextColor(stepColor)
                                // getDimension 返回的已是 px
                                setTextSize(TypedValue.COMPLEX_UNIT_PX, stepSize)
                        }
                        val gap = stepGap
                        binding.llStepsContent.addView(
                                tv,
                                LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                ).apply { topMargin = gap }
                        )
                }
        }

        /** 按 scene/形态刷新文案 */
        private fun refreshContent() {
                // This needs parseIntentExtras to have run first, because getCheckTipResId and
                // setupThirdLogin read the lateinit fields.
                renderSteps(getString(getCheckTipResId()))
                setupThirdLogin()
        }

        // ==================== 海外版第三方登录入口 ====================

        private var loginHelper: ThirdPartyLoginHelper? = null

        private fun setupThirdLogin() {
                // 仅注册 / 验证码登录场景展示
                if (scene != QuecHelpScene.REGISTER && scene != QuecHelpScene.CODE_LOGIN) return
                // This mirrors getCheckTipResId: the entry appears only in the same case that
                // shows the oversea text.
                if (RegionUtils.isFlavorEnabled()) return

                val loginMethods = LoginMethodProvider.getLoginMethods(this, false)
                // With no methods the hint and entry keep their layout visibility, and no helper
                // is created.
                if (!loginMethods.hasMethods()) return

                val helper = ThirdPartyLoginHelper(this, loginMethods).also {
                        loginHelper = it
                }
                // The "6. " argument fills the first placeholder of the format string, and the
                // platform labels, joined by the region's list separator, fill the second.
                val placeholder = String.format(
                        getString(R.string.quec_login_oversea_email_code_check_login), "6. ",
                        loginMethods.getLabels(this).joinToString(RegionUtils.getListSeparator(this))
                )
                binding.tvThirdLoginHint.text = placeholder
                binding.tvThirdLoginHint.visibility = View.VISIBLE
                binding.thirdLoginEntry.apply {
                        visibility = View.VISIBLE
                        setTitle(com.galrenex.ui.config.R.string.quec_other_login_type)
                        setSupportResult(loginMethods)
                        setAgreeProvider { true }   // 本页恒视为已同意
                        // The click reads the field, so after onDestroy releases the helper, taps
                        // do nothing.
                        setOnEntryClick { platform -> loginHelper?.login(platform) }
                }
                // Loading changes are shown through showEmptyState; the listener is attached after
                // the entry is set up.
                helper.setLoadingListener(ThirdPartyLoginHelper.LoadingListener { showEmptyState(it) })
        }

        override fun getViewModelClass(): Class<QuecCodeNotReceivedHelpViewModel> =
                QuecCodeNotReceivedHelpViewModel::class.java

        override fun createBinding(): QuecLoginActivityCodeNotReceivedHelpBinding {
                return QuecLoginActivityCodeNotReceivedHelpBinding.inflate(layoutInflater)
        }

        override fun initView() {
        }

        /**
         * The order matters: extras must be parsed before refreshContent, otherwise reading the
         * lateinit scene throws.
         */
        override fun initData(savedInstanceState: Bundle?) {
                super.initData(savedInstanceState)
                parseIntentExtras()
                binding.titleBar
                        .setOnBackClickListener { finish() }
                        .build()
                refreshContent()
                Logger2.info(TAG, "help scene=$scene accountType=$accountType")
        }

        override fun observeData() {
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                super.onActivityResult(requestCode, resultCode, data)
                // Results reach the helper after the base class has handled them; the helper
                // passes them only to Facebook.
                loginHelper?.handleActivityResult(requestCode, resultCode, data)
        }

        override fun onDestroy() {
                super.onDestroy()
                // The helper drops its clients and listener here.
                loginHelper?.release()
        }

        /**
         * Callers pass enum names as strings under these keys; values that fail to parse fall back
         * to the defaults.
         */
        companion object {
                /** 调用侧 Intent 键 */
                const val EXTRA_HELP_SCENE = "key_help_scene"
                const val EXTRA_HELP_ACCOUNT_TYPE = "key_help_account_type"
                private const val TAG = "QuecCodeNotReceivedHelpActivity"
        }
}
