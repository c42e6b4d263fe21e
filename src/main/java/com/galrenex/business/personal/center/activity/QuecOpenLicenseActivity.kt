/*
 * Shows a list of open-source licence entries. initView sets the back action and asks the view
 * model to load licence text, and observeData passes each emitted licenseContent string to
 * loadLicense. loadLicense parses that string as a JSON list of QuecOpenLicenseData and shows it
 * through a new adapter. Empty text shows a toast, while a parse failure is only logged.
 */
package com.galrenex.business.personal.center.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import logger.Logger2
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.basic.common.utils.ToastUtils2
import com.galrenex.business.personal.center.adapter.QuecOpenLicenseAdapter
import com.galrenex.business.personal.center.databinding.QuecPersonalCenterActivityOpenLicenseBinding
import com.galrenex.business.personal.center.model.QuecOpenLicenseData
import com.galrenex.business.personal.center.viewModel.OpenLicenseViewModel
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity

class QuecOpenLicenseActivity : QuecBaseVMActivity<QuecPersonalCenterActivityOpenLicenseBinding, OpenLicenseViewModel>() {

    private val TAG: String = "QuecOpenLicenseActivity"


    override fun getViewModelClass(): Class<OpenLicenseViewModel> {
        return OpenLicenseViewModel::class.java
    }

    override fun createBinding(): QuecPersonalCenterActivityOpenLicenseBinding {
        return QuecPersonalCenterActivityOpenLicenseBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.confirmListener.setOnBackClickListener {
            finish() }
            .build()
        // The result is not returned here; it arrives through the licenseContent observer set up
        // in observeData.
        viewModel.loadLicense()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    override fun observeData() {
        viewModel.licenseContent.observe(this) { s ->
            loadLicense(s)
        }
    }

    private fun loadLicense(licenseContent: String) {
        if (!TextUtils.isEmpty(licenseContent)) {
            try {
                // A null result leaves the list as it was, and any exception from parsing or
                // binding is caught below.
                val list: MutableList<QuecOpenLicenseData>? = GsonUtils.listFromJson(licenseContent, QuecOpenLicenseData::class.java)
                if (list != null) {
                    val adapter = QuecOpenLicenseAdapter()
                    // Each emission creates a new layout manager and adapter, replacing whatever
                    // the list showed before.
                    binding.binding.setLayoutManager(LinearLayoutManager(context))
                    adapter.setList(list)
                    binding.binding.setAdapter(adapter)
                }
            } catch (e: Exception) {
                Logger2.e(TAG, e.toString())
            }
        } else {
            ToastUtils2.showShort("data empty!")
        }
    }
}
