/*
 * Holds two pieces of smart-config UI. The first is a centered long toast that shows the given
 * text in a custom inflated layout. The second is an exit confirmation dialog whose message
 * depends on add mode and whose confirm-button color follows dark mode. The dialog is returned
 * unshown, so the caller decides when to display it.
 */
package com.galrenex.business.smart.config.utils

import android.app.Activity
import android.widget.Toast
import android.view.Gravity
import com.galrenex.business.smart.config.R
import com.galrenex.business.smart.config.databinding.QuecSmartConfigToastResultBinding
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import dialog.ConfirmDialog

object ConfigDialogUtils {
    fun showToast(activity: Activity, content: String) {

        val toast = Toast.makeText(activity, content, Toast.LENGTH_LONG)
        val binding =
            QuecSmartConfigToastResultBinding.inflate(activity.layoutInflater).apply {
                contentText.text = content
            }

        // The inflated layout replaces the toast's default view, so the text shows through
        // contentText.
        toast.view = binding.root
        toast.duration = Toast.LENGTH_LONG
        // Zero x and y offsets put the toast in the exact center of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }


    fun createExitDialog(
        activity: Activity,
        isAddMode: Boolean,
        onConfirmListener: ConfirmDialog.OnConfirmListener
    ): ConfirmDialog {
        val dialog = ConfirmDialog(activity, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog)
        dialog.setTitle(activity.getString(R.string.quec_exit_tip_title))
        val resId = if (isAddMode) {
            R.string.quec_smart_config_quit_tip
        } else {
            R.string.quec_smart_config_quit_tip2
        }
        dialog.setMessage(activity.getString(resId))

        // M2 is the light-mode confirm color, and M4 replaces it in dark mode.
        var corId = com.galrenex.ui.config.R.color.M2

        if (QuecDarkModeUtil.isDarkMode(activity)) {
            corId = com.galrenex.ui.config.R.color.M4
        }

        // Dismisses the dialog before calling the listener, so the listener runs once the dialog
        // is closed.
        dialog.setPositiveButton(activity.getString(R.string.quec_exit), activity.getColor(corId)) {
            dialog.dismiss()
            onConfirmListener.onConfirm()
        }
        dialog.setNegativeButton(activity.getString(R.string.quec_cancel)) {
            dialog.dismiss()
        }

        return dialog
    }
}
