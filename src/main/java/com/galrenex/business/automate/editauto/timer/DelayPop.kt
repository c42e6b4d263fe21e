/*
 * Lets the user pick a delay from 0 to 59 minutes and 0 to 59 seconds on two wheels, then passes
 * the dialog to PopupCallback. The constructor's delayTime, in seconds, is split into the starting
 * wheel positions. getDelaySeconds joins the current positions back into seconds, so the callback
 * reads the result from the dialog instead of receiving a value. Every wheel change refreshes the
 * confirm button and the subtitle. The binding is created in onViewCreated, so getDelaySeconds
 * must not be called before the view exists.
 */
package com.galrenex.business.automate.editauto.timer

import popup.PopupCallback
import android.content.Context
import android.graphics.Typeface
import android.view.View
import com.contrarywind.view.WheelView
import com.galrenex.business.automate.R
import com.galrenex.business.automate.databinding.QuecAutoDialogDelayTimeBinding
import com.galrenex.business.automate.editauto.widget.AutoBottomPopup
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import java.util.ArrayList

/**
 * 延时配置弹窗：选择延时时长（分、秒）
 */
class DelayPop(
    context: Context,
    private var delayTime: Int,  // 当前延时值（秒），用于初始化选中项
    private var listener: PopupCallback<DelayPop>?
) : AutoBottomPopup<Int>(context, listener) {

    private lateinit var binding: QuecAutoDialogDelayTimeBinding
    /**
     * Set by the first back or confirm tap so that only one callback fires; this class never
     * clears it.
     */
    private var clicked = false

    init {
        setContentView(R.layout.quec_auto_dialog_delay_time)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Every wheel read and UI update below goes through this binding.
        binding = QuecAutoDialogDelayTimeBinding.bind(contentView)
        initViews()
    }

    private fun initViews() {
        binding.ivBack.setOnClickListener {
            if (!clicked) {
                clicked = true
                listener?.onCancel(this@DelayPop)
            }
        }

        binding.confirmButton.setOnClickListener {
            if (!clicked) {
                clicked = true
                listener?.onConfirm(this@DelayPop)
            }
        }

        // Both wheels must be set up before the two update calls, because those read currentItem
        // from both wheels.
        setupSecondWheel()
        setupMinuteWheel()

        updateConfirmButton()
        updateSubtitle()
    }

    /**
     * 设置分钟 WheelView
     */
    private fun setupMinuteWheel() {
        val minuteList = ArrayList<String>()
        val minuteStr = context.getString(com.galrenex.ui.config.R.string.quec_minute)
        for (i in 0..59) {
            minuteList.add("$i$minuteStr")
        }

        // Whole minutes of the starting delay, e.g. delayTime 125 gives 2.
        val initialMin = delayTime / 60
        setupWheel(binding.wheelViewMin, minuteList, initialMin) {
            updateConfirmButton()
            updateSubtitle()
        }
    }

    /**
     * 设置秒钟 WheelView
     */
    private fun setupSecondWheel() {
        val secondList = ArrayList<String>()
        val secondStr = context.getString(com.galrenex.ui.config.R.string.quec_second)
        for (i in 0..59) {
            secondList.add("$i$secondStr")
        }

        // Leftover seconds, e.g. delayTime 125 gives 5.
        val initialSec = delayTime % 60
        setupWheel(binding.wheelViewSecond, secondList, initialSec) {
            updateConfirmButton()
            updateSubtitle()
        }
    }

    private fun setupWheel(
        wheel: WheelView,
        minuteList: List<String>,
        currentPos: Int,
        onItemSelected: OnItemSelectedListener
    ) {
        // Styling is applied first; the adapter, the position and then the listener are set last.
        wheel.setLineSpacingMultiplier(2.7f)
        wheel.setItemsVisibleCount(5)
        wheel.setDividerWidth(0)
        wheel.setTypeface(Typeface.DEFAULT)
        wheel.setCyclic(false)
        wheel.setAdapter(ArrayWheelAdapter(minuteList))
        wheel.setCurrentItem(currentPos)
        wheel.setOnItemSelectedListener(onItemSelected)
    }

    /**
     * 获取当前选中的延时秒数
     */
    fun getDelaySeconds(): Int {
        // Each wheel's index equals its value, because both lists start at 0 and step by 1.
        val minute = binding.wheelViewMin.currentItem
        val second = binding.wheelViewSecond.currentItem
        // For example, minute index 2 and second index 5 give 125 seconds.
        return minute * 60 + second
    }

    /**
     * 更新确认按钮状态：时间为 0 秒时禁用
     */
    private fun updateConfirmButton() {
        // A total delay of zero cannot be confirmed; the lowered alpha shows the button is
        // disabled.
        if (binding.wheelViewMin.currentItem == 0 && binding.wheelViewSecond.currentItem == 0) {
            binding.confirmButton.isEnabled = false
            binding.confirmButton.alpha = 0.3f
        } else {
            binding.confirmButton.isEnabled = true
            binding.confirmButton.alpha = 1f
        }
    }

    /**
     * 更新副标题
     */
    private fun updateSubtitle() {
        // Splits the total back into minutes and seconds, which fill the subtitle format string in
        // that order.
        val minutes = getDelaySeconds() / 60
        val seconds = getDelaySeconds() % 60
        val text = context.getString(R.string.quec_auto_delay_subtitle)
        binding.tvSubtitle.text = String.format(text, minutes,seconds)
    }
}
