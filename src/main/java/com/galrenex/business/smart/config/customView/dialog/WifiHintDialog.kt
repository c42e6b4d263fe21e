/*
 * Shows a dialog with a title and two buttons, all labelled from string resources, and passes each
 * button press to a caller-supplied callback together with the dialog itself. Neither button
 * closes the dialog here, so each callback decides whether to dismiss it. onCreate inflates the
 * binding and sets it as content before bindContent runs, because bindContent reads the lateinit
 * binding.
 */
package com.galrenex.business.smart.config.customView.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.annotation.StringRes
import com.galrenex.business.smart.config.R
import com.galrenex.business.smart.config.databinding.QuecSmartConfigDialogWifiHintBinding

class WifiHintDialog(
    context: Context,
    @StringRes private val titleResId: Int,
    @StringRes private val topButtonResId: Int,
    @StringRes private val bottomButtonResId: Int,
    private val onTopButtonClick: (Dialog) -> Unit,
    private val onBottomButtonClick: (Dialog) -> Unit,
) : Dialog(context, R.style.quec_smart_config_wifi_info_confirm_dialog) {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: QuecSmartConfigDialogWifiHintBinding

    private fun disableCanceledOnTouchOutside() {
        setCanceledOnTouchOutside(false)
    }

    private fun bindContent() {
        binding.tvTitle.setText(titleResId)
        binding.btnTop.setText(topButtonResId)
        binding.btnBottom.setText(bottomButtonResId)
        binding.btnTop.setOnClickListener { onTopClick(it) }
        binding.btnBottom.setOnClickListener { onBottomClick(it) }
    }

    private fun onTopClick(view: View) {
        onTopButtonClick(this)
    }

    private fun onBottomClick(view: View) {
        onBottomButtonClick(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, since Android throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = QuecSmartConfigDialogWifiHintBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindContent()
        disableCanceledOnTouchOutside()
    }
}
