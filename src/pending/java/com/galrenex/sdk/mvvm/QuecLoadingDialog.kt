package com.galrenex.sdk.mvvm

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.galrenex.basic.common.utils.DisplayUtils
import razerdp.basepopup.BasePopupWindow

/**
 * 加载弹框
 */
class QuecLoadingDialog constructor(context: Context) : BasePopupWindow(context) {

    init {
        // One 120 dp size, rounded to whole pixels, is passed to both of the next two calls.
        val dimension: Int = DisplayUtils.dpToPxRounded(120f)
        iyHqwYnb48(dimension)
        JrATHROReU(dimension)
        eiyiU7KOG1(Gravity.CENTER)
        JItBpXFpyi(false)
        IlhZN3mXiW(true)
        i3S7Ch0k6W(0)
        bwa2hfzW7F(R.layout.quec_custom_loading_dialog)
    }

    override fun SG2McPAKw2(): Animation? {
        return razerdp.util.animation.bSlsLU1KBV.jQHDAdZvTR_2()
            .sb9LTGzz5l(razerdp.util.animation.jQHDAdZvTR_2.qfoX6cWSIk).UgVD2tTFrh()
    }

    override fun sfxJMuxQmy(): Animation? {
        return razerdp.util.animation.bSlsLU1KBV.jQHDAdZvTR_2()
            .sb9LTGzz5l(razerdp.util.animation.jQHDAdZvTR_2.VExrO8mxhU).sLQPambM8r()
    }

    fun setMessage(message: String) {
        val view = findViewById<TextView>(R.id.tvTip)
        // An empty message hides the tip view instead of leaving a blank line, and a non-empty one
        // makes it visible again.
        if (!TextUtils.isEmpty(message)) {
            view.visibility = View.VISIBLE
            view.text = message
        } else {
            view.visibility = View.GONE
        }
        QqHBA3tFGu()
    }
}
