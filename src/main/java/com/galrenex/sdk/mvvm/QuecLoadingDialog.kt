/*
 * Centered, fixed-size popup with fade-in and fade-out animations that shows a loading layout with
 * an optional tip text. All setup happens once in init. After that, callers use setMessage, which
 * fills in the tip and shows the popup.
 */
package com.galrenex.sdk.mvvm

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.galrenex.basic.common.utils.DisplayUtils
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper

/**
 * 加载弹框
 */
class QuecLoadingDialog constructor(context: Context) : BasePopupWindow(context) {

    init {
        // 120 dp is converted to rounded pixels for a square popup, for example 360 px at a
        // density of 3.
        val dimension: Int = DisplayUtils.dpToPxRounded(120f)
        setWidth(dimension)
        setHeight(dimension)
        setPopupGravity(Gravity.CENTER)
        // A touch outside does not close the popup, but the back key does.
        setOutSideDismiss(false)
        setBackPressEnable(true)
        setBackgroundColor(Color.TRANSPARENT)
        setContentView(R.layout.quec_custom_loading_dialog)
    }

    override fun onCreateShowAnimation(): Animation? {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN).toShow()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT).toDismiss()
    }

    fun setMessage(message: String) {
        val view = findViewById<TextView>(R.id.tvTip)
        // An empty message hides the tip view instead of leaving a blank line, and the popup is
        // shown in both cases.
        if (!TextUtils.isEmpty(message)) {
            view.visibility = View.VISIBLE
            view.text = message
        } else {
            view.visibility = View.GONE
        }
        showPopupWindow()
    }
}
