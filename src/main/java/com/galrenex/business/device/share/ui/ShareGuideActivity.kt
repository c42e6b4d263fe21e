/*
 * Serves as the entry screen for device sharing. It offers three rows: manage existing shares,
 * share by QR code, and share by account. Each row starts its screen with every extra from this
 * screen's intent, so the pk, dk and gdid values given here go along unchanged. Whenever the
 * screen resumes, it asks the view model for the current share persons, by group device id if one
 * was given and otherwise by product and device key. It then puts the count, highlighted, into the
 * manage row's text. The account row is hidden whenever a group device id is present.
 */
package com.galrenex.business.device.share.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.galrenex.business.device.share.DeviceShareActivity
import com.galrenex.business.device.share.R
import com.galrenex.business.device.share.databinding.QuecDeviceShareActivityShareGuideBinding
import com.galrenex.business.device.share.viewModel.ShareGuideViewModel
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity
import com.galrenex.ui.config.R as UiConfigR
import AppStateCallbacks.ClickListener
import spanutil.setHighlightedText

class ShareGuideActivity : QuecBaseVMActivity<QuecDeviceShareActivityShareGuideBinding, ShareGuideViewModel>() {

    private var productKey: String? = null
    private var deviceKey: String? = null
    private var groupDeviceId: String? = null

    override fun getViewModelClass() = ShareGuideViewModel::class.java

    override fun createBinding() = QuecDeviceShareActivityShareGuideBinding.inflate(layoutInflater)

    override fun initView() {
        // Any of these may be null. groupDeviceId decides both the account row's visibility and
        // which loading call onResume makes.
        productKey = intent.getStringExtra("pk")
        deviceKey = intent.getStringExtra("dk")
        groupDeviceId = intent.getStringExtra("gdid")

        applyThemeIcons()
        initListeners()
    }

    private fun applyThemeIcons() {
        // Every themed image gets either its dark or its light version here, so the two branches
        // have to list the same views.
        if (QuecDarkModeUtil.isDarkMode(this)) {
            binding.titleBar.setBackIcon(R.mipmap.quec_back_arrow_dark)
            binding.ivQrShare.setImageResource(R.mipmap.quec_device_share_qr_dark)
            binding.ivAccountShare.setImageResource(R.mipmap.quec_device_share_account_dark)
            binding.ivManagerArrow.setImageResource(R.mipmap.quec_device_share_right_arrow_dark)
            binding.ivQrArrow.setImageResource(R.mipmap.quec_device_share_right_arrow_dark)
            binding.ivAccountArrow.setImageResource(R.mipmap.quec_device_share_right_arrow_dark)
        } else {
            binding.titleBar.setBackIcon(R.mipmap.quec_back_arrow)
            binding.ivQrShare.setImageResource(R.mipmap.quec_device_share_qr)
            binding.ivAccountShare.setImageResource(R.mipmap.quec_device_share_account)
            binding.ivManagerArrow.setImageResource(R.mipmap.quec_device_share_right_arrow)
            binding.ivQrArrow.setImageResource(R.mipmap.quec_device_share_right_arrow)
            binding.ivAccountArrow.setImageResource(R.mipmap.quec_device_share_right_arrow)
        }
        binding.titleBar.refresh()
        // Shows the manage text with "0" highlighted until sharePersons delivers a count.
        // observeData later rewrites the same string with the real size in the same colour.
        binding.tvManagerText.setHighlightedText(getString(R.string.quec_util_share_manage_item), "0", resources.getColor(UiConfigR.color.M0))
        // Account sharing is only offered when no group device id was passed
        if (TextUtils.isEmpty(groupDeviceId)) {
            binding.clAccountShare.visibility = View.VISIBLE
        } else {
            binding.clAccountShare.visibility = View.GONE
        }
    }

    private fun initListeners() {
        binding.titleBar.setOnBackClickListener { handleBackClick(it) }
        binding.titleBar.refresh()

        binding.clManager.setOnClickListener(object : ClickListener() {
            override fun onViewClick(v: View?) {
                // Copies all extras from this screen's intent, so the next screen receives the
                // same pk, dk and gdid this one got. If the intent has no extras, nothing is
                // added.
                val intent = Intent(this@ShareGuideActivity, ShareManagerActivity::class.java)
                this@ShareGuideActivity.intent.extras?.also { extras ->
                    intent.putExtras(extras)
                }
                startActivity(intent)
            }
        })

        binding.clQrShare.setOnClickListener(object : ClickListener() {
            override fun onViewClick(v: View?) {
                // Forwards the same extras as the manage row, so the QR share screen works on the
                // same device.
                val intent = Intent(this@ShareGuideActivity, DeviceShareActivity::class.java)
                this@ShareGuideActivity.intent.extras?.also { extras ->
                    intent.putExtras(extras)
                }
                startActivity(intent)
            }
        })

        binding.clAccountShare.setOnClickListener(object : ClickListener() {
            override fun onViewClick(v: View?) {
                // Forwards the same extras again. This row can only be tapped when it is visible,
                // which is only when no gdid was passed.
                val intent = Intent(this@ShareGuideActivity, AccountShareActivity::class.java)
                this@ShareGuideActivity.intent.extras?.also { extras ->
                    intent.putExtras(extras)
                }
                startActivity(intent)
            }
        })
    }

    override fun observeData() {
        viewModel.sharePersons.observe(this) {
            // A null list is shown as "0". For example, a list of three persons puts "3" in the
            // highlighted part of the manage text.
            val size = it?.size?.toString() ?: "0"
            binding.tvManagerText.setHighlightedText(getString(R.string.quec_util_share_manage_item), size, resources.getColor(UiConfigR.color.M0))
        }
    }

    override fun onResume() {
        // Runs on each resume, so returning from the manage or share screens reloads the list and
        // updates the count.
        super.onResume()
        // A non-empty gdid takes precedence. If it is missing or empty, the pk and dk pair is used
        // even when those are null.
        if (!TextUtils.isEmpty(groupDeviceId)) {
            viewModel.loadSharePersons(groupDeviceId)
        } else {
            viewModel.loadSharePersonsByKeys(productKey, deviceKey)
        }
    }

    private fun handleBackClick(v: View?) {
        finish()
    }

}
