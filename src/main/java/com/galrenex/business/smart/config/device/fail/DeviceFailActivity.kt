/*
 * Shows the result screen for a failed device pairing: what went wrong, how to recover, and
 * buttons for feedback, log upload and device reset. Callers open it through the companion's start
 * methods. readIntentExtras copies the launch extras into the view model, and loadFailInfo then
 * asks for guidance. When failLiveData emits, observeData builds the fail info from the code and
 * scene and fills the title, reason, guide list and reset section. A separate refresh of the
 * auto-upload setting decides whether the manual log-upload link is shown.
 */
package com.galrenex.business.smart.config.device.fail

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import click.DebouncedClickListener
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.business.device.panel.api.entity.QuecDevicePanelInfo
import com.galrenex.business.smart.config.R
import com.galrenex.business.smart.config.databinding.QuecSmartConfigActivityDeviceBindFailBinding
import com.galrenex.business.smart.config.handConfig.ui.HandResetActivity
import com.galrenex.business.smart.config.utils.DeviceUtil
import com.galrenex.business.smart.config.utils.UploadLogSettingManager
import com.galrenex.oem.config.QuecOemAppConfig
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity
import app.log.upload.LogUploadServiceImpl
import session.DeviceSession
import app.route.RouteManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DeviceFailActivity : QuecBaseVMActivity<QuecSmartConfigActivityDeviceBindFailBinding, DeviceFailViewModel>() {

    companion object {
        private const val EXTRA_FAIL_REASON = "extra_fail_reason"
        private const val EXTRA_PK = "extra_pk"
        private const val EXTRA_DK = "extra_dk"
        private const val EXTRA_FAIL_CODE = "extra_fail_code"
        private const val EXTRA_FAIL_SUB_CODE = "extra_fail_sub_code"
        private const val EXTRA_CONFIG_SCENE = "extra_config_scene"
        private const val EXTRA_HAS_PAIRING_DEVICE = "extra_has_pairing_device"

        /**
         * Same as startWithErrorCodes with no sub code, so the screen later reads
         * viewModel.failCode as null.
         */
        fun start(context: Context, failReason: String, pk: String, dk: String, failCode: Int?, scene: DeviceFailGuide.FailScene, hasPairingDevice: Boolean) {
            startWithErrorCodes(context, failReason, pk, dk, failCode, null, scene, hasPairingDevice)
        }

        /**
         * Extras for null codes are left out, not written as 0, so readIntentExtras can use
         * hasExtra to tell a missing code from a real 0. The scene goes in by enum name and is
         * mapped back by findSceneByName.
         */
        fun startWithErrorCodes(context: Context, failReason: String, pk: String, dk: String, failCode: Int?, failSubCode: Int?, scene: DeviceFailGuide.FailScene, hasPairingDevice: Boolean) {
            val intent = Intent(context, DeviceFailActivity::class.java)
            intent.putExtra(EXTRA_FAIL_REASON, failReason)
            intent.putExtra(EXTRA_PK, pk)
            intent.putExtra(EXTRA_DK, dk)
            if (failCode != null) {
                intent.putExtra(EXTRA_FAIL_CODE, failCode)
            }
            if (failSubCode != null) {
                intent.putExtra(EXTRA_FAIL_SUB_CODE, failSubCode)
            }
            intent.putExtra(EXTRA_CONFIG_SCENE, scene.name)
            intent.putExtra(EXTRA_HAS_PAIRING_DEVICE, hasPairingDevice)
            context.startActivity(intent)
        }
    }

    /**
     * Read from the launch intent; when true, updateResetGuide never shows the jump-to-reset
     * button.
     */
    private var hasPairingDevice = false
    /**
     * Stays empty until failLiveData emits. The reset button is only shown after that, in
     * updateResetGuide, so goToResetPage passes the id received from the server.
     */
    private var guidanceId: String = ""
    private val guideAdapter: DeviceFailGuideAdapter by lazy {
        DeviceFailGuideAdapter()
    }
    override fun createBinding(): QuecSmartConfigActivityDeviceBindFailBinding {
        return QuecSmartConfigActivityDeviceBindFailBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<DeviceFailViewModel> {
        return DeviceFailViewModel::class.java
    }

    /**
     * readIntentExtras must run before loadFailInfo, because queryGuidance is given
     * viewModel.wifiPassword, which is filled from the EXTRA_PK extra.
     */
    override fun initView() {
        readIntentExtras()
        bindClickListeners()
        observeAutoUpload()
        loadFailInfo()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        binding.guideList.layoutManager = LinearLayoutManager(this)
        binding.guideList.adapter = guideAdapter
        guideAdapter.setWifiGuideAction {
            openUserAgreementPage()
        }
        guideAdapter.setRouterGuideAction {
            openResetHelpPage()
        }
        binding.goResetButton.visibility = View.GONE
        binding.goResetButton.text = getString(R.string.quec_smart_config_go_reset_device) + " >"
        binding.resetGuideText.visibility = View.GONE
    }

    override fun observeData() {
        // Runs for each guidance result: saves its guidanceId, rebuilds failInfo from
        // viewModel.subCode and the scene, then redraws the result and the reset section.
        viewModel.failLiveData.observe(this) { failResult ->
            showEmptyState(false)
            guidanceId = failResult.guidanceId
            val failCode = viewModel.subCode
            // With no code in the intent, failInfo becomes null and showFailResult falls back to
            // the generic title and the raw reason text.
            viewModel.failInfo = if (failCode != null) {
                DeviceFailGuide.buildFailInfo(this, failCode, viewModel.scene)
            } else {
                null
            }
            showFailResult()
            updateResetGuide(failResult.hasNetworkGuide)
        }
    }

    private fun readIntentExtras() {
        // The extras go into view-model fields under different names: the fail reason into
        // wifiSsid, pk into wifiPassword, dk into deviceName, EXTRA_FAIL_CODE into subCode and
        // EXTRA_FAIL_SUB_CODE into failCode. Everything later reads these fields.
        viewModel.wifiSsid = intent.getStringExtra(EXTRA_FAIL_REASON).orEmpty()
        viewModel.wifiPassword = intent.getStringExtra(EXTRA_PK).orEmpty()
        viewModel.deviceName = intent.getStringExtra(EXTRA_DK).orEmpty()
        viewModel.subCode = if (intent.hasExtra(EXTRA_FAIL_CODE)) intent.getIntExtra(EXTRA_FAIL_CODE, 0) else null
        viewModel.failCode = if (intent.hasExtra(EXTRA_FAIL_SUB_CODE)) intent.getIntExtra(EXTRA_FAIL_SUB_CODE, 0) else null
        viewModel.scene = findSceneByName(intent.getStringExtra(EXTRA_CONFIG_SCENE))
        hasPairingDevice = intent.getBooleanExtra(EXTRA_HAS_PAIRING_DEVICE, false)
    }

    // ==================== Binding ====================

    private fun bindClickListeners() {
        binding.titleBar.setLeftClickListener { finish() }.build()
        binding.feedbackText.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                openFeedback()
            }
        })
        binding.uploadLogText.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                uploadLog()
            }
        })
        binding.goResetButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                // finish() only schedules the teardown, so the method goes on and starts the reset
                // page from this activity.
                finish()
                goToResetPage()
            }
        })
    }

    // ==================== Logic ====================

    private fun uploadLog() {
        // Builds the upload path from the day's date (year-month-day in US locale), the pk value,
        // the platform, the bundle id and the app version, each followed by a slash.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val fileName = format.format(Date())
        val appVersion = QuecOemAppConfig.basic.appVersion
        val bundleId = QuecOemAppConfig.basic.bundleId
        val logUrl =  "appxLog/v2/appDevice/" +fileName + "/"+ viewModel.wifiPassword+"/android/" + bundleId + "/" + appVersion + "/"

        LogUploadServiceImpl.uploadLog(context,logUrl,0L,true,viewModel.wifiPassword,viewModel.deviceName)

    }

    private fun loadFailInfo() {
        showEmptyState(true)
        viewModel.queryGuidance(viewModel.wifiPassword)
    }

    /**
     * The callback's success flag is ignored; only the enabled value changes the UI.
     */
    private fun observeAutoUpload() {
        UploadLogSettingManager.refreshAutoUploadEnabled(::onAutoUploadRefreshed)
    }

    private fun onAutoUploadRefreshed(success: Boolean, enabled: Boolean) {
        // Posted with runOnUiThread so the view changes happen on the main thread, whichever
        // thread the callback comes on.
        runOnUiThread {
            updateAutoUploadView(enabled)
        }
    }

    private fun openFeedback() {
        val feedbackConfig = QuecOemAppConfig.userCenter.feedback
        // With no feedback config, the feedback link does nothing.
        if (feedbackConfig == null) {
            return
        }

        // A positive panelId opens that device panel, with the id serialized by GsonUtils.
        // Otherwise the screen routes to the built-in feedback page.
        if (feedbackConfig.panelId > 0) {
            val quecDevicePanelInfo = QuecDevicePanelInfo()
            quecDevicePanelInfo.panelId = GsonUtils.toJson2(feedbackConfig.panelId)
            DeviceSession.getInstance().openPanel(this, quecDevicePanelInfo)
        } else {
            RouteManager.getInstance().navigate(this, "personal_center_feed_back", Bundle())
        }
    }

    private fun openUserAgreementPage() {

        val url: String? = resources?.getString(R.string.quec_smart_config_fail_h5_page2)
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("webView_title", " ")
        RouteManager.getInstance().navigate(this, "quec_privacy_policyweb_view_activity", bundle)
    }


    private fun openResetHelpPage() {

        val url: String? = resources?.getString(R.string.quec_smart_config_fail_h5_page4)
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("webView_title", " ")
        RouteManager.getInstance().navigate(this, "quec_privacy_policyweb_view_activity", bundle)
    }

    private fun updateResetGuide(hasNetworkGuide: Boolean) {
        val subCode = viewModel.subCode
        // The reset section is hidden unless the code is one of DeviceFailGuide.knownFailCodes; a
        // missing code hides it as well.
        if (subCode == null || !DeviceFailGuide.knownFailCodes.contains(subCode)) {
            binding.resetGuideText.visibility = View.GONE
            binding.goResetButton.visibility = View.GONE
            return
        }
        // 有配网引导且无配对中的设备才显示跳转按钮
        if (hasNetworkGuide && !hasPairingDevice) {
            binding.resetGuideText.text = getString(R.string.quec_smart_config_fail_guide_reset_with_jump)
            binding.resetGuideText.visibility = View.VISIBLE
            binding.goResetButton.visibility = View.VISIBLE
        } else {
            binding.resetGuideText.text = getString(R.string.quec_smart_config_fail_guide_reset_manual)
            binding.resetGuideText.visibility = View.VISIBLE
            binding.goResetButton.visibility = View.GONE
        }
    }

    /**
     * A blank reason hides the text view, so no empty gap is left.
     */
    private fun showFailReason(reason: String) {
        binding.failReasonText.text = reason
        binding.failReasonText.visibility = if (reason.isBlank()) View.GONE else View.VISIBLE
    }

    private fun showFailResult() {
        val failInfo = viewModel.failInfo
        if (failInfo == null) {
            // No fail info: shows the generic title, the reason text passed in by the caller, and
            // an empty, hidden guide list.
            binding.failTitleText.text = getString(R.string.quec_pairing_device_fail)
            showFailReason(viewModel.wifiSsid)
            showStrategies(emptyList())
            return
        }
        // Show full fail reason
        if (viewModel.scene == DeviceFailGuide.FailScene.MANUAL && failInfo.code == -1) {
            binding.failTitleText.text = failInfo.appFailTip
            showFailReason("")
        } else {
            binding.failTitleText.text = getString(R.string.quec_pairing_device_fail)
            // The sub code is added only when it is present and not -1. It is shown as four-digit
            // upper-case hex, so 26 becomes "001A" and 300 becomes "012C".
            val reasonText: String = if (viewModel.failCode != null && viewModel.failCode != -1) {
                getString(
                    R.string.quec_smart_config_fail_reason_with_sub_code,
                    failInfo.appFailTip,
                    failInfo.code,
                    "%04X".format(viewModel.failCode)
                )
            } else {
                getString(
                    R.string.quec_smart_config_fail_reason_with_code,
                    failInfo.appFailTip,
                    failInfo.code
                )
            }
            showFailReason(reasonText)
        }

        // Show listed guide items
        showStrategies(failInfo.guideStrategies)
    }

    /**
     * Blank strategies are dropped before they reach the adapter, and the list is hidden when none
     * are left.
     */
    private fun showStrategies(strategies: List<String>) {
        val guideItems = strategies.filterNot { it.isBlank() }
        guideAdapter.setList(guideItems)
        binding.guideList.visibility = if (guideItems.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun goToResetPage() {
        if (viewModel.subCode != null) {
            // Only for sub code 316: if the connected Wi-Fi has an SSID, it is saved again with an
            // empty password. Any exception from that step is swallowed, so the reset page still
            // opens.
            if (viewModel.subCode == 316) {
                val wifiData = DeviceUtil.getConnectedWifi(this)
                try {
                    if (!TextUtils.isEmpty(wifiData.ssid)) {
                        wifiData.pwd = ""
                        DeviceUtil.saveWifiData(wifiData)
                    }
                } catch (_: Exception) {
                }
            }
        }

        val intent = Intent(this@DeviceFailActivity, HandResetActivity::class.java)
        intent.putExtra("GUIDANCE_ID_KEY", guidanceId)
        // PRODUCT_KEY_KEY gets wifiPassword, which holds the pk extra from the launch intent.
        intent.putExtra("PRODUCT_KEY_KEY", viewModel.wifiPassword)
        intent.putExtra("NET_WAY_KEY", 1)
        startActivity(intent)
    }

    private fun updateAutoUploadView(autoUploadEnabled: Boolean) {
        // When auto-upload is on, the manual upload link is hidden and the feedback link gets the
        // secondary button background. When it is off, the link is shown and the feedback
        // background is cleared to transparent.
        if (autoUploadEnabled) {
            binding.uploadLogText.visibility = View.GONE
            binding.uploadLogTipText.setText(R.string.quec_smart_config_upload_log_tip)
            binding.feedbackText.setBackgroundResource(R.drawable.quec_smart_config_wifi_info_confirm_secondary_button)
        } else {
            binding.uploadLogText.visibility = View.VISIBLE
            binding.uploadLogTipText.setText(R.string.quec_smart_config_upload_log_tip_visible)
            binding.feedbackText.setBackgroundColor(Color.TRANSPARENT)
        }
    }


    /**
     * Matches the exact enum name, so "MANUAL" returns MANUAL. A null, misspelled or unknown name
     * returns DEFAULT.
     */
    private fun findSceneByName(sceneName: String?): DeviceFailGuide.FailScene {
        for (scene in DeviceFailGuide.FailScene.values()) {
            if (scene.name == sceneName) {
                return scene
            }
        }
        return DeviceFailGuide.FailScene.DEFAULT
    }
}
