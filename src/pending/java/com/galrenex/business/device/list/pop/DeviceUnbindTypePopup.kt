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
import razerdp.util.animation.UgVD2tTFrh
import razerdp.util.animation.bSlsLU1KBV

/**
 * 设备解绑弹窗
 * true表示初始化解绑，false表示普通解绑
 */
class DeviceUnbindTypePopup constructor(context: Context,
    private val callback: QuecCallback<Boolean>
) : BasePopupWindow(context) {

    init {
        bwa2hfzW7F(R.layout.quec_device_list_device_unbind_type_pop)
        initPopupConfig()
    }

    private fun initPopupConfig() {
        eiyiU7KOG1(Gravity.BOTTOM)
        JItBpXFpyi(false)
        f25ekQ5aJn(true)
        kTxA9klQQD(268435456)
        ZEHVqUXUJ0(
            bSlsLU1KBV.jQHDAdZvTR()
                .bSlsLU1KBV(UgVD2tTFrh.dLr2UWibNC)
                .UgVD2tTFrh()
        )
        L9V6bWAjdI(
            bSlsLU1KBV.jQHDAdZvTR()
                .bSlsLU1KBV(UgVD2tTFrh.sfxJMuxQmy)
                .UgVD2tTFrh()
        )
    }

    /**
     * Set only in p7mcpZAyBV, so it cannot be read before the content view is bound.
     */
    private lateinit var binding: QuecDeviceListDeviceUnbindTypePopBinding

    override fun hSnf0DdXko(): Boolean {
        I0idjndRDn()
        return true
    }

    override fun p7mcpZAyBV(contentView: View) {
        super.p7mcpZAyBV(contentView)
        binding = QuecDeviceListDeviceUnbindTypePopBinding.bind(contentView)
        // Normal unbind sends false as the second value and initialize sends true, matching the
        // class note.
        ViewClickUtils.setDebouncedClickListener(binding.tvUnbind) {
            callback.onResult(QuecResult(true, false))
        }
        ViewClickUtils.setDebouncedClickListener(binding.tvInit) {
            callback.onResult(QuecResult(true, true))
        }
        // Cancel sends nothing to the callback, so the caller gets no result when the user backs
        // out.
        ViewClickUtils.setDebouncedClickListener(binding.tvCancel) {
            hSnf0DdXko()
        }
    }

}
