/*
 * Echoes a Wi-Fi SSID and password back to the user with a hint string and lets them confirm or
 * re-enter. Confirm hands the constructor values to onConfirm, re-enter calls onReenter with no
 * arguments, and neither click dismisses the dialog in this class. onCreate keeps a fixed order:
 * no-title feature, binding inflation, content view, then values and listeners.
 */
package com.galrenex.business.smart.config.customView.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.annotation.StringRes
import com.galrenex.business.smart.config.R
import com.galrenex.business.smart.config.databinding.QuecSmartConfigDialogWifiInfoConfirmBinding

class WifiInfoConfirmDialog(
    context: Context,
    private val ssid: String,
    private val password: String,
    @StringRes private val hintResId: Int,
    private val onConfirm: (String, String) -> Unit,
    private val onReenter: () -> Unit,
) : Dialog(context, R.style.quec_smart_config_wifi_info_confirm_dialog) {

    private lateinit var binding: QuecSmartConfigDialogWifiInfoConfirmBinding

    private fun disableCanceledOnTouchOutside() {
        setCanceledOnTouchOutside(false)
    }

    private fun bindContent() {
        binding.tvSsid.text = ssid
        binding.tvPassword.text = password
        binding.tvHint.setText(hintResId)
        binding.btnConfirm.setOnClickListener { onConfirmClick(it) }
        binding.btnReenter.setOnClickListener { onReenterClick(it) }
    }

    private fun onConfirmClick(view: View) {
        // Passes the values given at construction, not text read back from the views.
        onConfirm(ssid, password)
    }

    private fun onReenterClick(view: View) {
        onReenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = QuecSmartConfigDialogWifiInfoConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindContent()
        // Only outside touches are blocked; the back key can still cancel unless the caller sets
        // the dialog non-cancelable.
        disableCanceledOnTouchOutside()
    }

    private companion object
}
