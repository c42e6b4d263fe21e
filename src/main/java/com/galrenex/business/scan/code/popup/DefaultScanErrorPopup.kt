/*
 * Popup with retry and cancel actions. The init block sets the content layout, onViewCreated binds
 * its two text buttons, and taps go to whatever listener setListener last stored.
 */
package com.galrenex.business.scan.code.popup

import android.content.Context
import android.view.View
import com.galrenex.business.scan.code.R
import com.galrenex.business.scan.code.databinding.QuecScanCodeDefaultScanErrorPopBinding
import razerdp.basepopup.BasePopupWindow

/**
 * Shown when a scanned code is not one the app knows: "again" retries, "cancel" closes the popup.
 */
class DefaultScanErrorPopup(context: Context) : BasePopupWindow(context) {

    interface OnScanErrorListener {
        fun onRetry()
        fun onClose()
    }

    /**
     * Null until setListener is called. A tap with no listener does nothing.
     */
    private var listener: OnScanErrorListener? = null

    init {
        setContentView(R.layout.quec_scan_code_default_scan_error_pop)
    }

    override fun onViewCreated(contentView: View) {
        val binding = QuecScanCodeDefaultScanErrorPopBinding.bind(contentView)
        // The listener is read when the tap happens, so setListener works whether it is called
        // before or after the view exists. The taps only forward to the listener; the popup itself
        // takes no other action.
        binding.againText.setOnClickListener { listener?.onRetry() }
        binding.cancelText.setOnClickListener { listener?.onClose() }
    }

    fun setListener(listener: OnScanErrorListener?) {
        this.listener = listener
    }
}
