/*
 * Shows the contents of an upgrade package's versions as formatted text. initView sets up the back
 * button and passes the launch intent to the view model. observeData renders each version list it
 * receives and switches between the error view and the content when the timeout flag changes.
 * initData picks the error icon for dark or light mode.
 */
package com.galrenex.business.ota.upgrade.ui.singleVersion

import android.os.Bundle
import android.view.View
import com.galrenex.business.ota.upgrade.R
import com.galrenex.business.ota.upgrade.databinding.QuecOtaUpgradeActivitySingleVersionBinding
import version.VersionTextFormatter
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo

class SingleVersionActivity : QuecBaseVMActivity<QuecOtaUpgradeActivitySingleVersionBinding, SingleVersionViewModel>() {

    override fun createBinding(): QuecOtaUpgradeActivitySingleVersionBinding =
        QuecOtaUpgradeActivitySingleVersionBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<SingleVersionViewModel> = SingleVersionViewModel::class.java

    override fun initView() {
        binding.titleBar.setBackClickListener { onBackPressed() }.build()
        // The view model reads the intent here and delivers its results through the LiveData
        // observed in observeData.
        viewModel.loadIntent(intent)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        if (QuecDarkModeUtil.isDarkMode(this)) {
            binding.errorView.setErrorIcon(R.mipmap.quec_ota_no_device_dark)
        } else {
            binding.errorView.setErrorIcon(R.mipmap.quec_ota_no_device)
        }
    }

    override fun observeData() {
        // A null list is ignored and the text shown before stays.
        viewModel.versionsLiveData.observe(this) { verList ->
            verList?.let { showVersionList(it) }
        }
        // True shows the error view and hides the scrolling content, and false does the opposite.
        viewModel.timeoutLiveData.observe(this) { isEmpty ->
            binding.errorView.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding.nsvContent.visibility = if (isEmpty) View.GONE else View.VISIBLE
        }
    }

    /**
     * 显示升级包的版本和详细内容
     */
    private fun showVersionList(verList: List<QuecOtaInfo.ComVer>) {
        binding.tvUpgradedContent.text = VersionTextFormatter.format(this, verList, false)
    }

}
