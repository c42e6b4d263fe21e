/*
 * Add-device menu popup, 110dp wide, that slides in from the bottom and out to the bottom and
 * offers two entries reported through OnAddDeviceListener. The layout is set by resource id in
 * init, and the library then calls onViewCreated. There the binding is attached, icons are picked
 * for dark or light mode, and the two entry layouts get their click handlers. A host registers its
 * callbacks with setListener, and with none set, taps do nothing.
 */
package com.galrenex.business.home.page.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation

import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.utils.DisplayUtils
import com.galrenex.business.home.page.R
import com.galrenex.business.home.page.databinding.QuecHomePageHomeTitleAddDevicePopupBinding
import com.galrenex.oem.config.utils.QuecDarkModeUtil

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class HomeTitleAddDevicePopup(context: Context?) : BasePopupWindow(context) {

    private var listener: OnAddDeviceListener? = null
    /**
     * Null until onViewCreated binds it to the inflated content view.
     */
    private var binding: QuecHomePageHomeTitleAddDevicePopupBinding? = null

    init {
        // Converts the dp_110 dimension resource to pixels and truncates it to Int for the popup
        // width.
        setWidth(DisplayUtils.dimenResToPxFloat(getContext(), com.galrenex.ui.config.R.dimen.dp_110).toInt())
        setContentView(R.layout.quec_home_page_home_title_add_device_popup)
    }

    interface OnAddDeviceListener {
        fun onScanClick()
        fun onNearFindClick()
    }

    fun setListener(listener: OnAddDeviceListener?) {
        this.listener = listener
    }

    /**
     * The show animation slides the content up from the bottom edge, and the dismiss animation
     * below reverses it.
     */
    override fun onCreateShowAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }

    override fun onViewCreated(contentView: View) {
        binding = QuecHomePageHomeTitleAddDevicePopupBinding.bind(contentView)

        // Dark mode is checked against the application instance, not the popup's context. The
        // icons are set only when the view is created, so a mode change afterwards does not swap
        // them.
        if (QuecDarkModeUtil.isDarkMode(QuecBaseApp.getInstance())) {
            binding?.nearFindIcon?.setImageResource(R.mipmap.quec_family_icon_near_find_dark)
            binding?.scanIcon?.setImageResource(R.mipmap.quec_family_icon_scan_dark)
        } else {
            binding?.nearFindIcon?.setImageResource(R.mipmap.quec_family_icon_near_find)
            binding?.scanIcon?.setImageResource(R.mipmap.quec_family_icon_scan)
        }

        // binding was assigned just above, so the non-null assertions hold here.
        binding!!.scanLayout.setOnClickListener { onNearFindItemClick(it) }
        binding!!.nearSearchLayout.setOnClickListener { onScanItemClick(it) }

    }

    private fun onNearFindItemClick(view: View) {
        listener?.onNearFindClick()
    }

    private fun onScanItemClick(view: View) {
        listener?.onScanClick()
    }

}
