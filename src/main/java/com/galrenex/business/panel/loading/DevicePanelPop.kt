package com.galrenex.business.panel.loading

import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.business.device.panel.R
import razerdp.basepopup.BasePopupWindow

/**
 * The cover shown over the top activity while a panel bundle loads; it can't be dismissed by the
 * user, only by the panel once loading ends.
 */
class DevicePanelPop : BasePopupWindow(QuecBaseApp.getActivityList().last()) {
    init {
        setContentView(R.layout.pop_quec_device_panel_layout)
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    fun setShowing(show: Boolean) {
        if (show) showPopupWindow() else dismiss()
    }
}
