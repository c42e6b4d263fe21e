/*
 * Presents a bottom sheet that fades in and out and asks how to unbind, then reports the choice
 * through the callback. The constructor sets the layout and the popup behaviour. onViewCreated
 * binds the views and wires the three actions, with cancel and the back key sharing one dismiss
 * path.
 */
package com.galrenex.business.device.list.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.ViewClickUtils
import com.galrenex.business.device.list.R
import com.galrenex.business.device.list.databinding.QuecDeviceListDeviceUnbindTypePopBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper

/**
 * 设备解绑弹窗
 * true表示初始化解绑，false表示普通解绑
 */
class DeviceUnbindTypePopup constructor(context: Context,
    private val callback: QuecCallback<Boolean>
) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.quec_device_list_device_unbind_type_pop)
        initPopupConfig()
    }

    private fun initPopupConfig() {
        setPopupGravity(Gravity.BOTTOM)
        // A tap outside does not close the sheet; it closes through cancel, back or a direct
        // dismiss call.
        setOutSideDismiss(false)
        setOverlayNavigationBar(true)
        setOverlayStatusbarMode(268435456)
        setShowAnimation(
            AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow()
        )
        setDismissAnimation(
            AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss()
        )
    }

    /**
     * Set only in onViewCreated, so it cannot be read before the content view is bound.
     */
    private lateinit var binding: QuecDeviceListDeviceUnbindTypePopBinding

    /**
     * Back closes the sheet and consumes the event; the cancel view calls this method too, so both
     * follow the same path.
     */
    override fun onBackPressed(): Boolean {
        dismiss()
        return true
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = QuecDeviceListDeviceUnbindTypePopBinding.bind(contentView)
        // These two handlers do not dismiss the sheet, so it stays open after a choice unless
        // something else closes it.
        ViewClickUtils.setDebouncedClickListener(binding.tvUnbind) {
            callback.onResult(QuecResult(true, false))
        }
        ViewClickUtils.setDebouncedClickListener(binding.tvInit) {
            callback.onResult(QuecResult(true, true))
        }
        ViewClickUtils.setDebouncedClickListener(binding.tvCancel) {
            onBackPressed()
        }
    }

}
