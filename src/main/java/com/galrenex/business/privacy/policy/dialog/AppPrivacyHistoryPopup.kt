/*
 * A popup anchored to the bottom of the screen lets the user pick one privacy term from a wheel
 * showing each term's time string, and passes the pick to the listener given to the constructor.
 * The content view is bound in onViewCreated, which also wires the wheel and the confirm button.
 * setHistoryData fills the wheel. The wheel's own callback only stores the scrolled position. The
 * confirm button then sends that stored position, together with the wheel, to the outer listener.
 */
package com.galrenex.business.privacy.policy.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.github.gzuliyujiang.wheelview.widget.WheelView
import com.galrenex.app.usersdk.bean.PrivacyServiceTermBean
import com.galrenex.business.privacy.policy.R
import com.galrenex.business.privacy.policy.databinding.QuecPrivacyPolicyHistoryPopupBinding
import razerdp.basepopup.BasePopupWindow
import wheel.WheelChangeListener

class AppPrivacyHistoryPopup(context: Context, listener: WheelChangeListener?) :
    BasePopupWindow(context) {
    /**
     * Position last reported by the wheel. It goes back to 0 whenever new data is set, so
     * confirming without scrolling reports the first entry.
     */
    private var selectedIndex = 0
    private lateinit var binding: QuecPrivacyPolicyHistoryPopupBinding
    private var listener: WheelChangeListener? = null

    init {
        this.listener = listener
        // bottom gravity
        setPopupGravity(Gravity.BOTTOM)
        setOutSideDismiss(true)
        setBackPressEnable(true)
        // The lateinit binding is only assigned in onViewCreated, so setHistoryData must not run
        // before this content view exists.
        setContentView(R.layout.quec_privacy_policy_history_popup)
    }

    private fun onConfirmClick(view: View?) {
        if (listener != null) {
            listener!!.onWheelSelected(binding.wheelView, selectedIndex)
        }
    }

    private fun initListeners() {
        binding.sureButton.setOnClickListener { v: View? -> onConfirmClick(v) }
        binding.wheelView.setOnWheelChangedListener(object : WheelChangeListener {
            override fun onWheelScrolled(view: WheelView?, offset: Int) {}
            override fun onWheelSelected(view: WheelView?, position: Int) {
                selectedIndex = position
            }

            override fun onWheelScrollStarted(view: WheelView?) {}
            override fun onWheelScrollStateChanged(view: WheelView?, state: Int) {}
        })
    }

    /**
     * A null or empty list resets the index and returns, leaving the wheel's earlier data on
     * screen. Three terms give three time strings in the same order, with index 0 selected.
     */
    fun setHistoryData(list: List<PrivacyServiceTermBean>?) {
        selectedIndex = 0
        if (list.isNullOrEmpty()) {
            return
        }
        val timeData: MutableList<String?> = ArrayList(list.size)
        for (item in list) {
            timeData.add(item.time)
        }
        binding.wheelView.setData(timeData)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = QuecPrivacyPolicyHistoryPopupBinding.bind(contentView)
        initListeners()
    }
}
