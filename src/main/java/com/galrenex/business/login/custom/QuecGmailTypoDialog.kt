/*
 * Shows a non-cancelable two-button dialog and reports the choice through Callback2.
 * onCreateDialog builds a plain Dialog with the basic UI style and wires tvConfirm to onConfirm
 * and tvReinput to onCancel, and onStart then sizes and centres the window. The callback comes
 * only from setCallback, so it must be set before the user taps.
 */
package com.galrenex.business.login.custom

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galrenex.basic.common.utils.DisplayUtils
import com.galrenex.basic.ui.R
import com.galrenex.business.login.databinding.QuecLoginGmailTypoDialogBinding

class QuecGmailTypoDialog : DialogFragment() {

    private var callback: Callback2? = null

    companion object {

    }

    /**
     * 回调接口
     */
    interface Callback2 {
        /**
         * 取消
         */
        fun onCancel()

        /**
         * 确定
         */
        fun onConfirm()
    }

    /****************************** 事件处理 ******************************/

    /**
     * 点击取消按钮
     * @param view View
     */
    private fun onCancelClick(view: View) {
        // dismiss is called before the callback, so both buttons close the dialog even when no
        // callback is set.
        dismiss()
        callback?.onCancel()
    }

    /**
     * 点击确定按钮
     * @param view View
     */
    private fun onConfirmClick(view: View) {
        dismiss()
        callback?.onConfirm()
    }

    /**
     * 显示
     * @param fragmentManager FragmentManager
     */
    fun showDialog(fragmentManager: FragmentManager) {
        // The fixed tag lets the fragment manager find this dialog by name.
        super.show(fragmentManager, "QuecGmailTypoDialog")
    }

    /**
     * 设置回调接口
     * @param callback Callback2?
     */
    fun setCallback(callback: Callback2?) {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        // The isCancelable flag set below also stops the back key from closing the dialog, so only
        // the two buttons close it.
        val dialog = Dialog(activity, R.style.quec_basic_ui_MyDialog)
        // 点击外部不消失
        isCancelable = false
        // 加载视图
        val binding = QuecLoginGmailTypoDialogBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)
        // 事件监听
        binding.tvConfirm.setOnClickListener { onConfirmClick(it) }
        binding.tvReinput.setOnClickListener { onCancelClick(it) }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // 获取Dialog的窗口
        val window = dialog?.window
        // If no dialog window exists, sizing is skipped.
        if (window != null) {
            val context = window.context
            // 获取屏幕宽度
            val metrics = context.resources.displayMetrics
            val screenWidth = metrics.widthPixels
            // 设置窗口尺寸
            val padding = DisplayUtils.dpToPx(context, 50f) * 2
            // The width is the screen width minus 50dp on each side. For example, a 1080px screen
            // at density 3 gives 1080 − 300 = 780px, and the height wraps the content.
            window.setLayout(screenWidth - padding, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 设置窗口居中
            window.setGravity(Gravity.CENTER)
        }
    }
}
