/*
 * Shows a modal popup offering a device firmware upgrade described by a QuecOtaInfo and reports
 * the user's choice through a QuecCallback<Boolean>. The three-argument constructor stores the
 * data and callback, then sets the layout. onViewCreated binds that layout and fills it through
 * updateContent, which also wires the two buttons to onConfirm and onCancel.
 */
package com.galrenex.business.panel.pop

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.business.device.panel.R
import com.galrenex.business.device.panel.databinding.QuecDevicePanelDeviceUpdatePopBinding
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo
import razerdp.basepopup.BasePopupWindow

class DeviceUpdatePop : BasePopupWindow {
    private lateinit var binding: QuecDevicePanelDeviceUpdatePopBinding
    private lateinit var otaInfo: QuecOtaInfo
    private lateinit var callback: QuecCallback<Boolean>

    constructor(context: Context) : super(context)

    /**
     * otaInfo and callback are assigned before setContentView because onViewCreated reads them
     * through updateContent; the one-argument constructor leaves both unset.
     */
    constructor(context: Context, data: QuecOtaInfo, callback: QuecCallback<Boolean>) : this(context) {
        setPopupGravity(17)
        this.otaInfo = data
        this.callback = callback
        // Outside taps and the back key are both disabled, so the update and cancel controls are
        // the only ways the user can respond.
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setContentView(R.layout.quec_device_panel_device_update_pop)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = QuecDevicePanelDeviceUpdatePopBinding.bind(contentView)
        updateContent()
    }

    private fun updateContent() {
        val planName = otaInfo.planName
        // The version row appears only when planName has text; null or empty hides both of its
        // views.
        if (!planName.isNullOrEmpty()) {
            binding.versionView.visibility = View.VISIBLE
            binding.versionText.visibility = View.VISIBLE
            binding.versionText.text = planName
        } else {
            binding.versionView.visibility = View.GONE
            binding.versionText.visibility = View.GONE
        }
        // Blank text and the literal string "null" both become empty, so an upgradeVersionInfo of
        // "null" shows nothing rather than the word.
        var content = if (otaInfo.upgradeVersionInfo.isNullOrBlank()) "" else otaInfo.upgradeVersionInfo
        content = if (content == "null") "" else content
        binding.contentText.movementMethod = ScrollingMovementMethod.getInstance()
        binding.contentText.text = content
        binding.updateButton.setOnClickListener {
            onConfirm()
        }
        binding.cancelText.setOnClickListener {
            onCancel()
        }
    }

    private fun onConfirm() {
        // Both outcomes pass true as the first QuecResult argument; only the second argument, true
        // here and false in onCancel, tells confirm from cancel.
        callback.onResult(QuecResult(true, true))
    }

    private fun onCancel() {
        callback.onResult(QuecResult(true, false))
    }

}
