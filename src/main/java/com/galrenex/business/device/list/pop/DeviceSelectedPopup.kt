/*
 * Shows a top-anchored bar that reports how many devices are selected and lets the user leave or
 * cancel the selection through the supplied callback. The constructor sets the layout and the
 * popup behaviour. onViewCreated then binds the views, wires both clicks and resets the count to
 * zero. After that, the caller feeds new counts through updateSelectedCount.
 */
package com.galrenex.business.device.list.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.LocaleUtils
import com.galrenex.basic.common.utils.ViewClickUtils
import com.galrenex.business.device.list.R
import com.galrenex.business.device.list.databinding.QuecDeviceListDeviceSelectedPopBinding
import razerdp.basepopup.BasePopupFlag
import razerdp.basepopup.BasePopupWindow

/**
 * 显示已选设备数量的悬浮层
 */
class DeviceSelectedPopup constructor(context: Context,
    private val callback: QuecCallback<Boolean>
) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.quec_device_list_device_selected_pop)
        initPopupConfig()
    }

    private fun initPopupConfig() {
        setPopupGravity(Gravity.TOP)
        setBackground(null)
        // A tap outside reaches the views beneath and does not close the popup.
        setOutSideTouchable(true)
        setOutSideDismiss(false)
        setOverlayStatusbar(true)
        setOverlayStatusbarMode(BasePopupFlag.OVERLAY_CONTENT)
    }

    /**
     * Set only in onViewCreated. Calling setCancelVisible or updateSelectedCount before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: QuecDeviceListDeviceSelectedPopBinding

    fun setCancelVisible(isShow: Boolean) {
        if (isShow) {
            binding.tvChooseCancel.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the cancel view's space, so the layout does not
            // shift as the count moves between zero and positive.
            binding.tvChooseCancel.visibility = View.INVISIBLE
        }
    }

    /**
     * Back is consumed without dismissing, so the bar stays up until something else closes it.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = QuecDeviceListDeviceSelectedPopBinding.bind(contentView)
        // The back icon reports QuecResult(false, false) and cancel reports QuecResult(true,
        // true); the callback tells the two apart only by these values.
        ViewClickUtils.setDebouncedClickListener(binding.ivBack) {
            callback.onResult(QuecResult(false, false))
        }
        ViewClickUtils.setDebouncedClickListener(binding.tvChooseCancel) {
            callback.onResult(QuecResult(true, true))
        }
        updateSelectedCount(0)
    }


    fun updateSelectedCount(count: Int) {
        // For example, a count of 3 fills the selected-count template with 3 and shows cancel. A
        // count of 0 or any negative value shows the plain device label and hides cancel.
        binding.tvChooseNumber.text = if (count > 0) {
            LocaleUtils.formatWithUsLocale(context.getString(R.string.quec_family_device_selected_count), count)
        } else {
            context.getString(R.string.quec_usercenter_device)
        }
        setCancelVisible(count > 0)
    }
}
