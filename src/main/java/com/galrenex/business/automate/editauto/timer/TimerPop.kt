/*
 * Lets the user choose a time of day on hour and minute wheels and open a nested day-of-week
 * picker, then passes the dialog to PopupCallback. The receiver reads getSelectedTime and getDate
 * from the dialog. initTime is parsed as HH:mm to place the wheels, and TimeProvider's default is
 * used when it is empty. initDate holds the repeat-day value. It is replaced when the nested
 * AutoDayOfWeekPop confirms, and that also refreshes the summary text. Views are bound in
 * onViewCreated, which must run before either getter is used.
 */
package com.galrenex.business.automate.editauto.timer

import popup.PopupCallback
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import logger.Logger2
import com.contrarywind.view.WheelView
import com.galrenex.business.automate.R
import com.galrenex.business.automate.databinding.QuecAutoTimerSelectTimeDialogBinding
import com.galrenex.business.automate.editauto.widget.AutoBottomPopup
import com.galrenex.business.automate.utils.AutomateTextUtils
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import timeutil.TimeProvider
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * 定时配置弹窗：配置时间（HH:mm）和日期（周一至周日）
 */
class TimerPop(
    private val hostContext: Context,
    private var initTime: String,  // 当前时间 HH:mm
    private var initDate: String,  // 当前日期
    private val listener: PopupCallback<TimerPop>?
) : AutoBottomPopup<Pair<String, String>>(hostContext, listener) {

    private lateinit var binding: QuecAutoTimerSelectTimeDialogBinding

    init {
        setContentView(R.layout.quec_auto_timer_select_time_dialog)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // The wheel setup, the text updates and getSelectedTime all read views through this
        // binding.
        binding = QuecAutoTimerSelectTimeDialogBinding.bind(contentView)
        initViews()
    }

    private fun initViews() {
        binding.ivBack.setOnClickListener {
            listener?.onCancel(this@TimerPop)
        }

        binding.tvConfirm.setOnClickListener {
            listener?.onConfirm(this@TimerPop)
        }

        // Opens a day picker seeded with the current initDate. Cancel only dismisses it and keeps
        // the old value. Confirm stores the picker's selected days and refreshes the summary line,
        // so getDate returns the new value.
        binding.llTimerDate.setOnClickListener {
            AutoDayOfWeekPop(
                hostContext, initDate,
                object : PopupCallback<AutoDayOfWeekPop> {
                    override fun onCancel(dialog: AutoDayOfWeekPop) {
                        dialog.dismiss()
                    }

                    override fun onConfirm(dialog: AutoDayOfWeekPop) {
                        dialog.dismiss()
                        initDate = dialog.getSelectedDays()
                        updateTimeText()
                    }
                })
            .showPopupWindow()
        }

        // An empty time is replaced before the wheels parse it, so the wheels start from the
        // provider's default time.
        if (TextUtils.isEmpty(initTime)) {
            initTime = TimeProvider.getDefaultTime()
        }

        if (TextUtils.isEmpty(initDate)) {
            initDate = ""
        }

        // The wheels are set up only after initTime has its final value, because both of them
        // parse it.
        setupHourWheel()
        setupMinuteWheel()
        updateTimeText()
    }

    private fun updateTimeText() {
        // Turns the stored repeat-day value into the text shown in the date row.
        binding.tvContent.text = AutomateTextUtils.getRepeatText(context, initDate)
    }

    /**
     * 设置小时 WheelView
     */
    private fun setupHourWheel() {
        val hourList = ArrayList<String>()
        var initialHour = 0
        val hourStr = context.getString(com.galrenex.ui.config.R.string.quec_hour)
        try {
            // For example, parsing "08:30" gives HOUR_OF_DAY 8, which is also that hour's index in
            // the list.
            val sdf = SimpleDateFormat("HH:mm")
            val date = sdf.parse(initTime)
            val calendar = Calendar.getInstance()
            calendar.time = date
            initialHour = calendar.get(Calendar.HOUR_OF_DAY)
            for (i in 0..23) {
                hourList.add("$i$hourStr")
            }
        } catch (e: ParseException) {
            // If parsing fails, the error is logged and initialHour stays 0.
            Logger2.logError("TimerSelectActionPop"," initHour $e")
        }

        // The empty listener means wheel changes update nothing here; the values are read only
        // when the getters run.
        setupWheel(binding.wheelViewHour, hourList, initialHour) {}
    }

    /**
     * 设置分钟 WheelView
     */
    private fun setupMinuteWheel() {
        val minuteList = ArrayList<String>()
        var initialMin = 0
        val minuteStr = context.getString(com.galrenex.ui.config.R.string.quec_minute)
        for (i in 0..59) {
            minuteList.add("$i$minuteStr")
        }
        try {
            // For example, "07:45" gives MINUTE 45. If parsing fails, initialMin stays 0 and the
            // minute list is still filled.
            val sdf = SimpleDateFormat("HH:mm")
            val date = sdf.parse(initTime)
            val calendar = Calendar.getInstance()
            calendar.time = date
            initialMin = calendar.get(Calendar.MINUTE)
        } catch (e: ParseException) {
            Logger2.logError("TimerSelectActionPop"," initMin $e")
        }
        setupWheel(binding.wheelViewMinute, minuteList, initialMin) {}
    }

    private fun setupWheel(
        wheel: WheelView,
        minuteList: List<String>,
        currentPos: Int,
        onItemSelected: OnItemSelectedListener
    ) {
        // Same steps as in DelayPop, but with a slightly larger line spacing and a fixed text
        // size.
        wheel.setLineSpacingMultiplier(2.8f)
        wheel.setTextSize(18f)
        wheel.setItemsVisibleCount(5)
        wheel.setDividerWidth(0)
        wheel.setTypeface(Typeface.DEFAULT)
        wheel.setCyclic(false)
        wheel.setAdapter(ArrayWheelAdapter(minuteList))
        wheel.setCurrentItem(currentPos)
        wheel.setOnItemSelectedListener(onItemSelected)
    }

    /**
     * 获取当前选中的时间（HH:mm 格式）
     */
    fun getSelectedTime(): String {
        val hour = binding.wheelViewHour.currentItem
        val minute = binding.wheelViewMinute.currentItem
        // Zero-padding gives, for example, hour 7 and minute 5 as "07:05", the HH:mm form that the
        // wheel setup parses.
        return "${String.format("%02d", hour)}:${String.format("%02d", minute)}"
    }

    fun getDate(): String {
        // Returns the days last confirmed in the nested picker, or the constructor value if that
        // picker was never confirmed.
        return initDate
    }
}
