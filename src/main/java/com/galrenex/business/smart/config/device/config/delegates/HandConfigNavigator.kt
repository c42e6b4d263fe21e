/*
 * Holds navigation and permission-dialog helpers for the hand-config activity, and passes all
 * dialog work to PermissionManagerProvider.
 */
package com.galrenex.business.smart.config.device.config.delegates

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.permission2.PermissionManagerProvider
import com.galrenex.business.smart.config.databinding.QuecSmartConfigActivityHandConfigBinding
import com.galrenex.business.smart.config.device.config.HandConfigActivity
import com.galrenex.business.smart.config.device.config.HandConfigViewModel

class HandConfigNavigator(
    private val activity: HandConfigActivity,
    private val binding: QuecSmartConfigActivityHandConfigBinding,
    private val viewModel: HandConfigViewModel
) {
    /**
     * 安全启动 Activity，启动失败时打印异常
     */
    fun startActivitySafely(activity: FragmentActivity, intent: Intent) {
        // Any exception from startActivity, such as ActivityNotFoundException when no component
        // matches the intent, is printed and swallowed. The caller gets no signal that the launch
        // failed.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun launchPendingAction() {
        // Only dismisses the dialogs held by PermissionManagerProvider; nothing is launched here.
        PermissionManagerProvider.dismissDialogs()
    }

    /**
     * 显示通知info
     */
    fun showNoticeDialog() {
        PermissionManagerProvider.showPermissionDialog(activity, null)
    }
}
