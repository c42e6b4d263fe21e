/*
 * Shows a popup containing tipText followed by a clickable go-to-settings link. Tapping the link
 * runs requestPermission for the permission named by name. If the permission is already held, the
 * popup simply closes. If it is permanently denied, the system settings are opened. Otherwise an
 * explanation dialog is shown while the permission request runs, and the outcome is passed to
 * call. checkPermissionAndNotify lets the host report a grant made elsewhere, but only while the
 * popup is still showing.
 */
package com.galrenex.business.scan.code.popup

import android.view.View
import androidx.fragment.app.FragmentActivity
import dialog.ExplainDialog
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.ContextHolder
import com.galrenex.basic.common.utils.QuecSpanUtil
import com.galrenex.business.scan.code.R
import com.galrenex.business.scan.code.databinding.QuecScanCodeCameraPhotoPermissionPopBinding
import com.galrenex.business.scan.code.utils.PermissionSettingsUtil
import permission.PermissionHelper
import razerdp.basepopup.BasePopupWindow

class CameraPhotoPermissionPopup(
    private val context: FragmentActivity,
    private val call: QuecCallback<Boolean>,
    private val name: String,
    private val tipText: String
) : BasePopupWindow(context) {

    private lateinit var mBinding: QuecScanCodeCameraPhotoPermissionPopBinding

    init {
        // Touching outside the popup does not close it, so it closes only through the close image
        // or when the permission is already granted.
        setOutSideDismiss(false)
        setBackground(null)

        setContentView(R.layout.quec_scan_code_camera_photo_permission_pop)
        initViews()
    }

    override fun onViewCreated(contentView: View) {
        mBinding = QuecScanCodeCameraPhotoPermissionPopBinding.bind(contentView)
    }

    /**
     * 请求权限
     */
    private fun requestPermission() {
        if (!PermissionHelper.hasPermission(context, name)) {
            // This path returns without calling call, so a grant made in the settings screen is
            // reported only through checkPermissionAndNotify.
            if (PermissionHelper.isPermanentlyDenied(context, name)) {
                PermissionSettingsUtil.openSettings(context)
                return
            } else {
                val explainDialog = ExplainDialog(context)
                explainDialog.setMessage(context.getString(R.string.quec_permission_camera_device))
                explainDialog.show()
                // The explanation dialog stays up until the request result arrives and is
                // dismissed in the result handler.
                PermissionHelper.forActivity(context).request(name)
                    .onResult { isAllGranted, grantedList, deniedList ->
                        explainDialog.dismiss()
                        // Both fields of QuecResult receive the same isAllGranted value;
                        // grantedList and deniedList are ignored.
                        call.onResult(
                            QuecResult(
                                isAllGranted,
                                isAllGranted
                            )
                        )
                    }
            }
        } else {
            // When the permission is already held, the popup closes without calling call.
            dismiss()
        }
    }

    /**
     * 初始化控件
     */
    private fun initViews() {
        // Each appended segment gets its own font size of 18. Only the final settings text carries
        // the click span and the M0 color.
        QuecSpanUtil.with(mBinding.tipsText)
            .append(tipText)
            .setForegroundColor(ContextHolder.getColor(com.galrenex.basic.ui.R.color.white))
            .setFontSize(18, true)
            .append("  ")
            .setFontSize(18, true)
            .append(context.getString(com.galrenex.ui.config.R.string.quec_smart_config_go_setting))
            .setFontSize(18, true)
            .setClickSpan(
                ContextHolder.getColor(com.galrenex.ui.config.R.color.M0),
                false
            ) { view -> requestPermission() }
            .create()

        mBinding.closeImage.setOnClickListener {
            dismiss()
        }
    }

    fun checkPermissionAndNotify(){
        // This check does not dismiss the popup itself, and it does nothing once the popup has
        // closed.
        if (PermissionHelper.hasPermission(context,name)&& isShowing()){
            call.onResult(QuecResult(true,true))
        }
    }
}
