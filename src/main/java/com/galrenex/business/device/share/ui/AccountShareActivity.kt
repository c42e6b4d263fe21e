/*
 * Lets the user share one device with another account by typed name. The product and device keys
 * from the launching intent are kept in fields. The commit button passes them, with the typed
 * account, to the view model. The screen closes once the view model's shareResult reports true.
 */
package com.galrenex.business.device.share.ui

import android.view.View
import com.galrenex.business.device.share.R
import com.galrenex.business.device.share.bean.CreateShare
import com.galrenex.business.device.share.databinding.QuecDeviceShareActivityAccountShareBinding
import com.galrenex.business.device.share.viewModel.AccountShareViewModel
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity
import AppStateCallbacks.ClickListener

class AccountShareActivity : QuecBaseVMActivity<QuecDeviceShareActivityAccountShareBinding, AccountShareViewModel>() {

    private var productKey: String? = null
    private var deviceKey: String? = null

    override fun getViewModelClass() = AccountShareViewModel::class.java

    override fun createBinding() = QuecDeviceShareActivityAccountShareBinding.inflate(layoutInflater)

    override fun initView() {
        // Both stay null if the launcher did not pass these extras, and they are only read when
        // the commit button builds the share.
        productKey = intent.getStringExtra("pk")
        deviceKey = intent.getStringExtra("dk")

        applyBackArrowIcon()
        initListeners()
    }

    private fun applyBackArrowIcon() {
        // Chooses the dark or light back arrow to match the current theme, then refreshes the
        // title bar.
        if (QuecDarkModeUtil.isDarkMode(this)) {
            binding.titleBar.setBackIcon(R.mipmap.quec_back_arrow_dark)
        } else {
            binding.titleBar.setBackIcon(R.mipmap.quec_back_arrow)
        }
        binding.titleBar.refresh()
    }

    private fun initListeners() {
        binding.titleBar.setOnBackClickListener { handleBackClick(it) }
        binding.titleBar.refresh()

        binding.btnCommit.setOnClickListener(object : ClickListener() {
            override fun onViewClick(v: View?) {
                val account = binding.edtAccount.text.toString()
                // Only an empty field is skipped; any other text, including spaces, is sent
                // exactly as typed.
                if (account.isNotEmpty()) {
                    val createShare = CreateShare(0L, productKey, deviceKey, 1, 0L)
                    viewModel.createShare(createShare, account)
                }
            }
        })
    }

    override fun observeData() {
        viewModel.shareResult.observe(this) {
            // The screen stays open on a false result and closes only on true.
            if (it!!) {
                finish()
            }
        }
    }

    private fun handleBackClick(v: View?) {
        finish()
    }

}
